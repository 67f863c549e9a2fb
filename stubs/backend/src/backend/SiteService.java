package backend;

import com.google.gson.JsonObject;

/** The stand-in backend's website-info paths: the agency's settings and pages, from data/site.json. */
final class SiteService {

    private SiteService() {
    }

    static void register(Backend backend) {
        JsonObject site = Backend.data("site.json").getAsJsonObject();
        backend.route("webservice/websiteinfo/BaseSetting", body -> Backend.ok(site.get("BaseSetting")));
    }
}
