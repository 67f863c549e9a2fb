package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in backend's Tour paths, computed from data/tour.json (tours, packages, hotel options and
 * their room prices; package dates are days from today) and from Store (captchas, orders, users).
 */
final class TourService {

    private static final String[] PERSIAN_MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    /** Places taken by reservations made here, per room (sub price) id, on top of the data's fill. */
    private static final Map<String, Integer> booked = new HashMap<>();

    private TourService() {
    }

    static void register(Backend backend) {
        backend.route("webservice/tour/SearchTU", TourService::search);
        backend.route("webservice/tour/DetailTU", TourService::detail);
        backend.route("webservice/tour/CaptchaTU", body -> captcha(backend.store, body));
        backend.route("webservice/tour/ReservationTU", body -> reserve(backend.store, body));
        backend.route("webservice/tour/BuyTicketTU", body -> buy(backend.store, body));
        backend.route("webservice/tour/GetStatusTU", body -> status(backend.store, body));
    }

    private static JsonObject data() {
        return Backend.data("tour.json").getAsJsonObject();
    }

    // ------------------------------------------------------------------ search

    private static JsonObject search(JsonObject body) {
        JsonObject data = data();
        String destType = Backend.str(body, "DestinationType");
        int destId = Integer.parseInt(Backend.cityId(String.valueOf(Backend.num(body, "DestinationId", 0))));
        String sourceType = Backend.str(body, "SourceType");
        int sourceId = Integer.parseInt(Backend.cityId(String.valueOf(Backend.num(body, "SourceId", 0))));
        int scope = Backend.num(body, "TourType", 0);
        int kind = Backend.num(body, "TourKind", 0);
        // a simple search (type_search 0) keeps the form's hidden dates in the request: only an advanced one uses them
        boolean advanced = Backend.num(body, "type_search", 0) == 1;
        LocalDate from = advanced ? date(Backend.str(body, "FromDate")) : null;
        LocalDate to = advanced ? date(Backend.str(body, "ToDate")) : null;
        if (destId == 0) return Backend.fail("مقصد را انتخاب کنید");

        JsonArray list = new JsonArray();
        Map<String, TreeMap<Integer, String>> filters = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("tours")) {
            JsonObject tour = e.getAsJsonObject();
            if (!place(data, tour.get("dest").getAsInt(), destType, destId)) continue;
            if (sourceId != 0 && !sourceType.isEmpty() && !place(data, tour.get("source").getAsInt(), sourceType, sourceId)) continue;
            if (scope != 0 && tour.get("scope").getAsInt() != scope) continue;
            if (kind != 0 && tour.get("travel_type").getAsInt() != kind) continue;
            JsonArray packages = new JsonArray();
            int minPrice = Integer.MAX_VALUE;
            for (JsonElement p : tour.getAsJsonArray("packages")) {
                JsonObject pack = p.getAsJsonObject();
                LocalDate start = start(pack);
                if (from != null && start.isBefore(from)) continue;
                if (to != null && start.isAfter(to)) continue;
                packages.add(listPackage(data, pack, filters));
                minPrice = Math.min(minPrice, minPrice(pack));
            }
            if (packages.size() == 0) continue;
            JsonObject row = summary(data, tour);
            row.addProperty("min_price", minPrice);
            row.add("package", packages);
            list.add(row);
            note(filters, "Season", tour.get("season").getAsInt(), data.getAsJsonObject("seasons"));
            note(filters, "Class", tour.get("class").getAsInt(), data.getAsJsonObject("classes"));
            note(filters, "Company", tour.get("company").getAsInt(), data.getAsJsonObject("companies"));
            note(filters, "Origin", tour.get("source").getAsInt(), cityName(data, tour.get("source").getAsInt()));
            note(filters, "Destination", tour.get("dest").getAsInt(), cityName(data, tour.get("dest").getAsInt()));
            note(filters, "Type", tour.get("type").getAsInt(), data.getAsJsonObject("types"));
            note(filters, "TourType", tour.get("travel_type").getAsInt(), data.getAsJsonObject("travel_types"));
        }
        JsonObject answer = new JsonObject();
        answer.add("dataList", list);
        for (String group : new String[]{"Type", "TourType", "Star", "Season", "Company", "Class", "Destination", "Origin", "TravelType", "TravelTypeFilter"}) {
            JsonArray entries = new JsonArray();
            filters.getOrDefault(group, new TreeMap<>()).forEach((id, title) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", id);
                entry.addProperty("title", title);
                entry.addProperty("model", true);
                entries.add(entry);
            });
            answer.add(group, entries);
        }
        return Backend.ok(answer);
    }

    /** A tour's place matches a "city" pick by city id, any other type (country) by country id. */
    private static boolean place(JsonObject data, int cityId, String type, int id) {
        if ("city".equals(type) || type.isEmpty()) return cityId == id;
        JsonObject city = data.getAsJsonObject("cities").getAsJsonObject(String.valueOf(cityId));
        return city != null && city.get("country_id").getAsInt() == id;
    }

    private static JsonObject summary(JsonObject data, JsonObject tour) {
        JsonObject row = new JsonObject();
        row.addProperty("id", tour.get("id").getAsString());
        row.addProperty("searchid", tour.get("searchid").getAsInt());
        row.addProperty("title", tour.get("title").getAsString());
        row.addProperty("title_fa", tour.get("title").getAsString());
        row.addProperty("thumbnail", tour.get("thumbnail").getAsString());
        row.addProperty("displayTour", tour.get("displayTour").getAsString());
        row.addProperty("short_desc", tour.get("short_desc").getAsString());
        row.addProperty("source_city", cityName(data, tour.get("source").getAsInt()));
        row.addProperty("source_city_id", tour.get("source").getAsInt());
        row.addProperty("dest_city", cityName(data, tour.get("dest").getAsInt()));
        row.addProperty("dest_city_id", tour.get("dest").getAsInt());
        row.addProperty("tour_type", name(data, "types", tour.get("type").getAsInt()));
        row.addProperty("tour_type_id", tour.get("type").getAsInt());
        row.addProperty("season", tour.get("season").getAsInt());
        row.addProperty("season_name", name(data, "seasons", tour.get("season").getAsInt()));
        row.addProperty("tour_class_id", tour.get("class").getAsInt());
        row.addProperty("CompanyId", tour.get("company").getAsInt());
        row.addProperty("CompanyTitle", name(data, "companies", tour.get("company").getAsInt()));
        row.addProperty("travel_type", tour.get("travel_type").getAsInt());
        return row;
    }

    private static JsonObject listPackage(JsonObject data, JsonObject pack, Map<String, TreeMap<Integer, String>> filters) {
        JsonObject carrier = data.getAsJsonObject("carriers").getAsJsonObject(pack.get("carrier").getAsString());
        int star = 0;
        JsonArray twoBed = new JsonArray();
        for (JsonElement o : pack.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            star = Math.max(star, (int) Float.parseFloat(option.getAsJsonArray("hotels").get(0).getAsJsonObject().get("star").getAsString()));
            JsonObject price = new JsonObject();
            price.addProperty("price", String.valueOf(minPrice(option.getAsJsonArray("rooms"))));
            price.addProperty("label", option.get("title").getAsString());
            price.addProperty("type", "2");
            twoBed.add(price);
        }
        int travelType = Integer.parseInt(pack.getAsJsonArray("transportation").get(0).getAsJsonObject().get("type").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", pack.get("package_id").getAsString());
        row.addProperty("title", pack.get("nights").getAsInt() + " شب " + carrier.get("name").getAsString());
        row.addProperty("from_date", start(pack).toString());
        row.addProperty("to_date", end(pack).toString());
        row.addProperty("from_dateP", Backend.persian(start(pack)));
        row.addProperty("to_dateP", Backend.persian(end(pack)));
        row.addProperty("nights_count", String.valueOf(pack.get("nights").getAsInt()));
        row.addProperty("star", star);
        row.addProperty("starTitle", star + " ستاره");
        row.addProperty("travel_type", travelType);
        row.addProperty("carrier", pack.get("carrier").getAsInt());
        row.addProperty("company", carrier.get("name").getAsString());
        row.addProperty("company_yata", carrier.get("yata").getAsString());
        row.addProperty("model", true);
        row.add("two_bed_price", twoBed);
        note(filters, "Star", star, star + " ستاره");
        note(filters, "TravelType", travelType, name(data, "travel_types", travelType));
        note(filters, "TravelTypeFilter", pack.get("carrier").getAsInt(), carrier.get("name").getAsString());
        return row;
    }

    private static void note(Map<String, TreeMap<Integer, String>> filters, String group, int id, JsonObject names) {
        note(filters, group, id, names.get(String.valueOf(id)).getAsString());
    }

    private static void note(Map<String, TreeMap<Integer, String>> filters, String group, int id, String title) {
        filters.computeIfAbsent(group, g -> new TreeMap<>()).put(id, title);
    }

    // ------------------------------------------------------------------ detail

    private static JsonObject detail(JsonObject body) {
        JsonObject data = data();
        JsonObject tour = tour(data, Backend.str(body, "Id"), Backend.num(body, "SearchId", 0));
        if (tour == null) return Backend.fail("این تور دیگر موجود نیست");
        JsonObject out = summary(data, tour);
        out.addProperty("TourNumber", tour.get("TourNumber").getAsString());
        out.addProperty("image_big", tour.get("image_big").getAsString());
        out.addProperty("save_type", tour.get("save_type").getAsString());
        JsonArray gallery = new JsonArray();
        int imageId = 1;
        for (JsonElement g : tour.getAsJsonArray("gallery")) {
            JsonObject image = new JsonObject();
            image.addProperty("image_id", imageId++);
            image.addProperty("imageURL", g.getAsString());
            image.addProperty("imageURL_thumbs", g.getAsString());
            gallery.add(image);
        }
        out.add("gallery", gallery);
        JsonArray cities = new JsonArray();
        for (int cityId : new int[]{tour.get("source").getAsInt(), tour.get("dest").getAsInt()}) {
            JsonObject city = data.getAsJsonObject("cities").getAsJsonObject(String.valueOf(cityId)).deepCopy();
            city.addProperty("city_id", String.valueOf(cityId));
            city.addProperty("city_name", city.get("name").getAsString());
            cities.add(city);
        }
        out.add("tour_cities_connect", cities);

        JsonArray packages = new JsonArray();
        int minPrice = Integer.MAX_VALUE, minNights = Integer.MAX_VALUE;
        LocalDate first = null, last = null;
        for (JsonElement p : tour.getAsJsonArray("packages")) {
            JsonObject pack = p.getAsJsonObject();
            packages.add(detailPackage(data, tour, pack));
            minPrice = Math.min(minPrice, minPrice(pack));
            minNights = Math.min(minNights, pack.get("nights").getAsInt());
            if (first == null || start(pack).isBefore(first)) first = start(pack);
            if (last == null || end(pack).isAfter(last)) last = end(pack);
        }
        out.add("packages", packages);
        out.addProperty("min_price", String.valueOf(minPrice));
        out.addProperty("min_nights_count", String.valueOf(minNights));
        out.addProperty("min_stay_night", String.valueOf(minNights));
        out.addProperty("from_date", Backend.persian(first));
        out.addProperty("to_date", Backend.persian(last));
        JsonObject answer = new JsonObject();
        answer.add("tour", out);
        return Backend.ok(answer);
    }

    private static JsonObject detailPackage(JsonObject data, JsonObject tour, JsonObject pack) {
        JsonObject carrier = data.getAsJsonObject("carriers").getAsJsonObject(pack.get("carrier").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("package_id", pack.get("package_id").getAsString());
        out.addProperty("tour_id", tour.get("id").getAsString());
        out.addProperty("title", pack.get("nights").getAsInt() + " شب " + carrier.get("name").getAsString());
        out.addProperty("nights_count", pack.get("nights").getAsInt());
        out.addProperty("days_count", pack.get("nights").getAsInt() + 1);
        out.addProperty("from_date", Backend.persian(start(pack)));
        out.addProperty("to_date", Backend.persian(end(pack)));
        out.add("from_date_j", persianParts(start(pack)));
        out.add("to_date_j", persianParts(end(pack)));
        out.addProperty("travel_company_name", carrier.get("name").getAsString());
        out.addProperty("travel_company_yata", carrier.get("yata").getAsString());
        out.addProperty("online_reserve", pack.get("online_reserve").getAsString());
        out.addProperty("expire_start", start(pack).isBefore(LocalDate.now().plusDays(1)));
        out.addProperty("expire_end", false);

        JsonArray transportation = new JsonArray();
        for (JsonElement t : pack.getAsJsonArray("transportation")) {
            JsonObject leg = t.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("type", leg.get("type").getAsString());
            row.addProperty("source_city_name", cityName(data, leg.get("from").getAsInt()));
            row.addProperty("dest_city_name", cityName(data, leg.get("to").getAsInt()));
            row.addProperty("date", Backend.persian(start(pack).plusDays(leg.get("day").getAsInt())));
            row.addProperty("time", leg.get("time").getAsString());
            row.addProperty("transportation_name", carrier.get("name").getAsString());
            row.addProperty("transportation_company_yata", carrier.get("yata").getAsString());
            row.addProperty("count_step", leg.get("count_step").getAsString());
            row.addProperty("allow_bar", leg.get("allow_bar").getAsString());
            row.addProperty("trans_class_name", leg.get("trans_class_name").getAsString());
            transportation.add(row);
        }
        out.add("transportation", transportation);

        JsonObject firstHotel = pack.getAsJsonArray("options").get(0).getAsJsonObject().getAsJsonArray("hotels").get(0).getAsJsonObject();
        JsonArray program = new JsonArray();
        for (JsonElement s : pack.getAsJsonArray("program")) {
            JsonObject step = s.getAsJsonObject();
            JsonObject row = new JsonObject();
            String type = step.get("type").getAsString();
            row.addProperty("type", type);
            switch (type) {
                case "cities":
                    row.addProperty("city_name", cityName(data, step.get("city").getAsInt()));
                    break;
                case "hotels":
                    row.addProperty("hotel_name", firstHotel.get("hotel_name").getAsString());
                    row.addProperty("star", firstHotel.get("star").getAsString());
                    row.addProperty("service_type", firstHotel.get("service_type").getAsString());
                    row.add("foods", firstHotel.get("foods"));
                    break;
                case "transportation":
                    row.addProperty("source_city_name", cityName(data, step.get("from").getAsInt()));
                    row.addProperty("dest_city_name", cityName(data, step.get("to").getAsInt()));
                    row.addProperty("trans_type", step.get("trans_type").getAsString());
                    row.addProperty("transportation_name", carrier.get("name").getAsString());
                    row.addProperty("yata", carrier.get("yata").getAsString());
                    break;
                default:
                    for (String key : step.keySet()) {
                        if (!key.equals("type")) row.add(key, step.get(key));
                    }
            }
            program.add(row);
        }
        out.add("travel_program", program);

        JsonArray prices = new JsonArray();
        JsonArray twoBed = new JsonArray();
        for (JsonElement o : pack.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            JsonObject price = new JsonObject();
            price.addProperty("id", option.get("id").getAsString());
            price.addProperty("title", option.get("title").getAsString());
            price.addProperty("min_price", String.valueOf(minPrice(option.getAsJsonArray("rooms"))));
            JsonArray hotels = new JsonArray();
            for (JsonElement h : option.getAsJsonArray("hotels")) {
                JsonObject hotel = h.getAsJsonObject().deepCopy();
                hotel.addProperty("two_bed_price", String.valueOf(minPrice(option.getAsJsonArray("rooms"))));
                hotels.add(hotel);
            }
            price.add("hotel_price", hotels);
            JsonArray subs = new JsonArray();
            for (JsonElement r : option.getAsJsonArray("rooms")) {
                JsonObject room = r.getAsJsonObject();
                JsonObject sub = new JsonObject();
                sub.addProperty("id", room.get("id").getAsString());
                sub.addProperty("title", room.get("title").getAsString());
                sub.addProperty("price_id", option.get("id").getAsString());
                sub.addProperty("package_id", pack.get("package_id").getAsString());
                sub.addProperty("tour_id", tour.get("id").getAsString());
                sub.addProperty("price_type", room.get("price_type").getAsString());
                sub.addProperty("pre_price", String.valueOf(room.get("price").getAsInt()));
                sub.addProperty("capacity", String.valueOf(room.get("capacity").getAsInt()));
                sub.addProperty("fill_capacity", String.valueOf(filled(room)));
                JsonArray priceList = new JsonArray();
                JsonObject line = new JsonObject();
                line.addProperty("values", String.valueOf(room.get("price").getAsInt()));
                line.addProperty("unit", "IRR");
                line.addProperty("unit_label", "ریال");
                priceList.add(line);
                sub.add("price_list", priceList);
                subs.add(sub);
            }
            price.add("sub_price", subs);
            prices.add(price);
            JsonObject two = new JsonObject();
            two.addProperty("price", String.valueOf(minPrice(option.getAsJsonArray("rooms"))));
            two.addProperty("label", option.get("title").getAsString());
            two.addProperty("type", "2");
            twoBed.add(two);
        }
        out.add("price", prices);
        out.add("two_bed_price", twoBed);
        out.add("service", new JsonArray());
        return out;
    }

    // ------------------------------------------------------------------ captcha and reservation

    private static JsonObject captcha(Store store, JsonObject body) {
        JsonObject data = data();
        JsonObject tour = tour(data, Backend.str(body, "id"), Backend.num(body, "searchid", 0));
        if (tour == null || pack(tour, Backend.str(body, "packageId")) == null) return Backend.fail("تور یا پکیج یافت نشد");
        JsonObject subject = new JsonObject();
        subject.addProperty("id", tour.get("id").getAsString());
        subject.addProperty("searchid", tour.get("searchid").getAsInt());
        subject.addProperty("packageId", Backend.str(body, "packageId"));
        int id = store.newCaptcha(subject);
        JsonObject answer = new JsonObject();
        answer.addProperty("captchaID", id);
        answer.addProperty("base64", Backend.captchaPng(store.captchas.get(id).answer));
        return Backend.ok(answer);
    }

    private static JsonObject reserve(Store store, JsonObject body) {
        JsonObject subject = store.solveCaptcha(Backend.num(body, "captchaID", 0), Backend.str(body, "captcha"));
        if (subject == null) return Backend.fail("کد امنیتی اشتباه است");
        JsonObject data = data();
        JsonObject tour = tour(data, subject.get("id").getAsString(), subject.get("searchid").getAsInt());
        JsonObject pack = pack(tour, subject.get("packageId").getAsString());
        JsonObject passengers = body.has("passengers") && body.get("passengers").isJsonObject() ? body.getAsJsonObject("passengers") : new JsonObject();
        if (passengers.size() == 0) return Backend.fail("مسافری ثبت نشده است");

        Map<String, Integer> counts = new HashMap<>();
        long total = 0;
        JsonObject option = null;
        for (String key : passengers.keySet()) {
            JsonObject passenger = passengers.getAsJsonObject(key);
            JsonObject[] found = room(pack, Backend.str(passenger, "subPriceId"));
            if (found == null) return Backend.fail("قیمت انتخاب شده در این پکیج نیست");
            option = found[0];
            counts.merge(found[1].get("id").getAsString(), 1, Integer::sum);
            total += found[1].get("price").getAsLong();
            passenger.addProperty("price", found[1].get("price").getAsString());
            passenger.addProperty("birthday", Backend.birthday(Backend.str(passenger, "birthday")));
        }
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject room = room(pack, count.getKey())[1];
            if (filled(room) + count.getValue() > room.get("capacity").getAsInt()) return Backend.fail("ظرفیت " + room.get("title").getAsString() + " کافی نیست");
        }
        counts.forEach((room, count) -> booked.merge(room, count, Integer::sum));

        int percent = data.getAsJsonObject("discounts").has(Backend.str(body, "discount").trim())
                ? data.getAsJsonObject("discounts").get(Backend.str(body, "discount").trim()).getAsInt() : 0;
        long discount = total * percent / 100;
        String token = Backend.str(body, "token");
        Store.Order order = store.newOrder("tour", token, total - discount);
        JsonObject hotel = option.getAsJsonArray("hotels").get(0).getAsJsonObject();
        order.details.addProperty("title", tour.get("title").getAsString());
        order.details.addProperty("from", Backend.persian(start(pack)));
        order.details.addProperty("to", Backend.persian(end(pack)));
        order.details.addProperty("hotel", hotel.get("hotel_name").getAsString());
        order.details.addProperty("hotel_star", hotel.get("star").getAsString());
        order.details.addProperty("city", cityName(data, tour.get("dest").getAsInt()));
        order.details.add("passengers", passengers);

        Store.User user = store.userByToken(token);
        JsonObject reservation = new JsonObject();
        reservation.addProperty("id", Integer.parseInt(order.id));
        reservation.addProperty("price", total - discount);
        reservation.addProperty("totalPrice", total);
        reservation.addProperty("discount", discount);
        reservation.addProperty("mojodi", user == null ? 0 : user.mojodi);
        reservation.addProperty("etebar", user == null ? 0 : user.etebar);
        reservation.add("bank", data.getAsJsonArray("banks"));
        JsonObject listdid = new JsonObject();
        JsonObject packageOut = new JsonObject();
        packageOut.addProperty("id", pack.get("package_id").getAsString());
        packageOut.addProperty("from_dateP", Backend.persian(start(pack)));
        packageOut.addProperty("to_dateP", Backend.persian(end(pack)));
        listdid.add("package", packageOut);
        listdid.add("tour", summary(data, tour));
        JsonObject params = new JsonObject();
        params.addProperty("call", "");
        params.add("listdid", listdid);
        reservation.add("params", params);
        JsonObject answer = Backend.ok(reservation);
        answer.addProperty("msg", "رزرو ثبت شد");
        return answer;
    }

    // ------------------------------------------------------------------ payment

    private static JsonObject buy(Store store, JsonObject body) {
        Store.Order order = order(store, body);
        if (order == null) return Backend.fail("سفارش یافت نشد");
        if (!store.payFromCredit(order, store.userByToken(Backend.str(body, "token")))) return Backend.fail("موجودی کافی نیست");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", order.id);
        return Backend.ok(answer);
    }

    private static JsonObject status(Store store, JsonObject body) {
        Store.Order order = order(store, body);
        if (order == null) return Backend.fail("سفارش یافت نشد");
        boolean issued = order.status == Store.ISSUED;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", order.id);
        // the tour screens read 2 as "reserved, awaiting payment" and 3 as "issued"
        ticket.addProperty("status", issued ? "3" : "2");
        ticket.addProperty("paymentStatus", String.valueOf(order.paymentStatus));
        ticket.addProperty("registerdate", String.valueOf(order.registerdate));
        ticket.addProperty("statusF", issued ? "صادر شده" : "رزرو شده");
        ticket.addProperty("paymentStatusF", order.paymentStatus == 1 ? "پرداخت شده" : "پرداخت نشده");
        ticket.addProperty("price", String.valueOf(order.price));
        JsonObject hotel = new JsonObject();
        hotel.addProperty("name", order.details.get("hotel").getAsString());
        hotel.addProperty("city_name", order.details.get("city").getAsString());
        hotel.addProperty("star", order.details.get("hotel_star").getAsString());
        JsonObject change = new JsonObject();
        change.addProperty("finalprice", String.valueOf(order.price));
        change.addProperty("tdateP", order.details.get("from").getAsString());
        change.addProperty("redateP", order.details.get("to").getAsString());
        change.add("hotel", hotel);
        JsonArray changes = new JsonArray();
        changes.add(change);
        JsonArray passengers = new JsonArray();
        JsonObject given = order.details.getAsJsonObject("passengers");
        for (String key : given.keySet()) {
            JsonObject p = given.getAsJsonObject(key);
            JsonObject passenger = new JsonObject();
            passenger.addProperty("id", key);
            passenger.addProperty("ticketId", order.id);
            passenger.addProperty("pGender", Backend.str(p, "pGender"));
            passenger.addProperty("FirstName", Backend.str(p, "FirstName"));
            passenger.addProperty("LastName", Backend.str(p, "LastName"));
            passenger.addProperty("FirstNameE", Backend.str(p, "FirstNameE"));
            passenger.addProperty("LastNameE", Backend.str(p, "LastNameE"));
            passenger.addProperty("meliCode", Backend.str(p, "meliCode"));
            passenger.addProperty("passNumber", Backend.str(p, "passNumber"));
            passenger.addProperty("birthday", Backend.str(p, "birthday"));
            passenger.addProperty("price", Backend.str(p, "price"));
            passenger.addProperty("pType", Backend.str(p, "pType"));
            passenger.addProperty("nationality", Backend.str(p, "nationality"));
            passengers.add(passenger);
        }
        Store.User user = store.userByToken(Backend.str(body, "token"));
        JsonObject answer = new JsonObject();
        answer.add("ticket", ticket);
        answer.add("ticket_change", changes);
        answer.add("passengers", passengers);
        answer.add("bank", data().getAsJsonArray("banks"));
        answer.addProperty("etebar", user == null ? 0 : user.etebar);
        answer.addProperty("wallet", user == null ? 0 : user.mojodi);
        return Backend.ok(answer);
    }

    private static Store.Order order(Store store, JsonObject body) {
        Store.Order order = store.orders.get(Backend.str(body, "id"));
        return order != null && "tour".equals(order.service) ? order : null;
    }

    // ------------------------------------------------------------------ data helpers

    private static JsonObject tour(JsonObject data, String id, int searchid) {
        for (JsonElement e : data.getAsJsonArray("tours")) {
            JsonObject tour = e.getAsJsonObject();
            if (tour.get("id").getAsString().equals(id) && tour.get("searchid").getAsInt() == searchid) return tour;
        }
        return null;
    }

    private static JsonObject pack(JsonObject tour, String packageId) {
        for (JsonElement p : tour.getAsJsonArray("packages")) {
            if (p.getAsJsonObject().get("package_id").getAsString().equals(packageId)) return p.getAsJsonObject();
        }
        return null;
    }

    /** The option and room of a sub price id in the package, or null. */
    private static JsonObject[] room(JsonObject pack, String roomId) {
        for (JsonElement o : pack.getAsJsonArray("options")) {
            for (JsonElement r : o.getAsJsonObject().getAsJsonArray("rooms")) {
                if (r.getAsJsonObject().get("id").getAsString().equals(roomId)) return new JsonObject[]{o.getAsJsonObject(), r.getAsJsonObject()};
            }
        }
        return null;
    }

    private static int filled(JsonObject room) {
        return room.get("fill").getAsInt() + booked.getOrDefault(room.get("id").getAsString(), 0);
    }

    /** The lowest adult (price_type 1) room price of the rooms, else the lowest of all. */
    private static int minPrice(JsonArray rooms) {
        int adult = Integer.MAX_VALUE, any = Integer.MAX_VALUE;
        for (JsonElement r : rooms) {
            int price = r.getAsJsonObject().get("price").getAsInt();
            any = Math.min(any, price);
            if ("1".equals(r.getAsJsonObject().get("price_type").getAsString())) adult = Math.min(adult, price);
        }
        return adult != Integer.MAX_VALUE ? adult : any;
    }

    private static int minPrice(JsonObject pack) {
        int min = Integer.MAX_VALUE;
        for (JsonElement o : pack.getAsJsonArray("options")) {
            min = Math.min(min, minPrice(o.getAsJsonObject().getAsJsonArray("rooms")));
        }
        return min;
    }

    private static String cityName(JsonObject data, int cityId) {
        JsonObject city = data.getAsJsonObject("cities").getAsJsonObject(String.valueOf(cityId));
        return city == null ? "" : city.get("name").getAsString();
    }

    private static String name(JsonObject data, String table, int id) {
        return data.getAsJsonObject(table).get(String.valueOf(id)).getAsString();
    }

    private static LocalDate start(JsonObject pack) {
        return LocalDate.now().plusDays(pack.get("start_in_days").getAsInt());
    }

    private static LocalDate end(JsonObject pack) {
        return start(pack).plusDays(pack.get("nights").getAsInt());
    }

    /** The app's "Y-M-D" (no zero padding), or null when empty. */
    private static LocalDate date(String text) {
        if (text.trim().isEmpty()) return null;
        String[] parts = text.trim().split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static JsonObject persianParts(LocalDate date) {
        int[] j = Backend.jalali(date);
        JsonObject parts = new JsonObject();
        parts.addProperty("year", String.valueOf(j[0]));
        parts.addProperty("month", PERSIAN_MONTHS[j[1] - 1]);
        parts.addProperty("day", String.valueOf(j[2]));
        parts.addProperty("weak", "");
        return parts;
    }
}
