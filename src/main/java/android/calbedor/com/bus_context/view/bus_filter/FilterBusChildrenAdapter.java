/*
 * Builds a vertical list of checkbox rows, one per FilterList item, as a plain LinearLayout rather
 * than a RecyclerView adapter. The constructor inflates all rows at once. Each checkbox change
 * flips the item's model flag and reports it to the listener along with the group's field and the
 * item's index.
 */
package android.calbedor.com.bus_context.view.bus_filter;

import android.content.Context;
import android.calbedor.com.bus_context.PresenterView;
import android.calbedor.com.bus_context.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FilterList;

import java.util.List;

public class FilterBusChildrenAdapter extends LinearLayout {
    private PresenterView.Activity listener;
    List<FilterList> items;
    String field;
    private LayoutInflater inflater;

    public FilterBusChildrenAdapter(Context context, List<FilterList> items, String field, PresenterView.Activity listener) {
        super(context);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.field = field;
        this.setOrientation(LinearLayout.VERTICAL);

        populate();
    }


    private void populate() {

        // The loop index is passed as the position, and ChangeFilter uses it to index the source
        // list.
        for (int i = 0; i < items.size(); i++) {
            addItem(field, items.get(i), i);
        }
    }

    private void addItem(String field, FilterList element, int position) {


        // Inflated without a parent, so the row's root layout params are dropped and addView
        // applies the LinearLayout defaults.
        View partialView = inflater.inflate(R.layout.item_filter_children, null);

        CheckBox checkbox = partialView.findViewById(R.id.checkbox_partial_item_filter);
        TextView titleText = partialView.findViewById(R.id.textView_partial_item_filter_title);
        TextView hourText = partialView.findViewById(R.id.textView_partial_item_filter_hour);

        titleText.setText(element.title);
        hourText.setText(element.desc);
        // The initial checked state comes from model, so the flag and the checkbox start out in
        // step.
        checkbox.setChecked(element.model);

        // The flag is toggled rather than set from b, so it stays correct only while flag and
        // checkbox agree. For example, if model is true and the user unchecks, model becomes false
        // and setChecked(false) matches the current state without firing again. ChangeFilter then
        // receives false.
        checkbox.setOnCheckedChangeListener((button, b) -> {
            element.model = !element.model;
            checkbox.setChecked(element.model);
            listener.ChangeFilter(field, position, element.model);
        });
        addView(partialView);
    }

}
