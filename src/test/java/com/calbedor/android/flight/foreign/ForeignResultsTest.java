/*
 * Runs a one-adult round-trip search from IKA to IST through ForeignFlow and checks the merged
 * result list. It checks the row count, the cheapest row first, the set of outbound/return time
 * and price combinations, the legs a row shows when its header is tapped, and the reversed order
 * after the sort icon is tapped. Every check reads views by id through the ForeignFlow helpers.
 */
package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.flight.view.foreign._1_search_flight.ForeignFlightListActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Both provider batches (SearchIF Type 2 and 4) are merged and shown as outbound/return pairs with their legs. */
@RunWith(AppTestRunner.class)
public class ForeignResultsTest {

    @Test
    public void showsBothBatchesAsPairsWithTheirLegs() throws Exception {
        ForeignFlightListActivity list = ForeignFlow.search("IKA", "IST", true, 1, 0, 0);
        // Type 2: Turkish (two departures each way, economy and business: 2 x 2 x 2 pairs); Type 4: Mahan (one pair)
        assertEquals(9, ForeignFlow.rows(list).getAdapter().getItemCount());

        // cheapest first: Mahan's round trip, 2 x 31,000,000
        View first = ForeignFlow.row(list, 0);
        assertEquals("ماهان", ForeignFlow.text(first, R.id.text1));
        assertEquals("ماهان", ForeignFlow.text(first, R.id.text9));
        // Prices are compared through PublicFunction.Pool, so the expected text gets the same
        // grouping the app gives the raw amount rather than a hand-formatted string.
        assertEquals(PublicFunction.Pool("62000000"), ForeignFlow.text(first, R.id.text8));

        // each outbound is offered with every return of its package
        Set<String> pairs = new HashSet<>();
        for (int i = 0; i < 9; i++) {
            View row = ForeignFlow.row(list, i);
            // Each key joins the outbound time, the return time and the total price, so two rows
            // merge in the set only if all three match.
            pairs.add(ForeignFlow.text(row, R.id.text4) + ">" + ForeignFlow.text(row, R.id.text12) + " " + ForeignFlow.text(row, R.id.text8));
        }
        assertTrue(pairs.toString(), pairs.contains("07:30>11:30 " + PublicFunction.Pool("76000000")));
        assertTrue(pairs.toString(), pairs.contains("07:30>20:10 " + PublicFunction.Pool("76000000")));
        assertTrue(pairs.toString(), pairs.contains("17:45>20:10 " + PublicFunction.Pool("190000000")));
        // Nine distinct keys from nine rows means no outbound/return/price combination is listed
        // twice.
        assertEquals(9, pairs.size());

        // the header opens the legs: the outbound's and the return's
        first.findViewById(R.id.header_layer).performClick();
        // Tapping the header expands detail_layer, which for this Mahan row holds one child per
        // leg: the outbound W5112 first, then the return W5113.
        ViewGroup legs = first.findViewById(R.id.detail_layer);
        assertEquals(View.VISIBLE, legs.getVisibility());
        assertEquals(2, legs.getChildCount());
        assertEquals("W5112", ForeignFlow.text(legs.getChildAt(0), R.id.text1));
        assertEquals("W5113", ForeignFlow.text(legs.getChildAt(1), R.id.text1));

        // the sort icon turns the order round
        list.findViewById(R.id.imageView_sort).performClick();
        // After one tap the dearest pair, 190,000,000, leads: the 17:45 outbound with the 20:10
        // return.
        assertEquals(PublicFunction.Pool("190000000"), ForeignFlow.text(ForeignFlow.row(list, 0), R.id.text8));
    }
}
