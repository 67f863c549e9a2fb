/*
 * Checks the flight list page after a search. invokeFilter takes three FlightFilter objects in the
 * order time, type and airlines, and DomesticFlow.shown reads back what the list displays. The
 * filters combine, and a set of empty filters brings back the full list. The sort icon in
 * TicketActivity flips the price order on each tap, which is checked against a hand-made
 * two-flight result.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.model.FlightFilter;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The list's filter (type, airline, time band, applied together) and its sort toggle. */
@RunWith(AppTestRunner.class)
public class FilterAndSortRulesTest {

    @Test
    public void filtersCombineAndCharterWinsOverSystem() throws Exception {
        TicketActivity ticket = DomesticFlow.search(DomesticFlow.form(DomesticFlow.start()));
        SelectTicketFragment page = DomesticFlow.selectPage(ticket);
        List<Flight> all = DomesticFlow.shown(ticket);

        // The list order given to invokeFilter is time, type, airlines; each object only carries
        // the fields for its own role.
        FlightFilter time = new FlightFilter(), type = new FlightFilter(), airlines = new FlightFilter();
        type.isCharter = true;
        type.isSystem = true;
        // With both charter and system set, only charter flights remain, so charter wins over
        // system.
        page.invokeFilter(Arrays.asList(time, type, airlines));
        List<Flight> charter = DomesticFlow.shown(ticket);
        assertFalse(charter.isEmpty());
        for (Flight f : charter) assertTrue(f.isCharteri());

        type.isCharter = false;
        type.isSystem = false;
        airlines.airlines.add("ایران ایر");
        time.isTwentyOne = true;
        time.isEight = true;
        // Airline and time band apply together: every shown flight must have the chosen airline
        // and one of the two chosen hours, 8 or 21.
        page.invokeFilter(Arrays.asList(time, type, airlines));
        for (Flight f : DomesticFlow.shown(ticket)) {
            assertEquals("ایران ایر", f.airlineP);
            assertTrue(f.ptime == 8 || f.ptime == 21);
        }
        // A strictly smaller list proves the combined filter removed flights from the full result.
        assertTrue(DomesticFlow.shown(ticket).size() < all.size());

        // Filters with nothing set mean no restriction, so every flight of the original search
        // shows again.
        page.invokeFilter(Arrays.asList(new FlightFilter(), new FlightFilter(), new FlightFilter()));
        assertEquals(all.size(), DomesticFlow.shown(ticket).size());
    }

    @Test
    public void sortTogglesEvenWithTwoFlights() throws Exception {
        TicketActivity ticket = DomesticFlow.search(DomesticFlow.form(DomesticFlow.start()));
        Flight cheap = flight("9000000"), dear = flight("12000000");
        // onSearchResult replaces the list with only these two flights, the dearer one first.
        DomesticFlow.selectPage(ticket).onSearchResult(Arrays.asList(dear, cheap));
        // The first tap sorts by ascending price and the second reverses it, so the toggle works
        // even with only two rows.
        ticket.findViewById(R.id.imageView_activity_ticket_sort).performClick();
        assertEquals(Arrays.asList(cheap, dear), DomesticFlow.shown(ticket));
        ticket.findViewById(R.id.imageView_activity_ticket_sort).performClick();
        assertEquals(Arrays.asList(dear, cheap), DomesticFlow.shown(ticket));
    }

    /**
     * Prices are strings compared by value: "9000000" must come before "12000000", which plain
     * text order would put first instead.
     */
    private static Flight flight(String price) {
        Flight f = new Flight();
        f.totalPrice = price;
        f.capacity = "20";
        f._class = "Y";
        f.bTypeP = "سیستمی";
        f.airlineP = "ایران ایر";
        return f;
    }
}
