/*
 * Books one twin room at the named hotel through HotelSteps.toGuests, fills in Iranian guests and
 * reserves with the captcha's answer. It then follows the wait screen from its first message to
 * the confirmed one and on to the invoice, which is checked against the hotel's name, the stay's
 * nights and the price of the newest hotel order in the backend.
 */
package com.calbedor.android.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.view._4_register_passengers.HotelPassengerInfoActivity;
import android.calbedor.com.hotel_context.view._5_wait_reservation.WaitReservationActivity;
import android.calbedor.com.hotel_context.view._6_factor.FactorHotelTicketActivity;
import android.content.Intent;
import android.view.View;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** An offline room waits for the hotel; the confirmation shows and leads to the invoice. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HotelWaitTest {

    @Test
    public void theHotelsConfirmationLeadsToTheInvoice() throws Exception {
        HotelPassengerInfoActivity guests = HotelSteps.toGuests("هتل البرز", "اتاق دو تخته توئین", 1);
        HotelSteps.fillIranians(guests);
        WaitReservationActivity wait = HotelSteps.reserve(guests);

        // the first enquiry: sent to the hotel, still waiting
        Screen.until(() -> Screen.text(wait, R.id.show_result_msg).length() > 0);
        assertEquals("درخواست رزرو برای هتل ارسال شد، منتظر تایید هتل بمانید", Screen.text(wait, R.id.show_result_msg));
        // While the hotel has not answered, the button that leads on stays hidden.
        assertEquals(View.GONE, wait.findViewById(R.id.select_ticket).getVisibility());

        // ten seconds on, the next enquiry finds it confirmed
        Screen.until(() -> wait.findViewById(R.id.select_ticket).getVisibility() == View.VISIBLE);
        assertEquals("رزرو شما توسط هتل تایید شد", Screen.text(wait, R.id.show_result_msg));

        wait.findViewById(R.id.select_ticket).performClick();
        Intent next = shadowOf(wait).getNextStartedActivityForResult().intent;
        assertEquals(FactorHotelTicketActivity.class.getName(), next.getComponent().getClassName());
        FactorHotelTicketActivity invoice = Screen.open(next);
        assertEquals("هتل البرز", Screen.text(invoice, R.id.text4));
        assertEquals("3 شب", Screen.text(invoice, R.id.text5));
        // The expected price is read from the backend's newest hotel order and formatted with
        // grouping separators and the rial suffix, so it follows whatever the backend charged.
        assertEquals(Screen.text(invoice, R.id.text3), String.format("%,d ریال", HotelSteps.lastOrder().price));
    }
}
