package backend;

/** The stand-in backend's Tour paths. */
final class TourService {

    private TourService() {
    }

    static void register(Backend backend) {
    }
}
