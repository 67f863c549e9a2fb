/*
 * Stand-in for the travel agency's backend (a server this machine lacks): a small HTTP server on
 * 127.0.0.1 that answers the app's POST paths with {code, msg, data}, computing each answer from its
 * own data files (stubs/backend/data) and from the state that earlier calls left in Store.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Backend {

    /** The system property that points the app's base URLs at this server. */
    public static final String URL_PROPERTY = "backend.url";

    public interface Route {
        /** Returns the whole answer, usually made with {@link #ok} or {@link #fail}. */
        JsonObject handle(JsonObject body);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Backend instance;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    public final Store store = new Store();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        SiteService.register(this);
        CityService.register(this);
        AccountService.register(this);
        FlightService.register(this);
        ForeignFlightService.register(this);
        HotelService.register(this);
        BusService.register(this);
        TourService.register(this);
        server.start();
    }

    /** Starts the one server of this JVM (port 0 = any free port) and sets backend.url to it. */
    public static synchronized Backend start(int port) throws IOException {
        if (instance == null) {
            instance = new Backend(port);
            System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + instance.server.getAddress().getPort());
        }
        return instance;
    }

    public static Backend get() {
        return instance;
    }

    /** Adds a path such as "webservice/websiteinfo/BaseSetting". */
    public void route(String path, Route route) {
        routes.put("/" + path, route);
    }

    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "");
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return answer;
    }

    public static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        answer.add("data", null);
        return answer;
    }

    /** Reads stubs/backend/data/NAME (or under -Dbackend.data). */
    public static JsonElement data(String name) {
        Path path = Paths.get(System.getProperty("backend.data", "stubs/backend/data"), name);
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + path, e);
        }
    }

    /** A captcha picture of the answer's digits, as base64 PNG. */
    public static String captchaPng(String answer) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 24));
        g.drawString(answer, 20, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The data's city id for an id the app itself names (its default cities), else the id as given. */
    public static String cityId(String id) {
        JsonObject aliases = data("cities.json").getAsJsonObject().getAsJsonObject("aliases");
        return aliases.has(id) ? aliases.get(id).getAsString() : id;
    }

    public static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * A passenger's birthday as the app's passengers dialog reads it, Gregorian yyyy-MM-dd: a Shamsi
     * yyyy/MM/dd that a form sent is converted, a Gregorian one passes as it is.
     */
    static String birthday(String given) {
        String[] parts = given.trim().split("/");
        if (parts.length != 3) return given;
        int[] shamsi = {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        int dayOfYear = (shamsi[1] <= 6 ? (shamsi[1] - 1) * 31 : 186 + (shamsi[1] - 7) * 30) + shamsi[2] - 1;
        // the Shamsi year begins on 20 or 21 March (19 to 22 over the centuries)
        LocalDate day = LocalDate.of(shamsi[0] + 621, 3, 19).plusDays(dayOfYear);
        for (int i = 0; i < 4; i++, day = day.plusDays(1)) {
            if (Arrays.equals(jalali(day), shamsi)) return day.toString();
        }
        return given;
    }

    /** Gregorian to the Solar Hijri (Shamsi) calendar: {year, month, day}. */
    static int[] jalali(LocalDate date) {
        int[] sums = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy = date.getYear(), gm = date.getMonthValue(), gd = date.getDayOfMonth();
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + sums[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        int jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return new int[]{jy, jm, jd};
    }

    /** A day as a Shamsi yyyy/MM/dd, e.g. 1405/09/24. */
    static String persian(LocalDate date) {
        int[] j = jalali(date);
        return String.format("%d/%02d/%02d", j[0], j[1], j[2]);
    }

    /** A total less a discount of percent, computed in long so that large totals do not overflow. */
    static int discounted(int total, int percent) {
        return (int) (total - (long) total * percent / 100);
    }

    public static int num(JsonObject body, String key, int orElse) {
        try {
            return Integer.parseInt(str(body, key).trim());
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                answer = fail("no such path: " + exchange.getRequestURI().getPath());
            } else {
                JsonElement body = new JsonParser().parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                synchronized (store) {
                    answer = route.handle(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                }
            }
        } catch (RuntimeException e) {
            answer = fail("bad request: " + e);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone: java ... backend.Backend [port] */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8580);
        System.out.println("backend on " + System.getProperty(URL_PROPERTY));
    }
}
