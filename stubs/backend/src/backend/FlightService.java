package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's domestic-flight paths: the flights of a route and day made from the
 * timetable in data/flight.json, a captcha bound to the chosen flight, the reservation of that
 * flight for the passengers (an order in Store), paying it from the user's credit, and its status.
 */
public final class FlightService {

    static final String SERVICE = "domesticFlight";

    /** Each search's route and day, so a captcha can be bound to one of its flights. */
    private static final Map<Integer, JsonObject> searches = new HashMap<>();
    private static int nextSearch = 1;

    private FlightService() {
    }

    public static void register(Backend backend) {
        JsonObject data = Backend.data("flight.json").getAsJsonObject();
        Store store = backend.store;
        backend.route("webservice/domesticflight/SerachDF", body -> search(data, store, body));
        backend.route("webservice/domesticflight/CaptchaDF", body -> captcha(data, store, body));
        backend.route("webservice/domesticflight/ReservationDF", body -> reserve(data, store, body));
        backend.route("webservice/domesticflight/BuyTicketDF", body -> store.buyFromCredit(body, SERVICE));
        backend.route("webservice/domesticflight/GetStatusDF", body -> status(store, body));
    }

    private static JsonObject search(JsonObject data, Store store, JsonObject body) {
        String from = Backend.str(body, "Origin"), to = Backend.str(body, "Destination");
        String date = Backend.str(body, "DepartDate");
        int searchId = nextSearch++;
        JsonObject search = new JsonObject();
        search.addProperty("from", from);
        search.addProperty("to", to);
        search.addProperty("date", date);
        searches.put(searchId, search);
        JsonObject answer = new JsonObject();
        answer.addProperty("searchId", searchId);
        answer.add("data", flights(data, store, from, to, date, searchId));
        return Backend.ok(answer);
    }

    /** The timetable's flights of the route on that day (none for an unknown route or a past day). */
    static JsonArray flights(JsonObject data, Store store, String from, String to, String date, int searchId) {
        JsonArray list = new JsonArray();
        JsonObject origin = airport(data, from), goal = airport(data, to);
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return list;
        }
        if (origin == null || goal == null || origin == goal || day.isBefore(LocalDate.now())) return list;
        JsonObject route = data.getAsJsonObject("route");
        int zones = Math.abs(origin.get("zone").getAsInt() - goal.get("zone").getAsInt());
        int minutes = route.get("minutesBase").getAsInt() + zones * route.get("minutesPerZone").getAsInt();
        int fare = route.get("fareBase").getAsInt() + zones * route.get("farePerZone").getAsInt();
        int routeIndex = index(data, from) * 10 + index(data, to);
        JsonArray timetable = data.getAsJsonArray("timetable");
        for (int i = 0; i < timetable.size(); i++) {
            JsonObject slot = timetable.get(i).getAsJsonObject();
            if (!flies(slot, day.getDayOfWeek().getValue())) continue;
            JsonObject airline = airline(data, slot.get("airline").getAsString());
            LocalTime departure = LocalTime.parse(slot.get("departure").getAsString());
            int id = routeIndex * 100 + i + 1;
            int adult = fare * slot.get("farePercent").getAsInt() / 100 / 1000 * 1000;
            boolean charter = slot.get("charter").getAsBoolean();
            JsonObject flight = new JsonObject();
            flight.addProperty("id", id);
            flight.addProperty("searchId", searchId);
            flight.addProperty("date", day.toString());
            flight.addProperty("from", from);
            flight.addProperty("to", to);
            flight.addProperty("cityNameFrom", origin.get("fa").getAsString());
            flight.addProperty("cityNameTo", goal.get("fa").getAsString());
            flight.addProperty("departure", departure.toString());
            flight.addProperty("arrive", departure.plusMinutes(minutes).toString());
            flight.addProperty("ptime", ptime(departure.getHour()));
            flight.addProperty("airline", airline.get("code").getAsString());
            flight.addProperty("airlineP", airline.get("nameP").getAsString());
            flight.addProperty("flightName", airline.get("plane").getAsString());
            flight.addProperty("flightNumber", String.valueOf(slot.get("base").getAsInt() + routeIndex));
            flight.addProperty("class", slot.get("class").getAsString());
            flight.addProperty("bTypeP", charter ? "چارتری" : "سیستمی");
            flight.addProperty("bTypeE", charter ? "charter" : "system");
            flight.addProperty("capacity", String.valueOf(slot.get("seats").getAsInt() - booked(store, id, day.toString())));
            flight.addProperty("adlPrice", String.valueOf(adult));
            flight.addProperty("chdPrice", String.valueOf(price(data, adult, 2)));
            flight.addProperty("infrice", String.valueOf(price(data, adult, 3)));
            flight.addProperty("totalPrice", String.valueOf(adult));
            flight.addProperty("infant", slot.get("infants").getAsBoolean() ? 1 : 0);
            flight.addProperty("logo", "");
            list.add(flight);
        }
        return list;
    }

    private static JsonObject captcha(JsonObject data, Store store, JsonObject body) {
        JsonObject search = searches.get(Backend.num(body, "searchId", -1));
        int id = Backend.num(body, "id", -1);
        if (search != null) {
            for (JsonElement e : flights(data, store, search.get("from").getAsString(), search.get("to").getAsString(),
                    Backend.str(body, "date"), Backend.num(body, "searchId", -1))) {
                JsonObject flight = e.getAsJsonObject();
                if (flight.get("id").getAsInt() != id) continue;
                int captchaId = store.newCaptcha(flight);
                JsonObject answer = new JsonObject();
                answer.addProperty("captchaID", captchaId);
                answer.addProperty("base64", Backend.captchaPng(store.captchas.get(captchaId).answer));
                answer.addProperty("infant", flight.get("infant").getAsInt());
                return Backend.ok(answer);
            }
        }
        return Backend.fail("پرواز انتخاب شده یافت نشد");
    }

    private static JsonObject reserve(JsonObject data, Store store, JsonObject body) {
        JsonObject flight = store.solveCaptcha(Backend.num(body, "captchaID", -1), Backend.str(body, "captcha"));
        if (flight == null) return Backend.fail("کد امنیتی اشتباه است");
        JsonObject passengers = body.has("passengers") && body.get("passengers").isJsonObject()
                ? body.getAsJsonObject("passengers") : new JsonObject();
        List<JsonObject> list = new ArrayList<>();
        int adults = 0, seats = 0, infants = 0;
        for (Map.Entry<String, JsonElement> entry : passengers.entrySet()) {
            JsonObject p = entry.getValue().getAsJsonObject();
            int type = Backend.num(p, "pType", 0);
            if (type < 1 || type > 3 || Backend.str(p, "FirstName").length() < 2 || Backend.str(p, "LastName").length() < 2
                    || Backend.str(p, "FirstNameE").length() < 2 || Backend.str(p, "LastNameE").length() < 2
                    || Backend.str(p, "birthday").isEmpty()
                    || (Backend.num(p, "nationality", 0) == 1 ? Backend.str(p, "meliCode") : Backend.str(p, "passNumber")).isEmpty()) {
                return Backend.fail("اطلاعات مسافر " + entry.getKey() + " کامل نیست");
            }
            if (type == 1) adults++;
            if (type == 3) infants++;
            else seats++;
            list.add(p);
        }
        if (adults == 0) return Backend.fail("دست کم یک مسافر بزرگسال لازم است");
        if (infants > adults || (infants > 0 && flight.get("infant").getAsInt() == 0)) {
            return Backend.fail("رزرو این تعداد نوزاد در این پرواز ممکن نیست");
        }
        String date = flight.get("date").getAsString();
        JsonObject slot = data.getAsJsonArray("timetable").get(flight.get("id").getAsInt() % 100 - 1).getAsJsonObject();
        if (slot.get("seats").getAsInt() - booked(store, flight.get("id").getAsInt(), date) < seats) {
            return Backend.fail("ظرفیت پرواز کافی نیست");
        }
        int adult = Integer.parseInt(flight.get("adlPrice").getAsString());
        JsonArray types = new JsonArray(), prices = new JsonArray();
        int total = 0;
        for (JsonObject p : list) {
            p.addProperty("birthday", Backend.birthday(Backend.str(p, "birthday")));
            int type = Backend.num(p, "pType", 1);
            int fare = price(data, adult, type);
            p.addProperty("price", String.valueOf(fare));
            types.add(String.valueOf(type));
            prices.add(fare);
            total += fare;
        }
        JsonObject discounts = data.getAsJsonObject("discounts");
        String code = Backend.str(body, "discount").trim();
        int percent = discounts.has(code) ? discounts.get(code).getAsInt() : 0;
        int price = Backend.discounted(total, percent);
        String token = Backend.str(body, "token");
        Store.Order order = store.newOrder(SERVICE, token, price);
        order.details.add("flight", flight);
        order.details.addProperty("date", date);
        order.details.addProperty("seats", seats);
        order.details.addProperty("totalPrice", total);
        order.details.addProperty("discount", percent);
        order.details.addProperty("cellphoneNumber", Backend.str(body, "cellphoneNumber"));
        order.details.addProperty("email", Backend.str(body, "email"));
        JsonArray stored = new JsonArray();
        list.forEach(stored::add);
        order.details.add("passengers", stored);

        Store.User user = store.userByToken(token);
        JsonObject params = new JsonObject();
        params.addProperty("cityNameFrom", flight.get("cityNameFrom").getAsString());
        params.addProperty("cityNameTo", flight.get("cityNameTo").getAsString());
        params.addProperty("departure", flight.get("departure").getAsString());
        params.addProperty("arrive", flight.get("arrive").getAsString());
        params.addProperty("cellphoneNumber", Backend.str(body, "cellphoneNumber"));
        params.addProperty("email", Backend.str(body, "email"));
        params.add("pType", types);
        params.add("finalprice", prices);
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

    private static JsonObject status(Store store, JsonObject body) {
        Store.Order order = store.orders.get(Backend.str(body, "id"));
        if (order == null || !SERVICE.equals(order.service)) return Backend.fail("سفارش یافت نشد");
        JsonObject flight = order.details.getAsJsonObject("flight");
        boolean issued = order.paymentStatus == 1 && order.status == Store.ISSUED;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", order.id);
        ticket.addProperty("status", issued ? "3" : "2");
        ticket.addProperty("paymentStatus", String.valueOf(order.paymentStatus));
        ticket.addProperty("registerdate", String.valueOf(order.registerdate));
        ticket.addProperty("finalPrice", String.valueOf(order.price));
        ticket.addProperty("price", order.details.get("totalPrice").getAsString());
        ticket.addProperty("discount", order.details.get("discount").getAsString());
        ticket.addProperty("from", flight.get("from").getAsString());
        ticket.addProperty("fromf", flight.get("cityNameFrom").getAsString());
        ticket.addProperty("to", flight.get("to").getAsString());
        ticket.addProperty("tof", flight.get("cityNameTo").getAsString());
        ticket.addProperty("date", flight.get("date").getAsString());
        ticket.addProperty("departure", flight.get("departure").getAsString());
        ticket.addProperty("airline", flight.get("airlineP").getAsString());
        ticket.addProperty("flightNumber", flight.get("flightNumber").getAsString());
        ticket.addProperty("class", flight.get("class").getAsString());
        ticket.addProperty("bTypeE", flight.get("bTypeE").getAsString());
        ticket.addProperty("passengersCount", String.valueOf(order.details.getAsJsonArray("passengers").size()));
        ticket.addProperty("cellphoneNumber", order.details.get("cellphoneNumber").getAsString());
        ticket.addProperty("email", order.details.get("email").getAsString());
        ticket.addProperty("pnr", issued ? "P" + order.id : "");
        return ticketAnswer(ticket, order);
    }

    /** A GetStatus answer of a flight order: the ticket and the order's passengers. */
    static JsonObject ticketAnswer(JsonObject ticket, Store.Order order) {
        JsonArray passengers = new JsonArray();
        for (JsonElement e : order.details.getAsJsonArray("passengers")) {
            JsonObject p = e.getAsJsonObject(), out = new JsonObject();
            for (String key : new String[]{"FirstName", "LastName", "FirstNameE", "LastNameE", "pType", "nationality",
                    "nationalityId", "passNumber", "meliCode", "birthday", "price", "pGender"}) {
                out.addProperty(key, Backend.str(p, key));
            }
            passengers.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.add("ticket", ticket);
        answer.add("passengers", passengers);
        return Backend.ok(answer);
    }

    /*
     * JSON text for tests, whose Gson classes come from another class loader: the flights of a day,
     * the flight a captcha was issued for, and the details of an order.
     */
    public static String flightsOf(String from, String to, String date) {
        return flights(Backend.data("flight.json").getAsJsonObject(), Backend.get().store, from, to, date, 0).toString();
    }

    public static String captchaSubject(int captchaId) {
        return Backend.get().store.captchas.get(captchaId).subject.toString();
    }

    public static String orderDetails(String orderId) {
        return Backend.get().store.orders.get(orderId).details.toString();
    }

    /** Seats (adults and children) that earlier reservations hold on the flight that day. */
    private static int booked(Store store, int flightId, String date) {
        int seats = 0;
        for (Store.Order order : store.orders.values()) {
            if (!SERVICE.equals(order.service) || !order.details.has("flight")) continue;
            if (order.details.getAsJsonObject("flight").get("id").getAsInt() == flightId
                    && date.equals(order.details.get("date").getAsString())) {
                seats += order.details.get("seats").getAsInt();
            }
        }
        return seats;
    }

    /** The filter's departure bands: before 8, 8-11, 11-14, 14-20, from 20. */
    static int ptime(int hour) {
        if (hour < 8) return 8;
        if (hour < 11) return 11;
        if (hour < 14) return 17;
        if (hour < 20) return 21;
        return 24;
    }

    private static boolean flies(JsonObject slot, int weekday) {
        for (JsonElement day : slot.getAsJsonArray("days")) {
            if (day.getAsInt() == weekday) return true;
        }
        return false;
    }

    private static int price(JsonObject data, int adult, int type) {
        JsonObject rates = data.getAsJsonObject("passengerRates");
        return adult * rates.get(String.valueOf(type)).getAsInt() / 100;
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

    private static JsonObject airport(JsonObject data, String yata) {
        int i = index(data, yata);
        return i < 0 ? null : data.getAsJsonArray("airports").get(i).getAsJsonObject();
    }

    private static int index(JsonObject data, String yata) {
        JsonArray airports = data.getAsJsonArray("airports");
        for (int i = 0; i < airports.size(); i++) {
            if (airports.get(i).getAsJsonObject().get("yata").getAsString().equals(yata)) return i;
        }
        return -1;
    }

    private static JsonObject airline(JsonObject data, String code) {
        for (JsonElement e : data.getAsJsonArray("airlines")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no airline " + code);
    }
}
