/*
 * Drives the domestic flight flow with one adult and one child. The first captcha request is made
 * to fail, and the captcha from the refresh button builds the passenger forms. The test checks
 * that captcha's subject is the chosen flight, then registers two passengers and reads the stored
 * order. The failing captcha route is set inside try, and the finally block calls
 * FlightService.register whether or not the assertions there pass. Captchas are told apart by
 * their ids: the newest one has the largest key in the store.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.flight.view.domestic.DomesticFlightFragment;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.NationalityDialog;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoFragment;

import java.util.Collections;

import saman.zamani.persiandate.PersianDate;

import backend.Backend;
import backend.FlightService;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Page 2 takes the passengers and the captcha, and the reservation is of the chosen flight. */
@RunWith(AppTestRunner.class)
public class PassengersAndCaptchaTest {

    @Test
    public void reservesTheFlightTheCaptchaWasIssuedFor() throws Exception {
        // Spinner position 1 gives one child, so page 2 has an adult form and a child form.
        DomesticFlightFragment form = DomesticFlow.form(DomesticFlow.start());
        ((Spinner) form.getView().findViewById(R.id.spinner_fragment_internal_airplane_landing_child_count)).setSelection(1);
        TicketActivity ticket = DomesticFlow.search(form);
        // the first captcha fails; the one the refresh button brings builds the passenger forms
        Backend.get().route("webservice/domesticflight/CaptchaDF", body -> Backend.fail("خطا در دریافت کد امنیتی"));
        Flight flight;
        try {
            // DomesticFlow.choose picks result 1, and its flight is kept to compare with the
            // captcha and the order.
            flight = DomesticFlow.choose(ticket, 1);
            ticket.findViewById(R.id.button_fragment_fight_info_select_ticket).performClick();
            // The wait ends only once a dialog with a message view is showing, so the error text
            // can be read.
            Screen.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_message) != null);
            assertEquals("خطا در دریافت کد امنیتی", DomesticFlow.dialogMessage());
        } finally {
            FlightService.register(Backend.get());
        }
        // The refresh button on the passengers step asks for a captcha again, now from the real
        // route.
        DomesticFlow.step(ticket, PassengerInfoFragment.class).getView().findViewById(R.id.lottie_fragment_passenger_info_captcha_refresh).performClick();

        PassengerInfoFragment page = DomesticFlow.passengersPage(ticket);
        assertNotNull(((ImageView) page.getView().findViewById(R.id.imageView_fragment_passenger_info_captcha)).getDrawable());
        Store store = Backend.get().store;
        // The newest captcha has the largest id among the store's keys.
        int first = Collections.max(store.captchas.keySet());
        assertEquals(flight.id.intValue(), json(FlightService.captchaSubject(first)).get("id").getAsInt());

        // a new captcha for the same flight
        page.getView().findViewById(R.id.lottie_fragment_passenger_info_captcha_refresh).performClick();
        // A second refresh must issue a new captcha, with a larger id than first.
        Screen.until(() -> Collections.max(store.captchas.keySet()) > first);

        RecyclerView forms = page.getView().findViewById(R.id.recyclerView_fragment_passenger_info);
        assertEquals(2, forms.getChildCount());
        DomesticFlow.fillPassenger(ticket, forms.getChildAt(0), "علی", "رضایی", "Ali", "Rezaei", "0012345678");
        DomesticFlow.fillPassenger(ticket, forms.getChildAt(1), "سارا", "رضایی", "Sara", "Rezaei", "0012345679");
        // a child may be born three years ago
        int childYear = new PersianDate().getShYear() - 3;
        forms.getChildAt(1).findViewById(R.id.editText_fragment_passenger_info_birthday).performClick();
        // Day 12 of month 4 is shown as year/04/12, with the month and day zero-padded.
        Screen.pickDate(ticket, 12, 4, childYear);
        assertEquals(childYear + "/04/12", ((TextView) forms.getChildAt(1).findViewById(R.id.editText_fragment_passenger_info_birthday)).getText().toString());
        // the gender dialog: the child is a girl
        forms.getChildAt(1).findViewById(R.id.editText_fragment_passenger_info_gender).performClick();
        Screen.idle();
        NationalityDialog genders = (NationalityDialog) DomesticFlow.topDialog(ticket);
        // Screen.withText searches the dialog's views depth first and clicks the first view with
        // that exact text.
        Screen.withText(genders.getView(), "خانم").performClick();
        Screen.idle();

        DomesticFlow.register(page, "ali@example.com", DomesticFlow.captchaAnswer());
        // Page 3 is reached only after the backend has accepted the reservation.
        Screen.until(() -> DomesticFlow.page(ticket) == 3);

        Store.Order order = DomesticFlow.lastOrder();
        JsonObject details = json(FlightService.orderDetails(order.id));
        assertEquals(flight.id.intValue(), details.getAsJsonObject("flight").get("id").getAsInt());
        assertEquals(flight.date, details.get("date").getAsString());
        JsonArray passengers = details.getAsJsonArray("passengers");
        assertEquals(2, passengers.size());
        assertEquals("Sara", passengers.get(1).getAsJsonObject().get("FirstNameE").getAsString());
        // The girl chosen above is stored with gender 2; the child is stored with type 2.
        assertEquals(2, passengers.get(1).getAsJsonObject().get("pGender").getAsInt());
        assertEquals(2, passengers.get(1).getAsJsonObject().get("pType").getAsInt());
        // The order price is one adult fare plus one child fare, each parsed from the flight's
        // string prices.
        assertEquals(Integer.parseInt(flight.adlPrice) + Integer.parseInt(flight.chdPrice), order.price);
    }

    /**
     * The parse throws if the text is not a JSON object.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
