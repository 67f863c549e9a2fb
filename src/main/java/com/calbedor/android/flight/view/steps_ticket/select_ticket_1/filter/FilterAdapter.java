/*
 * Shows three fixed filter sections in a RecyclerView, each a header with an icon and title over a
 * container holding one FilterView. A section's position is passed to FilterView as its mode, so
 * section 0 gets time-period rows, 1 category rows and 2 airline rows from the shared filter. Each
 * FilterView is built once, cached by position and moved into whichever holder binds that
 * position, so its ticks survive holder recycling. getFilters returns the FilterViews' applyFilter
 * objects for the caller, and clearAll resets them.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FlightFilter;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter.FilterView;
import com.silencedut.expandablelayout.ExpandableLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.SectionViewHolder> {

    private FlightFilter filter;

    private View itemView;

    private HashSet<Integer> selectedPositions = new HashSet<>();

    /**
     * The order here must match sectionIcons and FilterView's mode numbers, because position
     * indexes both arrays and becomes the mode.
     */
    private String[] sectionTitles = {
            "ساعت پرواز",
            "نوع پرواز",
            "لیست ایرلاین ها"};

    private int[] sectionIcons = {
            R.drawable.ic_clock_black,
            R.drawable.ic_airplane_black,
            R.drawable.ic_plane_shield
    };

    private LayoutInflater inflater;
    private List<FilterView> filterViews =new ArrayList<>();
    /**
     * Holds the same objects each FilterView returns from getApplyFilter, so ticks made after a
     * section is bound show up here.
     */
    private List<FlightFilter> filterStates =new ArrayList<>();
    /**
     * One slot per section, filled on that section's first bind.
     */
    private FilterView[] sectionFilterViews = new FilterView[sectionTitles.length];

    public FilterAdapter(Context context, FlightFilter filter) {
        this.filter = filter;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.item_filter, parent, false);
        return new SectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {

        holder.iconImage.setImageResource(sectionIcons[position]);
        holder.titleText.setText(sectionTitles[position]);

        // A FilterView is made on the first bind of each section and reused later. Its applyFilter
        // is appended to filterStates, so the list order follows first-bind order.
        FilterView filterView = sectionFilterViews[position];
        if (filterView == null) {
            filterView = new FilterView(holder.itemView.getContext(), filter, position);
            sectionFilterViews[position] = filterView;
            filterViews.add(filterView);
            filterStates.add(filterView.getApplyFilter());
        }
        // Walks backwards so removing a child does not shift the indices still to visit; this
        // drops another section's FilterView when a holder is reused.
        for (int i = holder.container.getChildCount() - 1; i >= 0; i--) {
            View child = holder.container.getChildAt(i);
            if (child instanceof FilterView && child != filterView) {
                holder.container.removeViewAt(i);
            }
        }
        // A View can have only one parent, and addView throws for a view that already has one, so
        // the cached view is detached from its old holder first.
        if (filterView.getParent() != holder.container) {
            if (filterView.getParent() != null) {
                ((ViewGroup) filterView.getParent()).removeView(filterView);
            }
            holder.container.addView(filterView);
        }

    }

    @Override
    public int getItemCount() {
        return sectionTitles.length;
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        ExpandableLayout expandableLayout;
        LinearLayout container;

        ImageView arrowImage;
        TextView titleText;
        ImageView iconImage;

        private SectionViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {

            container = itemView.findViewById(R.id.linearLayout_partial_item_filter);

            expandableLayout = itemView.findViewById(R.id.expandable_layout_filter);

            arrowImage = itemView.findViewById(R.id.textView_item_header_filter_arrow);
            titleText = itemView.findViewById(R.id.textView_item_header_filter_title);
            iconImage = itemView.findViewById(R.id.imageView_item_header_filter_icon);
        }

    }

    /**
     * Only sections bound at least once have a FilterView to clear.
     */
    public void clearAll() {
        for (FilterView filterView:filterViews){
            filterView.clearFilter();
        }
    }

    /**
     * Returns the live list in first-bind order, not section order; if section 2 were bound before
     * section 0, its state would come first, and unbound sections are absent.
     */
    public List<FlightFilter> getFilters(){
        return filterStates;
    }

}
