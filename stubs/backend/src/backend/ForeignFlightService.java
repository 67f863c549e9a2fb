package backend;

/** The stand-in backend's ForeignFlight paths. */
final class ForeignFlightService {

    private ForeignFlightService() {
    }

    static void register(Backend backend) {
    }
}
