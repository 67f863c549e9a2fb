package com.calbedor.android.hotel;

import static org.junit.Assert.assertEquals;

import android.calbedor.com.hotel_context.model.change_reserve.ChangeReserve;
import android.calbedor.com.hotel_context.model.reservation.Reservation;
import android.calbedor.com.hotel_context.model.search_hotel.DataHotel;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;
import android.calbedor.com.hotel_context.model.search_hotel.Rooms;
import android.calbedor.com.hotel_context.repository.HotelInterface;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.payment.repository.Foreign_flight.Repository;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import backend.Backend;
import backend.Store;

/**
 * The rules the hotel jobs rest on, asked of the backend through the app's own interfaces: the price
 * for nights, rooms and extra beds; the guest checks; the status answers that the wait and payment
 * screens act on.
 */
@RunWith(AppTestRunner.class)
public class HotelRulesTest {

    private static final HotelInterface hotel = ApiRetrofit2SetSetting.createService(HotelInterface.class);
    private static final Repository payment = ApiRetrofit2SetSetting.createService(Repository.class);
    /** A Monday: its nights up to Thursday are weekday nights. */
    private static final LocalDate MONDAY = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));

    @Test
    public void aRoomCostsItsNightlyRatesAndTheListShowsTheCheapest() throws Exception {
        // Alborz single: 2,200,000 a weekday night, 2,500,000 on Thursday and Friday; board rate 2,700,000
        Rooms weekdays = room(search("1", MONDAY, MONDAY.plusDays(3)), "هتل البرز", "اتاق یک تخته");
        assertEquals(6_600_000, weekdays.price);
        assertEquals(3, weekdays.nightCount);
        assertEquals(8_100_000, weekdays.rackPrice);
        LocalDate wednesday = MONDAY.plusDays(2);
        HotelListData alborz = hotelIn(search("1", wednesday, wednesday.plusDays(3)), "هتل البرز");
        Rooms withWeekend = alborz.Rooms.get(0);
        assertEquals(2_200_000 + 2 * 2_500_000, withWeekend.price);
        assertEquals(2_500_000, withWeekend.nights.get(1).price);
        assertEquals(Integer.valueOf(Math.min(withWeekend.price, alborz.Rooms.get(1).price)), alborz.MinPrice);
        // no nights, or a city without hotels (Tabriz): no list
        assertEquals(0, call(hotel.HotelSearchList(searchBody("1", MONDAY, MONDAY))).code.intValue());
        assertEquals("در این شهر هتلی با اتاق خالی برای این تاریخ ها یافت نشد",
                call(hotel.HotelSearchList(searchBody("5", MONDAY, MONDAY.plusDays(1)))).msg);
    }

    @Test
    public void theReservationPricesEveryRoomCopyAndExtraBedForTheNightsLessTheDiscount() throws Exception {
        // Alborz twin: 3,000,000 a weekday night; an extra adult 900,000 and an extra child 500,000 a night
        DataHotel found = search("1", MONDAY, MONDAY.plusDays(3));
        DataCaptcha captcha = captcha(found, "", "1003-2", 2);
        JsonArray rooms = new JsonArray();
        rooms.add(room("1003-2", iranian("0012345678"), extra("adl", 20)));
        rooms.add(room("1003-2", iranian("0012345679"), extra("chd", 6)));

        assertEquals("کد تخفیف معتبر نیست", call(hotel.HotelReservation(reservation("", captcha, rooms, "NOPE"))).msg);
        Response<Reservation> reserved = call(hotel.HotelReservation(reservation("", captcha, rooms, "HOTEL10")));
        assertEquals(1, reserved.code.intValue());
        int total = 2 * 9_000_000 + 3 * 900_000 + 3 * 500_000;
        assertEquals(total, reserved.data.totalPrice);
        assertEquals(total - total / 10, reserved.data.price);
        assertEquals(total / 10, reserved.data.discount);
        assertEquals("3", reserved.data.params.ticket_change.get(0).days);
    }

    @Test
    public void guestsAreCheckedBeforeTheCaptchaIsSpent() throws Exception {
        DataHotel tehran = search("1", MONDAY, MONDAY.plusDays(1));
        DataCaptcha captcha = captcha(tehran, "", "1003-1", 1);
        assertEquals(0, captcha.guests);

        JsonArray shortCode = rooms("1003-1", iranian("12345"));
        assertEquals("کد ملی سرگروه اتاق یک تخته باید ده رقم باشد", call(hotel.HotelReservation(reservation("", captcha, shortCode, ""))).msg);
        JsonObject foreigner = new JsonObject();
        foreigner.addProperty("nationality", "in");
        foreigner.addProperty("FirstNameE", "John");
        foreigner.addProperty("LastNameE", "Smith");
        foreigner.addProperty("NationalityCode", "TR");
        assertEquals("شماره پاسپورت سرگروه اتاق یک تخته را وارد کنید", call(hotel.HotelReservation(reservation("", captcha, rooms("1003-1", foreigner), ""))).msg);
        // two copies of the room sent for the one held
        JsonArray twice = rooms("1003-1", iranian("0012345678"));
        twice.add(twice.get(0));
        assertEquals("اتاق های رزرو با اتاق های انتخاب شده یکی نیست", call(hotel.HotelReservation(reservation("", captcha, twice, ""))).msg);
        JsonObject wrong = reservation("", captcha, rooms("1003-1", iranian("0012345678")), "");
        wrong.addProperty("captcha", "x");
        assertEquals("کد امنیتی اشتباه است", call(hotel.HotelReservation(wrong)).msg);
        // the same captcha still takes the corrected guests
        assertEquals(1, call(hotel.HotelReservation(reservation("", captcha, rooms("1003-1", iranian("0012345678")), ""))).code.intValue());

        // the Azadi asks for the companions too
        DataCaptcha azadi = captcha(tehran, "", "1001-1", 1);
        assertEquals(1, azadi.guests);
        assertEquals("مشخصات همراهان اتاق دو تخته دبل را کامل وارد کنید",
                call(hotel.HotelReservation(reservation("", azadi, rooms("1001-1", iranian("0012345678")), ""))).msg);
        // no more rooms than are free (the Alborz has twenty singles)
        Response<DataCaptcha> tooMany = call(hotel.get_captcha(captchaBody(tehran, "", "1003-1", 21)));
        assertEquals(0, tooMany.code.intValue());
    }

    @Test
    public void theStatusAnswersFollowTheConfirmationTheHoldAndThePayment() throws Exception {
        Store.User user = new Store.User();
        user.cellphone = "09127777777";
        user.mojodi = 1_000_000;
        synchronized (Backend.get().store) {
            Backend.get().store.newSession(user);
            Backend.get().store.users.put(user.cellphone, user);
        }
        DataHotel found = search("1", MONDAY, MONDAY.plusDays(1));
        Response<Reservation> reserved = call(hotel.HotelReservation(
                reservation(user.token, captcha(found, user.token, "1003-1", 1), rooms("1003-1", iranian("0012345678")), "")));
        String id = String.valueOf(reserved.data.id);

        // someone else's enquiry finds nothing; the owner's finds an online room confirmed at once
        assertEquals(0, call(hotel.check_reserve_status(byId("reserveId", id, "other"))).code.intValue());
        Response<ChangeReserve> confirmed = call(hotel.check_reserve_status(byId("reserveId", id, user.token)));
        assertEquals(4, confirmed.code.intValue());
        assertEquals(reserved.data.id, confirmed.data.viewparams.id);

        // not enough credit: refused, still reserved and unpaid
        assertEquals(0, call(payment.buy_credit_hotel(byId("id", id, user.token))).code.intValue());
        StatusResponse unpaid = call(payment.get_status_hotel(byId("id", id, user.token))).data;
        assertEquals("2", unpaid.ticket.status);
        assertEquals("0", unpaid.ticket.paymentStatus);
        assertEquals("0", unpaid.ticket.expired);

        // the hold lapses: expired, no buying, no confirmation
        Store.Order order = Backend.get().store.orders.get(id);
        HotelSteps.setDetail(order, "holdUntil", 0);
        user.mojodi = 100_000_000;
        assertEquals("1", call(payment.get_status_hotel(byId("id", id, user.token))).data.ticket.expired);
        assertEquals(0, call(payment.buy_credit_hotel(byId("id", id, user.token))).code.intValue());
        assertEquals(0, call(hotel.check_reserve_status(byId("reserveId", id, user.token))).code.intValue());

        // more time: the hold runs again and the hotel is asked again
        assertEquals(1, call(payment.get_expired_hotel(byId("reserveId", id, user.token))).code.intValue());
        assertEquals("0", call(payment.get_status_hotel(byId("id", id, user.token))).data.ticket.expired);
        assertEquals(0, call(payment.buy_credit_hotel(byId("id", id, user.token))).code.intValue());
        assertEquals(4, call(hotel.check_reserve_status(byId("reserveId", id, user.token))).code.intValue());
        assertEquals(1, call(payment.buy_credit_hotel(byId("id", id, user.token))).code.intValue());
        assertEquals(100_000_000 - order.price, user.mojodi);

        // paid: issued, and a paid order never lapses
        HotelSteps.setDetail(order, "holdUntil", 0);
        StatusResponse paid = call(payment.get_status_hotel(byId("id", id, user.token))).data;
        assertEquals("3", paid.ticket.status);
        assertEquals("1", paid.ticket.paymentStatus);
        assertEquals("0", paid.ticket.expired);
        assertEquals("هتل البرز", paid.ticket_change.get(0).hotel.name);
    }

    private static <T> Response<T> call(retrofit2.Call<Response<T>> call) throws Exception {
        return call.execute().body();
    }

    private static JsonObject searchBody(String city, LocalDate in, LocalDate out) {
        JsonObject body = new JsonObject();
        body.addProperty("CityId", city);
        body.addProperty("CheckIn", in.toString());
        body.addProperty("CheckOut", out.toString());
        return body;
    }

    private static DataHotel search(String city, LocalDate in, LocalDate out) throws Exception {
        Response<DataHotel> answer = call(hotel.HotelSearchList(searchBody(city, in, out)));
        assertEquals(1, answer.code.intValue());
        return answer.data;
    }

    private static HotelListData hotelIn(DataHotel found, String name) {
        for (HotelListData h : found.data) if (h.HotelName.equals(name)) return h;
        throw new AssertionError("no hotel " + name);
    }

    private static Rooms room(DataHotel found, String hotelName, String roomName) {
        for (Rooms r : hotelIn(found, hotelName).Rooms) if (r.Name.equals(roomName)) return r;
        throw new AssertionError("no room " + roomName);
    }

    private static JsonObject captchaBody(DataHotel found, String token, String sellKey, int count) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("SearchId", found.data.get(0).SearchId);
        JsonArray rooms = new JsonArray();
        JsonObject room = new JsonObject();
        room.addProperty("sellKey", sellKey);
        room.addProperty("count", count);
        rooms.add(room);
        body.add("rooms", rooms);
        return body;
    }

    private static DataCaptcha captcha(DataHotel found, String token, String sellKey, int count) throws Exception {
        Response<DataCaptcha> answer = call(hotel.get_captcha(captchaBody(found, token, sellKey, count)));
        assertEquals(answer.msg, 1, answer.code.intValue());
        return answer.data;
    }

    private static JsonObject iranian(String meliCode) {
        JsonObject guest = new JsonObject();
        guest.addProperty("nationality", "ir");
        guest.addProperty("FirstName", "علی");
        guest.addProperty("LastName", "رضایی");
        guest.addProperty("meliCode", meliCode);
        return guest;
    }

    private static JsonObject extra(String type, int age) {
        JsonObject extra = new JsonObject();
        extra.addProperty("type", type);
        extra.addProperty("value", age);
        return extra;
    }

    private static JsonObject room(String sellKey, JsonObject head, JsonObject... extras) {
        JsonObject room = new JsonObject();
        room.addProperty("SellKey", sellKey);
        JsonArray extraDetail = new JsonArray();
        for (JsonObject e : extras) extraDetail.add(e);
        room.add("ExtraDetail", extraDetail);
        JsonArray guests = new JsonArray();
        guests.add(head);
        room.add("Guests", guests);
        return room;
    }

    private static JsonArray rooms(String sellKey, JsonObject head) {
        JsonArray rooms = new JsonArray();
        rooms.add(room(sellKey, head));
        return rooms;
    }

    private static JsonObject reservation(String token, DataCaptcha captcha, JsonArray rooms, String discount) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("captchaID", captcha.captchaID);
        synchronized (Backend.get().store) {
            body.addProperty("captcha", Backend.get().store.captchas.containsKey(captcha.captchaID)
                    ? Backend.get().store.captchas.get(captcha.captchaID).answer : "");
        }
        body.addProperty("discount", discount);
        body.add("Rooms", rooms);
        return body;
    }

    private static JsonObject byId(String key, String id, String token) {
        JsonObject body = new JsonObject();
        body.addProperty(key, id);
        body.addProperty("token", token);
        return body;
    }
}
