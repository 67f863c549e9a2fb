/*
 * Drives the online booking path end to end through the TourSteps and Screen helpers: tour tab,
 * search results, detail, price list, place selection, passenger entry with captcha, then the wait
 * screen. At each hop the test reads the intent the previous activity started from its Robolectric
 * shadow and opens the next activity from it. The screens are linked by the test, not by the
 * system. The final check reads the order the Backend store saved, to confirm what the app sent.
 */
package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.reservation.Reservation;
import android.parvazyab.com.tour_context.view._2_tour_detail.TourDetailActivity;
import android.parvazyab.com.tour_context.view._3_select_price.ListSelectPriceActivity;
import android.parvazyab.com.tour_context.view._4_register_passengers.TourPassengerInfoActivity;
import android.parvazyab.com.tour_context.view._5_wait_reservation.WaitReservationActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;
import backend.Store;

/** A package booked online: places per room type, the passengers and captcha, the reservation awaited. */
@RunWith(AppTestRunner.class)
public class TourBookingTest {

    @Test
    public void bookAPackageOnline() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        TourDetailActivity detail = TourSteps.openDetail(TourSteps.tehranToKish(main), "تور کیش ۳ شب");
        TourSteps.choosePrice(detail, 0, 0);
        // getNextStartedActivityForResult takes the recorded intent off the queue, so it is read
        // here only once.
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ListSelectPriceActivity.class.getName(), next.getComponent().getClassName());
        ListSelectPriceActivity select = Screen.open(TourSteps.parceled(next));
        Screen.idle();
        LinearLayout hotels = select.findViewById(R.id.list_hotel);
        assertEquals("هتل مریم", ((TextView) hotels.findViewById(R.id.text1)).getText().toString());
        assertEquals(3, TourSteps.rows(select).getAdapter().getItemCount());
        // Rows 0 and 1 each get one place from their plus icon. The bottom bar's total then reads
        // 72,000,000, which is 42,000,000 + 30,000,000, the same sum checked against the stored
        // order at the end.
        Screen.row(TourSteps.rows(select), 0).findViewById(R.id.image_plus).performClick();
        Screen.row(TourSteps.rows(select), 1).findViewById(R.id.image_plus).performClick();
        assertTrue(((TextView) select.findViewById(R.id.bottom_layer).findViewById(R.id.text1)).getText().toString().contains("72,000,000"));

        // The two plus taps made two places, so two passenger cards must be filled.
        TourPassengerInfoActivity passengers = TourSteps.choosePlaces(select, 0, 0);
        assertEquals(2, TourSteps.rows(passengers).getAdapter().getItemCount());
        // Both cards are filled as Iranian passengers before submitting. An incomplete card stops
        // the submit with a toast, as TourPassengerChecksTest shows.
        TourSteps.fillIranian(passengers, 0);
        TourSteps.fillIranian(passengers, 1);
        TourSteps.submit(passengers, TourSteps.latestCaptcha());

        // the reservation is awaited on the wait screen, which offers to go on once it stands reserved
        WaitReservationActivity waiting = TourSteps.waitReserved(passengers);
        Reservation reservation = (Reservation) waiting.getIntent().getSerializableExtra("reserve_data");
        // Orders in the store are keyed by the reservation id as a string, so the id taken from
        // the wait screen's extra finds the order just made.
        Store.Order order = Backend.get().store.orders.get(String.valueOf(reservation.id));
        assertEquals("tour", order.service);
        // The stored price is the sum of the two chosen places, 42,000,000 and 30,000,000.
        assertEquals(42000000 + 30000000, order.price);
    }
}
