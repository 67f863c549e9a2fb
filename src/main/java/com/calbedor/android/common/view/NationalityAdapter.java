/*
 * Lists a string array in a RecyclerView, one row per entry inflated from
 * item_nationality_country. Taps go to the ItemClick passed to the constructor, with the tapped
 * string and its index. The array is held by reference, and getItemCount reads its length on every
 * call.
 */
package com.calbedor.android.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.R;

public class NationalityAdapter extends RecyclerView.Adapter<NationalityAdapter.CountryViewHolder> {
    private String[] items;
    private ItemClick itemClickListener;

    public NationalityAdapter(String[] items, ItemClick itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nationality_country, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        holder.bind(items[position], position);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView countryText;

        CountryViewHolder(View itemView) {
            super(itemView);
            countryText = itemView.findViewById(R.id.textView_item_nationality_country);
        }

        private void bind(String country, Integer position) {
            countryText.setText(country);
            // The listener is set again on each bind and captures the country and position given
            // at bind time, so a recycled row reports the entry it currently shows.
            itemView.setOnClickListener(view -> itemClickListener.onClick(country, position));
        }
    }

    public interface ItemClick {
        void onClick(String country, Integer position);
    }
}
