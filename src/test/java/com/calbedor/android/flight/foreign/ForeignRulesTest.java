/*
 * Reaches the fare-rules screen from the foreign flight list and checks what it shows. A Turkish
 * round trip to FRA should give one baggage row per leg and one fare-rule entry per direction. A
 * Mahan one-way to DXB should show a notice in place of the rules while baggage still lists its
 * single leg. Both tests use rulesOfFirstRow, which finds the airline's first row, expands it,
 * taps the rules link and opens the activity that tap started.
 */
package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.flight.view.foreign._1_search_flight.ForeignFlightListActivity;
import com.calbedor.android.flight.view.foreign.rules.RulesForeignFlightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A flight's legs open its fare rules and baggage (RulesIF), for the outbound and the return. */
@RunWith(AppTestRunner.class)
public class ForeignRulesTest {

    @Test
    public void showsBaggageOfEveryLegAndTheFareRules() throws Exception {
        RulesForeignFlightActivity rules = rulesOfFirstRow(ForeignFlow.search("IKA", "FRA", true, 1, 0, 0), "ترکیش ایرلاینز");
        RecyclerView baggage = rules.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, baggage.getVisibility());
        // Four baggage rows for the round trip, one per leg; only the first, IKA to IST on TK879,
        // is checked field by field.
        assertEquals(4, baggage.getAdapter().getItemCount());
        View firstLeg = ForeignFlow.row(baggage, 0);
        assertEquals("IKA", ForeignFlow.text(firstLeg, R.id.text4));
        assertEquals("IST", ForeignFlow.text(firstLeg, R.id.text2));
        assertEquals("TK879", ForeignFlow.text(firstLeg, R.id.text6));
        assertEquals("30K", ForeignFlow.text(firstLeg, R.id.text8));
        RecyclerView fareRules = rules.findViewById(R.id.recyclerview1);
        // Fare rules come one per direction, not per leg, so two entries, IKA-FRA and FRA-IKA,
        // cover all four legs.
        assertEquals(2, fareRules.getAdapter().getItemCount());
        assertEquals("TK - IKA-FRA", ForeignFlow.text(ForeignFlow.row(fareRules, 0), R.id.text1));
        assertEquals("TK - FRA-IKA", ForeignFlow.text(ForeignFlow.row(fareRules, 1), R.id.text1));
    }

    @Test
    public void saysSoWhenTheAirlinePublishedNoRules() throws Exception {
        RulesForeignFlightActivity rules = rulesOfFirstRow(ForeignFlow.search("IKA", "DXB", false, 1, 0, 0), "ماهان");
        assertEquals(View.VISIBLE, rules.findViewById(R.id.layer2).getVisibility());
        assertEquals("قوانین نرخ ماهان از سوی ایرلاین اعلام نشده است", ForeignFlow.text(rules.findViewById(R.id.layer2), R.id.text2));
        // The single leg of the one-way trip still gets its baggage row beside the notice.
        assertEquals(1, rules.<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
    }

    /** Opens the legs of the first row of that airline and taps the rules link of its first leg. */
    private static RulesForeignFlightActivity rulesOfFirstRow(ForeignFlightListActivity list, String airline) throws Exception {
        // Rows are scanned in list order, so the first listed row whose text1 equals the airline
        // name is used.
        int n = ForeignFlow.rows(list).getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            View row = ForeignFlow.row(list, i);
            if (!airline.equals(ForeignFlow.text(row, R.id.text1))) continue;
            row.findViewById(R.id.header_layer).performClick();
            // The rules link exists only inside the expanded detail_layer, so the header click
            // must come first; findViewById returns the first text15 it meets, which belongs to
            // the first leg.
            row.findViewById(R.id.detail_layer).findViewById(R.id.text15).performClick();
            Intent intent = ForeignFlow.started(list);
            assertEquals(RulesForeignFlightActivity.class.getName(), intent.getComponent().getClassName());
            RulesForeignFlightActivity rules = Screen.open(intent);
            // Waits for main_layer to turn visible and then drains pending work, so the lists the
            // caller reads are bound.
            Screen.until(() -> rules.findViewById(R.id.main_layer).getVisibility() == View.VISIBLE);
            Screen.idle();
            return rules;
        }
        // Reached when no row carries that airline, including when the list is empty.
        throw new AssertionError("no " + airline + " flight listed");
    }
}
