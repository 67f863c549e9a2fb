/*
 * Checks that foreign-flight results are narrowed by stops, airlines and departure hours in two
 * ways. The first test goes through the screens: the list opens the filter activity, one checkbox
 * is unticked, and the filter's result intent is delivered back to the list by hand. The second
 * test calls ForeignFlightFunction.FilterTour directly on hand-built data. It unticks one filter
 * entry at a time and restores it after each check, so every assertion isolates a single filter.
 * The helpers build minimal objects that start selected (model true). They join the surviving
 * airline codes into one string, so one comparison checks both which flights remain and in what
 * order.
 */
package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.TimeFilter;
import com.calbedor.android.flight.model.foreign_flight.Airlines;
import com.calbedor.android.flight.model.foreign_flight.DataForeign;
import com.calbedor.android.flight.model.foreign_flight.Stops;
import com.calbedor.android.flight.model.foreign_flight.datalist;
import com.calbedor.android.flight.view.foreign.ForeignFlightFunction;
import com.calbedor.android.flight.view.foreign._1_search_flight.ForeignFlightListActivity;
import com.calbedor.android.flight.view.foreign.filter.FilterForeignFlightActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The filter screen narrows the list by stops, airlines and departure hours. */
@RunWith(AppTestRunner.class)
public class ForeignFilterTest {

    @Test
    public void filterScreenHidesFlightsWithStops() throws Exception {
        // One adult, round trip: the fixture gives three results, two with no stop and one with a
        // stop.
        ForeignFlightListActivity list = ForeignFlow.search("IKA", "FRA", true, 1, 0, 0);
        // round trips: Lufthansa direct (economy, business) and Turkish via Istanbul
        assertEquals(3, ForeignFlow.rows(list).getAdapter().getItemCount());

        // started() returns the filter request and keeps the Intent, which is needed later to
        // deliver the result to the list.
        list.findViewById(R.id.imageView_filter).performClick();
        Intent asked = ForeignFlow.started(list);
        assertEquals(FilterForeignFlightActivity.class.getName(), asked.getComponent().getClassName());
        FilterForeignFlightActivity filter = Screen.open(asked);
        // Lays out the filter list and asserts that position 2 exists; without layout the rows
        // that Screen.withText searches would not be there yet. The returned view is not needed.
        ForeignFlow.row(filter.<android.support.v7.widget.RecyclerView>findViewById(R.id.recyclerView_fragment_filter), 2);
        // The stop label and its checkbox share a parent row, so the checkbox is found through the
        // label's parent.
        View oneStop = Screen.withText(filter.findViewById(R.id.recyclerView_fragment_filter), "1 توقف");
        ((View) oneStop.getParent()).<CheckBox>findViewById(R.id.checkbox_partial_item_filter).performClick();
        filter.findViewById(R.id.button_fragment_filter).performClick();
        // The apply button must finish the filter with RESULT_OK, or the list would ignore the
        // choice.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // Robolectric does not pass results between activities by itself, so the list receives the
        // filter's result intent under the original request; idle lets the list rebuild.
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Screen.idle();
        // Unticking the one-stop entry drops the flight with a stop, leaving the two direct rows,
        // 3 down to 2.
        assertEquals(2, ForeignFlow.rows(list).getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) assertEquals("بدون توقف", ForeignFlow.text(ForeignFlow.row(list, i), R.id.text7));
    }

    @Test
    public void eachFilterHidesOnlyWhatItNames() {
        DataForeign data = new DataForeign();
        // Two direct flights and two with one stop, with departures placed in different hour
        // windows so each filter removes a known set.
        data.datalist = Arrays.asList(flight("LH", 0, "02:15"), flight("TK", 1, "07:30"), flight("W5", 0, "08:00"), flight("EK", 1, "14:00"));
        data.AirlinesT = new ArrayList<>(Arrays.asList(airline("LH"), airline("TK"), airline("W5"), airline("EK")));
        // the stops the filter shows are named by their number of stops; count is how many flights have it
        data.StopsT = new ArrayList<>(Arrays.asList(stops(0, 2), stops(1, 2)));
        // Five windows that cover the whole day, 0 to 24, with no gaps.
        List<TimeFilter> hours = new ArrayList<>(Arrays.asList(hours(0, 8), hours(8, 11), hours(11, 14), hours(14, 20), hours(20, 24)));
        // With everything selected all four flights pass, in their input order.
        assertEquals("LH TK W5 EK", airlines(ForeignFlightFunction.FilterTour(data, hours)));

        // Index 1 is the one-stop entry; unticking it removes TK and EK, the two flights with
        // stops.
        data.StopsT.get(1).model = false;
        assertEquals("LH W5", airlines(ForeignFlightFunction.FilterTour(data, hours)));
        // Restored so that the next check measures only its own filter.
        data.StopsT.get(1).model = true;

        // Index 2 is W5, so only W5 disappears.
        data.AirlinesT.get(2).model = false;
        assertEquals("LH TK EK", airlines(ForeignFlightFunction.FilterTour(data, hours)));
        data.AirlinesT.get(2).model = true;

        // "before 8" hides the 02:15 and 07:30 departures, not the one at 08:00
        hours.get(0).model = false;
        // The 0 to 8 window is unticked: 02:15 and 07:30 go, while 08:00 falls in the 8 to 11
        // window and stays, so a window's end hour is not in it.
        assertEquals("W5 EK", airlines(ForeignFlightFunction.FilterTour(data, hours)));
        hours.get(0).model = true;
        // Unticking 14 to 20 hides EK at 14:00, so a window's start hour is in it and 14:00 does
        // not belong to the 11 to 14 window.
        hours.get(3).model = false;
        assertEquals("LH TK W5", airlines(ForeignFlightFunction.FilterTour(data, hours)));
    }

    private static datalist flight(String airline, int stops, String takeoff) {
        datalist d = new datalist();
        d.airline = airline;
        d.stops = stops;
        d.takeoffTime = takeoff;
        d.totalPriceFinal = 1;
        return d;
    }

    private static Airlines airline(String name) {
        Airlines a = new Airlines();
        a.name = name;
        // One flight per airline, matching the data built in the test.
        a.count = 1;
        a.model = true;
        return a;
    }

    /**
     * name is the number of stops the entry stands for, count is how many flights have it.
     */
    private static Stops stops(int name, int count) {
        Stops s = new Stops();
        s.name = name;
        s.count = count;
        s.model = true;
        return s;
    }

    private static TimeFilter hours(int start, int end) {
        TimeFilter t = new TimeFilter();
        t.start_time = start;
        t.end_time = end;
        t.model = true;
        return t;
    }

    private static String airlines(List<datalist> flights) {
        StringBuilder s = new StringBuilder();
        // A space is added only before the second and later codes, so there is no leading or
        // trailing space.
        for (datalist d : flights) s.append(s.length() == 0 ? "" : " ").append(d.airline);
        return s.toString();
    }
}
