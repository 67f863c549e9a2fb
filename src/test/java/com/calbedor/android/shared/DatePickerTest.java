/*
 * Shows each date picker dialog on a bare AppCompatActivity, taps day cells and the done button,
 * and checks what reaches the listener and the EventBus. The listener, listen, records the picker
 * id, day, month, year and calendar into fields the assertions read. onRelease collects
 * ReleaseDialog events posted to the default bus while the test is registered.
 */
package com.calbedor.android.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.components.ReleaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The Persian picker gives the picked Jalali day with its Gregorian calendar and keeps to its
 * earliest day; the Gregorian picker without future stops at today.
 */
@RunWith(AppTestRunner.class)
public class DatePickerTest {

    private AppCompatActivity host;
    private final List<Object> events = new ArrayList<>();
    /**
     * The slots hold the picker id, day, month and year in that order, as listen writes them.
     */
    private final int[] picked = new int[4];
    private Calendar pickedCalendar;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Registering per test and unregistering in tearDown keep one test's instance from
        // receiving another test's events on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRelease(ReleaseDialog event) {
        events.add(event);
    }

    private void listen(int id, Calendar calendar, int day, int month, int year) {
        picked[0] = id;
        picked[1] = day;
        picked[2] = month;
        picked[3] = year;
        pickedCalendar = calendar;
    }

    /** The day cell with this number in the picker's month grid (after the 7 week-day names). */
    private static View day(DialogFragment picker, String number) {
        RecyclerView grid = picker.getDialog().findViewById(R.id.recyclerView_sdp_days);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // The first seven positions never match a number. Only the grid's laid-out children
            // are searched, so the wanted day must be on screen.
            if (grid.getChildAdapterPosition(cell) >= 7 && number.equals(((TextView) cell).getText().toString())) return cell;
        }
        throw new AssertionError("no day " + number);
    }

    private static String title(DialogFragment picker) {
        return ((TextView) picker.getDialog().findViewById(R.id.textView_sdp_month_title)).getText().toString();
    }

    @Test
    public void persianPickerGivesTheJalaliDayAndItsGregorianCalendar() {
        // The picker is built with equal minTime and selectedTime, past off and future on; the
        // asserted title and day 15 show where it opens.
        SunDatePicker picker = new SunDatePicker.Builder().id(7).title("تاریخ رفت:")
                .minTime(14100115).selectedTime(14100115).past(false).future(true)
                .isSwitchable(true).closeYearAutomatically(true)
                .build(this::listen);
        picker.show(host.getSupportFragmentManager(), "");
        Screen.idle();
        assertEquals("فروردین 1410", title(picker));

        // Day 10 falls before minTime, so the click leaves the selected day at 15.
        day(picker, "10").performClick(); // before minTime: not pickable
        assertEquals(15, picker.getDay());
        day(picker, "20").performClick();
        picker.getDialog().findViewById(R.id.done).performClick();
        Screen.idle();

        // Done reports id 7 with day 20, month 1 and year 1410, plus a Calendar for the same day,
        // which the assertions expect to be 9 April 2031.
        assertEquals(7, picked[0]);
        assertEquals(20, picked[1]);
        assertEquals(1, picked[2]);
        assertEquals(1410, picked[3]);
        assertEquals(2031, pickedCalendar.get(Calendar.YEAR));
        assertEquals(Calendar.APRIL, pickedCalendar.get(Calendar.MONTH));
        assertEquals(9, pickedCalendar.get(Calendar.DAY_OF_MONTH));
        // Done also posts a ReleaseDialog and dismisses the picker.
        assertTrue(events.get(0) instanceof ReleaseDialog);
        assertFalse(picker.isAdded());
    }

    @Test
    public void gregorianPickerWithoutFutureStopsAtToday() {
        GregorianDatePicker gregorian = new GregorianDatePicker.Builder().id(3).future(false)
                .minYear(1990).maxYear(2040).build(this::listen);
        gregorian.show(host.getSupportFragmentManager(), "");
        Screen.idle();
        Calendar today = Calendar.getInstance();
        String month = host.getResources().getStringArray(R.array.gregorian_months)[today.get(Calendar.MONTH)]
                + " " + today.get(Calendar.YEAR);
        assertEquals(month, title(gregorian));
        // With future off and today's month shown, next leaves the title unchanged.
        gregorian.getDialog().findViewById(R.id.textView_sdp_month_next).performClick();
        assertEquals(month, title(gregorian));

        day(gregorian, String.valueOf(today.get(Calendar.DAY_OF_MONTH))).performClick();
        gregorian.getDialog().findViewById(R.id.done).performClick();
        Screen.idle();
        assertEquals(3, picked[0]);
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picked[1]);
        // Calendar counts months from 0 and the listener from 1, hence the +1; for example, April
        // is 3 in Calendar and 4 in picked[2].
        assertEquals(today.get(Calendar.MONTH) + 1, picked[2]);
        assertEquals(today.get(Calendar.YEAR), picked[3]);
    }
}
