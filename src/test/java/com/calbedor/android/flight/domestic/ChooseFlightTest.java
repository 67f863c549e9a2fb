/*
 * Runs the domestic search with the form's defaults and checks page 0 of TicketActivity against
 * the backend's own data. It checks the count, route and date, then the next-day button, the price
 * sort toggle and the morning filter. The expected count is recomputed from FlightService for each
 * date, so the test follows whatever flights the backend holds.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.filter.FilterFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.List;

import backend.FlightService;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Page 0 lists the flights of the route and day, moves a day on, sorts and filters. */
@RunWith(AppTestRunner.class)
public class ChooseFlightTest {

    @Test
    public void listsTheDaysFlightsAndSortsAndFilters() throws Exception {
        TicketActivity ticket = DomesticFlow.search(DomesticFlow.form(DomesticFlow.start()));
        assertEquals(0, DomesticFlow.page(ticket));
        String today = LocalDate.now().toString();
        List<Flight> flights = DomesticFlow.shown(ticket);
        // The count only includes flights with at least one seat, matching a search for the single
        // default adult.
        assertEquals(expectedCount(today), flights.size());
        for (Flight f : flights) {
            assertEquals("THR", f.from);
            assertEquals("MHD", f.to);
            assertEquals(today, f.date);
        }

        // the previous day of today is refused; the next day shows tomorrow's flights
        ticket.findViewById(R.id.linearLayout_fragment_select_ticket_previousDay).performClick();
        // Today is the earliest allowed day, so the previous-day button is refused with this error
        // text and the list stays on today.
        assertEquals(ticket.getString(R.string.previous_day_cannot_to_be_shown), DomesticFlow.text(ticket, R.id.text_error));
        String tomorrow = LocalDate.now().plusDays(1).toString();
        ticket.findViewById(R.id.linearLayout_fragment_select_ticket_nextDay).performClick();
        // Waits until the first row is dated tomorrow, because the list reloads after the click
        // rather than during it.
        Screen.until(() -> !DomesticFlow.shown(ticket).isEmpty() && DomesticFlow.shown(ticket).get(0).date.equals(tomorrow));
        assertEquals(expectedCount(tomorrow), DomesticFlow.shown(ticket).size());

        // sort: ascending by price, then descending
        ticket.findViewById(R.id.imageView_activity_ticket_sort).performClick();
        List<Flight> up = DomesticFlow.shown(ticket);
        // The first tap sorts by ascending price, so no neighbouring pair may decrease.
        for (int i = 1; i < up.size(); i++) assertTrue(up.get(i - 1).getPrice() <= up.get(i).getPrice());
        // A second tap reverses the order to descending.
        ticket.findViewById(R.id.imageView_activity_ticket_sort).performClick();
        List<Flight> down = DomesticFlow.shown(ticket);
        for (int i = 1; i < down.size(); i++) assertTrue(down.get(i - 1).getPrice() >= down.get(i).getPrice());

        // filter: departures before 8 only
        ticket.findViewById(R.id.imageView_activity_ticket_filter).performClick();
        Screen.idle();
        // The filter opens as a fragment in the activity's container and is read from there.
        FilterFragment filter = (FilterFragment) Screen.fragment(ticket, R.id.relativeLayout_act_ticket_container);
        ((CheckBox) filter.getView().findViewWithTag("صبح")).setChecked(true);
        filter.getView().findViewById(R.id.button_fragment_filter).performClick();
        Screen.idle();
        List<Flight> morning = DomesticFlow.shown(ticket);
        assertFalse(morning.isEmpty());
        // Departure times are compared as strings. For zero-padded HH:mm this matches time order,
        // for example "07:45" sorts before "08:00".
        for (Flight f : morning) assertTrue(f.departure.compareTo("08:00") < 0);
        // Applying the filter closes its fragment, so the container is empty again.
        assertEquals(null, Screen.fragment(ticket, R.id.relativeLayout_act_ticket_container));
    }

    /** The backend's flights for THR to MHD that day, with seats for the one adult. */
    static int expectedCount(String date) {
        int n = 0;
        for (JsonElement e : new JsonParser().parse(FlightService.flightsOf("THR", "MHD", date)).getAsJsonArray()) {
            // Capacity arrives as a string: "0" leaves the flight out and any value of 1 or more
            // counts it. A non-numeric value throws.
            if (Integer.parseInt(e.getAsJsonObject().get("capacity").getAsString()) >= 1) n++;
        }
        return n;
    }
}
