/*
 * Tests bus trip filtering in two ways: through the filter screen against the live list, and by
 * calling BusFunction.FilterTour directly on hand-built data. The screen test opens the filter
 * screen from the list, unchecks one company and hands the result back with deliver. openFilter
 * stores the start request in a one-element array so that deliver can answer the same intent. The
 * second test builds trips with trip and hour slots with slot, and compares the results as
 * "company time" strings made by names.
 */
package com.calbedor.android.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.search_bus.BusList;
import android.calbedor.com.bus_context.model.search_bus.BusListData;
import android.calbedor.com.bus_context.model.search_bus.FilterOptions;
import android.calbedor.com.bus_context.view.BusFunction;
import android.calbedor.com.bus_context.view._1_search_list.BusListActivity;
import android.calbedor.com.bus_context.view.bus_filter.FilterBusActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.FilterListItems;
import com.calbedor.android.common.model.TimeFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter screen's choices narrow the list; clearing them brings every trip back. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class BusFilterTest {

    @Test
    public void uncheckedCompanyIsHiddenAndClearingShowsAllAgain() throws Exception {
        BusListActivity list = BusSteps.search(BusSteps.openBusTab());
        RecyclerView rows = BusSteps.rows(list);
        // Row count before filtering. Unchecking one company must leave exactly all − 1 rows, so
        // the search returns a single ایران پیما trip.
        int all = rows.getAdapter().getItemCount();
        // One-element array, so openFilter can pass back the start request alongside the activity
        // it returns.
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        assertTrue(companies(rows).contains("ایران پیما"));

        FilterBusActivity filter = openFilter(list, request);
        RecyclerView groups = filter.findViewById(R.id.recyclerView_fragment_filter);
        // Row 1 of the groups is expected to be the company group; the title assertion guards that
        // before anything is clicked.
        View companyGroup = Screen.row(groups, 1);
        assertEquals("شرکت", ((TextView) companyGroup.findViewById(R.id.textView_item_header_filter_title)).getText().toString());
        // Clicking firstLayer comes before option(), which looks through the group's
        // children_filter rows.
        companyGroup.findViewById(R.id.firstLayer).performClick();
        // Clicking the company's checkbox toggles it; the later count shows that it ends up
        // excluded.
        option(companyGroup, "ایران پیما").performClick();
        filter.findViewById(R.id.button_fragment_filter).performClick();
        deliver(list, request[0], filter);

        assertEquals(all - 1, rows.getAdapter().getItemCount());
        assertFalse(companies(rows).contains("ایران پیما"));

        filter = openFilter(list, request);
        // Clear is delivered the same way; the count returning to all shows that every choice was
        // reset.
        filter.findViewById(R.id.textView_fragment_filter_clear).performClick();
        deliver(list, request[0], filter);
        assertEquals(all, rows.getAdapter().getItemCount());
    }

    /** The hour slots include both ends: a trip at 08:30 lies in "before 8" and in "8 to 11". */
    @Test
    public void anUncheckedHourSlotHidesTripsInItsHoursIncludingItsEnds() {
        BusListData data = new BusListData();
        data.datalist = Arrays.asList(trip("A", "06:30"), trip("A", "08:30"), trip("B", "11:00"), trip("B", "21:15"));
        data.filterOptions = new FilterOptions();
        data.filterOptions.Busco = new ArrayList<>();
        // Slots hold start and end hours, with model as the checked flag. Arrays.asList gives a
        // fixed-size list whose elements can still be changed, as happens below.
        List<TimeFilter> slots = Arrays.asList(slot(0, 8, false), slot(8, 11, true), slot(11, 14, true), slot(14, 20, true), slot(20, 24, true));
        // With 0–8 off, 06:30 is hidden, and so is 08:30 even though 8–11 is on. A trip that falls
        // in any unchecked slot is therefore dropped. 11:00 and 21:15 fall only in checked slots
        // and stay.
        assertEquals(Arrays.asList("B 11:00", "B 21:15"), names(BusFunction.FilterTour(data, slots)));

        slots.get(0).model = true;
        FilterListItems company = new FilterListItems();
        // The chained assignment sets both title and value to "B".
        company.title = company.value = "B";
        company.model = false;
        data.filterOptions.Busco.add(company);
        // With every slot now on and company B unchecked, only A's two trips remain.
        assertEquals(Arrays.asList("A 06:30", "A 08:30"), names(BusFunction.FilterTour(data, slots)));
    }

    /** Opens the filter screen from the list; request[0] keeps how it was started. */
    private static FilterBusActivity openFilter(BusListActivity list, ShadowActivity.IntentForResult[] request) throws Exception {
        list.findViewById(R.id.imageView_filter).performClick();
        request[0] = BusSteps.started(list, FilterBusActivity.class);
        FilterBusActivity filter = Screen.open(request[0].intent);
        Screen.idle();
        return filter;
    }

    /** Hands the filter screen's answer back to the list, as the system does when it finishes. */
    private static void deliver(BusListActivity list, ShadowActivity.IntentForResult request, FilterBusActivity filter) {
        // The result code and intent are read from the filter's shadow, which records what the
        // filter set before it finished.
        shadowOf(list).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Screen.idle();
    }

    private static CheckBox option(View group, String title) {
        // The options sit one level down: children_filter's first child holds the option rows.
        ViewGroup options = (ViewGroup) ((ViewGroup) group.findViewById(R.id.children_filter)).getChildAt(0);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (((TextView) option.findViewById(R.id.textView_partial_item_filter_title)).getText().toString().equals(title)) {
                return option.findViewById(R.id.checkbox_partial_item_filter);
            }
        }
        // Fails the test with the missing title instead of returning null.
        throw new AssertionError("no option " + title);
    }

    private static List<String> companies(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Reads text6, the company name of a row, at every adapter position.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) names.add(Screen.rowText(rows, i, R.id.text6));
        return names;
    }

    private static BusList trip(String company, String time) {
        BusList bus = new BusList();
        bus.CompanyPersianName = company;
        bus.DepartureTime = time;
        return bus;
    }

    private static TimeFilter slot(int from, int to, boolean on) {
        TimeFilter slot = new TimeFilter();
        slot.start_time = from;
        slot.end_time = to;
        slot.model = on;
        return slot;
    }

    private static List<String> names(List<BusList> trips) {
        List<String> names = new ArrayList<>();
        for (BusList bus : trips) names.add(bus.CompanyPersianName + " " + bus.DepartureTime);
        return names;
    }
}
