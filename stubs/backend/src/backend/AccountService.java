/*
 * Answers the account requests from memory. register loads users from account.json into Store and
 * routes sign-in, registration, captcha, password recovery and order history to handlers. Each
 * handler reads the request body and answers through Backend.ok or Backend.fail. Order history
 * lists the orders other services left in Store for the session's token, with ticket and PDF
 * values only for issued, paid orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * The stand-in backend's Account paths: sign-in (a plain stand-in: users in memory, seeded from
 * data/account.json, more by registering), captchas for password recovery, and the user panel's
 * order history, listed from the orders the booking flows left in Store.
 */
final class AccountService {

    /** The order-history tabs' keys and the Store service names behind them. */
    private static final String[][] SERVICES = {{"bus", "bus"}, {"domesticFlight", "domesticFlight"},
            {"internationalFlight", "internationalFlight"}, {"train", "train"}, {"hotel", "hotel"}};

    private AccountService() {
    }

    static void register(Backend backend) {
        JsonObject data = Backend.data("account.json").getAsJsonObject();
        Store store = backend.store;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Store.User user = new Store.User();
            user.name = u.get("name").getAsString();
            user.cellphone = u.get("cellphone").getAsString();
            user.email = u.get("email").getAsString();
            user.password = u.get("password").getAsString();
            user.mojodi = u.get("mojodi").getAsInt();
            user.etebar = u.get("etebar").getAsInt();
            store.users.put(user.cellphone, user);
        }
        backend.route("webservice/Authenticate/CreateSession", body -> login(store, body));
        backend.route("webservice/Authenticate/RegisterUser", body -> registerUser(store, body));
        backend.route("webservice/Authenticate/Captcha", body -> captcha(store));
        backend.route("webservice/Authenticate/RecoveryPass", body -> recovery(store, body));
        backend.route("webservice/userpanel/GetInfoUser", body -> orders(store, data, body));
    }

    private static JsonObject login(Store store, JsonObject body) {
        Store.User user = store.users.get(Backend.str(body, "cellphone").trim());
        if (user == null || !Backend.str(body, "password").equals(user.password)) {
            return Backend.fail("شماره موبایل یا رمز عبور اشتباه است");
        }
        return Backend.ok(session(store.newSession(user)));
    }

    private static JsonObject registerUser(Store store, JsonObject body) {
        String cellphone = Backend.str(body, "cellphoneRegister").trim();
        String name = Backend.str(body, "lastname").trim();
        String password = Backend.str(body, "password");
        if (!cellphone.matches("09\\d{9}")) return Backend.fail("شماره موبایل معتبر نیست");
        if (name.isEmpty() || password.isEmpty()) return Backend.fail("نام و رمز عبور را وارد کنید");
        if (store.users.containsKey(cellphone)) return Backend.fail("با این شماره موبایل قبلا ثبت نام شده است");
        Store.User user = new Store.User();
        user.name = name;
        user.cellphone = cellphone;
        user.email = Backend.str(body, "email").trim();
        user.password = password;
        store.users.put(cellphone, user);
        JsonObject answer = Backend.ok(session(store.newSession(user)));
        answer.addProperty("msg", "ثبت نام انجام شد");
        return answer;
    }

    private static JsonObject session(Store.User user) {
        JsonObject out = new JsonObject();
        out.addProperty("token", user.token);
        out.addProperty("user_name", user.name);
        out.addProperty("user_cellphone", user.cellphone);
        out.addProperty("avatar", user.avatar);
        out.addProperty("user_mojodi", user.mojodi);
        out.addProperty("user_etebar", user.etebar);
        return out;
    }

    private static JsonObject captcha(Store store) {
        JsonObject subject = new JsonObject();
        subject.addProperty("for", "recovery");
        int id = store.newCaptcha(subject);
        JsonObject out = new JsonObject();
        out.addProperty("captchaID", id);
        out.addProperty("base64", Backend.captchaPng(store.captchas.get(id).answer));
        return Backend.ok(out);
    }

    private static JsonObject recovery(Store store, JsonObject body) {
        JsonObject subject = store.solveCaptcha(Backend.num(body, "captchaId", 0), Backend.str(body, "captcha"));
        if (subject == null || !"recovery".equals(Backend.str(subject, "for"))) {
            return Backend.fail("کد امنیتی اشتباه است");
        }
        boolean byEmail = "sendTypeEmail".equals(Backend.str(body, "forgetPassSendType"));
        Store.User user = store.users.get(Backend.str(body, "forgetPassCellphone").trim());
        if (user == null || (byEmail && !user.email.equalsIgnoreCase(Backend.str(body, "forgetPassEmail").trim()))) {
            return Backend.fail("حساب کاربری با این مشخصات یافت نشد");
        }
        JsonObject answer = Backend.ok(new JsonObject());
        answer.addProperty("msg", byEmail ? "رمز عبور به پست الکترونیک " + user.email + " فرستاده شد"
                : "رمز عبور به شماره " + user.cellphone + " پیامک شد");
        return answer;
    }

    /** The user's orders per service, each as {ticket: {...}} with the fields the history rows show. */
    private static JsonObject orders(Store store, JsonObject data, JsonObject body) {
        String token = Backend.str(body, "token");
        if (store.userByToken(token) == null) return Backend.fail("لطفا ابتدا وارد حساب کاربری خود شوید");
        String base = System.getProperty(Backend.URL_PROPERTY, "");
        JsonObject out = new JsonObject();
        for (String[] service : SERVICES) {
            JsonArray list = new JsonArray();
            for (Store.Order order : store.ordersOf(token, service[1])) {
                boolean issued = order.status == Store.ISSUED && order.paymentStatus == 1;
                JsonObject t = new JsonObject();
                t.addProperty("id", order.id);
                t.addProperty("registerdateF", jalali(order.registerdate));
                t.addProperty("statusF", label(data, "status", String.valueOf(order.status)));
                t.addProperty("paymentStatusF", label(data, "paymentStatus", String.valueOf(order.paymentStatus)));
                t.addProperty("airline", detail(order, "airline", "airlineP", "CompanyPersianName", "company", "hotel_name", "hotel"));
                t.addProperty("fromf", detail(order, "fromf", "cityNameFrom", "OriginPersianName", "from"));
                t.addProperty("tof", detail(order, "tof", "cityNameTo", "DestinationPersianName", "to", "city"));
                t.addProperty("from", detail(order, "from"));
                t.addProperty("to", detail(order, "to"));
                t.addProperty("stops", detail(order, "stops"));
                t.addProperty("dateF", detail(order, "dateF", "date", "checkin"));
                t.addProperty("departure", detail(order, "departure", "DepartureTime", "time"));
                JsonElement passengers = order.details.get("passengers");
                t.addProperty("passengersCount", passengers != null && passengers.isJsonArray()
                        ? String.valueOf(passengers.getAsJsonArray().size()) : detail(order, "passengersCount"));
                t.addProperty("pnr", issued ? "P" + order.id : "");
                t.addProperty("finalPrice", String.valueOf(order.price));
                t.addProperty("pdfLink", issued ? base + "/ticket/" + service[1] + "/" + order.id + ".pdf" : "");
                JsonObject item = new JsonObject();
                item.add("ticket", t);
                list.add(item);
            }
            out.add(service[0], list);
        }
        return Backend.ok(out);
    }

    /** The first of the keys found in the order's details, or in an object the details hold (e.g. its flight). */
    private static String detail(Store.Order order, String... keys) {
        for (String key : keys) {
            JsonElement e = order.details.get(key);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        for (String key : keys) {
            for (java.util.Map.Entry<String, JsonElement> entry : order.details.entrySet()) {
                if (!entry.getValue().isJsonObject()) continue;
                JsonElement e = entry.getValue().getAsJsonObject().get(key);
                if (e != null && e.isJsonPrimitive()) return e.getAsString();
            }
        }
        return "";
    }

    private static String label(JsonObject data, String table, String value) {
        JsonElement e = data.getAsJsonObject(table).get(value);
        return e == null ? value : e.getAsString();
    }

    /** Epoch seconds as a Persian (Jalali) date and time, e.g. 1405/09/24 13:30. */
    static String jalali(long epochSeconds) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.of("Asia/Tehran"));
        int[] j = Backend.jalali(t.toLocalDate());
        return String.format("%04d/%02d/%02d %02d:%02d", j[0], j[1], j[2], t.getHour(), t.getMinute());
    }
}
