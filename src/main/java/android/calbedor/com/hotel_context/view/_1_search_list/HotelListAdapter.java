/*
 * Binds each HotelListData to a row showing its image, name, discount, star rating, formatted
 * minimum price and address. setDataList swaps the whole list and redraws every row. A tap on a
 * row opens the hotel detail screen with that hotel and the current search info.
 */
package android.calbedor.com.hotel_context.view._1_search_list;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;
import android.calbedor.com.hotel_context.view._2_hotel_detail.HotelDetailActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.calbedor.android.common.utils.PublicFunction;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.MyViewHolder> {

    private List<HotelListData> hotels;
    private Context context;
    private SearchInfo searchInfo;


    /**
     * Keeps a reference to the caller's list rather than a copy. notifyDataSetChanged redraws
     * every row because no per-item change is tracked.
     */
    public void setDataList(Context context, List<HotelListData> hotels,SearchInfo searchInfo) {
        this.hotels = hotels;
        this.context=context;
        this.searchInfo=searchInfo;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Image errors are swallowed so a bad thumbnail cannot stop the row from binding. Picasso
        // shows the default image while loading and on failure.
        try {
            Picasso.with(context).load(hotels.get(position).HotelData.thumbnail).error(R.mipmap.default_image).placeholder(R.mipmap.default_image).into(holder.image);
        }catch(Exception e){}
        holder.titleText.setText(hotels.get(position).HotelName);
        // The discount value is shown after a percent sign character.
        holder.discountText.setText("٪"+hotels.get(position).discountSite);
        // The star value is converted with Float.valueOf because the RatingBar takes a float
        // rating.
        holder.ratingBar.setRating(Float.valueOf(hotels.get(position).HotelData.star));
        holder.priceText.setText(PublicFunction.Pool(""+hotels.get(position).MinPrice));
        holder.addressText.setText(hotels.get(position).HotelData.address);
        try {
            // setJustificationMode exists only from API 26, so older devices keep the default
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                holder.addressText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        }catch (Exception e){}
        // The position captured at bind time is used when the row is clicked. The hotel and search
        // info go out as extras under the keys hotel_data and search_info.
        holder.mainLayer.setOnClickListener(view -> {
                Intent intent=new Intent(context,HotelDetailActivity.class);
                intent.putExtra("hotel_data",hotels.get(position));
                intent.putExtra("search_info",searchInfo);
                context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // hotels is null until setDataList is first called, so the count is 0 in that case.
        if(hotels!=null)
            return hotels.size();
        else
            return 0;
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not repeat the
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayer;
        SelectableRoundedImageView image;
        TextView titleText,discountText,priceText,addressText;
        RatingBar ratingBar;
        public MyViewHolder(View view) {
            super(view);
            mainLayer=(LinearLayout)view.findViewById(R.id.main_layer);
            image=(SelectableRoundedImageView)view.findViewById(R.id.image1);
            titleText=(TextView)view.findViewById(R.id.text1);
            discountText=(TextView)view.findViewById(R.id.text2);
            priceText=(TextView)view.findViewById(R.id.text3);
            addressText=(TextView)view.findViewById(R.id.text4);
            ratingBar=(RatingBar)view.findViewById(R.id.rating_bar1);
        }
    }
}
