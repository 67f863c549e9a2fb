/*
 * Searches Tehran hotels and checks that the sort button toggles the first row between the dearest
 * and the cheapest hotel. It then opens the filter screen, unchecks one star option and one kind
 * option, and hands the filter's result back to the list, which should then hold a single hotel.
 * uncheck walks every filter group's items to find an option by its title, so the test does not
 * depend on which group holds a title.
 */
package com.calbedor.android.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.view._1_search_list.HotelListActivity;
import android.calbedor.com.hotel_context.view.hotel_filter.FilterHotelActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The filter screen hides hotels by star and by kind; the sort button orders by price. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HotelFilterTest {

    @Test
    public void uncheckedStarsAndKindsAreHiddenAndSortOrdersByPrice() throws Exception {
        MainActivity main = HotelSteps.openHotelTab();
        HotelSteps.pickCity(main, "تهران");
        HotelListActivity list = HotelSteps.search(main);
        RecyclerView rows = HotelSteps.rows(list);

        // the first tap sorts the dearest first, the next the cheapest first
        list.findViewById(R.id.imageView_sort).performClick();
        // Each tap is followed by draining the looper so the reordered rows are bound before row 0
        // is read.
        Screen.idle();
        assertEquals("هتل آزادی", Screen.rowText(rows, 0, R.id.text1));
        list.findViewById(R.id.imageView_sort).performClick();
        Screen.idle();
        assertEquals("هتل آپارتمان پارس", Screen.rowText(rows, 0, R.id.text1));

        list.findViewById(R.id.imageView_filter).performClick();
        // The filter screen is started for a result; the request is kept so the result can be
        // delivered on the same intent.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        FilterHotelActivity filter = Screen.open(request.intent);
        uncheck(filter, "5 ستاره");
        uncheck(filter, "هتل آپارتمان");
        filter.findViewById(R.id.button_fragment_filter).performClick();
        // Robolectric does not return the result by itself, so the filter's result code and intent
        // are handed to the list directly.
        shadowOf(list).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Screen.idle();

        // With the two options unchecked only Alborz remains, so every other hotel in this search
        // falls under one of them.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("هتل البرز", Screen.rowText(rows, 0, R.id.text1));
    }

    /** Unchecks the filter item with the title, in whichever group holds it. */
    private static void uncheck(FilterHotelActivity filter, String title) {
        RecyclerView groups = filter.findViewById(R.id.recyclerView_fragment_filter);
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            // Each group row holds children_filter, and the first child of children_filter
            // contains the item views walked below.
            ViewGroup children = (ViewGroup) ((ViewGroup) Screen.row(groups, g).findViewById(R.id.children_filter)).getChildAt(0);
            for (int i = 0; i < children.getChildCount(); i++) {
                View item = children.getChildAt(i);
                if (((TextView) item.findViewById(R.id.textView_partial_item_filter_title)).getText().toString().equals(title)) {
                    ((CheckBox) item.findViewById(R.id.checkbox_partial_item_filter)).performClick();
                    // Returns at the first match, so a title that appears in two groups is
                    // unchecked only in the first.
                    return;
                }
            }
        }
        // No group held an item with that title.
        throw new AssertionError("no filter item " + title);
    }
}
