package backend;

/** The stand-in backend's Flight paths. */
final class FlightService {

    private FlightService() {
    }

    static void register(Backend backend) {
    }
}
