/*
 * Shows each FilterGroup as a RecyclerView row with a title, an icon and a collapsible container
 * that holds a FilterBusChildrenAdapter of that group's checkboxes. setDataList supplies the
 * groups, the context and the ChangeFilter listener, and it must run before any rows appear, since
 * the count is zero until then. Tapping a row header toggles the visibility of its container.
 */
package android.calbedor.com.bus_context.view.bus_filter;

import android.content.Context;
import android.calbedor.com.bus_context.PresenterView;
import android.calbedor.com.bus_context.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FilterGroup;

import java.util.List;

public class FilterBusAdapter extends RecyclerView.Adapter<FilterBusAdapter.MyViewHolder> {
    private Context context;
    private List<FilterGroup> filterGroups;
    private PresenterView.Activity listener;

    /**
     * A single flag for the whole adapter, flipped by a header tap on any row; it is not tracked
     * per row.
     */
    boolean expanded = false;

    /**
     * Keeps the caller's list itself rather than a copy, so changes made by the activity are
     * shared, and then refreshes all rows.
     */
    public void setDataList(Context context, List<FilterGroup> filterElementList, PresenterView.Activity activity) {
        filterGroups = filterElementList;
        this.context = context;
        this.listener = activity;
        notifyDataSetChanged();
    }

    public FilterBusAdapter() {
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_filter, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Each bind creates a FilterBusChildrenAdapter for the group's children and appends it to the
     * container. It passes the group's field so that checkbox changes reach ChangeFilter under the
     * right key.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        FilterBusChildrenAdapter adapter;
        holder.titleText.setText("" + filterGroups.get(position).title);
        holder.iconView.setImageDrawable(filterGroups.get(position).image);
        holder.firstLayer.setOnClickListener(view -> {
            expanded = !expanded;
            if (expanded) {
                holder.childrenContainer.setVisibility(View.VISIBLE);
            } else {
                holder.childrenContainer.setVisibility(View.GONE);
            }
        });

        adapter = new FilterBusChildrenAdapter(context, filterGroups.get(position).children, filterGroups.get(position).field, listener);
        holder.childrenContainer.addView(adapter);
    }

    @Override
    public int getItemCount() {
        if (filterGroups != null) {
            return filterGroups.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout firstLayer;
        private LinearLayout childrenContainer;
        private TextView titleText;
        private ImageView iconView;

        public MyViewHolder(View itemView) {
            super(itemView);
            firstLayer = itemView.findViewById(R.id.firstLayer);
            childrenContainer = itemView.findViewById(R.id.children_filter);
            titleText = itemView.findViewById(R.id.textView_item_header_filter_title);
            iconView = itemView.findViewById(R.id.imageView_item_header_filter_icon);
        }

    }
}
