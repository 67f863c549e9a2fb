package backend;

/** The stand-in backend's Account paths. */
final class AccountService {

    private AccountService() {
    }

    static void register(Backend backend) {
    }
}
