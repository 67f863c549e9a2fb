package backend;

/** The stand-in backend's city, airport and country search paths (the pickers). */
final class CityService {

    private CityService() {
    }

    static void register(Backend backend) {
    }
}
