/*
 * Searches bus trips through the main screen's bus form and checks the list screen's rows, sorting
 * and day stepping. pickCity fills origin and destination from the city picker and returns its
 * result by hand. tripOf clicks a row and reads the BusList that the seat screen is started with,
 * whose id carries the travel date. The second test moves the form's stored departure time back by
 * reflection on the fragment's searchInfo field, then checks that stepping back from today's
 * search is refused.
 */
package com.calbedor.android.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.calbedor.com.bus_context.model.search_bus.BusList;
import android.calbedor.com.bus_context.view.BusFragment;
import android.calbedor.com.bus_context.view._1_search_list.BusListActivity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.city.view.bus_city.BusCityActivity;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.LocalDate;

import saman.zamani.persiandate.PersianDate;

/** Origin and destination from the bus city picker, the date from the date picker, the trips of that day; sort; the day after. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class BusSearchTest {

    @Test
    public void citiesAndDateFromThePickersGiveThatRoutesTripsOfTheDayThenTheNextDay() throws Exception {
        MainActivity main = BusSteps.openBusTab();
        pickCity(main, R.id.relativeLayout_source, "تهران");
        pickCity(main, R.id.relativeLayout_destination, "اصفهان");
        assertEquals("تهران", Screen.text(main, R.id.textView_source_city_name));
        assertEquals("اصفهان", Screen.text(main, R.id.textView_destination_city_name));

        // the day after tomorrow, from the (Persian) date picker
        PersianDate day = new PersianDate(System.currentTimeMillis() + 2 * 86400000L);
        main.findViewById(R.id.RelativeLayout_date_start).performClick();
        Screen.pickDate(main, day.getShDay(), day.getShMonth(), day.getShYear());

        BusListActivity list = BusSteps.search(main);
        RecyclerView rows = BusSteps.rows(list);
        // Tehran -> Isfahan runs twice a day; cheapest first
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row columns: text6 is the company, text3 the departure time and text5 the price.
        assertEquals("همسفر", Screen.rowText(rows, 0, R.id.text6));
        assertEquals("23:00", Screen.rowText(rows, 0, R.id.text3));
        assertEquals("1,800,000", Screen.rowText(rows, 0, R.id.text5));
        assertEquals("ایران پیما", Screen.rowText(rows, 1, R.id.text6));
        // The third dash-separated part of the trip id is the date as digits, matched against
        // LocalDate's ISO form with the dashes removed.
        assertEquals(LocalDate.now().plusDays(2).toString().replace("-", ""), tripOf(list, 0).id.split("-")[2]);

        list.findViewById(R.id.imageView_sort).performClick();
        Screen.idle();
        // After sorting, the other trip's 2,900,000 comes first, the reverse of the default
        // cheapest-first order for these two rows.
        assertEquals("2,900,000", Screen.rowText(rows, 0, R.id.text5));

        list.findViewById(R.id.select_ticket_nextDay).performClick();
        // The next day's list loads again, so the test waits for it; its trips carry the date
        // three days ahead.
        BusSteps.waitLoaded(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(LocalDate.now().plusDays(3).toString().replace("-", ""), tripOf(list, 0).id.split("-")[2]);
    }

    @Test
    public void todayIsSearchedAfterAWhileAndTheDayBeforeIsRefused() throws Exception {
        MainActivity main = BusSteps.openBusTab();
        // the form's default date (today) was set a minute and a half ago
        Field info = BusFragment.class.getDeclaredField("searchInfo");
        info.setAccessible(true);
        ((SearchInfo) info.get(Screen.fragment(main, com.calbedor.android.R.id.frameLayout_activity_main_container))).DepartDate_long -= 91000L;
        BusListActivity list = BusSteps.search(main);
        // The first trip before stepping back; after the refused step the list must still start
        // with it.
        String firstTrip = tripOf(list, 0).id;
        list.findViewById(R.id.select_ticket_previousDay).performClick();
        Screen.idle();
        assertEquals(list.getString(R.string.previous_day_cannot_to_be_shown), Screen.toast());
        assertEquals(firstTrip, tripOf(list, 0).id);
    }

    /** Opens the bus city picker from the form, types the name and takes the city it finds. */
    private static void pickCity(MainActivity main, int field, String name) throws Exception {
        main.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = BusSteps.started(main, BusCityActivity.class);
        Activity picker = Screen.open(request.intent);
        ((EditText) picker.findViewById(com.calbedor.android.city.R.id.edittext_activity_city_input)).setText(name);
        // The name is typed first so that the picker's list contains the city, which BusSteps.pick
        // then chooses.
        BusSteps.pick(picker, name);
        assertTrue(picker.isFinishing());
        // The picker finishes itself once a city is chosen, and its result is handed back to the
        // main screen with the original request.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screen.idle();
    }

    /** The trip that a row hands on to the seat screen. */
    private static BusList tripOf(BusListActivity list, int position) {
        // main_layer is the part of the row whose click starts the seat screen.
        Screen.row(BusSteps.rows(list), position).findViewById(R.id.main_layer).performClick();
        Intent seats = BusSteps.startedIntent(list, android.calbedor.com.bus_context.view._2_select_seats.SelectSeatsActivity.class);
        // bus_data is the serialized BusList passed to the seat screen.
        return (BusList) seats.getSerializableExtra("bus_data");
    }
}
