package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in backend's Bus paths. Trips come from the timetable in data/bus.json (every entry runs
 * daily, or on its ISO weekdays), one trip per entry and day, with the seat map of its bus. A trip's
 * id names its route, day and timetable entry; the seats of the bus orders made for it show as taken.
 */
final class BusService {

    private static final String SERVICE = "bus";
    /** Status of a bus order that is reserved and not yet paid, as the bus screens read it. */
    private static final int RESERVED = 2;

    /** searchid -> the trip ids that search returned. */
    private static final Map<Integer, JsonArray> searches = new HashMap<>();
    private static int nextSearch = 1;

    private BusService() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("webservice/domesticbus/SearchBus", body -> search(store, body));
        backend.route("webservice/domesticbus/CaptchaBus", body -> captcha(store, body));
        backend.route("webservice/domesticbus/ReservationBus", body -> reserve(store, body));
        backend.route("webservice/domesticbus/BuyTicketBus", body -> store.buyFromCredit(body, SERVICE));
        backend.route("webservice/domesticbus/GetStatusBus", body -> status(store, body));
    }

    private static JsonObject data() {
        return Backend.data("bus.json").getAsJsonObject();
    }

    private static JsonObject search(Store store, JsonObject body) {
        JsonObject data = data();
        String from = cityId(data, Backend.str(body, "Origin")), to = cityId(data, Backend.str(body, "Destination"));
        LocalDate date;
        try {
            date = LocalDate.parse(Backend.str(body, "DepartDate"));
        } catch (DateTimeParseException e) {
            return Backend.fail("تاریخ حرکت معتبر نیست");
        }
        JsonArray trips = new JsonArray(), ids = new JsonArray();
        Map<String, Boolean> companies = new LinkedHashMap<>();
        JsonArray timetable = data.getAsJsonArray("timetable");
        for (int i = 0; i < timetable.size(); i++) {
            JsonObject entry = timetable.get(i).getAsJsonObject();
            if (!entry.get("from").getAsString().equals(from) || !entry.get("to").getAsString().equals(to)) continue;
            if (!runsOn(entry, date)) continue;
            JsonObject trip = trip(store, data, tripId(from, to, date, i));
            trips.add(trip);
            ids.add(trip.get("id"));
            companies.put(trip.get("CompanyPersianName").getAsString(), true);
        }
        if (trips.size() == 0) return Backend.fail("برای این مسیر و تاریخ اتوبوسی یافت نشد");
        JsonArray busco = new JsonArray();
        for (String company : companies.keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("title", company);
            item.addProperty("value", company);
            item.addProperty("model", true);
            busco.add(item);
        }
        JsonObject filterOptions = new JsonObject();
        filterOptions.add("Busco", busco);
        int searchid = nextSearch++;
        searches.put(searchid, ids);
        JsonObject answer = new JsonObject();
        answer.addProperty("searchid", searchid);
        answer.add("filterOptions", filterOptions);
        answer.add("datalist", trips);
        return Backend.ok(answer);
    }

    /** The city id of an id or of the older code a city also answers to (the app's default route). */
    private static String cityId(JsonObject data, String idOrCode) {
        for (Map.Entry<String, JsonElement> city : data.getAsJsonObject("cities").entrySet()) {
            JsonElement code = city.getValue().getAsJsonObject().get("code");
            if (code != null && code.getAsString().equals(idOrCode)) return city.getKey();
        }
        return idOrCode;
    }

    private static boolean runsOn(JsonObject entry, LocalDate date) {
        if (!entry.has("days")) return true;
        for (JsonElement day : entry.getAsJsonArray("days")) {
            if (day.getAsInt() == date.getDayOfWeek().getValue()) return true;
        }
        return false;
    }

    private static String tripId(String from, String to, LocalDate date, int entry) {
        return from + "-" + to + "-" + date.toString().replace("-", "") + "-" + entry;
    }

    /** The trip a trip id names, or null when it names none. */
    private static JsonObject trip(Store store, JsonObject data, String id) {
        String[] parts = id.split("-");
        if (parts.length != 4) return null;
        JsonObject entry;
        LocalDate date;
        try {
            entry = data.getAsJsonArray("timetable").get(Integer.parseInt(parts[3])).getAsJsonObject();
            date = LocalDate.parse(parts[2].substring(0, 4) + "-" + parts[2].substring(4, 6) + "-" + parts[2].substring(6));
        } catch (RuntimeException e) {
            return null;
        }
        if (!entry.get("from").getAsString().equals(parts[0]) || !entry.get("to").getAsString().equals(parts[1])) return null;
        JsonObject cities = data.getAsJsonObject("cities");
        JsonObject origin = cities.getAsJsonObject(parts[0]), destination = cities.getAsJsonObject(parts[1]);
        JsonObject bus = data.getAsJsonObject("buses").getAsJsonObject(entry.get("bus").getAsString());
        int index = Integer.parseInt(parts[3]);
        JsonObject trip = new JsonObject();
        trip.addProperty("id", id);
        trip.addProperty("CompanyCode", entry.get("company").getAsString());
        trip.addProperty("CompanyPersianName", data.getAsJsonObject("companies").get(entry.get("company").getAsString()).getAsString());
        trip.addProperty("BusType", bus.get("type").getAsString());
        trip.addProperty("OriginCode", parts[0]);
        trip.addProperty("OriginPersianName", origin.get("name").getAsString());
        trip.addProperty("OriginTerminalPersianName", terminal(origin, index));
        trip.addProperty("DestinationCode", parts[1]);
        trip.addProperty("DestinationPersianName", destination.get("name").getAsString());
        trip.addProperty("DestinationTerminalPersianName", terminal(destination, index));
        trip.addProperty("DepartureDate", date.toString());
        trip.addProperty("DepartureTime", entry.get("time").getAsString());
        trip.addProperty("Price", entry.get("price").getAsInt());
        trip.addProperty("totalPriceFinal", entry.get("price").getAsInt());
        trip.addProperty("AvailableSeatCount", seatCount(bus) - takenSeats(store, id).size());
        return trip;
    }

    private static String terminal(JsonObject city, int index) {
        JsonArray terminals = city.getAsJsonArray("terminals");
        return terminals.get(index % terminals.size()).getAsString();
    }

    private static int seatCount(JsonObject bus) {
        int count = 0;
        for (JsonElement row : bus.getAsJsonArray("layout")) {
            count += row.getAsString().replace(".", "").length();
        }
        return count;
    }

    /** Seat number -> "BookedForFemale"/"BookedForMale" for the seats of the bus orders on the trip. */
    private static Map<Integer, String> takenSeats(Store store, String tripId) {
        Map<Integer, String> taken = new HashMap<>();
        for (Store.Order order : store.orders.values()) {
            if (!SERVICE.equals(order.service) || !tripId.equals(Backend.str(order.details, "trip"))) continue;
            for (JsonElement e : order.details.getAsJsonArray("passengers")) {
                JsonObject p = e.getAsJsonObject();
                taken.put(Backend.num(p, "seat", 0), Backend.num(p, "pGender", 1) == 2 ? "BookedForFemale" : "BookedForMale");
            }
        }
        return taken;
    }

    private static JsonObject captcha(Store store, JsonObject body) {
        JsonObject data = data();
        String id = Backend.str(body, "id");
        JsonArray ids = searches.get(Backend.num(body, "searchid", 0));
        JsonObject trip = trip(store, data, id);
        if (ids == null || trip == null || !ids.contains(trip.get("id"))) {
            return Backend.fail("جستجو منقضی شده است، دوباره جستجو کنید");
        }
        JsonObject bus = data.getAsJsonObject("buses").getAsJsonObject(
                data.getAsJsonArray("timetable").get(Integer.parseInt(id.split("-")[3])).getAsJsonObject().get("bus").getAsString());
        Map<Integer, String> taken = takenSeats(store, id);
        JsonArray seats = new JsonArray();
        int number = 0;
        JsonArray layout = bus.getAsJsonArray("layout");
        for (int row = 0; row < layout.size(); row++) {
            String cells = layout.get(row).getAsString();
            for (int column = 0; column < cells.length(); column++) {
                if (cells.charAt(column) != 'S') continue;
                number++;
                JsonObject seat = new JsonObject();
                seat.addProperty("Row", row + 1);
                seat.addProperty("Column", column + 1);
                seat.addProperty("Number", number);
                seat.addProperty("Status", taken.getOrDefault(number, "Available"));
                seats.add(seat);
            }
        }
        JsonObject raft = new JsonObject();
        raft.addProperty("ID", id);
        raft.addProperty("Company", trip.get("CompanyPersianName").getAsString());
        raft.addProperty("DepartureDate", trip.get("DepartureDate").getAsString());
        raft.addProperty("Type", trip.get("BusType").getAsString());
        raft.addProperty("Price", trip.get("Price").getAsInt());
        raft.addProperty("AvailableSeats", number - taken.size());
        raft.add("Seates", seats);
        JsonObject subject = new JsonObject();
        subject.addProperty("trip", id);
        int captchaId = store.newCaptcha(subject);
        JsonObject answer = new JsonObject();
        answer.addProperty("captchaID", captchaId);
        answer.addProperty("base64", Backend.captchaPng(store.captchas.get(captchaId).answer));
        answer.add("busseatraft", raft);
        return Backend.ok(answer);
    }

    private static JsonObject reserve(Store store, JsonObject body) {
        JsonObject data = data();
        JsonObject subject = store.solveCaptcha(Backend.num(body, "captchaID", 0), Backend.str(body, "captcha"));
        if (subject == null) return Backend.fail("کد امنیتی اشتباه است");
        String tripId = Backend.str(subject, "trip");
        JsonObject trip = trip(store, data, tripId);
        JsonObject bus = data.getAsJsonObject("buses").getAsJsonObject(
                data.getAsJsonArray("timetable").get(Integer.parseInt(tripId.split("-")[3])).getAsJsonObject().get("bus").getAsString());
        JsonObject given = body.has("passengers") && body.get("passengers").isJsonObject() ? body.getAsJsonObject("passengers") : new JsonObject();
        if (given.size() == 0) return Backend.fail("مسافری انتخاب نشده است");
        Map<Integer, String> taken = takenSeats(store, tripId);
        JsonArray passengers = new JsonArray();
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject().deepCopy();
            int seat = Backend.num(p, "seat", 0);
            if (seat < 1 || seat > seatCount(bus)) return Backend.fail("صندلی " + seat + " در این اتوبوس نیست");
            if (taken.containsKey(seat)) return Backend.fail("صندلی " + seat + " قبلا رزرو شده است");
            taken.put(seat, "");
            p.addProperty("price", trip.get("Price").getAsString());
            p.addProperty("birthday", Backend.birthday(Backend.str(p, "birthday")));
            passengers.add(p);
        }
        int total = trip.get("Price").getAsInt() * passengers.size();
        JsonObject discounts = data.getAsJsonObject("discounts");
        String code = Backend.str(body, "discount").trim();
        if (!code.isEmpty() && !discounts.has(code)) return Backend.fail("کد تخفیف معتبر نیست");
        int percent = discounts.has(code) ? discounts.get(code).getAsInt() : 0;
        int price = Backend.discounted(total, percent);
        String token = Backend.str(body, "token");
        Store.Order order = store.newOrder(SERVICE, token, price);
        order.status = RESERVED;
        order.details.addProperty("trip", tripId);
        order.details.add("bus", trip);
        order.details.addProperty("totalPrice", total);
        order.details.addProperty("discount", percent);
        order.details.addProperty("cellphoneNumber", Backend.str(body, "cellphoneNumber"));
        order.details.addProperty("email", Backend.str(body, "email"));
        order.details.add("passengers", passengers);

        Store.User user = store.userByToken(token);
        JsonObject listdid = new JsonObject();
        listdid.addProperty("DepartureTime", trip.get("DepartureTime").getAsString());
        JsonObject params = new JsonObject();
        params.addProperty("cityNameFrom", trip.get("OriginPersianName").getAsString());
        params.addProperty("cityNameTo", trip.get("DestinationPersianName").getAsString());
        params.add("listdid", listdid);
        params.addProperty("cellphoneNumber", Backend.str(body, "cellphoneNumber"));
        params.addProperty("email", Backend.str(body, "email"));
        params.addProperty("passengersCount", String.valueOf(passengers.size()));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Integer.parseInt(order.id));
        answer.addProperty("price", price);
        answer.addProperty("totalPrice", total);
        answer.addProperty("discount", total - price);
        answer.addProperty("mojodi", user == null ? 0 : user.mojodi);
        answer.addProperty("etebar", user == null ? 0 : user.etebar);
        answer.add("bank", banks(data));
        answer.add("params", params);
        return Backend.ok(answer);
    }

    private static JsonArray banks(JsonObject data) {
        JsonArray banks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject().deepCopy();
            bank.addProperty("link", System.getProperty(Backend.URL_PROPERTY, "") + "/images/banks/"
                    + bank.get("name").getAsString() + ".png");
            banks.add(bank);
        }
        return banks;
    }

    private static JsonObject status(Store store, JsonObject body) {
        Store.Order order = store.orders.get(Backend.str(body, "id"));
        if (order == null || !SERVICE.equals(order.service)) return Backend.fail("سفارش یافت نشد");
        JsonObject trip = order.details.getAsJsonObject("bus");
        boolean issued = order.paymentStatus == 1 && order.status == Store.ISSUED;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", order.id);
        ticket.addProperty("status", String.valueOf(order.status));
        ticket.addProperty("paymentStatus", String.valueOf(order.paymentStatus));
        ticket.addProperty("statusF", issued ? "صادر شده" : "رزرو شده");
        ticket.addProperty("paymentStatusF", order.paymentStatus == 1 ? "پرداخت شده" : "پرداخت نشده");
        ticket.addProperty("registerdate", String.valueOf(order.registerdate));
        ticket.addProperty("expired", "0");
        ticket.addProperty("finalPrice", String.valueOf(order.price));
        ticket.addProperty("price", order.details.get("totalPrice").getAsString());
        ticket.addProperty("discount", order.details.get("discount").getAsString());
        ticket.addProperty("from", trip.get("OriginCode").getAsString());
        ticket.addProperty("fromf", trip.get("OriginPersianName").getAsString());
        ticket.addProperty("to", trip.get("DestinationCode").getAsString());
        ticket.addProperty("tof", trip.get("DestinationPersianName").getAsString());
        ticket.addProperty("date", trip.get("DepartureDate").getAsString());
        ticket.addProperty("dateF", trip.get("DepartureDate").getAsString());
        ticket.addProperty("departure", trip.get("DepartureTime").getAsString());
        ticket.addProperty("airline", trip.get("CompanyPersianName").getAsString());
        ticket.addProperty("passengersCount", String.valueOf(order.details.getAsJsonArray("passengers").size()));
        ticket.addProperty("cellphoneNumber", order.details.get("cellphoneNumber").getAsString());
        ticket.addProperty("email", order.details.get("email").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("ticket", ticket);
        answer.add("passengers", order.details.getAsJsonArray("passengers"));
        answer.add("bank", new JsonArray());
        Store.User user = store.userByToken(order.token);
        answer.addProperty("etebar", user == null ? 0 : user.etebar);
        answer.addProperty("wallet", user == null ? 0 : user.mojodi);
        return Backend.ok(answer);
    }
}
