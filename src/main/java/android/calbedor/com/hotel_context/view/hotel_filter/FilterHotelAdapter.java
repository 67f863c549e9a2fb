/*
 * Renders each FilterGroup as a collapsible header row whose body holds a
 * FilterHotelChildrenAdapter of checkboxes. setDataList stores the groups, context and listener,
 * which are passed down to every children view. Until it runs, getItemCount reports zero. Tapping
 * a header shows or hides that row's body.
 */
package android.calbedor.com.hotel_context.view.hotel_filter;

import android.content.Context;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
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

public class FilterHotelAdapter extends RecyclerView.Adapter<FilterHotelAdapter.MyViewHolder> {
    private List<FilterGroup> groups;
    private Context context;
    private PresenterView.Activity listener;
    boolean isExpanded = false;

    public void setDataList(Context context, List<FilterGroup> groups, PresenterView.Activity listener) {
        this.groups=groups;
        this.context=context;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every group row uses the item_foreign_flight_filter layout; there is a single view type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foreign_flight_filter, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.titleText.setText(""+groups.get(position).title);
        holder.iconImage.setImageDrawable(groups.get(position).image);
        holder.firstLayer.setOnClickListener((View v) -> {
            // toggle this group's own children, not a state shared by all groups
            isExpanded = holder.childrenContainer.getVisibility() != View.VISIBLE;
            if (isExpanded)
                holder.childrenContainer.setVisibility(View.VISIBLE);
            else
                holder.childrenContainer.setVisibility(View.GONE);
        });

        // A new children view is built on every bind, and the container is emptied first because a
        // recycled holder still holds the previous group's checkboxes.
        FilterHotelChildrenAdapter adapter = new FilterHotelChildrenAdapter(context, groups.get(position).children,groups.get(position).field, listener);
        holder.childrenContainer.removeAllViews();
        holder.childrenContainer.addView(adapter);
    }

    @Override
    public int getItemCount() {
        if (groups != null) {
            return groups.size();
        }
        return 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout firstLayer;
        private LinearLayout childrenContainer;
        private TextView titleText;
        private ImageView iconImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            firstLayer=itemView.findViewById(R.id.firstLayer);
            childrenContainer=itemView.findViewById(R.id.children_filter);
            titleText=itemView.findViewById(R.id.textView_item_header_filter_title);
            iconImage=itemView.findViewById(R.id.imageView_item_header_filter_icon);
        }
    }
}
