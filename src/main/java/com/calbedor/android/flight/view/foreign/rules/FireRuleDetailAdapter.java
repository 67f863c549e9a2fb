/*
 * Vertical LinearLayout that lists one fare rule's details, inflating one row per RuleDetail with
 * its category and rules text. RulesAdapter creates a new instance for every row it binds.
 */
package com.calbedor.android.flight.view.foreign.rules;

import android.content.Context;
import android.text.Layout;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.rules.RuleDetail;

import java.util.List;

public class FireRuleDetailAdapter extends LinearLayout {

    List<RuleDetail> details;
    private LayoutInflater inflater;
    Context context;

    public FireRuleDetailAdapter(Context context, List<RuleDetail> details) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.details = details;
        this.context=context;

        setOrientation(LinearLayout.VERTICAL);
        addDetails();
    }

    private void addDetails() {

        for (RuleDetail m : details) {
            addDetail(m);
        }
    }

    private void addDetail(RuleDetail m) {

        // The row is inflated with a null parent, so its root layout params from the XML are
        // dropped when addView attaches it.
        View v = inflater.inflate(R.layout.item_fire_rule_detail_flighti, null);
        TextView categoryText = v.findViewById(R.id.text1);
        TextView rulesText = v.findViewById(R.id.text2);

        categoryText.setText(m.Category);
        rulesText.setText(m.Rules);
        // Inter-word justification is available only from API 26, hence the version check. Any
        // exception it throws is swallowed, so the row is still added, just unjustified.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                rulesText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        } catch (Exception ignored) {

        }
        addView(v);
    }

}
