package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's Hotel paths. Hotels and their rooms come from data/hotel.json. A room's
 * price for a stay is the sum of its nightly rates (weekend rate on Thursday and Friday nights).
 * CaptchaHD holds the chosen rooms for holdMinutes; ReservationHD turns the hold into an order;
 * the hotel confirms an online room at the first CheckReserveStatusHD and an offline room at the
 * one after; an unpaid order's hold lapses after holdMinutes and ExpiredHD renews it.
 */
final class HotelService {

    private static final String SERVICE = "hotel";
    /** Status of a hotel order that is reserved and not yet paid, as the payment screen reads it. */
    private static final int RESERVED = 2;

    /** A search: its city and stay. */
    private static final class Search {
        String city;
        LocalDate checkIn, checkOut;
    }

    /** Rooms held by a captcha until a reservation takes them over, or the hold lapses. */
    private static final class Hold {
        int searchId;
        String hotelId, token;
        LocalDate checkIn, checkOut;
        Map<String, Integer> rooms = new LinkedHashMap<>();
        long until;
    }

    private static final Map<Integer, Search> searches = new HashMap<>();
    private static final List<Hold> holds = new ArrayList<>();
    private static final Map<Integer, Hold> holdsByCaptcha = new HashMap<>();
    private static int nextSearch = 1;

    private HotelService() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("webservice/hotel/searchHotelByCity", body -> search(store, body));
        backend.route("webservice/hotel/hotelDetail", body -> detail(body));
        backend.route("webservice/hotel/CaptchaHD", body -> captcha(store, body));
        backend.route("webservice/hotel/ReservationHD", body -> reserve(store, body));
        backend.route("webservice/hotel/CheckReserveStatusHD", body -> checkReserve(store, body));
        backend.route("webservice/hotel/BuyTicketHD", body -> buy(store, body));
        backend.route("webservice/hotel/GetStatusHD", body -> status(store, body));
        backend.route("webservice/hotel/ExpiredHD", body -> renew(store, body));
    }

    private static JsonObject data() {
        return Backend.data("hotel.json").getAsJsonObject();
    }

    private static long holdMillis(JsonObject data) {
        return data.get("holdMinutes").getAsLong() * 60_000L;
    }

    private static JsonObject hotel(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject room(JsonObject hotel, String roomId) {
        for (JsonElement e : hotel.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(roomId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String sellKey(JsonObject hotel, JsonObject room) {
        return hotel.get("id").getAsString() + "-" + room.get("id").getAsString();
    }

    private static String cityName(String cityId) {
        for (JsonElement e : Backend.data("cities.json").getAsJsonObject().getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(cityId)) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    private static String image(String path) {
        return System.getProperty(Backend.URL_PROPERTY, "") + "/images/hotels/" + path;
    }

    /** The nightly rate of a room for the night that starts on the date. */
    static int nightPrice(JsonObject room, LocalDate night) {
        DayOfWeek day = night.getDayOfWeek();
        boolean weekend = day == DayOfWeek.THURSDAY || day == DayOfWeek.FRIDAY;
        return room.get(weekend ? "weekend" : "weekday").getAsInt();
    }

    /** A room's price for the stay: the sum of its nightly rates. */
    static int stayPrice(JsonObject room, LocalDate checkIn, LocalDate checkOut) {
        int sum = 0;
        for (LocalDate d = checkIn; d.isBefore(checkOut); d = d.plusDays(1)) sum += nightPrice(room, d);
        return sum;
    }

    /** Rooms of this kind taken for any night of the stay by live holds and by orders. */
    private static int taken(Store store, String key, LocalDate checkIn, LocalDate checkOut, Store.Order except) {
        long now = System.currentTimeMillis();
        int taken = 0;
        for (Hold hold : holds) {
            if (hold.until > now && overlaps(hold.checkIn, hold.checkOut, checkIn, checkOut) && hold.rooms.containsKey(key)) {
                taken += hold.rooms.get(key);
            }
        }
        for (Store.Order order : store.orders.values()) {
            if (!SERVICE.equals(order.service) || order == except) continue;
            JsonObject d = order.details;
            boolean live = order.paymentStatus == 1 || d.get("holdUntil").getAsLong() > now;
            if (!live || !overlaps(LocalDate.parse(d.get("CheckIn").getAsString()), LocalDate.parse(d.get("CheckOut").getAsString()), checkIn, checkOut)) continue;
            JsonObject counts = d.getAsJsonObject("roomCounts");
            if (counts.has(key)) taken += counts.get(key).getAsInt();
        }
        return taken;
    }

    private static boolean overlaps(LocalDate in1, LocalDate out1, LocalDate in2, LocalDate out2) {
        return in1.isBefore(out2) && in2.isBefore(out1);
    }

    private static JsonObject search(Store store, JsonObject body) {
        JsonObject data = data();
        Search search = new Search();
        search.city = Backend.cityId(Backend.str(body, "CityId"));
        try {
            search.checkIn = LocalDate.parse(Backend.str(body, "CheckIn"));
            search.checkOut = LocalDate.parse(Backend.str(body, "CheckOut"));
        } catch (DateTimeParseException e) {
            return Backend.fail("تاریخ ورود و خروج معتبر نیست");
        }
        int nights = (int) ChronoUnit.DAYS.between(search.checkIn, search.checkOut);
        if (nights < 1) return Backend.fail("تاریخ خروج باید بعد از تاریخ ورود باشد");
        int searchId = nextSearch++;
        searches.put(searchId, search);

        JsonArray list = new JsonArray();
        Map<String, Boolean> stars = new java.util.TreeMap<>();
        Map<String, Boolean> categories = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            if (!h.get("city").getAsString().equals(search.city)) continue;
            JsonArray rooms = new JsonArray();
            int min = Integer.MAX_VALUE;
            for (JsonElement r : h.getAsJsonArray("rooms")) {
                JsonObject room = r.getAsJsonObject();
                String key = sellKey(h, room);
                int free = room.get("inventory").getAsInt() - taken(store, key, search.checkIn, search.checkOut, null);
                if (free < 1) continue;
                JsonArray nightList = new JsonArray();
                for (LocalDate d = search.checkIn; d.isBefore(search.checkOut); d = d.plusDays(1)) {
                    JsonObject night = new JsonObject();
                    night.addProperty("date", d.toString());
                    night.addProperty("jalaliDate", Backend.persian(d));
                    night.addProperty("price", nightPrice(room, d));
                    night.addProperty("extraPrice", room.get("extraPrice").getAsInt());
                    night.addProperty("childPrice", room.get("childPrice").getAsInt());
                    nightList.add(night);
                }
                int price = stayPrice(room, search.checkIn, search.checkOut);
                JsonObject out = new JsonObject();
                out.addProperty("SourceRoomId", room.get("id").getAsInt());
                out.addProperty("sellKey", key);
                out.addProperty("Name", room.get("name").getAsString());
                out.addProperty("room_capacity", room.get("capacity").getAsInt());
                out.addProperty("room_extra_capacity", room.get("extra").getAsInt());
                out.addProperty("extraPrice", room.get("extraPrice").getAsInt());
                out.addProperty("price", price);
                out.addProperty("rackPrice", room.get("rack").getAsInt() * nights);
                out.addProperty("inventory", free);
                out.addProperty("nightCount", nights);
                out.addProperty("isOnline", room.get("online").getAsBoolean());
                out.addProperty("MealType", room.get("meal").getAsString());
                out.add("nights", nightList);
                rooms.add(out);
                min = Math.min(min, price);
            }
            if (rooms.size() == 0) continue;
            JsonObject hotelData = new JsonObject();
            hotelData.addProperty("hotel_id", h.get("id").getAsString());
            hotelData.addProperty("name", h.get("name").getAsString());
            hotelData.addProperty("name_en", h.get("name_en").getAsString());
            hotelData.addProperty("star", h.get("star").getAsString());
            hotelData.addProperty("category", h.get("category").getAsString());
            hotelData.addProperty("thumbnail", image(h.getAsJsonArray("gallery").get(0).getAsString()));
            hotelData.addProperty("address", h.get("address").getAsString());
            hotelData.addProperty("delivery_time", h.get("delivery_time").getAsString());
            hotelData.addProperty("discharge_time", h.get("discharge_time").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("SearchId", searchId);
            item.addProperty("SourceHotelId", h.get("id").getAsInt());
            item.addProperty("SourceCityId", search.city);
            item.addProperty("SourceHotelApi", "local");
            item.addProperty("AfraHotelId", h.get("id").getAsString());
            item.addProperty("AfraCityId", search.city);
            item.addProperty("HotelName", h.get("name").getAsString());
            item.addProperty("nightCount", nights);
            item.addProperty("MinPrice", min);
            item.addProperty("discountSite", h.get("discount").getAsInt());
            item.add("Rooms", rooms);
            item.add("HotelData", hotelData);
            list.add(item);
            stars.put(h.get("star").getAsString(), true);
            categories.put(h.get("category").getAsString(), true);
        }
        if (list.size() == 0) return Backend.fail("در این شهر هتلی با اتاق خالی برای این تاریخ ها یافت نشد");
        JsonArray starOptions = new JsonArray();
        for (String star : stars.keySet()) starOptions.add(option(star + " ستاره", star));
        JsonArray categoryOptions = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            String value = e.getAsJsonObject().get("value").getAsString();
            if (categories.containsKey(value)) categoryOptions.add(option(e.getAsJsonObject().get("title").getAsString(), value));
        }
        JsonObject filters = new JsonObject();
        filters.add("star", starOptions);
        filters.add("category", categoryOptions);
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        answer.add("filterOptions", filters);
        answer.addProperty("search_id", searchId);
        answer.addProperty("CityName", cityName(search.city));
        return Backend.ok(answer);
    }

    private static JsonObject option(String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        o.addProperty("model", true);
        return o;
    }

    private static JsonObject detail(JsonObject body) {
        JsonObject h = hotel(data(), Backend.str(body, "afraHotelId"));
        if (h == null) return Backend.fail("هتل یافت نشد");
        JsonObject hotel = new JsonObject();
        for (String key : new String[]{"name", "name_en", "star", "address", "delivery_time", "discharge_time", "create_year",
                "rebuilding_year", "floors_count", "grade", "scores_count", "long_desc"}) {
            hotel.addProperty(key, h.get(key).getAsString());
        }
        hotel.addProperty("hotel_id", h.get("id").getAsString());
        hotel.addProperty("city_id", h.get("city").getAsString());
        hotel.addProperty("city_name", cityName(h.get("city").getAsString()));
        hotel.add("user_rate_json", h.getAsJsonObject("rates"));
        JsonArray gallery = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("gallery")) {
            JsonObject g = new JsonObject();
            g.addProperty("path", image(e.getAsString()));
            g.addProperty("thumb_path", image(e.getAsString()));
            gallery.add(g);
        }
        JsonArray features = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("features")) {
            JsonObject f = new JsonObject();
            f.addProperty("name", e.getAsString());
            features.add(f);
        }
        JsonObject answer = new JsonObject();
        answer.add("hotel", hotel);
        answer.add("gallery", gallery);
        answer.add("features", features);
        return Backend.ok(answer);
    }

    private static JsonObject captcha(Store store, JsonObject body) {
        JsonObject data = data();
        Search search = searches.get(Backend.num(body, "SearchId", 0));
        if (search == null) return Backend.fail("جستجو منقضی شده است، دوباره جستجو کنید");
        Hold hold = new Hold();
        hold.searchId = Backend.num(body, "SearchId", 0);
        hold.token = Backend.str(body, "token");
        // a new captcha for the same search and user replaces that user's earlier hold
        holds.removeIf(h -> h.until <= System.currentTimeMillis() || h.searchId == hold.searchId && h.token.equals(hold.token));
        hold.checkIn = search.checkIn;
        hold.checkOut = search.checkOut;
        JsonElement rooms = body.get("rooms");
        if (rooms == null || !rooms.isJsonArray() || rooms.getAsJsonArray().size() == 0) return Backend.fail("اتاقی انتخاب نشده است");
        for (JsonElement e : rooms.getAsJsonArray()) {
            String key = Backend.str(e.getAsJsonObject(), "sellKey");
            int count = Backend.num(e.getAsJsonObject(), "count", 0);
            String[] ids = key.split("-");
            JsonObject h = ids.length == 2 ? hotel(data, ids[0]) : null;
            JsonObject room = h == null ? null : room(h, ids[1]);
            if (room == null || !h.get("city").getAsString().equals(search.city)) return Backend.fail("اتاق انتخاب شده معتبر نیست");
            if (hold.hotelId != null && !hold.hotelId.equals(ids[0])) return Backend.fail("اتاق ها باید از یک هتل باشند");
            hold.hotelId = ids[0];
            if (count < 1) return Backend.fail("تعداد اتاق معتبر نیست");
            int free = room.get("inventory").getAsInt() - taken(store, key, search.checkIn, search.checkOut, null);
            if (count > free) return Backend.fail("از " + room.get("name").getAsString() + " فقط " + Math.max(free, 0) + " اتاق خالی است");
            hold.rooms.put(key, count);
        }
        hold.until = System.currentTimeMillis() + holdMillis(data);
        holds.add(hold);
        JsonObject subject = new JsonObject();
        subject.addProperty("hotel", hold.hotelId);
        int id = store.newCaptcha(subject);
        holdsByCaptcha.put(id, hold);
        JsonObject answer = new JsonObject();
        answer.addProperty("captchaID", id);
        answer.addProperty("base64", Backend.captchaPng(store.captchas.get(id).answer));
        answer.addProperty("guests", hotel(data, hold.hotelId).get("guests").getAsInt());
        return Backend.ok(answer);
    }

    /** Why a guest's details do not do, or null when they do. */
    static String checkGuest(JsonObject guest, String who) {
        if ("in".equals(Backend.str(guest, "nationality"))) {
            if (Backend.str(guest, "FirstNameE").trim().isEmpty() || Backend.str(guest, "LastNameE").trim().isEmpty()) {
                return "نام و نام خانوادگی انگلیسی " + who + " را وارد کنید";
            }
            if (Backend.str(guest, "PassportNumber").trim().isEmpty()) return "شماره پاسپورت " + who + " را وارد کنید";
            if (Backend.str(guest, "NationalityCode").trim().isEmpty()) return "تابعیت " + who + " را وارد کنید";
        } else {
            if (Backend.str(guest, "FirstName").trim().isEmpty() || Backend.str(guest, "LastName").trim().isEmpty()) {
                return "نام و نام خانوادگی فارسی " + who + " را وارد کنید";
            }
            if (!Backend.str(guest, "meliCode").matches("\\d{10}")) return "کد ملی " + who + " باید ده رقم باشد";
        }
        return null;
    }

    private static JsonObject reserve(Store store, JsonObject body) {
        JsonObject data = data();
        int captchaId = Backend.num(body, "captchaID", 0);
        Hold hold = holdsByCaptcha.get(captchaId);
        if (hold == null || !holds.contains(hold)) return Backend.fail("کد امنیتی منقضی شده است");
        if (hold.until <= System.currentTimeMillis()) return Backend.fail("مهلت نگهداری اتاق ها تمام شده است، دوباره تلاش کنید");
        JsonObject h = hotel(data, hold.hotelId);
        int nights = (int) ChronoUnit.DAYS.between(hold.checkIn, hold.checkOut);
        JsonElement given = body.get("Rooms");
        if (given == null || !given.isJsonArray()) return Backend.fail("اتاقی انتخاب نشده است");
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray lines = new JsonArray(), passengers = new JsonArray();
        int total = 0;
        boolean online = true;
        for (JsonElement e : given.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            String key = Backend.str(r, "SellKey");
            if (!hold.rooms.containsKey(key)) return Backend.fail("اتاق " + key + " برای این رزرو نگه داشته نشده است");
            counts.merge(key, 1, Integer::sum);
            JsonObject room = room(h, key.split("-")[1]);
            String name = room.get("name").getAsString();
            online &= room.get("online").getAsBoolean();
            JsonArray extras = r.has("ExtraDetail") ? r.getAsJsonArray("ExtraDetail") : new JsonArray();
            if (extras.size() > room.get("extra").getAsInt()) return Backend.fail("نفرات اضافه " + name + " بیش از ظرفیت است");
            int line = stayPrice(room, hold.checkIn, hold.checkOut);
            for (JsonElement x : extras) {
                String type = Backend.str(x.getAsJsonObject(), "type");
                int age = Backend.num(x.getAsJsonObject(), "value", 0);
                if (!type.equals("adl") && !type.equals("chd") || age < 1) return Backend.fail("نوع و سن نفرات اضافه " + name + " را وارد کنید");
                line += (type.equals("adl") ? room.get("extraPrice").getAsInt() : room.get("childPrice").getAsInt()) * nights;
            }
            JsonArray guests = r.has("Guests") ? r.getAsJsonArray("Guests") : new JsonArray();
            if (guests.size() != 1) return Backend.fail("سرگروه " + name + " را وارد کنید");
            JsonObject head = guests.get(0).getAsJsonObject();
            String wrong = checkGuest(head, "سرگروه " + name);
            if (wrong != null) return Backend.fail(wrong);
            passengers.add(passenger(head, "1", line));
            if (h.get("guests").getAsInt() == 1) {
                JsonArray items = head.has("guestsItems") ? head.getAsJsonArray("guestsItems") : new JsonArray();
                if (items.size() != room.get("capacity").getAsInt() - 1 + extras.size()) return Backend.fail("مشخصات همراهان " + name + " را کامل وارد کنید");
                for (int i = 0; i < items.size(); i++) {
                    wrong = checkGuest(items.get(i).getAsJsonObject(), "همراهان " + name);
                    if (wrong != null) return Backend.fail(wrong);
                    boolean child = i >= room.get("capacity").getAsInt() - 1 && "chd".equals(Backend.str(extras.get(i - room.get("capacity").getAsInt() + 1).getAsJsonObject(), "type"));
                    passengers.add(passenger(items.get(i).getAsJsonObject(), child ? "2" : "1", 0));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("room_name", name);
            item.addProperty("count", "1");
            item.addProperty("mealTypeMessage", data.getAsJsonObject("meals").get(room.get("meal").getAsString()).getAsString());
            item.addProperty("adult_count", String.valueOf(room.get("capacity").getAsInt()));
            item.addProperty("ExtraCount", String.valueOf(extras.size()));
            item.addProperty("finalprice", String.valueOf(line));
            item.addProperty("first_name", Backend.str(head, "FirstName").isEmpty() ? Backend.str(head, "FirstNameE") : Backend.str(head, "FirstName"));
            item.addProperty("last_name", Backend.str(head, "LastName").isEmpty() ? Backend.str(head, "LastNameE") : Backend.str(head, "LastName"));
            lines.add(item);
            total += line;
        }
        if (!counts.equals(hold.rooms)) return Backend.fail("اتاق های رزرو با اتاق های انتخاب شده یکی نیست");
        JsonObject discounts = data.getAsJsonObject("discounts");
        String code = Backend.str(body, "discount").trim();
        if (!code.isEmpty() && !discounts.has(code)) return Backend.fail("کد تخفیف معتبر نیست");
        int percent = discounts.has(code) ? discounts.get(code).getAsInt() : 0;
        int price = Backend.discounted(total, percent);
        if (store.solveCaptcha(captchaId, Backend.str(body, "captcha")) == null) return Backend.fail("کد امنیتی اشتباه است");
        holdsByCaptcha.remove(captchaId);

        String token = Backend.str(body, "token");
        Store.Order order = store.newOrder(SERVICE, token, price);
        order.status = RESERVED;
        holds.remove(hold);
        JsonObject d = order.details;
        d.addProperty("hotel", hold.hotelId);
        // as the order history shows it
        d.addProperty("hotel_name", h.get("name").getAsString());
        d.addProperty("city", cityName(h.get("city").getAsString()));
        d.addProperty("checkin", Backend.persian(hold.checkIn));
        d.addProperty("CheckIn", hold.checkIn.toString());
        d.addProperty("CheckOut", hold.checkOut.toString());
        d.add("roomCounts", Backend.GSON.toJsonTree(counts));
        d.addProperty("online", online);
        d.addProperty("confirmed", false);
        d.addProperty("asked", 0);
        d.addProperty("holdUntil", System.currentTimeMillis() + holdMillis(data));
        d.addProperty("totalPrice", total);
        d.addProperty("cellphoneNumber", Backend.str(body, "BookerPhone"));
        d.addProperty("email", Backend.str(body, "BookerEmail"));
        d.add("lines", lines);
        d.add("passengers", passengers);
        return Backend.ok(reservation(store, order, data));
    }

    private static JsonObject passenger(JsonObject guest, String type, int price) {
        JsonObject p = new JsonObject();
        p.addProperty("FirstName", Backend.str(guest, "FirstName"));
        p.addProperty("LastName", Backend.str(guest, "LastName"));
        p.addProperty("FirstNameE", Backend.str(guest, "FirstNameE"));
        p.addProperty("LastNameE", Backend.str(guest, "LastNameE"));
        p.addProperty("meliCode", Backend.str(guest, "meliCode"));
        p.addProperty("passNumber", Backend.str(guest, "PassportNumber"));
        p.addProperty("nationality", "in".equals(Backend.str(guest, "nationality")) ? "2" : "1");
        p.addProperty("nationalityId", Backend.str(guest, "NationalityCode"));
        p.addProperty("pGender", Backend.str(guest, "pGender"));
        p.addProperty("pType", type);
        p.addProperty("birthday", "");
        p.addProperty("price", String.valueOf(price));
        return p;
    }

    /** The order's booking as the wait, invoice and voucher screens read it (a ticket_change entry). */
    private static JsonObject ticketChange(Store.Order order, JsonObject data) {
        JsonObject h = hotel(data, order.details.get("hotel").getAsString());
        LocalDate in = LocalDate.parse(order.details.get("CheckIn").getAsString());
        LocalDate out = LocalDate.parse(order.details.get("CheckOut").getAsString());
        JsonObject hotel = new JsonObject();
        hotel.addProperty("hotel_id", h.get("id").getAsString());
        hotel.addProperty("name", h.get("name").getAsString());
        hotel.addProperty("name_en", h.get("name_en").getAsString());
        hotel.addProperty("star", h.get("star").getAsString());
        hotel.addProperty("address", h.get("address").getAsString());
        hotel.addProperty("city_name", cityName(h.get("city").getAsString()));
        hotel.addProperty("thumbnail", image(h.getAsJsonArray("gallery").get(0).getAsString()));
        JsonObject change = new JsonObject();
        change.addProperty("days", String.valueOf(ChronoUnit.DAYS.between(in, out)));
        change.addProperty("tdate", in.toString());
        change.addProperty("tdateP", Backend.persian(in));
        change.addProperty("redateP", Backend.persian(out));
        change.addProperty("finalprice", String.valueOf(order.price));
        change.addProperty("mobile", order.details.get("cellphoneNumber").getAsString());
        change.addProperty("email", order.details.get("email").getAsString());
        change.addProperty("confirm", order.details.get("confirmed").getAsBoolean() ? "1" : "0");
        change.add("hotel", hotel);
        change.add("ticket_change_passenger", order.details.getAsJsonArray("lines"));
        return change;
    }

    private static JsonObject reservation(Store store, Store.Order order, JsonObject data) {
        Store.User user = store.userByToken(order.token);
        JsonArray changes = new JsonArray();
        changes.add(ticketChange(order, data));
        JsonObject params = new JsonObject();
        params.add("ticket_change", changes);
        params.addProperty("cellphoneNumber", order.details.get("cellphoneNumber").getAsString());
        params.addProperty("email", order.details.get("email").getAsString());
        params.addProperty("passengersCount", String.valueOf(order.details.getAsJsonArray("passengers").size()));
        int total = order.details.get("totalPrice").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Integer.parseInt(order.id));
        answer.addProperty("price", order.price);
        answer.addProperty("totalPrice", total);
        answer.addProperty("discount", total - order.price);
        answer.addProperty("mojodi", user == null ? 0 : user.mojodi);
        answer.addProperty("etebar", user == null ? 0 : user.etebar);
        answer.add("bank", banks(data));
        answer.add("params", params);
        return answer;
    }

    private static JsonArray banks(JsonObject data) {
        JsonArray banks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject().deepCopy();
            bank.addProperty("link", System.getProperty(Backend.URL_PROPERTY, "") + "/images/banks/" + bank.get("name").getAsString() + ".png");
            banks.add(bank);
        }
        return banks;
    }

    private static Store.Order order(Store store, String id) {
        Store.Order order = store.orders.get(id);
        return order != null && SERVICE.equals(order.service) ? order : null;
    }

    private static boolean lapsed(Store.Order order) {
        return order.paymentStatus != 1 && order.details.get("holdUntil").getAsLong() <= System.currentTimeMillis();
    }

    /** The hotel's answer: an online room is confirmed when asked; an offline one on the next enquiry. */
    private static JsonObject checkReserve(Store store, JsonObject body) {
        Store.Order order = order(store, Backend.str(body, "reserveId"));
        if (order == null || !order.token.equals(Backend.str(body, "token"))) return Backend.fail("رزرو یافت نشد");
        if (lapsed(order)) return Backend.fail("مهلت رزرو تمام شده است");
        JsonObject d = order.details;
        int asked = d.get("asked").getAsInt() + 1;
        d.addProperty("asked", asked);
        if (!d.get("confirmed").getAsBoolean() && (d.get("online").getAsBoolean() || asked > 1)) d.addProperty("confirmed", true);
        JsonObject answer = new JsonObject();
        if (!d.get("confirmed").getAsBoolean()) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "درخواست رزرو برای هتل ارسال شد، منتظر تایید هتل بمانید");
            answer.add("data", null);
            return answer;
        }
        JsonObject change = new JsonObject();
        change.addProperty("code", 4);
        change.addProperty("msg", "");
        change.add("viewparams", reservation(store, order, data()));
        answer.addProperty("code", 4);
        answer.addProperty("msg", "رزرو شما توسط هتل تایید شد");
        answer.add("data", change);
        return answer;
    }

    private static JsonObject buy(Store store, JsonObject body) {
        Store.User user = store.userByToken(Backend.str(body, "token"));
        Store.Order order = order(store, Backend.str(body, "id"));
        if (user == null) return Backend.fail("برای پرداخت از اعتبار وارد حساب کاربری شوید");
        if (order == null) return Backend.fail("سفارش یافت نشد");
        if (lapsed(order)) return Backend.fail("مهلت پرداخت تمام شده است، زمان بیشتری درخواست کنید");
        if (!order.details.get("confirmed").getAsBoolean()) return Backend.fail("رزرو هنوز توسط هتل تایید نشده است");
        if (!store.payFromCredit(order, user)) return Backend.fail("اعتبار حساب برای این خرید کافی نیست");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", order.id);
        return Backend.ok(answer);
    }

    private static JsonObject status(Store store, JsonObject body) {
        JsonObject data = data();
        Store.Order order = order(store, Backend.str(body, "id"));
        if (order == null) return Backend.fail("سفارش یافت نشد");
        boolean issued = order.paymentStatus == 1 && order.status == Store.ISSUED;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", order.id);
        ticket.addProperty("status", String.valueOf(order.status));
        ticket.addProperty("paymentStatus", String.valueOf(order.paymentStatus));
        ticket.addProperty("statusF", issued ? "صادر شده" : "رزرو شده");
        ticket.addProperty("paymentStatusF", order.paymentStatus == 1 ? "پرداخت شده" : "پرداخت نشده");
        ticket.addProperty("registerdate", String.valueOf(order.registerdate));
        ticket.addProperty("expired", lapsed(order) ? "1" : "0");
        ticket.addProperty("finalPrice", String.valueOf(order.price));
        ticket.addProperty("price", order.details.get("totalPrice").getAsString());
        ticket.addProperty("discount", String.valueOf(order.details.get("totalPrice").getAsInt() - order.price));
        ticket.addProperty("date", order.details.get("CheckIn").getAsString());
        ticket.addProperty("redate", order.details.get("CheckOut").getAsString());
        ticket.addProperty("passengersCount", String.valueOf(order.details.getAsJsonArray("passengers").size()));
        ticket.addProperty("cellphoneNumber", order.details.get("cellphoneNumber").getAsString());
        ticket.addProperty("email", order.details.get("email").getAsString());
        JsonArray changes = new JsonArray();
        changes.add(ticketChange(order, data));
        JsonObject answer = new JsonObject();
        answer.add("ticket", ticket);
        answer.add("ticket_change", changes);
        answer.add("passengers", order.details.getAsJsonArray("passengers"));
        answer.add("bank", new JsonArray());
        Store.User user = store.userByToken(order.token);
        answer.addProperty("etebar", user == null ? 0 : user.etebar);
        answer.addProperty("wallet", user == null ? 0 : user.mojodi);
        return Backend.ok(answer);
    }

    /** More time: the hold starts again if the rooms are still free, and the hotel is asked again. */
    private static JsonObject renew(Store store, JsonObject body) {
        JsonObject data = data();
        Store.Order order = order(store, Backend.str(body, "reserveId"));
        if (order == null) return Backend.fail("سفارش یافت نشد");
        if (order.paymentStatus == 1) return Backend.fail("این سفارش پرداخت شده است");
        JsonObject d = order.details;
        JsonObject h = hotel(data, d.get("hotel").getAsString());
        LocalDate in = LocalDate.parse(d.get("CheckIn").getAsString()), out = LocalDate.parse(d.get("CheckOut").getAsString());
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("roomCounts").entrySet()) {
            JsonObject room = room(h, e.getKey().split("-")[1]);
            if (room.get("inventory").getAsInt() - taken(store, e.getKey(), in, out, order) < e.getValue().getAsInt()) {
                return Backend.fail("اتاق های این رزرو دیگر خالی نیستند");
            }
        }
        order.registerdate = System.currentTimeMillis() / 1000;
        d.addProperty("holdUntil", System.currentTimeMillis() + holdMillis(data));
        d.addProperty("confirmed", false);
        d.addProperty("asked", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", order.id);
        return Backend.ok(answer);
    }
}
