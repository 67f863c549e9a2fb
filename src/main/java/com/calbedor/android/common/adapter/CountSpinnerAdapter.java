/*
 * Spinner adapter that draws every row, in both the closed spinner and its drop-down, from one
 * layout resource. The text comes from a string array. getView and getDropDownView both go through
 * createItemView, so the two views always look alike.
 */
package com.calbedor.android.common.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calbedor.android.common.R;

public class CountSpinnerAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final int layoutResId;
    private final String[] items;

    public CountSpinnerAdapter(@NonNull Context context, @LayoutRes int layoutResId, @NonNull String[] items) {
        // Text view id 0 is passed to the base class because rows are built here instead of by
        // ArrayAdapter's own view code.
        super(context, layoutResId, 0, items);
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Inflates a fresh view on every call and ignores convertView. The layout must contain
     * textView_item_spinner_title, or findViewById returns null and setText throws.
     */
    private View createItemView(int position, View convertView, ViewGroup parent){
        final View view = inflater.inflate(layoutResId, parent, false);

        final TextView tvCount = (TextView) view.findViewById(R.id.textView_item_spinner_title);
        // Position indexes the array kept here, so for position 2 the row shows items[2].
        tvCount.setText(items[position]);
        return view;
    }
}
