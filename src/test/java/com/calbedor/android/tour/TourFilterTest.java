/*
 * Checks the price-sort toggle on the search results and a round trip to FilterActivity. The
 * filter screen is opened from the intent the list started, and one entry is unchecked by its
 * title. The result is then passed back with receiveResult, since in this test Robolectric does
 * not deliver the result to the list. uncheck walks each group row's view tree with the recursive
 * find to locate the checkbox beside a title.
 */
package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.parvazyab.com.tour_context.view.tour_filter.FilterActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/** The results sorted by price either way, and filtered in FilterActivity. */
@RunWith(AppTestRunner.class)
public class TourFilterTest {

    @Test
    public void sortAndFilterTheResults() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        TourListActivity list = TourSteps.tehranToKish(main);
        RecyclerView tours = TourSteps.rows(list);
        assertEquals(2, tours.getAdapter().getItemCount());
        // cheapest first: the sea tour from 21,000,000, the air tour from 31,000,000
        assertEquals("تور دریایی کیش", Screen.rowText(tours, 0, R.id.text1));
        // One tap on the sort icon reverses the order and puts the 31,000,000 air tour first.
        list.findViewById(R.id.imageView_sort).performClick();
        Screen.idle();
        assertEquals("تور کیش ۳ شب", Screen.rowText(tours, 0, R.id.text1));

        list.findViewById(R.id.imageView_filter).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), request.intent.getComponent().getClassName());
        FilterActivity filter = Screen.open(TourSteps.parceled(request.intent));
        Screen.idle();
        uncheck(filter, "دریایی");
        // Android copies the result when finish() hands it on; the screen then clears its own
        // checkboxes, which Robolectric's shared result object would show: copy it at that point
        Serializable picked = filter.getIntent().getSerializableExtra("tour_data_search");
        Intent handedOn = TourSteps.parceled(new Intent().putExtra("tour_data_search", picked));
        filter.findViewById(R.id.button_fragment_filter).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // assertSame shows the result carries the very object edited on screen, which is why the
        // parceled copy made before the press is the one delivered.
        assertSame(picked, shadowOf(filter).getResultIntent().getSerializableExtra("tour_data_search"));
        // The list receives the filter result only through receiveResult, matched to the original
        // request intent.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, handedOn);
        Screen.idle();
        // With the sea travel type unchecked, only the air tour remains.
        assertEquals(1, tours.getAdapter().getItemCount());
        assertEquals("تور کیش ۳ شب", Screen.rowText(tours, 0, R.id.text1));
    }

    /** Unchecks the filter entry with the title, in whichever group it stands. */
    private static void uncheck(FilterActivity filter, String title) {
        RecyclerView groups = filter.findViewById(R.id.recyclerView_fragment_filter);
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            CheckBox box = find(Screen.row(groups, g).findViewById(R.id.linearLayout_partial_item_filter), title);
            if (box != null) {
                // The entry must start checked, or setChecked(false) would change nothing and the
                // test would prove nothing.
                assertEquals(true, box.isChecked());
                box.setChecked(false);
                return;
            }
        }
        // Reached when no group contains an entry with this exact title.
        throw new AssertionError("no filter entry " + title);
    }

    /** The checkbox beside the entry title, searched through the children rows. */
    private static CheckBox find(View view, String title) {
        // A match needs the title view's id and its exact text. The checkbox is then looked up in
        // the title's parent, the item row both sit in.
        if (view instanceof TextView && view.getId() == R.id.textView_partial_item_filter_title
                && ((TextView) view).getText().toString().equals(title)) {
            return ((View) view.getParent()).findViewById(R.id.checkbox_partial_item_filter);
        }
        // Searches depth-first and returns the first match, so a title repeated within a group
        // resolves to its first row.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox box = find(((ViewGroup) view).getChildAt(i), title);
                if (box != null) return box;
            }
        }
        // null tells uncheck to try the next group.
        return null;
    }
}
