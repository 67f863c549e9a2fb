/*
 * A RecyclerView adapter that shows one row per FilterGroup: the group's title and icon above a
 * FilterChildrenAdapter of checkboxes for its children. setDataList stores the groups, context and
 * listener and redraws. Each bind builds a new children view from the current model flags, so
 * redrawn rows always match the FilterList objects.
 */
package android.parvazyab.com.tour_context.view.tour_filter;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.FilterGroup;
import android.parvazyab.com.tour_context.model.FilterList;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {
    private List<FilterGroup> groups;
    private Context context;
    private TourPresenter.Activity listener;
    private List<FilterChildrenAdapter> childAdapters = new ArrayList<>();
    private List<FilterList> filterItems = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * after the next notify or rebind.
     */
    public void setDataList(Context context, List<FilterGroup> groups, TourPresenter.Activity listener) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Appending "" turns a null title into the text "null" instead of passing null to setText.
        holder.titleView.setText(groups.get(position).title + "");
        holder.iconView.setImageDrawable(groups.get(position).image);
        // Rows are recycled. Without clearing, a reused row would keep the previous group's
        // checkboxes above the new ones.
        holder.childrenContainer.removeAllViews();
        // The field key and listener are handed down, so each checkbox can report which group and
        // position it belongs to.
        FilterChildrenAdapter adapter = new FilterChildrenAdapter(this.context, groups.get(position).children, groups.get(position).field, listener);
        holder.childrenContainer.addView(adapter);

    }

    @Override
    public int getItemCount() {
        // Before setDataList has run, groups is null and the list shows no rows.
        if (groups != null)
            return groups.size();
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout childrenContainer;
        private ImageView iconView;

        public MyViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.textView_item_header_filter_title);
            childrenContainer = (LinearLayout) view.findViewById(R.id.linearLayout_partial_item_filter);
            iconView = (ImageView) view.findViewById(R.id.imageView_item_header_filter_icon);

        }
    }
}
