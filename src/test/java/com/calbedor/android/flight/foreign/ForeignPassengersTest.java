/*
 * Drives the foreign flight flow from search and confirm to the passenger page, answers the
 * captcha and registers. The test then checks the invoice intent and the backend order against the
 * going and return flights that were chosen. Nationality is picked in CountryListActivity, and the
 * page is rebuilt before that result comes back, so the result must still land. Both tests read
 * the backend's shared store and use the newest captcha, the one with the largest key.
 */
package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.city.view.country.CountryListActivity;
import com.calbedor.android.flight.model.foreign_flight.datalist;
import com.calbedor.android.flight.model.foreign_flight.reservation.Reservation;
import com.calbedor.android.flight.view.foreign._2_confirm_ticket.ConfirmForeignFlightTicketActivity;
import com.calbedor.android.flight.view.foreign._3_register_passengers.PassengerForeignFlightInfoActivity;
import com.calbedor.android.flight.view.foreign._4_factor.FactorForeignFlightTicketActivity;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.NationalityDialog;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Passengers with passport and nationality, a captcha for the chosen flight, and its reservation. */
@RunWith(AppTestRunner.class)
public class ForeignPassengersTest {

    @Test
    public void reservesTheFlightTheCaptchaWasIssuedFor() throws Exception {
        // Search IKA to DXB with a return leg and one adult; confirm result 1.
        ConfirmForeignFlightTicketActivity confirm = ForeignFlow.confirm(ForeignFlow.search("IKA", "DXB", true, 1, 0, 0), 1);
        // The going and return flights are taken from the confirm screen's extras, to compare with
        // the captcha, the reservation and the order.
        datalist going = (datalist) confirm.getIntent().getSerializableExtra("going_data");
        datalist back = (datalist) confirm.getIntent().getSerializableExtra("come_back_data");
        PassengerForeignFlightInfoActivity before = ForeignFlow.passengers(confirm);
        Store store = Backend.get().store;
        // The newest captcha's subject must carry the going flight's id, so the captcha belongs to
        // the chosen flight.
        JsonObject subject = ForeignFlow.json(store.captchas.get(java.util.Collections.max(store.captchas.keySet())), "subject");
        assertEquals(going.id, subject.getAsJsonObject("going").get("id").getAsString());

        // The passport expires four years from the current year, so the expiry date is in the
        // future.
        ForeignFlow.fillPassenger(before, 0, "سارا", "احمدی", "Sara", "Ahmadi", "P7654321", LocalDate.now().getYear() + 4, "0076543210");
        // nationality through the country picker and the backend's CountriListIF
        ForeignFlow.row(before, 0).findViewById(R.id.label_tabeat).performClick();
        Intent asked = ForeignFlow.started(before);
        assertEquals(CountryListActivity.class.getName(), asked.getComponent().getClassName());
        CountryListActivity countries = Screen.open(asked);
        // The first country row is taken, and its result intent is read before the passenger page
        // is rebuilt.
        ForeignFlow.tapRow(countries.findViewById(R.id.recyclerView_city), 0);
        String country = shadowOf(countries).getResultIntent().getStringExtra("country_cname");
        // the screen is rebuilt (e.g. turned) while the country list is open: the choice and the form still land
        PassengerForeignFlightInfoActivity page = Screen.rebuilt(before);
        // The rebuilt page has finished loading once its progress bar is gone; only then is the
        // result delivered.
        Screen.until(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // RESULT_OK and the list's intent are handed to the rebuilt page, as the system does after
        // a configuration change.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        Screen.idle();
        assertEquals(country, ForeignFlow.text(ForeignFlow.row(page, 0), R.id.label_tabeat));
        ForeignFlow.pickCountry(page, 0, R.id.label_sader, country);

        ForeignFlow.register(page, "sara@example.com", ForeignFlow.captchaAnswer());
        Screen.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent factor = ForeignFlow.started(page);
        assertEquals(FactorForeignFlightTicketActivity.class.getName(), factor.getComponent().getClassName());
        Reservation reservation = (Reservation) factor.getSerializableExtra("reserv_data");
        // The reservation's going and return flight numbers must match the flights passed in by
        // the confirm screen.
        assertEquals(going.flightNumber, reservation.params.listdid.flightNumber);
        assertEquals(back.flightNumber, reservation.params.listrid.flightNumber);

        Store.Order order = store.orders.get(String.valueOf(reservation.id));
        JsonObject details = ForeignFlow.json(order, "details");
        assertEquals("internationalFlight", order.service);
        assertEquals(going.id, details.getAsJsonObject("going").get("id").getAsString());
        assertEquals(back.id, details.getAsJsonObject("comeBack").get("id").getAsString());
        // The stored order has the same price the invoice screen received.
        assertEquals(reservation.price, order.price);
        JsonObject passenger = details.getAsJsonArray("passengers").get(0).getAsJsonObject();
        assertEquals("Sara", passenger.get("FirstNameE").getAsString());
        // The order keeps the country name the list returned as nationalityId.
        assertEquals(country, passenger.get("nationalityId").getAsString());
        assertEquals("P7654321", passenger.get("passNumber").getAsString());

        // rebuilt while the gender list is open: the list closes instead of crashing
        ForeignFlow.row(page, 0).findViewById(R.id.gender).performClick();
        Screen.idle();
        // This is the same rebuild as above, now while the gender list is open; no
        // NationalityDialog may survive it.
        PassengerForeignFlightInfoActivity turned = Screen.rebuilt(page);
        Screen.idle();
        assertTrue(turned.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NationalityDialog));
    }

    /**
     * Each register reports only the first missing passport detail. Once they are all filled,
     * switching to a foreign passenger drops the need for a national code, and the invoice opens.
     */
    @Test
    public void asksForEveryPassportDetailBeforeReserving() throws Exception {
        PassengerForeignFlightInfoActivity page = ForeignFlow.passengers(ForeignFlow.confirm(ForeignFlow.search("IKA", "IST", false, 1, 0, 0), 0));
        // An empty passport number, 0 and null leave the passport number, the expiry and the
        // national code unfilled.
        ForeignFlow.fillPassenger(page, 0, "علی", "رضایی", "Ali", "Rezaei", "", 0, null);
        String captcha = ForeignFlow.captchaAnswer();
        assertRefused(page, captcha, "تاریخ انقضای پاسپورت علی رضایی را وارد کنید");

        ForeignFlow.row(page, 0).findViewById(R.id.label_exp_passport).performClick();
        // The expiry is two years from now, so the nationality becomes the next missing detail.
        ForeignFlow.pickYear(page, LocalDate.now().getYear() + 2, 1);
        assertRefused(page, captcha, "تابعیت علی رضایی را وارد کنید");
        ForeignFlow.pickCountry(page, 0, R.id.label_tabeat, "IRN");
        assertRefused(page, captcha, "کشور صادر کننده علی رضایی را وارد کنید");
        ForeignFlow.pickCountry(page, 0, R.id.label_sader, "IRN");
        assertRefused(page, captcha, "شماره پاسپورت علی رضایی را وارد کنید");
        ((android.widget.TextView) ForeignFlow.row(page, 0).findViewById(R.id.passport_num)).setText("K1234567");
        // an Iranian needs a national code; a foreign passenger does not
        assertRefused(page, captcha, "کد ملی علی رضایی را وارد کنید");
        // Switching to foreign passes with no national code, and the invoice activity is started.
        ForeignFlow.row(page, 0).findViewById(R.id.radio2).performClick();
        ForeignFlow.register(page, "ali@example.com", captcha);
        Screen.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(FactorForeignFlightTicketActivity.class.getName(),
                ForeignFlow.started(page).getComponent().getClassName());
    }

    /**
     * Registers, expects the given dialog message, and expects that no activity was started.
     */
    private static void assertRefused(PassengerForeignFlightInfoActivity page, String captcha, String message) {
        ForeignFlow.register(page, "ali@example.com", captcha);
        assertEquals(message, ForeignFlow.dialogMessage());
        assertNull(ForeignFlow.started(page));
    }
}
