/*
 * Shows one expandable row per FilterGroup, each with its title and icon, and below it a
 * FilterForeignFlightChildrenAdapter holding that group's checkbox rows. The list, the context and
 * the listener arrive together through setDataList. The listener and the group's field string are
 * then handed to each child view, so checkbox changes reach the activity's ChangeFilter.
 */
package com.calbedor.android.flight.view.foreign.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.FilterGroup;
import com.calbedor.android.flight.view.foreign.PresenterView;

import java.util.List;

public class FilterForeignFlightAdapter extends RecyclerView.Adapter<FilterForeignFlightAdapter.MyViewHolder> {

    private List<FilterGroup> dataList;
    private Context context;
    private PresenterView.Activity activity;
    public FilterForeignFlightAdapter() {
    }

    /**
     * The list reference itself is stored, so later changes to it show after the next notify.
     * Until this is called, getItemCount returns 0 and no row is bound.
     */
    public void setDataList(Context context,List<FilterGroup> dataList, PresenterView.Activity activity) {
        this.dataList = dataList;
        this.context=context;
        this.activity = activity;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_foreign_flight_filter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.titleText.setText(dataList.get(position).title+"");
        holder.iconView.setImageDrawable(dataList.get(position).image);
        // Every bind starts collapsed, so a row that was expanded and then scrolled off comes back
        // closed when it is rebound.
        holder.childrenLayer.setVisibility(View.GONE);
        holder.firstLayer.setOnClickListener(view -> {
            // Each row toggles its own child list, based on that row's current visibility.
            boolean expanded = holder.childrenLayer.getVisibility() != View.VISIBLE;
            if (expanded){
                holder.childrenLayer.setVisibility(View.VISIBLE);
            }else {
                holder.childrenLayer.setVisibility(View.GONE);
            }
        });
        // The child view is rebuilt on every bind, and it reads each checkbox's state from
        // FilterList.model. removeAllViews runs first so a recycled holder does not stack a second
        // list under the old one.
        FilterForeignFlightChildrenAdapter adapter = new FilterForeignFlightChildrenAdapter(context,dataList.get(position).children,dataList.get(position).field,activity);
        holder.childrenLayer.removeAllViews();
        holder.childrenLayer.addView(adapter);
    }

    @Override
    public int getItemCount() {
        if (dataList != null)
            return dataList.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText ;
        private LinearLayout childrenLayer;
        private RelativeLayout firstLayer;
        private ImageView iconView;



        public MyViewHolder(View itemView) {
            super(itemView);
            firstLayer = itemView.findViewById(R.id.firstLayer);
            childrenLayer = itemView.findViewById(R.id.children_filter);
            titleText = itemView.findViewById(R.id.textView_item_header_filter_title);
            iconView = itemView.findViewById(R.id.imageView_item_header_filter_icon);
        }
    }
}
