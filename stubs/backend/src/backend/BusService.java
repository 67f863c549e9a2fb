package backend;

/** The stand-in backend's Bus paths. */
final class BusService {

    private BusService() {
    }

    static void register(Backend backend) {
    }
}
