/*
 * A vertical LinearLayout that inflates one checkbox row per FilterList when it is constructed.
 * Its values are not bound later, and it is not a RecyclerView adapter. Each checkbox flips its
 * item's model flag and reports the field name, the item's index and the new value to the
 * listener.
 */
package android.parvazyab.com.tour_context.view.tour_filter;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.FilterList;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class FilterChildrenAdapter extends LinearLayout {
    private TourPresenter.Activity listener;
    private LayoutInflater inflater;
    List<FilterList> items;
    String fieldName;

    public FilterChildrenAdapter(Context context, List<FilterList> items, String fieldName, TourPresenter.Activity listener) {
        super(context);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.fieldName = fieldName;
        setOrientation(VERTICAL);
        populateChildren();
    }

    private void populateChildren() {

        // The index passed on is the item's position in items, which ChangeFilter uses to find the
        // same entry in searchData.
        for (int i = 0; i < items.size(); i++) {
            bindChild(fieldName, items.get(i), i);
        }


    }

    private void bindChild(String fieldName, FilterList itemData, int position) {
        // Inflating with a null parent means the row's root layout parameters from XML are not
        // applied before addView.
        final View convertView = inflater.inflate(R.layout.item_filter_children, null);

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_partial_item_filter);
        TextView textView = (TextView) convertView.findViewById(R.id.textView_partial_item_filter_title);

        textView.setText(itemData.title);
        // The initial state is set before the listener is attached, so this line does not trigger
        // a callback.
        checkBox.setChecked(itemData.model);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The handler flips model instead of using isChecked. For example, with model false, a
            // tap gives isChecked true, model becomes true, and setChecked(true) matches the
            // current state, so no second callback fires. The listener then receives true.
            itemData.model = !itemData.model;
            checkBox.setChecked(itemData.model);
            listener.ChangeFilter(fieldName, position, itemData.model);
        });

        addView(convertView);
    }
}
