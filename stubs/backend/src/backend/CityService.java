package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The stand-in backend's city, airport and country search paths (the pickers), answered from
 * data/cities.json. A search text matches a place whose Persian or English name (or airport code)
 * contains it; "default_city" (and, for hotels, "") lists the popular places.
 */
final class CityService {

    private static final String DEFAULT = "default_city";

    private CityService() {
    }

    static void register(Backend backend) {
        backend.route("webservice/domesticflight/GetCityNameDF", body ->
                Backend.ok(find("domestic_airports", Backend.str(body, "Name"), p -> true, CityService::airport,
                        "dataf", "data", "yata", "airportf", "airport")));
        backend.route("webservice/internationalflight/GetCityNameIF", body ->
                Backend.ok(find("international_airports", Backend.str(body, "Name"), p -> true, CityService::airport,
                        "dataf", "data", "yata", "airportf", "airport")));
        backend.route("webservice/domesticbus/getCityIR", body ->
                Backend.ok(find("cities", Backend.str(body, "SearchKey"),
                        p -> "98".equals(p.get("country_id").getAsString()) && (!p.has("bus") || p.get("bus").getAsBoolean()),
                        CityService::busCity, "name", "name_en")));
        backend.route("webservice/hotel/searchCity", body -> {
            String country = Backend.str(body, "CountryCode");
            String key = Backend.str(body, "SearchKey");
            return Backend.ok(find("cities", key.isEmpty() ? DEFAULT : key,
                    p -> country.isEmpty() || country.equalsIgnoreCase(p.get("country_code").getAsString()),
                    p -> onlineCity(p), "name", "name_en"));
        });
        backend.route("webservice/tour/GetCityCountryNameTU", CityService::tourPlaces);
        backend.route("webservice/internationalflight/CountriListIF", body ->
                Backend.ok(find("nationalities", Backend.str(body, "Name"), p -> true, CityService::nationality,
                        "fname", "ename", "code")));
    }

    /**
     * Tour origins (Origin != 0) are the Iranian cities tours leave from; destinations (Origin 0)
     * are every city and the countries. TourType 2 keeps domestic places, 3 foreign ones.
     */
    private static JsonObject tourPlaces(JsonObject body) {
        String name = Backend.str(body, "Name");
        int origin = Backend.num(body, "Origin", 0);
        int tourType = Backend.num(body, "TourType", 0);
        Predicate<JsonObject> scope = p -> {
            boolean domestic = "98".equals(p.get("country_id").getAsString());
            if (origin != 0) return domestic && p.has("id");
            return tourType == 2 ? domestic : tourType != 3 || !domestic;
        };
        JsonArray results = find("cities", name, scope, CityService::onlineCity, "name", "name_en");
        if (origin == 0) {
            for (JsonElement e : find("tour_countries", name, scope, CityService::onlineCountry, "name", "name_en")) results.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        return Backend.ok(data);
    }

    /** The places of the data list that pass the filter and match the search, made into answer rows. */
    private static JsonArray find(String list, String search, Predicate<JsonObject> filter,
                                  Function<JsonObject, JsonObject> row, String... keys) {
        String text = search.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : Backend.data("cities.json").getAsJsonObject().getAsJsonArray(list)) {
            JsonObject place = e.getAsJsonObject();
            if (!filter.test(place)) continue;
            boolean match;
            if (text.equals(DEFAULT)) {
                match = place.get("popular").getAsBoolean();
            } else {
                match = false;
                for (String key : keys) {
                    match |= !text.isEmpty() && place.get(key).getAsString().toLowerCase(Locale.ROOT).contains(text);
                }
            }
            if (match) out.add(row.apply(place));
        }
        return out;
    }

    private static JsonObject airport(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"yata", "dataf", "data", "airportf", "airport", "country_id", "countryNameP", "countryNameE"}) {
            if (p.has(key)) row.addProperty(key, p.get(key).getAsString());
        }
        return row;
    }

    private static JsonObject busCity(JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("id", p.get("id").getAsString());
        row.addProperty("dataf", p.get("name").getAsString());
        row.addProperty("data", p.get("name_en").getAsString());
        return row;
    }

    private static JsonObject onlineCity(JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("type", "city");
        row.addProperty("city_id", p.get("id").getAsString());
        row.addProperty("name", p.get("name").getAsString());
        row.addProperty("name_en", p.get("name_en").getAsString());
        row.addProperty("state_name", p.get("state_name").getAsString());
        row.addProperty("country_id", p.get("country_id").getAsString());
        row.addProperty("country_code", p.get("country_code").getAsString());
        return row;
    }

    private static JsonObject onlineCountry(JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("type", "country");
        row.addProperty("city_id", "");
        row.addProperty("name", p.get("name").getAsString());
        row.addProperty("name_en", p.get("name_en").getAsString());
        row.addProperty("state_name", p.get("name").getAsString());
        row.addProperty("country_id", p.get("country_id").getAsString());
        row.addProperty("country_code", p.get("country_code").getAsString());
        return row;
    }

    private static JsonObject nationality(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "code", "cname", "fname", "ename"}) row.addProperty(key, p.get(key).getAsString());
        return row;
    }
}
