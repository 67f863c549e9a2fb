/*
 * RecyclerView adapter that shows each string of an array as one row and reports a tapped row's
 * text and position to the ItemClick given at construction.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.flight.R;

public class NationalityAdapter extends RecyclerView.Adapter<NationalityAdapter.NationalityViewHolder> {
    private String[] items;
    private ItemClick itemClick;

    public NationalityAdapter(String[] items, ItemClick itemClick) {
        this.items = items;
        this.itemClick = itemClick;
    }

    @Override
    public NationalityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nationality_country, parent, false);
        return new NationalityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NationalityAdapter.NationalityViewHolder holder, int position) {
        // The row's index is passed along with the text, so the callback receives the position as
        // well.
        holder.bind(items[position], position);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class NationalityViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        NationalityViewHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.textView_item_nationality_country);
        }

        private void bind(String s, Integer integer) {
            nameText.setText(s);

            // The click listener is replaced on every bind, so a recycled row reports the string
            // and position it was last bound to.
            itemView.setOnClickListener(v -> itemClick.onClick(s, integer));
        }
    }

    public interface ItemClick {
        void onClick(String s, Integer i);
    }
}
