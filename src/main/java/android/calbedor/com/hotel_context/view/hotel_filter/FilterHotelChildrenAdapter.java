/*
 * A vertical LinearLayout that inflates one checkbox row per FilterList of a group, showing title
 * and desc and starting from the item's model flag. Each toggle updates the item and reports the
 * field, row index and new flag to the listener, which is how selections reach the activity.
 */
package android.calbedor.com.hotel_context.view.hotel_filter;

import android.content.Context;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FilterList;

import java.util.List;

public class FilterHotelChildrenAdapter extends LinearLayout {

    private LayoutInflater inflater;
    List<FilterList> items;
    private PresenterView.Activity listener;
    String fieldName;

    public FilterHotelChildrenAdapter(Context context, List<FilterList> items,String fieldName, PresenterView.Activity listener) {
        super(context);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.fieldName = fieldName;
        this.setOrientation(LinearLayout.VERTICAL);
        addItems();
    }

    private void addItems() {
        // Row index i is the item's position in the group's list, and that position is what the
        // listener uses to find the matching filter value.
        for (int i = 0; i < items.size(); i++) {
            addItem(fieldName, items.get(i), i);
        }
    }

    private void addItem(String fieldName, FilterList item, int i) {
        View v = inflater.inflate(R.layout.item_filter_children, null);
        CheckBox checkBox = v.findViewById(R.id.checkbox_partial_item_filter);
        TextView title = v.findViewById(R.id.textView_partial_item_filter_title);
        TextView hour = v.findViewById(R.id.textView_partial_item_filter_hour);

        title.setText(item.title);
        hour.setText(item.desc);
        checkBox.setChecked(item.model);
        // Flipping item.model keeps it equal to isChecked when the two started in sync, so
        // setChecked with that same value does not fire this listener again.
        checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            item.model = !item.model;
            checkBox.setChecked(item.model);
            listener.ChangeFilter(fieldName, i, item.model);
        });

        addView(v);
    }
}
