/*
 * Shows an array of years as rows of a RecyclerView and marks whichever year the DateInterface
 * currently holds. Each bind reads the year back from the interface instead of storing a
 * selection. A tap therefore only writes the year through setYear and redraws every row, so the
 * old mark clears and the new one appears in the same pass.
 */
package com.calbedor.android.common.sundatepicker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.R;
import com.calbedor.android.common.sundatepicker.interfaces.DateInterface;

/**
 * The list of selectable years of a date picker (either calendar). The picker's year is marked;
 * a tap hands the year to the picker.
 */
public class SunYearAdapter extends RecyclerView.Adapter<SunYearAdapter.YearHolder> {

    private final Context context;
    private final DateInterface dateInterface;
    private final int[] years;

    public SunYearAdapter(Context context, DateInterface dateInterface, int[] years) {
        this.context = context;
        this.dateInterface = dateInterface;
        this.years = years;
    }

    /** The position of the picker's year in the list (0 when it is not listed). */
    public int getSelectedYear() {
        // Example: years {2023, 2024, 2025} with picker year 2025 gives 2.
        for (int i = 0; i < years.length; i++) {
            if (years[i] == dateInterface.getYear()) return i;
        }
        return 0;
    }

    @Override
    public YearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearHolder(LayoutInflater.from(context).inflate(R.layout.sdp_item_year, parent, false));
    }

    @Override
    public void onBindViewHolder(YearHolder holder, int position) {
        int year = years[position];
        holder.year.setText(String.valueOf(year));
        // Selected state and colour are set on every bind, both on and off, because recycled
        // holders would otherwise keep the mark of the row they showed before.
        holder.year.setSelected(year == dateInterface.getYear());
        holder.year.setTextColor(context.getResources().getColor(year == dateInterface.getYear() ? R.color.colorAccent : R.color.black));
        holder.itemView.setOnClickListener(v -> {
            dateInterface.setYear(year);
            // Redraws all rows, not just the tapped one, since the row marked before must lose its
            // mark.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return years.length;
    }

    static class YearHolder extends RecyclerView.ViewHolder {
        final TextView year;

        YearHolder(View itemView) {
            super(itemView);
            year = itemView.findViewById(R.id.textView_sdp_year);
        }
    }
}
