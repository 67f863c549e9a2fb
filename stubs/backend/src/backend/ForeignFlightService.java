package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's international-flight paths: the flights of a route and day made from the
 * timetable in data/foreign_flight.json (direct and one-stop itineraries of two providers, asked as
 * Type 2 and Type 4) between the airports of data/cities.json, their fare rules and baggage, a
 * captcha bound to the chosen flight(s), the reservation of those flights for the passengers (an
 * order in Store), paying it from the user's credit, and its status.
 */
final class ForeignFlightService {

    static final String SERVICE = "internationalFlight";
    private static final int MIN_CONNECTION = 45;
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Each search's flights (outbound and return records), so a captcha can be bound to one of them. */
    private static final Map<Integer, JsonArray> searches = new HashMap<>();
    private static int nextSearch = 1;
    private static JsonObject places;

    private ForeignFlightService() {
    }

    static void register(Backend backend) {
        JsonObject data = Backend.data("foreign_flight.json").getAsJsonObject();
        Store store = backend.store;
        backend.route("webservice/internationalflight/SearchIF", body -> search(data, store, body));
        backend.route("webservice/internationalflight/RulesIF", body -> rules(data, body));
        backend.route("webservice/internationalflight/CaptchaIF", body -> captcha(store, body));
        backend.route("webservice/internationalflight/ReservationIF", body -> reserve(data, store, body));
        backend.route("webservice/internationalflight/BuyTicketIF", body -> store.buyFromCredit(body, SERVICE));
        backend.route("webservice/internationalflight/GetStatusIF", body -> status(store, body));
    }

    /** One provider's (Type) flights of the route; a round trip pairs each outbound with its returns by packageId. */
    private static JsonObject search(JsonObject data, Store store, JsonObject body) {
        int type = Backend.num(body, "Type", 0), cabin = Backend.num(body, "CabinType", 0);
        int seats = Backend.num(body, "Adult", 1) + Backend.num(body, "Child", 0);
        int[] party = {Backend.num(body, "Adult", 1), Backend.num(body, "Child", 0), Backend.num(body, "Infant", 0)};
        String from = Backend.str(body, "Origin"), to = Backend.str(body, "Destination");
        boolean roundTrip = Backend.num(body, "TripType", 1) == 2;
        int searchId = nextSearch++;
        JsonArray list = new JsonArray();
        LocalDate depart = day(Backend.str(body, "DepartDate")), back = day(Backend.str(body, "ReturnDate"));
        boolean valid = depart != null && !depart.isBefore(LocalDate.now()) && (!roundTrip || (back != null && back.isAfter(depart)));
        if (valid) {
            for (JsonObject going : flights(data, store, type, from, to, depart, cabin, seats, null, searchId)) {
                if (!roundTrip) {
                    going.addProperty("totalPriceFinal", partyPrice(going, party));
                    list.add(going);
                    continue;
                }
                List<JsonObject> returns = flights(data, store, type, to, from, back, going.get("cabin").getAsInt(), seats,
                        going.get("airline").getAsString(), searchId);
                if (returns.isEmpty()) continue;
                going.addProperty("totalPriceFinal", partyPrice(going, party) + partyPrice(returns.get(0), party));
                list.add(going);
                for (JsonObject comeBack : returns) {
                    comeBack.addProperty("returnFlight", true);
                    comeBack.addProperty("packageId", going.get("id").getAsString());
                    comeBack.addProperty("totalPriceFinal", partyPrice(comeBack, party));
                    list.add(comeBack);
                }
            }
        }
        searches.put(searchId, list);

        Map<String, Integer> airlines = new LinkedHashMap<>();
        Map<Integer, Integer> stops = new LinkedHashMap<>();
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject flight = e.getAsJsonObject();
            airlines.merge(flight.get("airline").getAsString(), 1, Integer::sum);
            stops.merge(flight.get("stops").getAsInt(), 1, Integer::sum);
            for (JsonElement l : flight.getAsJsonArray("legs")) {
                for (String end : new String[]{"departure", "arrival"}) {
                    JsonObject leg = l.getAsJsonObject();
                    JsonObject city = new JsonObject();
                    city.addProperty("yata", leg.get(end + "Airport").getAsString());
                    city.addProperty("airport", leg.get(end + "AirportName").getAsString());
                    city.addProperty("airportf", leg.get(end + "AirportName").getAsString());
                    city.addProperty("dataf", leg.get(end + "CityName").getAsString());
                    city.addProperty("searchid", String.valueOf(searchId));
                    city.addProperty("model", true);
                    cities.putIfAbsent(city.get("yata").getAsString(), city);
                }
            }
        }
        JsonArray airlinesT = new JsonArray(), stopsT = new JsonArray(), citiesT = new JsonArray();
        airlines.forEach((name, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            airlinesT.add(filterItem(item, count));
        });
        stops.forEach((name, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            stopsT.add(filterItem(item, count));
        });
        cities.values().forEach(citiesT::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("searchid", searchId);
        answer.add("datalist", list);
        answer.add("AirlinesT", airlinesT);
        answer.add("CitiesT", citiesT);
        answer.add("StopsT", stopsT);
        return Backend.ok(answer);
    }

    private static JsonObject filterItem(JsonObject item, int count) {
        item.addProperty("count", count);
        item.addProperty("model", true);
        return item;
    }

    /** The itineraries of one provider on the route and day, per cabin asked (0 = every cabin), with seats left. */
    private static List<JsonObject> flights(JsonObject data, Store store, int type, String from, String to, LocalDate day,
                                            int cabin, int seats, String airline, int searchId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement r : data.getAsJsonArray("routes")) {
            JsonObject route = r.getAsJsonObject();
            if (route.get("provider").getAsInt() != type || !route.get("from").getAsString().equals(from)
                    || !route.get("to").getAsString().equals(to)
                    || (airline != null && !airline.equals(route.get("airline").getAsString()))) continue;
            for (Map.Entry<String, JsonElement> c : route.getAsJsonObject("cabins").entrySet()) {
                if (cabin != 0 && cabin != Integer.parseInt(c.getKey())) continue;
                for (JsonElement o : route.getAsJsonArray("options")) {
                    JsonObject flight = itinerary(data, route, o.getAsJsonArray(), day, Integer.parseInt(c.getKey()), searchId);
                    if (flight.get("seats").getAsInt() - booked(store, flight) >= seats) list.add(flight);
                }
            }
        }
        return list;
    }

    /** One itinerary as the app reads it: its legs chained in time from the day, fares, cabin. */
    private static JsonObject itinerary(JsonObject data, JsonObject route, JsonArray option, LocalDate day, int cabin, int searchId) {
        JsonArray legs = new JsonArray();
        List<String> numbers = new ArrayList<>();
        LocalDateTime firstUtc = null, readyUtc = null, lastUtc = null;
        int waiting = 0;
        for (JsonElement n : option) {
            JsonObject segment = segment(data, n.getAsString());
            JsonObject origin = airport(data, segment.get("from").getAsString());
            JsonObject goal = airport(data, segment.get("to").getAsString());
            LocalTime time = LocalTime.parse(segment.get("departure").getAsString());
            LocalDateTime departure = day.atTime(time);
            LocalDateTime departureUtc = departure.minusMinutes(utcMinutes(data, origin));
            while (readyUtc != null && departureUtc.isBefore(readyUtc)) {
                departure = departure.plusDays(1);
                departureUtc = departureUtc.plusDays(1);
            }
            if (lastUtc != null) waiting += (int) java.time.Duration.between(lastUtc, departureUtc).toMinutes();
            int minutes = segment.get("minutes").getAsInt();
            LocalDateTime arrivalUtc = departureUtc.plusMinutes(minutes);
            LocalDateTime arrival = arrivalUtc.plusMinutes(utcMinutes(data, goal));
            if (firstUtc == null) firstUtc = departureUtc;
            lastUtc = arrivalUtc;
            readyUtc = arrivalUtc.plusMinutes(MIN_CONNECTION);
            JsonObject leg = new JsonObject();
            leg.addProperty("carrierCode", route.get("airline").getAsString());
            leg.addProperty("flightNo", n.getAsString());
            leg.addProperty("departureAirport", origin.get("yata").getAsString());
            leg.addProperty("departureAirportName", origin.get("airport").getAsString());
            leg.addProperty("departureCityName", origin.get("dataf").getAsString());
            leg.addProperty("arrivalAirport", goal.get("yata").getAsString());
            leg.addProperty("arrivalAirportName", goal.get("airport").getAsString());
            leg.addProperty("arrivalCityName", goal.get("dataf").getAsString());
            leg.addProperty("numStops", 0);
            leg.addProperty("legDurationMinute", minutes);
            leg.addProperty("departureTime", departure.toLocalTime().toString());
            leg.addProperty("arrivalTime", arrival.toLocalTime().toString());
            leg.addProperty("localDepartureDate", departure.format(DAY_TIME));
            leg.addProperty("localArrivalDate", arrival.format(DAY_TIME));
            legs.add(leg);
            numbers.add(n.getAsString());
            day = departure.toLocalDate();
        }
        JsonObject first = legs.get(0).getAsJsonObject(), last = legs.get(legs.size() - 1).getAsJsonObject();
        String code = String.join("-", numbers);
        JsonObject cabinData = route.getAsJsonObject("cabins").getAsJsonObject(String.valueOf(cabin));
        long total = java.time.Duration.between(firstUtc, lastUtc).toMinutes();
        JsonObject flight = new JsonObject();
        String id = code + "_" + first.get("localDepartureDate").getAsString().substring(0, 10) + "_" + cabin;
        flight.addProperty("id", id);
        flight.addProperty("searchId", searchId);
        flight.addProperty("airline", route.get("airline").getAsString());
        flight.addProperty("airelineName", airline(data, route.get("airline").getAsString()).get("nameP").getAsString());
        flight.addProperty("flightNumber", code);
        flight.addProperty("takeoffTime", first.get("departureTime").getAsString());
        flight.addProperty("arriveTime", last.get("arrivalTime").getAsString());
        flight.addProperty("flightTime", total / 60 + ":" + String.format("%02d", total % 60));
        flight.addProperty("sumWaiting", String.format("%02d:%02d", waiting / 60, waiting % 60));
        flight.addProperty("stops", legs.size() - 1);
        flight.addProperty("Class", data.getAsJsonArray("cabins").get(cabin).getAsString());
        flight.addProperty("cabin", cabin);
        flight.addProperty("seats", route.get("seats").getAsInt());
        flight.addProperty("providerKey", "P" + route.get("provider").getAsInt());
        flight.addProperty("pricingType", "Published");
        flight.addProperty("packageId", id);
        flight.addProperty("returnFlight", false);
        flight.add("fares", cabinData.getAsJsonArray("fares"));
        flight.addProperty("baggage", cabinData.get("baggage").getAsString());
        flight.add("legs", legs);
        return flight;
    }

    private static int partyPrice(JsonObject flight, int[] party) {
        int price = 0;
        for (int type = 1; type <= 3; type++) price += fare(flight, type) * party[type - 1];
        return price;
    }

    private static int fare(JsonObject flight, int type) {
        return flight.getAsJsonArray("fares").get(type - 1).getAsInt();
    }

    /** Baggage per leg and the airline's fare rules, for the outbound (id) and the return (rid). */
    private static JsonObject rules(JsonObject data, JsonObject body) {
        List<JsonObject> flights = new ArrayList<>();
        JsonArray search = searches.get(Backend.num(body, "searchid", -1));
        String id = Backend.str(body, "id"), rid = Backend.str(body, "rid");
        if (search != null) {
            for (JsonElement e : search) {
                JsonObject flight = e.getAsJsonObject();
                boolean back = flight.get("returnFlight").getAsBoolean();
                if ((!back && flight.get("id").getAsString().equals(id))
                        || (back && flight.get("id").getAsString().equals(rid) && flight.get("packageId").getAsString().equals(id))) {
                    flights.add(flight);
                }
            }
        }
        if (flights.isEmpty()) return Backend.fail("پرواز انتخاب شده یافت نشد");
        flights.sort((a, b) -> Boolean.compare(a.get("returnFlight").getAsBoolean(), b.get("returnFlight").getAsBoolean()));
        JsonArray baggageInfoes = new JsonArray(), fareRules = new JsonArray();
        String missing = null;
        for (JsonObject flight : flights) {
            JsonArray legs = flight.getAsJsonArray("legs");
            for (JsonElement l : legs) {
                JsonObject leg = l.getAsJsonObject(), info = new JsonObject();
                info.addProperty("Departure", leg.get("departureAirport").getAsString());
                info.addProperty("Arrival", leg.get("arrivalAirport").getAsString());
                info.addProperty("FlightNo", leg.get("flightNo").getAsString());
                info.addProperty("Baggage", flight.get("baggage").getAsString());
                baggageInfoes.add(info);
            }
            String airline = flight.get("airline").getAsString();
            JsonObject published = data.getAsJsonObject("fareRules");
            if (!published.has(airline)) {
                missing = "قوانین نرخ " + flight.get("airelineName").getAsString() + " از سوی ایرلاین اعلام نشده است";
                continue;
            }
            JsonObject rule = new JsonObject();
            rule.addProperty("Airline", airline);
            rule.addProperty("CityPair", legs.get(0).getAsJsonObject().get("departureAirport").getAsString() + "-"
                    + legs.get(legs.size() - 1).getAsJsonObject().get("arrivalAirport").getAsString());
            rule.add("RuleDetails", published.getAsJsonArray(airline));
            fareRules.add(rule);
        }
        JsonObject baggage = new JsonObject();
        baggage.addProperty("Success", true);
        baggage.add("Error", null);
        baggage.add("BaggageInfoes", baggageInfoes);
        JsonObject rules = new JsonObject();
        rules.addProperty("Success", missing == null);
        JsonObject error = new JsonObject();
        error.addProperty("Id", missing == null ? "" : "NoFareRules");
        error.addProperty("Message", missing == null ? "" : missing);
        rules.add("Error", error);
        rules.add("FareRules", fareRules);
        JsonObject answer = new JsonObject();
        answer.add("baggage", baggage);
        answer.add("rules", rules);
        return Backend.ok(answer);
    }

    /** A captcha bound to the outbound (id) and, on a round trip, the return (rid) of that search. */
    private static JsonObject captcha(Store store, JsonObject body) {
        JsonArray search = searches.get(Backend.num(body, "searchid", -1));
        String id = Backend.str(body, "id"), rid = Backend.str(body, "rid");
        boolean roundTrip = Backend.num(body, "TripType", 1) == 2;
        JsonObject going = null, comeBack = null;
        if (search != null) {
            for (JsonElement e : search) {
                JsonObject flight = e.getAsJsonObject();
                if (!flight.get("returnFlight").getAsBoolean() && flight.get("id").getAsString().equals(id)) going = flight;
                if (roundTrip && flight.get("returnFlight").getAsBoolean() && flight.get("id").getAsString().equals(rid)
                        && flight.get("packageId").getAsString().equals(id)) comeBack = flight;
            }
        }
        if (going == null || (roundTrip && comeBack == null)) return Backend.fail("پرواز انتخاب شده یافت نشد");
        JsonObject subject = new JsonObject();
        subject.add("going", going);
        subject.add("comeBack", comeBack);
        for (String key : new String[]{"Adult", "Child", "Infant"}) subject.addProperty(key, Backend.num(body, key, 0));
        int captchaId = store.newCaptcha(subject);
        JsonObject answer = new JsonObject();
        answer.addProperty("captchaID", captchaId);
        answer.addProperty("base64", Backend.captchaPng(store.captchas.get(captchaId).answer));
        return Backend.ok(answer);
    }

    private static JsonObject reserve(JsonObject data, Store store, JsonObject body) {
        JsonObject subject = store.solveCaptcha(Backend.num(body, "captchaID", -1), Backend.str(body, "captcha"));
        if (subject == null) return Backend.fail("کد امنیتی اشتباه است");
        JsonObject going = subject.getAsJsonObject("going");
        JsonObject comeBack = subject.get("comeBack").isJsonNull() ? null : subject.getAsJsonObject("comeBack");
        if (!going.get("airline").getAsString().equals(Backend.str(body, "airline"))
                || !going.get("flightNumber").getAsString().equals(Backend.str(body, "flightNumber"))
                || (comeBack != null && (!comeBack.get("airline").getAsString().equals(Backend.str(body, "reairline"))
                || !comeBack.get("flightNumber").getAsString().equals(Backend.str(body, "reflightNumber"))))) {
            return Backend.fail("پرواز درخواستی با پرواز انتخاب شده یکی نیست");
        }
        JsonObject passengers = body.has("passengers") && body.get("passengers").isJsonObject()
                ? body.getAsJsonObject("passengers") : new JsonObject();
        JsonObject lastFlight = comeBack != null ? comeBack : going;
        JsonArray lastLegs = lastFlight.getAsJsonArray("legs");
        LocalDate lastDay = LocalDate.parse(lastLegs.get(lastLegs.size() - 1).getAsJsonObject()
                .get("localArrivalDate").getAsString().substring(0, 10));
        int[] counts = new int[3];
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : passengers.entrySet()) {
            JsonObject p = entry.getValue().getAsJsonObject();
            int type = Backend.num(p, "pType", 0);
            LocalDate expiry = day(Backend.str(p, "exPass"));
            if (type < 1 || type > 3 || Backend.str(p, "FirstName").trim().isEmpty() || Backend.str(p, "LastName").trim().isEmpty()
                    || !Backend.str(p, "FirstNameE").matches("[A-Za-z. ]+") || !Backend.str(p, "LastNameE").matches("[A-Za-z. ]+")
                    || day(Backend.str(p, "birthday")) == null || Backend.str(p, "passNumber").trim().isEmpty()
                    || !country(Backend.str(p, "nationalityId")) || !country(Backend.str(p, "nationalityc"))
                    || (Backend.num(p, "nationality", 0) == 1 && Backend.str(p, "meliCode").trim().isEmpty())
                    || expiry == null) {
                return Backend.fail("اطلاعات مسافر " + entry.getKey() + " کامل نیست");
            }
            if (expiry.isBefore(lastDay.plusMonths(data.get("passportMonths").getAsInt()))) {
                return Backend.fail("گذرنامه مسافر " + Backend.str(p, "FirstNameE") + " " + Backend.str(p, "LastNameE")
                        + " باید تا " + data.get("passportMonths").getAsInt() + " ماه پس از سفر اعتبار داشته باشد");
            }
            counts[type - 1]++;
            list.add(p);
        }
        if (list.size() != Backend.num(body, "passengersCount", -1) || counts[0] != subject.get("Adult").getAsInt()
                || counts[1] != subject.get("Child").getAsInt() || counts[2] != subject.get("Infant").getAsInt()) {
            return Backend.fail("تعداد مسافران با جستجو یکی نیست");
        }
        for (JsonObject flight : comeBack == null ? new JsonObject[]{going} : new JsonObject[]{going, comeBack}) {
            if (flight.get("seats").getAsInt() - booked(store, flight) < counts[0] + counts[1]) {
                return Backend.fail("ظرفیت پرواز کافی نیست");
            }
        }
        JsonArray types = new JsonArray(), prices = new JsonArray();
        int total = 0;
        for (JsonObject p : list) {
            p.addProperty("birthday", Backend.birthday(Backend.str(p, "birthday")));
            int type = Backend.num(p, "pType", 1);
            int fare = fare(going, type) + (comeBack == null ? 0 : fare(comeBack, type));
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
        order.details.add("going", going);
        order.details.add("comeBack", comeBack);
        order.details.addProperty("seats", counts[0] + counts[1]);
        order.details.addProperty("totalPrice", total);
        order.details.addProperty("discount", percent);
        order.details.addProperty("cellphoneNumber", Backend.str(body, "cellphoneNumber"));
        order.details.addProperty("email", Backend.str(body, "email"));
        JsonArray stored = new JsonArray();
        list.forEach(stored::add);
        order.details.add("passengers", stored);

        Store.User user = store.userByToken(token);
        JsonObject params = new JsonObject();
        params.add("listdid", listDid(going));
        params.add("listrid", comeBack == null ? null : listDid(comeBack));
        params.add("pType", types);
        params.add("price", prices);
        params.addProperty("tripType", comeBack == null ? "1" : "2");
        params.addProperty("passengersCount", String.valueOf(list.size()));
        params.addProperty("cellphoneNumber", Backend.str(body, "cellphoneNumber"));
        params.addProperty("email", Backend.str(body, "email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Integer.parseInt(order.id));
        answer.addProperty("price", price);
        answer.addProperty("totalPrice", total);
        answer.addProperty("discount", total - price);
        answer.addProperty("mojodi", user == null ? 0 : user.mojodi);
        answer.addProperty("etebar", user == null ? 0 : user.etebar);
        answer.addProperty("b2b", 0);
        answer.add("bank", banks(data));
        answer.add("params", params);
        return Backend.ok(answer);
    }

    private static JsonObject listDid(JsonObject flight) {
        JsonObject did = new JsonObject();
        did.addProperty("airline", flight.get("airline").getAsString());
        did.addProperty("flightNumber", flight.get("flightNumber").getAsString());
        did.addProperty("Class", flight.get("Class").getAsString());
        did.addProperty("adultPrice", fare(flight, 1));
        did.addProperty("childPrice", fare(flight, 2));
        did.addProperty("infantPrice", fare(flight, 3));
        did.add("legs", flight.getAsJsonArray("legs"));
        return did;
    }

    private static JsonObject status(Store store, JsonObject body) {
        Store.Order order = store.orders.get(Backend.str(body, "id"));
        if (order == null || !SERVICE.equals(order.service)) return Backend.fail("سفارش یافت نشد");
        JsonObject going = order.details.getAsJsonObject("going");
        JsonElement comeBack = order.details.get("comeBack");
        JsonArray legs = going.getAsJsonArray("legs");
        JsonObject first = legs.get(0).getAsJsonObject(), last = legs.get(legs.size() - 1).getAsJsonObject();
        boolean issued = order.paymentStatus == 1 && order.status == Store.ISSUED;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", order.id);
        ticket.addProperty("status", issued ? "3" : "2");
        ticket.addProperty("paymentStatus", String.valueOf(order.paymentStatus));
        ticket.addProperty("statusF", issued ? "صادر شده" : "رزرو شده");
        ticket.addProperty("paymentStatusF", order.paymentStatus == 1 ? "پرداخت شده" : "پرداخت نشده");
        ticket.addProperty("registerdate", String.valueOf(order.registerdate));
        ticket.addProperty("finalPrice", String.valueOf(order.price));
        ticket.addProperty("price", order.details.get("totalPrice").getAsString());
        ticket.addProperty("discount", order.details.get("discount").getAsString());
        ticket.addProperty("from", first.get("departureAirport").getAsString());
        ticket.addProperty("fromf", first.get("departureCityName").getAsString());
        ticket.addProperty("to", last.get("arrivalAirport").getAsString());
        ticket.addProperty("tof", last.get("arrivalCityName").getAsString());
        ticket.addProperty("date", first.get("localDepartureDate").getAsString().substring(0, 10));
        ticket.addProperty("redate", comeBack.isJsonNull() ? "" : comeBack.getAsJsonObject().getAsJsonArray("legs")
                .get(0).getAsJsonObject().get("localDepartureDate").getAsString().substring(0, 10));
        ticket.addProperty("departure", first.get("departureTime").getAsString());
        ticket.addProperty("airline", going.get("airelineName").getAsString());
        ticket.addProperty("flightNumber", going.get("flightNumber").getAsString());
        ticket.addProperty("passengersCount", String.valueOf(order.details.getAsJsonArray("passengers").size()));
        ticket.addProperty("cellphoneNumber", order.details.get("cellphoneNumber").getAsString());
        ticket.addProperty("email", order.details.get("email").getAsString());
        ticket.addProperty("pnr", issued ? "I" + order.id : "");
        return FlightService.ticketAnswer(ticket, order);
    }

    /** Seats (adults and children) that earlier reservations hold on any leg of the flight that day. */
    private static int booked(Store store, JsonObject flight) {
        int seats = 0;
        for (Store.Order order : store.orders.values()) {
            if (!SERVICE.equals(order.service) || !order.details.has("going")) continue;
            for (String part : new String[]{"going", "comeBack"}) {
                JsonElement held = order.details.get(part);
                if (held != null && !held.isJsonNull() && sharesLeg(held.getAsJsonObject(), flight)) {
                    seats += order.details.get("seats").getAsInt();
                }
            }
        }
        return seats;
    }

    private static boolean sharesLeg(JsonObject a, JsonObject b) {
        for (JsonElement x : a.getAsJsonArray("legs")) {
            for (JsonElement y : b.getAsJsonArray("legs")) {
                JsonObject l = x.getAsJsonObject(), m = y.getAsJsonObject();
                if (l.get("flightNo").equals(m.get("flightNo")) && l.get("localDepartureDate").equals(m.get("localDepartureDate"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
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

    /** The airport as the pickers know it (data/cities.json), international first. */
    private static JsonObject airport(JsonObject data, String yata) {
        for (String list : new String[]{"international_airports", "domestic_airports"}) {
            for (JsonElement e : places().getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("yata").getAsString().equals(yata)) return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no airport " + yata);
    }

    private static JsonObject places() {
        if (places == null) places = Backend.data("cities.json").getAsJsonObject();
        return places;
    }

    private static int utcMinutes(JsonObject data, JsonObject airport) {
        return data.getAsJsonObject("utcMinutes").get(airport.get("yata").getAsString()).getAsInt();
    }

    /** A country code of the nationality list (CountriListIF's data in data/cities.json). */
    private static boolean country(String cname) {
        for (JsonElement e : places().getAsJsonArray("nationalities")) {
            if (e.getAsJsonObject().get("cname").getAsString().equals(cname)) return true;
        }
        return false;
    }

    private static JsonObject airline(JsonObject data, String code) {
        return find(data, "airlines", "code", code);
    }

    private static JsonObject segment(JsonObject data, String flightNo) {
        return find(data, "segments", "flightNo", flightNo);
    }

    private static JsonObject find(JsonObject data, String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no " + list + " " + value);
    }
}
