package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * What earlier calls left behind: users and their sessions, captchas, and the orders that the booking
 * flows made. Sign-in and the bank are stand-ins: users live in memory, and a bank payment stays
 * unpaid unless a test's own call marks it paid ({@link #markPaid}).
 */
public final class Store {

    /** Order status as the app reads it: reserved, then issued (status 3, paymentStatus 1). */
    public static final int RESERVED = 1, ISSUED = 3;

    public static final class User {
        public String name, cellphone, email, password, token, avatar = "";
        public int mojodi, etebar;
    }

    public static final class Order {
        public String id, service, token;
        public int status = RESERVED, paymentStatus;
        public long price, registerdate = System.currentTimeMillis() / 1000;
        /** What the flow that made the order wants to keep (flight, passengers, ...). */
        public JsonObject details = new JsonObject();
    }

    public static final class Captcha {
        public String answer;
        /** What the captcha was issued for (a flight, seats, a room, ...). */
        public JsonObject subject;
    }

    public final Map<String, User> users = new HashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    public final Map<Integer, Captcha> captchas = new HashMap<>();
    /** The messages sent through the contact form. */
    public final List<JsonObject> messages = new ArrayList<>();
    private final Random random = new Random();
    private int nextOrder = 1000, nextCaptcha = 1;

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User user : users.values()) {
            if (token.equals(user.token)) return user;
        }
        return null;
    }

    public User newSession(User user) {
        user.token = UUID.randomUUID().toString();
        return user;
    }

    public Order newOrder(String service, String token, long price) {
        Order order = new Order();
        order.id = String.valueOf(++nextOrder);
        order.service = service;
        order.token = token;
        order.price = price;
        orders.put(order.id, order);
        return order;
    }

    public List<Order> ordersOf(String token, String service) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.service.equals(service) && token != null && token.equals(order.token)) list.add(order);
        }
        list.sort((a, b) -> a.id.compareTo(b.id));
        return list;
    }

    /** Pays from the user's wallet, then credit; false when the two are not enough. */
    public boolean payFromCredit(Order order, User user) {
        if (order.paymentStatus == 1) return true;
        if (user == null || (long) user.mojodi + user.etebar < order.price) return false;
        long fromWallet = Math.min(user.mojodi, order.price);
        user.mojodi -= fromWallet;
        user.etebar -= order.price - fromWallet;
        issue(order);
        return true;
    }

    /** A BuyTicket path: pays the body's order of that service from its token's user's credit. */
    public JsonObject buyFromCredit(JsonObject body, String service) {
        User user = userByToken(Backend.str(body, "token"));
        Order order = orders.get(Backend.str(body, "id"));
        if (user == null) return Backend.fail("برای پرداخت از اعتبار وارد حساب کاربری شوید");
        if (order == null || !service.equals(order.service)) return Backend.fail("سفارش یافت نشد");
        if (!payFromCredit(order, user)) return Backend.fail("اعتبار حساب برای این خرید کافی نیست");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", order.id);
        return Backend.ok(answer);
    }

    /** The bank's answer: only a test calls this, the app never can. */
    public void markPaid(String orderId) {
        issue(orders.get(orderId));
    }

    private void issue(Order order) {
        order.paymentStatus = 1;
        order.status = ISSUED;
    }

    /** A new captcha of four digits for the subject; its id is returned. */
    public int newCaptcha(JsonObject subject) {
        Captcha captcha = new Captcha();
        captcha.answer = String.valueOf(1000 + random.nextInt(9000));
        captcha.subject = subject;
        captchas.put(nextCaptcha, captcha);
        return nextCaptcha++;
    }

    /** The captcha's subject when the answer is right (the captcha is used up), else null. */
    public JsonObject solveCaptcha(int id, String answer) {
        Captcha captcha = captchas.get(id);
        if (captcha == null || !captcha.answer.equals(answer == null ? "" : answer.trim())) return null;
        captchas.remove(id);
        return captcha.subject;
    }
}
