/*
 * Lists baggage allowance per flight leg, one row per BaggageInfo. Each row shows the arrival,
 * departure, flight number and baggage text. The data arrives through setDataList and is read
 * directly at bind time.
 */
package com.calbedor.android.flight.view.foreign.rules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.rules.BaggageInfo;

import java.util.List;

public class BaggageAdapter extends RecyclerView.Adapter<BaggageAdapter.MyViewHolder> {

    private List<BaggageInfo> baggageList;
    private Context context;

    public BaggageAdapter() {
    }

    /**
     * getItemCount returns 0 until this is called, so binding never reads a null list.
     */
    public void setDataList(Context context, List<BaggageInfo> baggageList) {
        this.baggageList = baggageList;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_baggage_flighti, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only row 0 shows the column titles and divider, so the list reads as one table with a
        // single heading. The else branch is needed because a recycled holder that once showed row
        // 0 would otherwise keep its heading.
        if (position==0){
            holder.layerTitle.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.layerTitle.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        holder.arrivalText.setText(baggageList.get(position).Arrival);
        holder.departureText.setText(baggageList.get(position).Departure);
        holder.flightNoText.setText(baggageList.get(position).FlightNo);
        holder.baggageText.setText(baggageList.get(position).Baggage);

    }

    @Override
    public int getItemCount() {
        if (baggageList != null)
            return baggageList.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layerTitle;
        TextView arrivalText, departureText, flightNoText, baggageText;
        View divider;

        public MyViewHolder(View view) {
            super(view);
            layerTitle = view.findViewById(R.id.layer_title);
            divider = view.findViewById(R.id.divider1);
            // The generic view ids map in pairs: text2 is arrival, text4 is departure, text6 is
            // flight number and text8 is baggage.
            arrivalText = view.findViewById(R.id.text2);
            departureText = view.findViewById(R.id.text4);
            flightNoText = view.findViewById(R.id.text6);
            baggageText = view.findViewById(R.id.text8);
        }
    }


}
