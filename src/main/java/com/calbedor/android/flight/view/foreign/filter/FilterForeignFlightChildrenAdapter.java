/*
 * Acts as a non-recycling vertical list: the constructor inflates one checkbox row per FilterList
 * immediately. Each toggle is reported to the listener with the group's field and the row's index
 * in items.
 */
package com.calbedor.android.flight.view.foreign.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FilterList;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.view.foreign.PresenterView;

import java.util.List;

public class FilterForeignFlightChildrenAdapter extends LinearLayout {

    List<FilterList> items;
    String field;
    private LayoutInflater inflater;
    private PresenterView.Activity listener;

    public FilterForeignFlightChildrenAdapter(Context context, List<FilterList> items, String field, PresenterView.Activity listener) {
        super(context);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.field = field;
        setOrientation(LinearLayout.VERTICAL);
        addItems();
    }

    private void addItems() {

        for (int i = 0 ; i< items.size() ; i++) {
            addItem(field,items.get(i),i);
        }
    }

    /**
     * Rows are inflated with a null parent and then added via addView, so the row's root layout
     * params from the XML are not applied.
     */
    private void addItem(String field,FilterList item,int index) {

        View v = inflater.inflate(R.layout.item_filter_children, null);
        LinearLayout linear = v.findViewById(R.id.linearLayout_partial_item_filter_parent);

        CheckBox checkbox = v.findViewById(R.id.checkbox_partial_item_filter);
        TextView textView_partial_item_filter_title = v.findViewById(R.id.textView_partial_item_filter_title);
        TextView textView_partial_item_filter_hour = v.findViewById(R.id.textView_partial_item_filter_hour);
        // The hour text is set only when desc has content, which happens for time filters.
        // Otherwise the view keeps whatever its layout defines.
        if (!Strings.isNullOrEmpty(item.desc)) {
            textView_partial_item_filter_hour.setText(item.desc);
        }

        textView_partial_item_filter_title.setText(item.title);
        checkbox.setChecked(item.model);

        // The listener is attached after the initial setChecked, so building the row fires no
        // callback. It flips item.model instead of copying isChecked. Because model and box start
        // equal, the flip equals isChecked, and the following setChecked receives the value the
        // box already has.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.model=!item.model;
            checkbox.setChecked(item.model);
            listener.ChangeFilter(field,index,item.model);
        });
        addView(v);
    }

}
