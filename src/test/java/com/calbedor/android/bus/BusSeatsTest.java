/*
 * Drives the bus seat screen through BusSteps: each test opens the seat map of the first trip in
 * the default search, clicks seat cells, and then checks text colours, toasts and the screens that
 * were started. As the assertions read it, white text marks a chosen seat and black text marks a
 * free one. Choosing ends on the passengers' screen, which has one card for each seat still
 * chosen.
 */
package com.calbedor.android.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.view._2_select_seats.SelectSeatsActivity;
import android.calbedor.com.bus_context.view._3_register_passengers.BusRegisterPassengersActivity;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.common.view.guide.GuideBusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The chosen bus's seat map from CaptchaBus, choosing seats (at most 4), the colour guide. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class BusSeatsTest {

    @Test
    public void theBussSeatMapShowsAndTheChosenSeatsGoToThePassengers() throws Exception {
        SelectSeatsActivity seats = BusSteps.openSeats(BusSteps.search(BusSteps.openBusTab()), 0);
        // the cheapest trip of the default route is a 2+2 bus of 10 rows
        assertEquals(10, BusSteps.rows(seats).getAdapter().getItemCount());
        // Seat 1 must be enabled, because the steps below click it and expect it to turn white.
        assertTrue(BusSteps.seat(seats, 1).isEnabled());

        // The guide opens as a dialog fragment, and its own close button must remove it.
        seats.findViewById(R.id.guide).performClick();
        Screen.idle();
        DialogFragment guide = (DialogFragment) seats.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(guide instanceof GuideBusFragment);
        guide.getView().findViewById(com.calbedor.android.common.R.id.button_dialog_guide_bus_close).performClick();
        Screen.idle();
        // isAdded being false shows that the close button dismissed the dialog and did not just
        // leave it hidden.
        assertFalse(guide.isAdded());

        BusSteps.seat(seats, 1).performClick();
        Screen.idle();
        assertEquals(Color.WHITE, BusSteps.seat(seats, 1).getCurrentTextColor());
        // Seat 1 is already chosen, so choose only adds seat 2: the passengers' screen gets two
        // cards, titled with 1 and 2 in order.
        BusRegisterPassengersActivity passengers = BusSteps.choose(seats, 2);
        RecyclerView cards = BusSteps.rows(passengers);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertTrue(Screen.rowText(cards, 0, R.id.textView_item_header_passenger_info_title).contains("1"));
        assertTrue(Screen.rowText(cards, 1, R.id.textView_item_header_passenger_info_title).contains("2"));
    }

    @Test
    public void aFifthSeatIsRefusedAndAChosenOneCanStillBeLeft() throws Exception {
        SelectSeatsActivity seats = BusSteps.openSeats(BusSteps.search(BusSteps.openBusTab()), 0);
        // Clicks seats 21 to 25. With the limit of four, the first four are taken and the fifth is
        // refused with the toast checked below.
        for (int n = 21; n <= 25; n++) {
            BusSteps.seat(seats, n).performClick();
            Screen.idle();
        }
        assertEquals("شما قادر به انتخاب 4 مسافر میباشید!", Screen.toast());
        assertEquals(Color.WHITE, BusSteps.seat(seats, 24).getCurrentTextColor());
        // Seat 25 stays black because it was refused, not chosen.
        assertEquals(Color.BLACK, BusSteps.seat(seats, 25).getCurrentTextColor());

        // Clicking a chosen seat again leaves it, which frees one of the four places.
        BusSteps.seat(seats, 24).performClick();
        Screen.idle();
        assertEquals(Color.BLACK, BusSteps.seat(seats, 24).getCurrentTextColor());
        // choose with no numbers only presses continue; seats 21 to 23 are still chosen, which
        // gives three cards.
        assertEquals(3, BusSteps.rows(BusSteps.choose(seats)).getAdapter().getItemCount());
    }

    @Test
    public void noSeatChosenStaysOnTheMap() throws Exception {
        SelectSeatsActivity seats = BusSteps.openSeats(BusSteps.search(BusSteps.openBusTab()), 0);
        // With no seat chosen, continue shows the toast and starts nothing, so started finds no
        // passengers' screen and returns null.
        seats.findViewById(R.id.button_search).performClick();
        assertEquals("برای ثبت مسافران باید حداقل یک صندلی انتخاب کنید", Screen.toast());
        assertNull(BusSteps.started(seats, BusRegisterPassengersActivity.class));
    }
}
