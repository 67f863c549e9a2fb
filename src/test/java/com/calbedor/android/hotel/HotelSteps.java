/*
 * Walks the hotel booking flow from the app's start, one helper per screen change. Each helper
 * clicks the control that leaves a screen, asserts which activity the recorded intent names, opens
 * that activity from the intent and waits for it to load. Robolectric only records started
 * activities, so every helper launches the next screen itself and hands results back by hand. The
 * later helpers read and change the fake backend's Store, always inside a synchronized block on
 * that store. Tests call them in flow order: openHotelTab, pickCity, search, openDetail,
 * openRooms, addRoom, openGuests, then fillIranians and reserve.
 */
package com.calbedor.android.hotel;

import static com.calbedor.android.Screen.row;
import static com.calbedor.android.Screen.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.view.HotelFragment;
import android.calbedor.com.hotel_context.view._1_search_list.HotelListActivity;
import android.calbedor.com.hotel_context.view._2_hotel_detail.HotelDetailActivity;
import android.calbedor.com.hotel_context.view._3_select_room.SelectRoomActivity;
import android.calbedor.com.hotel_context.view._4_register_passengers.HotelPassengerInfoActivity;
import android.calbedor.com.hotel_context.view._5_wait_reservation.WaitReservationActivity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.android.Screen;
import com.calbedor.android.city.view.hotel.SearchCityActivity;
import com.calbedor.android.view.main.MainActivity;

import org.robolectric.shadows.ShadowActivity;

import com.google.gson.JsonObject;

import backend.Backend;
import backend.Store;

/** The steps of the hotel flow as a user takes them, from the app's start; shared by the hotel tests. */
final class HotelSteps {
    private HotelSteps() {
    }

    /** SplashActivity -> MainActivity -> the hotel tile: the main screen showing HotelFragment. */
    static MainActivity openHotelTab() throws Exception {
        MainActivity main = Screen.start();
        main.findViewById(com.calbedor.android.R.id.hotel_layer).performClick();
        Screen.idle();
        // Waits until the main container's fragment is HotelFragment, since the tile's click may
        // switch it only after the first idle.
        Screen.until(() -> Screen.fragment(main, com.calbedor.android.R.id.frameLayout_activity_main_container) instanceof HotelFragment);
        return main;
    }

    /** The form's city card -> the hotel city picker: takes the named city from the list it opens with. */
    static void pickCity(MainActivity main, String name) throws Exception {
        main.findViewById(R.id.cardView_city_single).performClick();
        // The request is read before the picker opens so that its intent can be handed back with
        // the result. A request for any other activity fails the assert.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchCityActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity picker = Screen.open(request.intent);
        pick(picker, name);
        // The picker's result code and intent are delivered to the main screen as if the picker
        // had finished; this is how the form learns the chosen city.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screen.idle();
    }

    /** Tehran, default dates: the search's list, loaded. */
    static HotelListActivity search(MainActivity main) throws Exception {
        main.findViewById(R.id.button_search).performClick();
        Intent next = Screen.nextStarted(main);
        assertEquals(HotelListActivity.class.getName(), next.getComponent().getClassName());
        HotelListActivity list = Screen.open(next);
        // Loading ends either way: the sort button is enabled when results arrive, or the error
        // layer shows. Waiting on only one of these would hang on the other.
        Screen.until(() -> list.findViewById(R.id.imageView_sort).isEnabled()
                || list.findViewById(R.id.layer_error).getVisibility() == View.VISIBLE);
        Screen.idle();
        return list;
    }

    static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /** The position of the row whose view id shows the text. */
    static int rowWith(RecyclerView recycler, int id, String text) {
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Returns the first matching position. If no row matches, the helper fails with an
            // AssertionError naming the text.
            if (rowText(recycler, i, id).equals(text)) return i;
        }
        throw new AssertionError("no row with " + text);
    }

    /** In a city/country picker: waits for the list it opens with, taps the row whose name holds the text. */
    static void pick(Activity picker, String text) {
        RecyclerView list = picker.findViewById(com.calbedor.android.city.R.id.recyclerView_city);
        Screen.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The Persian and English names are joined with a space, so the given text can match
            // either name or a part of either.
            String name = ((TextView) row.findViewById(com.calbedor.android.city.R.id.textView_item_select_city_name)).getText()
                    + " " + ((TextView) row.findViewById(com.calbedor.android.city.R.id.textView_item_select_city_name_en)).getText();
            if (name.contains(text)) {
                View child = row(list, i);
                float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                // The tap is sent through the list itself as a down and up touch pair at the row's
                // centre, with the up 20 ms after the down, rather than as a click on the row
                // view.
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
                Screen.idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The list's row of the named hotel -> the detail screen, loaded. */
    static HotelDetailActivity openDetail(HotelListActivity list, String hotel) throws Exception {
        RecyclerView rows = rows(list);
        row(rows, rowWith(rows, R.id.text1, hotel)).findViewById(R.id.main_layer).performClick();
        Intent next = Screen.nextStarted(list);
        assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
        HotelDetailActivity detail = Screen.open(next);
        // As in search, the wait ends on a visible select button or a visible error layer.
        Screen.until(() -> detail.findViewById(R.id.button_select).getVisibility() == View.VISIBLE
                || detail.findViewById(R.id.layer_error).getVisibility() == View.VISIBLE);
        Screen.idle();
        return detail;
    }

    /** The detail's select button -> the room screen. */
    static SelectRoomActivity openRooms(HotelDetailActivity detail) throws Exception {
        detail.findViewById(R.id.button_select).performClick();
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SelectRoomActivity.class.getName(), next.getComponent().getClassName());
        SelectRoomActivity rooms = Screen.open(next);
        Screen.idle();
        return rooms;
    }

    /** Presses + on the named room's card the given times. */
    static void addRoom(SelectRoomActivity rooms, String name, int times) {
        RecyclerView list = rows(rooms);
        int position = rowWith(list, R.id.text1, name);
        // The row is looked up again for each press rather than held across presses.
        for (int i = 0; i < times; i++) row(list, position).findViewById(R.id.image_plus).performClick();
    }

    /** The room screen's continue button -> the guests' screen, its captcha and forms loaded. */
    static HotelPassengerInfoActivity openGuests(SelectRoomActivity rooms) throws Exception {
        rooms.findViewById(R.id.button_select).performClick();
        Intent next = shadowOf(rooms).getNextStartedActivityForResult().intent;
        assertEquals(HotelPassengerInfoActivity.class.getName(), next.getComponent().getClassName());
        HotelPassengerInfoActivity guests = Screen.open(next);
        Screen.until(() -> rows(guests).getAdapter().getItemCount() > 0);
        Screen.idle();
        // forget the screens started on the way here, so that the next one started is this screen's
        while (shadowOf(guests).getNextStartedActivityForResult() != null) {
            // drained
        }
        return guests;
    }

    /** The whole way from the app's start to the guests' screen of the named hotel and room (Tehran). */
    static HotelPassengerInfoActivity toGuests(String hotel, String room, int count) throws Exception {
        MainActivity main = openHotelTab();
        pickCity(main, "تهران");
        SelectRoomActivity rooms = openRooms(openDetail(search(main), hotel));
        addRoom(rooms, room, count);
        return openGuests(rooms);
    }

    /** The answer of the captcha that the guests' screen shows (the test reads it like a person would). */
    static String captchaAnswer() {
        Store store = Backend.get().store;
        synchronized (store) {
            // The captcha with the largest integer key is taken as the one the guests' screen
            // shows. With no captchas stored, get() throws NoSuchElementException.
            return store.captchas.get(store.captchas.keySet().stream().max(Integer::compare).get()).answer;
        }
    }

    /** Types into a room card's field. */
    static void type(HotelPassengerInfoActivity guests, int card, int field, String text) {
        ((EditText) row(rows(guests), card).findViewById(field)).setText(text);
    }

    /** Each room's head guest as an Iranian: names and a national code. */
    static void fillIranians(HotelPassengerInfoActivity guests) {
        for (int i = 0; i < rows(guests).getAdapter().getItemCount(); i++) {
            type(guests, i, R.id.first_name_fa, "علی");
            type(guests, i, R.id.last_name_fa, "رضایی");
            // Appending the card index gives each card its own code: card 0 gets 0012345670 and
            // card 1 gets 0012345671, distinct for up to ten cards.
            type(guests, i, R.id.meli_code, "001234567" + i);
        }
    }

    /** Contact details, terms and captcha filled; the register button pressed. */
    static void submit(HotelPassengerInfoActivity guests, String captcha) {
        ((EditText) guests.findViewById(R.id.editText_fragment_passenger_info_phone_number)).setText("09120000000");
        ((EditText) guests.findViewById(R.id.editText_fragment_passenger_info_email_address)).setText("hotel@example.com");
        ((CheckBox) guests.findViewById(R.id.checkbox_fragment_passenger_info_role)).setChecked(true);
        ((EditText) guests.findViewById(R.id.editText_fragment_passenger_info_captcha)).setText(captcha);
        // Nothing waits here; reserve does the waiting for the next screen.
        guests.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
    }

    /** Submitted with the right captcha: the wait screen that the reservation opens. */
    static WaitReservationActivity reserve(HotelPassengerInfoActivity guests) throws Exception {
        submit(guests, captchaAnswer());
        // The next screen may start only after the backend answers, so this polls with peek, which
        // leaves the entry queued for the get on the next line.
        Screen.until(() -> shadowOf(guests).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(guests).getNextStartedActivityForResult().intent;
        assertEquals(WaitReservationActivity.class.getName(), next.getComponent().getClassName());
        WaitReservationActivity wait = Screen.open(next);
        return wait;
    }

    /** A signed-in user with the given credit, in the backend and in the app's preferences. */
    static Store.User signIn(Activity activity, int mojodi, int etebar) {
        // The name and phone are fixed; mojodi and etebar are passed through as they stand.
        return Screen.signIn(activity, "مهمان", "09120000000", mojodi, etebar);
    }

    /** A copy of an order's details, taken under the backend's lock. */
    static JsonObject details(Store.Order order) {
        synchronized (Backend.get().store) {
            // The deep copy lets the caller read the details after the lock is released, without
            // seeing later backend changes.
            return order.details.deepCopy();
        }
    }

    /** Sets a number in an order's details. */
    static void setDetail(Store.Order order, String key, long value) {
        synchronized (Backend.get().store) {
            order.details.addProperty(key, value);
        }
    }

    /** The newest hotel order in the backend. */
    static Store.Order lastOrder() {
        Store store = Backend.get().store;
        synchronized (store) {
            // Ids are compared as integers, so "10" ranks above "9". A non-numeric id throws
            // NumberFormatException, and having no hotel order throws NoSuchElementException.
            return store.orders.values().stream().filter(o -> o.service.equals("hotel"))
                    .max((a, b) -> Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id))).get();
        }
    }
}
