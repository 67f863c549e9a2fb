/*
 * A RecyclerView adapter that shows one card per tour: thumbnail, title, formatted starting price,
 * source city, tour type, season, and an expandable list of packages. The tour list is shared by
 * reference with the activity, and setDataList swaps it and redraws everything. Whether a card is
 * expanded is stored in the tour's opened field, so the state survives rebinding and recycling.
 * Tapping the card opens TourDetailActivity with that tour.
 */
package android.parvazyab.com.tour_context.view._1_search_tour;

import android.content.Context;
import android.content.Intent;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.dataList;
import android.parvazyab.com.tour_context.view._2_tour_detail.TourDetailActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.calbedor.android.common.utils.PublicFunction;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TourListAdapter extends RecyclerView.Adapter<TourListAdapter.MyViewHolder> {

    private List<dataList> tours;
    private Context context;

    /**
     * Stores the caller's list, not a copy. The context is used for Picasso and for starting
     * activities, so this must be called before any binding. Until then, getItemCount reports 0.
     */
    public void setDataList(Context c, List<dataList> objects) {
        this.tours = objects;
        context = c;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mainLayer;
        private SelectableRoundedImageView thumbnailView;
        private TextView titleView, priceView, sourceCityView, tourTypeView, detailsButtonText, seasonView;
        private ImageView arrowView;
        private LinearLayout detailLayer;
        private LinearLayout packageContainer;

        public MyViewHolder(View view) {
            super(view);
            mainLayer = view.findViewById(R.id.main_layer);
            titleView = view.findViewById(R.id.text1);
            priceView = view.findViewById(R.id.text2);
            sourceCityView = view.findViewById(R.id.text4);
            tourTypeView = view.findViewById(R.id.text6);
            detailsButtonText = view.findViewById(R.id.text7);
            seasonView = view.findViewById(R.id.text9);
            thumbnailView = view.findViewById(R.id.image1);
            detailLayer = view.findViewById(R.id.layer_detail);
            packageContainer = view.findViewById(R.id.list_package);
            arrowView = view.findViewById(R.id.image4);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The default image is used both while loading and when the load fails.
        Picasso.with(context).load(tours.get(position).thumbnail)
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image)
                .into(holder.thumbnailView);

        holder.titleView.setText(tours.get(position).title);
        // min_price is turned into text and formatted by PublicFunction.Pool before the label and
        // currency are added.
        holder.priceView.setText("شروع قیمت از : " +PublicFunction.Pool(""+ tours.get(position).min_price) + " ریال");

        holder.sourceCityView.setText(tours.get(position).source_city);
        holder.tourTypeView.setText(tours.get(position).tour_type);
        holder.seasonView.setText(tours.get(position).season_name);

        // Recycled holders still hold the previous tour's package rows, so they are removed before
        // a new TourPackageAdapter is built for this tour.
        holder.packageContainer.removeAllViews();
        TourPackageAdapter tourPackageAdapter = new TourPackageAdapter(context, tours.get(position).packages);
        holder.packageContainer.addView(tourPackageAdapter);
        // Restores the expanded or collapsed look from the stored flag, so recycled cards do not
        // carry over another tour's state.
        if (tours.get(position).opened) {
            holder.packageContainer.setVisibility(View.VISIBLE);
            holder.arrowView.setRotation(180);
            holder.detailsButtonText.setText("بستن جزییات");
        } else {
            holder.packageContainer.setVisibility(View.GONE);
            holder.arrowView.setRotation(0);
            holder.detailsButtonText.setText("جزییات بیشتر");
        }

        // Flips the stored flag and updates the views directly, without notifying the adapter. The
        // position is the one captured at bind time.
        holder.detailLayer.setOnClickListener(view -> {
            tours.get(position).opened = !tours.get(position).opened;
            if (tours.get(position).opened) {
                holder.packageContainer.setVisibility(View.VISIBLE);
                holder.arrowView.setRotation(180);
                holder.detailsButtonText.setText("بستن جزییات");
            } else {
                holder.packageContainer.setVisibility(View.GONE);
                holder.arrowView.setRotation(0);
                holder.detailsButtonText.setText("جزییات بیشتر");
            }
        });

        // Passes the whole tour, with its already filtered packages, as the serializable extra
        // "data_list".
        holder.mainLayer.setOnClickListener(view -> {
            Intent intent = new Intent(context, TourDetailActivity.class);
            intent.putExtra("data_list", tours.get(position));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return tours != null ? tours.size() : 0;
    }
}
