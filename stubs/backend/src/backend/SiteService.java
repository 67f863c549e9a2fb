package backend;

import com.google.gson.JsonObject;

/**
 * The stand-in backend's website-info paths: the agency's settings and pages, from data/site.json,
 * and the contact form, whose messages it keeps in Store.
 */
final class SiteService {

    private SiteService() {
    }

    static void register(Backend backend) {
        JsonObject site = Backend.data("site.json").getAsJsonObject();
        backend.route("webservice/websiteinfo/BaseSetting", body -> Backend.ok(site.get("BaseSetting")));
        backend.route("webservice/websiteinfo/AboutUs", body -> {
            JsonObject about = site.getAsJsonObject("AboutUs").deepCopy();
            about.addProperty("about_certificate", System.getProperty(Backend.URL_PROPERTY, "") + "/"
                    + about.get("about_certificate").getAsString());
            return Backend.ok(about);
        });
        backend.route("webservice/websiteinfo/ContactUs", body -> Backend.ok(site.get("ContactUs")));
        backend.route("webservice/websiteinfo/ContactUsSendMessage", body -> sendMessage(backend.store, body));
        backend.route("webservice/websiteinfo/TermAndCondition", body -> {
            JsonObject texts = site.getAsJsonObject("TermAndCondition");
            String lang = Backend.str(body, "lang");
            return texts.has(lang) ? Backend.ok(texts.get(lang)) : Backend.fail("زبان " + lang + " پشتیبانی نمی شود");
        });
    }

    /** Keeps a contact-form message when its name, mobile, optional email and text are valid. */
    private static JsonObject sendMessage(Store store, JsonObject body) {
        String email = Backend.str(body, "email_address").trim();
        if (Backend.str(body, "name_family").trim().isEmpty()) return Backend.fail("نام و نام خانوادگی را وارد کنید");
        if (!Backend.str(body, "mobile_number").trim().matches("09\\d{9}")) return Backend.fail("شماره موبایل معتبر نیست");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) return Backend.fail("پست الکترونیک معتبر نیست");
        if (Backend.str(body, "message_text").trim().isEmpty()) return Backend.fail("متن پیام را وارد کنید");
        JsonObject message = new JsonObject();
        for (String key : new String[]{"name_family", "mobile_number", "email_address", "message_text"}) {
            message.addProperty(key, Backend.str(body, key).trim());
        }
        store.messages.add(message);
        JsonObject answer = Backend.ok(new JsonObject());
        answer.addProperty("msg", "پیام شما ارسال شد");
        return answer;
    }
}
