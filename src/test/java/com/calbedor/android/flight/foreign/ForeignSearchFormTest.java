/*
 * Drives the foreign flight search form and checks both what it sends and what it refuses. The
 * first test sets the origin with a ForeignFlow helper and picks the destination through the real
 * CityYataActivity picker, handing its result back to the form. It then sets a round trip, a
 * return date and passenger counts, and reads the SearchInfo serialized into the intent that
 * starts the list activity. The second test triggers each validation rule in turn, expecting a
 * dialog message and no started activity each time, and then shows that exactly nine passengers
 * are accepted.
 */
package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.city.view.international_flight.CityYataActivity;
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;
import com.calbedor.android.flight.view.foreign.ForeignFlightFragment;
import com.calbedor.android.flight.view.foreign._1_search_flight.ForeignFlightListActivity;

import java.time.LocalDate;

import saman.zamani.persiandate.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The search form takes route (through the airport picker), dates and passengers, and checks them. */
@RunWith(AppTestRunner.class)
public class ForeignSearchFormTest {

    @Test
    public void searchesTheRouteChosenInThePicker() throws Exception {
        ForeignFlightFragment form = ForeignFlow.form();
        ForeignFlow.pickCity(form, R.id.relativeLayout_source, "IKA", "تهران");

        // the destination through the airport picker and the backend's GetCityNameIF
        form.getView().findViewById(R.id.relativeLayout_destination).performClick();
        // The click must start the picker; the intent is kept so the picker's result can later be
        // delivered against the same request.
        Intent asked = ForeignFlow.started(form.getActivity());
        assertEquals(CityYataActivity.class.getName(), asked.getComponent().getClassName());
        CityYataActivity picker = Screen.open(asked);
        picker.<EditText>findViewById(R.id.edittext_activity_city_input).setText("Istanbul");
        ForeignFlow.tapRow(picker.findViewById(R.id.recyclerView_city), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not route results between activities by itself, so the picker's result
        // code and intent are passed to the form's activity by hand.
        shadowOf(form.getActivity()).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("IST", ForeignFlow.text(form.getView(), R.id.textView_destination_city_name_en));

        // a round trip back three days after the depart day (tomorrow)
        form.getView().findViewById(R.id.radio2).performClick();
        ForeignFlow.pickDay(form, R.id.RelativeLayout_date_end, days(5), days(4));
        ForeignFlow.counts(form, 2, 1, 1);
        form.getView().findViewById(R.id.button_search).performClick();
        Intent search = ForeignFlow.started(form.getActivity());
        assertEquals(ForeignFlightListActivity.class.getName(), search.getComponent().getClassName());
        SearchInfo info = (SearchInfo) search.getSerializableExtra("search_info");
        assertEquals("IKA", info.Origin);
        assertEquals("IST", info.Destination);
        // TripType 2 follows from tapping radio2 above.
        assertEquals(2, info.TripType);
        // No depart day is picked in this test, so tomorrow is the form's starting value; both
        // dates are compared as ISO yyyy-MM-dd strings from LocalDate.toString.
        assertEquals(LocalDate.now().plusDays(1).toString(), info.DepartDate);
        assertEquals(LocalDate.now().plusDays(4).toString(), info.ReturnDate);
        assertEquals(2, info.Adult);
        assertEquals(1, info.Child);
        assertEquals(1, info.Infant);
    }

    @Test
    public void refusesWhatTheFormChecks() throws Exception {
        ForeignFlightFragment form = ForeignFlow.form();
        ForeignFlow.pickCity(form, R.id.relativeLayout_source, "IST", "استانبول");
        ForeignFlow.pickCity(form, R.id.relativeLayout_destination, "IST", "استانبول");
        assertRefused(form, "مبدا و مقصد یکی است");

        ForeignFlow.pickCity(form, R.id.relativeLayout_source, "IKA", "تهران");
        // The count order is adult, child, infant, as the SearchInfo fields show for counts(form,
        // 2, 1, 1) in the first test.
        ForeignFlow.counts(form, 0, 1, 0);
        assertRefused(form, "تعداد مسافر بزرگسال باید حد اقل یکنفر باشد");
        ForeignFlow.counts(form, 1, 0, 2);
        // One adult with two infants keeps the one-adult minimum but breaks the rule that infants
        // may not outnumber adults.
        assertRefused(form, "تعداد نوزاد نباید بیشتر از تعداد بزرگسال باشد!");
        ForeignFlow.counts(form, 5, 3, 2);
        // 5 + 3 + 2 = 10 passes the per-type checks, with 2 infants under 5 adults, and fails only
        // the total limit of nine.
        assertRefused(form, "تعداد مسافران نباید بیشتر از 9 نفر باشد!");

        // 5 + 2 + 2 = 9 is accepted, so the limit of nine is inclusive.
        ForeignFlow.counts(form, 5, 2, 2);
        form.getView().findViewById(R.id.button_search).performClick();
        SearchInfo info = (SearchInfo) ForeignFlow.started(form.getActivity()).getSerializableExtra("search_info");
        assertEquals("IKA", info.Origin);
        // The origin is still IKA, so the last pickCity replaced the earlier IST origin.
        assertEquals(9, info.Adult + info.Child + info.Infant);
    }

    private static PersianDate days(int fromToday) {
        // Shifts the current time by whole days in milliseconds. The long literal keeps the
        // product from overflowing int: 25 days is 2,160,000,000 ms, which is past
        // Integer.MAX_VALUE.
        return new PersianDate(System.currentTimeMillis() + fromToday * 86400000L);
    }

    private static void assertRefused(ForeignFlightFragment form, String message) {
        // The null check on started shows the form stopped at the dialog and did not open the
        // list.
        form.getView().findViewById(R.id.button_search).performClick();
        assertEquals(message, ForeignFlow.dialogMessage());
        assertNull(ForeignFlow.started(form.getActivity()));
    }
}
