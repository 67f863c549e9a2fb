/*
 * Shows an expandable list of fare rules. Each header reads "airline - city pair", and each body
 * is a FireRuleDetailAdapter built from that rule's details. The open or closed state lives in
 * FareRule.opened, not in the view, so it survives recycling. The arrow is rotated 90 when a row
 * is open and -90 when it is closed.
 */
package com.calbedor.android.flight.view.foreign.rules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.rules.FareRule;

import java.util.List;

public class RulesAdapter extends RecyclerView.Adapter<RulesAdapter.MyViewHolder> {

    private List<FareRule> fareRules;
    private Context context;

    public RulesAdapter() {
    }

    public void setDataList(Context context, List<FareRule> fareRules) {
        this.fareRules = fareRules;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fire_rule_flighti, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.titleText.setText(fareRules.get(position).Airline + " - " + fareRules.get(position).CityPair);

        // The detail view is rebuilt on each bind. Clearing it first keeps a recycled holder from
        // showing two detail lists.
        holder.fireRuleLayer.removeAllViews();
        FireRuleDetailAdapter child = new FireRuleDetailAdapter(context,fareRules.get(position).RuleDetails);
        holder.fireRuleLayer.addView(child);

        // Row 0 binds open whatever its opened flag says; every other row follows its flag.
        // Example: row 0 with opened false binds open. The first header tap sets opened to true
        // and the row stays open; the second tap closes it.
        if (!fareRules.get(position).opened && position != 0) {
            holder.fireRuleLayer.setVisibility(View.GONE);
            holder.arrowIcon.setRotation(-90);
        } else {
            holder.fireRuleLayer.setVisibility(View.VISIBLE);
            holder.arrowIcon.setRotation(90);
        }

        // The click uses the position captured at bind time. It flips opened and applies the same
        // visibility and rotation rules as binding.
        holder.headerLayer.setOnClickListener(view -> {
            fareRules.get(position).opened = !fareRules.get(position).opened;
            if (fareRules.get(position).opened) {
                holder.fireRuleLayer.setVisibility(View.VISIBLE);
                holder.arrowIcon.setRotation(90);
            } else {
                holder.fireRuleLayer.setVisibility(View.GONE);
                holder.arrowIcon.setRotation(-90);
            }

        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDataList supplies a list, so onBindViewHolder never runs against a
        // null list.
        if (fareRules != null)
            return fareRules.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        RelativeLayout headerLayer;
        LinearLayout fireRuleLayer;
        ImageView arrowIcon;

        public MyViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.text1);
            fireRuleLayer = view.findViewById(R.id.fire_rule_layer);
            headerLayer = view.findViewById(R.id.header_layer);
            arrowIcon = view.findViewById(R.id.image1);
        }
    }


}
