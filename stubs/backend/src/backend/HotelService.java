package backend;

/** The stand-in backend's Hotel paths. */
final class HotelService {

    private HotelService() {
    }

    static void register(Backend backend) {
    }
}
