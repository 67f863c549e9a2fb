/*
 * Drives the domestic search form end to end: it starts the main screen through DomesticFlow,
 * checks the default cities, picks a destination in CityActivity, sets the passenger counts, and
 * picks a date first in the Persian picker and then in the Gregorian one. It ends by breaking the
 * infant rule. Each valid press of search is read back through searched, which returns the
 * InternalInfo parcelable carried by the started intent. The assertions therefore check what the
 * form sends, not only what it shows. Screen.idle and Screen.until let queued UI work and backend
 * answers finish before each check.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.city.view.CityActivity;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.view.domestic.DomesticFlightFragment;
import com.calbedor.android.view.main.MainActivity;

import java.util.Calendar;

import saman.zamani.persiandate.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The domestic search form, its city pickers, its two calendars and its checks. */
@RunWith(AppTestRunner.class)
public class DomesticSearchFormTest {

    @Test
    public void formTakesCitiesCountsAndDatesAndRefusesABadForm() throws Exception {
        MainActivity main = DomesticFlow.start();
        DomesticFlightFragment form = DomesticFlow.form(main);
        View v = form.getView();
        // The form opens with THR as origin and MHD as destination; the origin is never changed,
        // so later searches still send THR.
        assertEquals("THR", DomesticFlow.text(main, R.id.textView_fragment_internal_airplane_takeoff_city_name_en));
        assertEquals("MHD", DomesticFlow.text(main, R.id.textView_fragment_internal_airplane_landing_city_name_en));

        // destination through CityActivity: a typed search on the backend's cities, then a tap
        v.findViewById(R.id.relativeLayout_fragment_internal_airplane_landing).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back and CityActivity is built from it by hand.
        Intent pick = Screen.nextStarted(main);
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
        CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
        RecyclerView cities = city.findViewById(R.id.recyclerView_city);
        // Waiting for the first cities to load before typing makes the typed filter act on a full
        // list rather than race with the load.
        Screen.until(() -> cities.getAdapter().getItemCount() > 0);
        ((EditText) city.findViewById(R.id.edittext_activity_city_input)).setText("شیراز");
        // Both the adapter count and the laid-out child count must be one, so getChildAt(0) is the
        // single match and has been laid out.
        Screen.until(() -> cities.getAdapter().getItemCount() == 1 && cities.getChildCount() == 1);
        // The row is reached through touch events sent to the RecyclerView, so the pick goes
        // through the list's own touch path.
        tap(cities.getChildAt(0), cities);
        assertTrue(city.isFinishing());
        // The result is handed back by hand because the two hand-built activities are not linked;
        // the destination label only changes after this.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("SYZ", DomesticFlow.text(main, R.id.textView_fragment_internal_airplane_landing_city_name_en));

        ((Spinner) v.findViewById(R.id.spinner_fragment_internal_airplane_landing_muscle_count)).setSelection(2);
        ((Spinner) v.findViewById(R.id.spinner_fragment_internal_airplane_landing_baby_count)).setSelection(1);

        // the Persian picker: next month, day 10
        v.findViewById(R.id.cardView_fragment_internal_airplane_date).performClick();
        Screen.idle();
        SunDatePicker sun = (SunDatePicker) DomesticFlow.topDialog(form.getFragmentManager());
        sun.getView().findViewById(R.id.date).performClick();
        Screen.idle();
        sun.getView().findViewById(R.id.textView_sdp_month_next).performClick();
        Screen.idle();
        // Day labels may use Latin or Persian digits, so both spellings of ten are accepted here
        // and in the check below.
        Screen.withText(sun.getView(), "10", "۱۰").performClick();
        sun.getView().findViewById(R.id.done).performClick();
        Screen.idle();
        assertTrue(DomesticFlow.text(main, R.id.textView_fragment_internal_airplane_landing_date_day_of_month).matches("10|۱۰"));
        InternalInfo sent = searched(form);
        // date_long must fall on day 10 of the Persian month, while date must be the Gregorian
        // year-month-day of the same instant. Calendar.MONTH is zero-based, hence the +1, and the
        // month has no leading zero: month index 2 gives "3", not "03".
        assertEquals(10, new PersianDate(sent.date_long).getShDay());
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(sent.date_long);
        assertEquals(chosen.get(Calendar.YEAR) + "-" + (chosen.get(Calendar.MONTH) + 1) + "-" + chosen.get(Calendar.DAY_OF_MONTH), sent.date);
        assertEquals("THR", sent.originCity);
        assertEquals("SYZ", sent.goalCity);
        // Spinner position 2 sent two adults and position 1 sent one infant, so the position
        // equals the count.
        assertEquals(2, (int) sent.adultCount);
        assertEquals(1, (int) sent.babyCount);

        // the switch to the Gregorian picker: next month, day 10, stored with its own month number
        v.findViewById(R.id.cardView_fragment_internal_airplane_date).performClick();
        Screen.idle();
        // The switch inside the Persian picker replaces it with a GregorianDatePicker, so the top
        // dialog is looked up again instead of reusing sun.
        DomesticFlow.topDialog(form.getFragmentManager()).getView().findViewById(R.id.switch_type).performClick();
        Screen.idle();
        DialogFragment gregorian = DomesticFlow.topDialog(form.getFragmentManager());
        assertTrue(gregorian instanceof GregorianDatePicker);
        gregorian.getView().findViewById(R.id.date).performClick();
        Screen.idle();
        gregorian.getView().findViewById(R.id.textView_sdp_month_next).performClick();
        Screen.idle();
        Screen.withText(gregorian.getView(), "10").performClick();
        gregorian.getView().findViewById(R.id.done).performClick();
        Screen.idle();
        // The expected month is built from day 1 of this month plus one month. On a 31st, adding a
        // month first could clamp or skip, while pinning day 1 keeps the step exact.
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.set(Calendar.DAY_OF_MONTH, 1);
        nextMonth.add(Calendar.MONTH, 1);
        assertEquals(nextMonth.get(Calendar.YEAR) + "-" + (nextMonth.get(Calendar.MONTH) + 1) + "-10", searched(form).date);
        // The month label uses the gregorian_months array indexed by the zero-based Calendar
        // month.
        assertEquals(main.getResources().getStringArray(R.array.gregorian_months)[nextMonth.get(Calendar.MONTH)],
                DomesticFlow.text(main, R.id.textView_fragment_internal_airplane_landing_date_month));

        // InternalInfo's check: more infants than adults is refused with its message, nothing starts
        ((Spinner) v.findViewById(R.id.spinner_fragment_internal_airplane_landing_baby_count)).setSelection(3);
        // Drains every intent started so far, so the null check after the search press sees only
        // what that press started.
        while (Screen.nextStarted(main) != null) {
            // earlier starts (the permission request) are not this check's
        }
        v.findViewById(R.id.button_search).performClick();
        Screen.idle();
        // A refused form starts nothing, so no TicketActivity intent is queued.
        assertEquals(null, Screen.nextStarted(main));
        assertTrue(DomesticFlow.dialogMessage().contains("نوزاد"));
    }

    /** Presses search and returns what the form handed to TicketActivity. */
    private static InternalInfo searched(DomesticFlightFragment form) {
        form.getView().findViewById(R.id.button_search).performClick();
        // Only valid forms are searched here; a refused form would start nothing and this intent
        // would be null.
        Intent intent = Screen.nextStarted(form.getActivity());
        return intent.getParcelableExtra("internalInfo");
    }

    private static void tap(View row, RecyclerView list) {
        // getLeft and getTop are relative to the list, so the centre point is already in the
        // coordinates the list's dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN then UP at the same point, 50 ms apart, reads as a short tap rather than a scroll
        // or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screen.idle();
    }
}
