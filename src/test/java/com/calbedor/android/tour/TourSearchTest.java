package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.SearchInfo;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.view.main.MainActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The tour tab's advanced search (cities from the city picker, dates from the date picker) lists the tours that match; a simple one leaves the dates aside. */
@RunWith(AppTestRunner.class)
public class TourSearchTest {

    @Test
    public void advancedSearchListsTheToursLeavingBetweenThePickedDates() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        ((Spinner) main.findViewById(R.id.spinner_type_search)).setSelection(1);
        Screen.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardView_date).getVisibility());
        TourSteps.city(main, R.id.relativeLayout_source, "تهران", "تهران");
        TourSteps.city(main, R.id.relativeLayout_destination, "کیش", "کیش");
        assertEquals("کیش", Screen.text(main, R.id.textView_destination_city_name));

        // leaving between 14 and 22 days from now: tour 501's first package (in 20 days) only;
        // its second package (34 days) and the sea tour 505 (30 days) leave later
        main.findViewById(R.id.RelativeLayout_date_start).performClick();
        GregorianJDF from = jalali(14);
        Screen.pickDate(main, from.getIranianDay(), from.getIranianMonth(), from.getIranianYear());
        main.findViewById(R.id.RelativeLayout_date_end).performClick();
        GregorianJDF to = jalali(22);
        Screen.pickDate(main, to.getIranianDay(), to.getIranianMonth(), to.getIranianYear());
        // the return's Persian picker rebuilt after a look at the Gregorian one keeps its title and starts at the departure
        main.findViewById(R.id.RelativeLayout_date_end).performClick();
        Screen.tapInPicker(main, com.calbedor.android.common.R.id.switch_type);
        Screen.tapInPicker(main, com.calbedor.android.common.R.id.switch_type);
        assertEquals("تاریخ برگشت:", Screen.pickerTitle(main));
        GregorianJDF before = jalali(10);
        Screen.pickDate(main, before.getIranianDay(), before.getIranianMonth(), before.getIranianYear());
        assertEquals(String.valueOf(from.getIranianDay()), Screen.text(main, R.id.textView_end_date_day_of_month));
        main.findViewById(R.id.RelativeLayout_date_end).performClick();
        Screen.pickDate(main, to.getIranianDay(), to.getIranianMonth(), to.getIranianYear());
        assertEquals(String.valueOf(from.getIranianDay()), Screen.text(main, R.id.textView_start_date_day_of_month));

        TourListActivity list = TourSteps.search(main);
        SearchInfo sent = (SearchInfo) list.getIntent().getSerializableExtra("search_info");
        assertEquals(from.getGregorianYear() + "-" + from.getGregorianMonth() + "-" + from.getGregorianDay(), sent.FromDate);
        RecyclerView tours = TourSteps.rows(list);
        assertEquals(1, tours.getAdapter().getItemCount());
        assertEquals("تور کیش ۳ شب", Screen.rowText(tours, 0, R.id.text1));
        assertTrue(Screen.rowText(tours, 0, R.id.text2).contains("35,000,000"));
        assertEquals("تهران", Screen.rowText(tours, 0, R.id.text4));
        Screen.row(tours, 0).findViewById(R.id.layer_detail).performClick();
        LinearLayout packages = Screen.row(tours, 0).findViewById(R.id.list_package);
        assertEquals(View.VISIBLE, packages.getVisibility());
        assertEquals(1, ((LinearLayout) packages.getChildAt(0)).getChildCount());

        // back on the form, a simple search (its switch clears the cities) hides the dates and no
        // longer narrows by them: the three Kish tours, from Tehran and Mashhad
        ((Spinner) main.findViewById(R.id.spinner_type_search)).setSelection(0);
        Screen.idle();
        assertEquals(View.GONE, main.findViewById(R.id.cardView_date).getVisibility());
        TourSteps.city(main, R.id.relativeLayout_destination, "کیش", "کیش");
        assertEquals(3, TourSteps.rows(TourSteps.search(main)).getAdapter().getItemCount());
    }

    private static GregorianJDF jalali(int daysFromNow) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return new GregorianJDF(day);
    }
}
