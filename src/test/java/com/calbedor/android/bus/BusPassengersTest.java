/*
 * Drives the bus booking screens end to end under Robolectric, against the in-process backend:
 * search, pick seats, fill one card per seat, answer the captcha, then check the reservation sent
 * to the invoice screen and the order kept in the backend's store. The store is shared and
 * outlives a single test, so tests look orders up by reservation id or compare counts taken before
 * the step. The helper details reads an order's details reflectively as JSON. The helper
 * pickCountry runs the country list as its own activity and delivers that activity's result back
 * to the passenger screen.
 */
package com.calbedor.android.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.reservation.Reservation;
import android.calbedor.com.bus_context.view._1_search_list.BusListActivity;
import android.calbedor.com.bus_context.view._2_select_seats.SelectSeatsActivity;
import android.calbedor.com.bus_context.view._3_register_passengers.BusRegisterPassengersActivity;
import android.calbedor.com.bus_context.view._4_factor.FactorBusTicketActivity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.city.view.country.CountryListActivity;
import com.calbedor.android.common.view.NationalityDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import backend.Store;

/** Passengers (nationality from the country list), captcha, ReservationBus for the seats of the captcha's map. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class BusPassengersTest {

    /**
     * Two seats give two cards: an Iranian on seat 5 and a foreigner on seat 6. Both are reserved
     * with one captcha, and the seat map is then reopened to check both seats as taken.
     */
    @Test
    public void anIranianAndAForeignPassengerReserveTheirSeatsWhichThenShowAsTaken() throws Exception {
        BusListActivity list = BusSteps.search(BusSteps.openBusTab());
        // Seats 5 and 6 on the first bus of the results; the card order follows these seats, so
        // card 1 ends up as seat 6.
        BusRegisterPassengersActivity passengers = BusSteps.choose(BusSteps.openSeats(list, 0), 5, 6);
        RecyclerView cards = BusSteps.rows(passengers);

        BusSteps.type(passengers, 0, R.id.first_name_fa, "علی");
        BusSteps.type(passengers, 0, R.id.last_name_fa, "رضایی");
        BusSteps.type(passengers, 0, R.id.meli_code, "0012345678");
        // Screen.pickDate sets the date on the newest DateInterface fragment and presses its done
        // button, so the label must be clicked first to open that picker.
        Screen.row(cards, 0).findViewById(R.id.label_birthday).performClick();
        Screen.pickDate(passengers, 1, 1, 1370);

        // The type area has to be opened before radio2, which switches card 1 to a foreign
        // passenger and shows the English-name and passport fields.
        Screen.row(cards, 1).findViewById(R.id.linearLayout_fragment_passenger_info_type_human).performClick();
        Screen.row(cards, 1).findViewById(R.id.radio2).performClick();
        BusSteps.type(passengers, 1, R.id.first_name_fa, "سارا");
        BusSteps.type(passengers, 1, R.id.last_name_fa, "اسمیت");
        BusSteps.type(passengers, 1, R.id.first_name_en, "Sara");
        BusSteps.type(passengers, 1, R.id.last_name_en, "Smith");
        BusSteps.type(passengers, 1, R.id.passport_num, "U1234567");
        Screen.row(cards, 1).findViewById(R.id.gender).performClick();
        // Screen.chooseItem taps position 1 in the open NationalityDialog list; the later
        // seat-colour check expects this passenger to show as female.
        Screen.chooseItem(passengers, 1);
        Screen.row(cards, 1).findViewById(R.id.label_birthday).performClick();
        // A foreigner's birthday is given in the Gregorian calendar and comes back in the order as
        // 1990-05-05.
        Screen.pickDate(passengers, 5, 5, 1990);
        Screen.row(cards, 1).findViewById(R.id.label_exp_passport).performClick();
        Screen.pickDate(passengers, 1, 1, 2030);
        String turkey = pickCountry(passengers, Screen.row(cards, 1).findViewById(R.id.label_tabeat));
        pickCountry(passengers, Screen.row(cards, 1).findViewById(R.id.label_sader));
        // The nationality label must show exactly the name the country list returned.
        assertEquals(turkey, ((TextView) Screen.row(cards, 1).findViewById(R.id.label_tabeat)).getText().toString());
        // a scrolling list hands one card's holder to the other passenger and back: each keeps its own names
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(0);
        // After holder 0 is bound to passenger 1 and then back to 0, the submitted order must
        // still hold علی first and Sara second; the assertions below check this.
        cards.getAdapter().bindViewHolder(holder, 1);
        cards.getAdapter().bindViewHolder(holder, 0);

        // The captcha answer is read from the screen and submitted; waitAnswered waits until the
        // backend has replied before the started activity is read.
        BusSteps.submit(passengers, BusSteps.captchaAnswer(passengers));
        BusSteps.waitAnswered(passengers);
        Intent invoice = BusSteps.startedIntent(passengers, FactorBusTicketActivity.class);
        // The invoice screen receives the reservation as a serializable extra under reserv_data.
        Reservation reservation = (Reservation) invoice.getSerializableExtra("reserv_data");
        assertEquals("2", reservation.params.passengersCount);
        // Two seats at 3100000 each give a total of 6200000.
        assertEquals(2 * 3100000, reservation.totalPrice);

        // The backend keys orders by the reservation id as a string.
        Store.Order order = Backend.get().store.orders.get(String.valueOf(reservation.id));
        JsonObject foreigner = details(order).getAsJsonArray("passengers").get(1).getAsJsonObject();
        assertEquals("علی", details(order).getAsJsonArray("passengers").get(0).getAsJsonObject().get("FirstName").getAsString());
        assertEquals("Sara", foreigner.get("FirstNameE").getAsString());
        // The foreign passenger keeps their own seat, their nationality code and the country name,
        // so the card data was not swapped by the rebinding above.
        assertEquals("6", foreigner.get("seat").getAsString());
        assertEquals("2", foreigner.get("nationality").getAsString());
        assertEquals(turkey, foreigner.get("nationalityc").getAsString());
        assertEquals("1990-05-05", foreigner.get("birthday").getAsString());

        // the same bus's map now shows both seats as taken, by a man and by a woman
        SelectSeatsActivity again = BusSteps.openSeats(list, 0);
        // Reserved seats come back disabled on a freshly opened map of the same bus.
        assertFalse(BusSteps.seat(again, 5).isEnabled());
        assertFalse(BusSteps.seat(again, 6).isEnabled());
        // Each taken seat is filled with the colour of its passenger's gender: seat 5 male and
        // seat 6 female.
        assertEquals(again.getResources().getColor(R.color.bus_seat_male),
                ((GradientDrawable) BusSteps.seat(again, 5).getBackground()).getColor().getDefaultColor());
        assertEquals(again.getResources().getColor(R.color.bus_seat_female),
                ((GradientDrawable) BusSteps.seat(again, 6).getBackground()).getColor().getDefaultColor());
        // Seat 7 was not reserved, so it stays selectable.
        assertTrue(BusSteps.seat(again, 7).isEnabled());
    }

    /**
     * Each press of submit reports only the first missing detail, so the fields are filled one at
     * a time and the toast is checked after each press.
     */
    @Test
    public void incompletePassengersAreRefusedOneCheckAtATime() throws Exception {
        // Seat 13 alone gives a single card; one captcha answer is reused for every attempt.
        BusRegisterPassengersActivity passengers = BusSteps.choose(BusSteps.openSeats(BusSteps.search(BusSteps.openBusTab()), 0), 13);
        RecyclerView cards = BusSteps.rows(passengers);
        String captcha = BusSteps.captchaAnswer(passengers);

        BusSteps.submit(passengers, captcha);
        // With an empty card, the names message comes first.
        assertEquals("نام و نام خانوادگی مسافران را به طور کامل وارد کنید", Screen.toast());

        // a Persian name field takes no Latin-only text
        BusSteps.type(passengers, 0, R.id.first_name_fa, "Ali");
        // The Latin-only text never reaches the Persian field, which stays empty.
        assertEquals("", ((EditText) Screen.row(cards, 0).findViewById(R.id.first_name_fa)).getText().toString());
        BusSteps.type(passengers, 0, R.id.first_name_fa, "علی");
        BusSteps.type(passengers, 0, R.id.last_name_fa, "رضایی");
        BusSteps.submit(passengers, captcha);
        // Once the names are in, the birthday message names the passenger.
        assertEquals("تاریخ تولد علی رضایی را وارد کنید", Screen.toast());

        Screen.row(cards, 0).findViewById(R.id.label_birthday).performClick();
        Screen.pickDate(passengers, 1, 1, 1370);
        BusSteps.submit(passengers, captcha);
        assertEquals("برای مسافران ایرانی کد ملی علی رضایی را وارد کنید", Screen.toast());

        // Switching to foreign makes the English names the next missing detail, even though the
        // Persian ones are filled.
        Screen.row(cards, 0).findViewById(R.id.label_radio2).performClick();
        BusSteps.submit(passengers, captcha);
        assertEquals("برای اتباع خارجی نام و نام خانوادگی انگلیسی مسافران را به طور کامل وارد کنید", Screen.toast());

        // back to Iranian: the birthday of the other calendar is gone and is asked for again
        Screen.row(cards, 0).findViewById(R.id.label_radio1).performClick();
        BusSteps.type(passengers, 0, R.id.meli_code, "0012345678");
        BusSteps.submit(passengers, captcha);
        // The national code is now typed, so the birthday message is the one that remains.
        assertEquals("تاریخ تولد علی رضایی را وارد کنید", Screen.toast());

        ((android.widget.CheckBox) passengers.findViewById(R.id.checkbox_fragment_passenger_info_role)).setChecked(false);
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
        assertEquals("قوانین تایید نشده است", Screen.toast());
        assertNull(BusSteps.started(passengers, FactorBusTicketActivity.class));
    }

    /**
     * A wrong captcha must give its error and leave the store's order count unchanged. A rebuild
     * while the gender list is open must not crash.
     */
    @Test
    public void aWrongCaptchaIsRefusedAndNothingIsReserved() throws Exception {
        BusRegisterPassengersActivity passengers = BusSteps.choose(BusSteps.openSeats(BusSteps.search(BusSteps.openBusTab()), 0), 14);
        // The count is taken now because the store already holds orders from earlier tests.
        int orders = Backend.get().store.orders.size();
        BusSteps.fillIranians(passengers);
        String answer = BusSteps.captchaAnswer(passengers);
        // Whatever the real answer is, the other of 1111 and 2222 is sent, so the answer is always
        // wrong.
        BusSteps.submit(passengers, answer.equals("1111") ? "2222" : "1111");
        BusSteps.waitAnswered(passengers);
        assertEquals("کد امنیتی اشتباه است", Screen.toast());
        assertNull(BusSteps.started(passengers, FactorBusTicketActivity.class));
        assertEquals(orders, Backend.get().store.orders.size());

        // rebuilt (e.g. turned) while the gender list is open: the list closes instead of crashing
        Screen.row(BusSteps.rows(passengers), 0).findViewById(R.id.gender).performClick();
        Screen.idle();
        // Screen.rebuilt saves the activity's state through Instrumentation and starts a new
        // instance with the same intent and that saved state.
        BusRegisterPassengersActivity turned = Screen.rebuilt(passengers);
        Screen.idle();
        // The rebuilt activity must hold no NationalityDialog fragment.
        assertTrue(turned.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NationalityDialog));
    }

    /** The order's details as the backend keeps them (read across the sandbox as text). */
    private static JsonObject details(Store.Order order) throws Exception {
        // getField finds the public details field, and its value's toString is parsed as a JSON
        // object. A missing field throws, and that fails the test.
        return new JsonParser().parse(Store.Order.class.getField("details").get(order).toString()).getAsJsonObject();
    }

    /** Opens the country list from a passenger field and takes Turkey; its name as the list gives it back. */
    private static String pickCountry(BusRegisterPassengersActivity passengers, android.view.View field) throws Exception {
        // Clicking the field starts CountryListActivity for a result; started returns that request
        // so its intent can both open the list and match the reply.
        field.performClick();
        ShadowActivity.IntentForResult request = BusSteps.started(passengers, CountryListActivity.class);
        // Screen.open builds the activity named by the intent's component, with the intent itself.
        Activity countries = Screen.open(request.intent);
        BusSteps.pick(countries, "ترکیه");
        // The list's result code and intent are handed to the passenger screen, as the system
        // would do on return.
        shadowOf(passengers).receiveResult(request.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        Screen.idle();
        // The returned country_cname is what the card and the order are compared with.
        return shadowOf(countries).getResultIntent().getStringExtra("country_cname");
    }
}
