/*
 * Binds the hotel's rooms into RecyclerView cards showing capacity, online status, meal icons, a
 * struck-through rack price, the price and a per-room selection counter. Plus and minus taps
 * change my_count_select_room on the shared Rooms objects and report each new count to the
 * PresenterView.SelectHotelRoomsActivity listener. Tapping a card header expands a
 * HotelRoomNightsAdapter with that room's nights. setDataList must supply the list, context and
 * listener before binding is useful.
 */
package android.calbedor.com.hotel_context.view._3_select_room;

import android.content.Context;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.search_hotel.Rooms;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;

import java.util.List;

public class HotelRoomsAdapter extends RecyclerView.Adapter<HotelRoomsAdapter.MyViewHolder>
{
    /**
     * Holds the same Rooms objects the activity passed in, so counts written here are visible to
     * the activity without copying.
     */
    private List<Rooms> rooms;
    private Context context;
    private PresenterView.SelectHotelRoomsActivity listener;

    /**
     * Until this is called, rooms is null and getItemCount reports 0, so nothing is bound.
     * notifyDataSetChanged then rebinds every row.
     */
    public void setDataList(Context context,List<Rooms> rooms,PresenterView.SelectHotelRoomsActivity listener)
    {
        this.rooms=rooms;
        this.context=context;
        this.listener=listener;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_room_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        holder.title.setText(rooms.get(position).Name);
        holder.capacity.setText(rooms.get(position).room_capacity + " نفر");
        // Extra capacity is shown as "+N" only when positive, for example 2 shows "+2". Zero or
        // less hides the field.
        if (rooms.get(position).room_extra_capacity>0)
        {
            holder.extraCapacity.setText("+"+rooms.get(position).room_extra_capacity);
            holder.extraCapacity.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.extraCapacity.setVisibility(View.GONE);
        }

        if (rooms.get(position).isOnline)
        {
            holder.status.setText("آنلاین");
            holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.online));
        }
        else
        {
            holder.status.setText("آفلاین");
            holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.offline));
        }
        Log.d("MealType",""+rooms.get(position).MealType);
        // MealType must be non-null because equals is called on it. full_board shows breakfast,
        // lunch and dinner. half_board shows lunch and dinner. breakfast shows only breakfast. Any
        // other value shows only the no-meal icon.
        if (rooms.get(position).MealType.equals("full_board"))
        {
            holder.breakfastIcon.setVisibility(View.VISIBLE);
            holder.lunchIcon.setVisibility(View.VISIBLE);
            holder.dinnerIcon.setVisibility(View.VISIBLE);
            holder.noMealIcon.setVisibility(View.GONE);
        }
        else if (rooms.get(position).MealType.equals("half_board"))
        {
            holder.breakfastIcon.setVisibility(View.GONE);
            holder.lunchIcon.setVisibility(View.VISIBLE);
            holder.dinnerIcon.setVisibility(View.VISIBLE);
            holder.noMealIcon.setVisibility(View.GONE);
        }
        else if (rooms.get(position).MealType.equals("breakfast"))
        {
            holder.breakfastIcon.setVisibility(View.VISIBLE);
            holder.lunchIcon.setVisibility(View.GONE);
            holder.dinnerIcon.setVisibility(View.GONE);
            holder.noMealIcon.setVisibility(View.GONE);
        }
        else
        {
            holder.breakfastIcon.setVisibility(View.GONE);
            holder.lunchIcon.setVisibility(View.GONE);
            holder.dinnerIcon.setVisibility(View.GONE);
            holder.noMealIcon.setVisibility(View.VISIBLE);
        }

        holder.title.setText(rooms.get(position).Name);
        // The strikethrough span covers the whole formatted rack-price string, from 0 to its
        // length, including the rial suffix.
        String Rackprice=PublicFunction.Pool(""+rooms.get(position).rackPrice)+" ریال";
        SpannableString spannableString1 = new SpannableString(Rackprice);
        spannableString1.setSpan(new StrikethroughSpan(), 0,Rackprice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.rackPrice.setText(spannableString1);
        holder.price.setText(PublicFunction.Pool(""+rooms.get(position).price));
        // The label carries the room's nightCount, so a 3-night stay reads "مبلغ (3 شب) : ".
        holder.totalLabel.setText("مبلغ ("+rooms.get(position).nightCount+" شب) : ");

        holder.countText.setText(" "+rooms.get(position).my_count_select_room+" ");
        // The click lambdas capture the position passed to this bind. They are replaced on each
        // rebind, so a recycled holder acts on its current room.
        holder.plusButton.setOnClickListener(v -> changeRoomCount(position,true,holder.countText));
        holder.minusButton.setOnClickListener(v -> changeRoomCount(position,false,holder.countText));

        // Details are cleared and collapsed on every bind, so a recycled holder never shows the
        // nights of the room it held before.
        holder.details.removeAllViews();
        holder.details.setVisibility(View.GONE);
        // The current visibility decides the toggle. Expanding builds a fresh nights view each
        // time, and collapsing only hides it.
        holder.header.setOnClickListener(v -> {
            boolean expanded=holder.details.getVisibility()!=View.VISIBLE;
            if (expanded)
            {
                holder.details.removeAllViews();
                HotelRoomNightsAdapter adapter=new HotelRoomNightsAdapter(context,rooms.get(position).nights);
                holder.details.addView(adapter);
                holder.details.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.details.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps the count between 0 and 9. At 9, plus stays 9, and at 0, minus stays 0. The listener
     * is still called in these cases with the unchanged count, so the total is recomputed either
     * way.
     */
    private void changeRoomCount(int position,boolean plus,TextView countTextView)
    {
        int count=rooms.get(position).my_count_select_room;
        if (plus)
        {
            if (count<9)
                count=count+1;
            else
                count=9;
        }
        else
        {
            if (count>0)
                count=count-1;
            else
                count=0;
        }
        // Stores the count first, then shows it with the same space padding used in
        // onBindViewHolder, then notifies the listener.
        rooms.get(position).my_count_select_room=count;
        countTextView.setText(" "+rooms.get(position).my_count_select_room+" ");
        listener.select_count_room(position,count);
    }
    @Override
    public int getItemCount()
    {
        if (rooms!=null)
        {
            return rooms.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Looks up each child view once per inflated card, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView title,extraCapacity,capacity,price,totalLabel,status,rackPrice,countText;
        RatingBar ratingBar;
        LinearLayout header,details;
        ImageView breakfastIcon,lunchIcon,dinnerIcon,noMealIcon,statusIcon,plusButton,minusButton;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text1);
            extraCapacity = (TextView) view.findViewById(R.id.text3);
            capacity = (TextView) view.findViewById(R.id.text4);
            price = (TextView) view.findViewById(R.id.text8);
            totalLabel = (TextView) view.findViewById(R.id.text9);
            status = (TextView) view.findViewById(R.id.text10);
            rackPrice=(TextView)view.findViewById(R.id.text11);
            header=(LinearLayout) view.findViewById(R.id.header_layer);
            details=(LinearLayout)view.findViewById(R.id.detail_layer);

            ratingBar =(RatingBar)view.findViewById(R.id.rating_bar1);

            breakfastIcon=(ImageView)view.findViewById(R.id.image1);
            lunchIcon=(ImageView)view.findViewById(R.id.image2);
            dinnerIcon=(ImageView)view.findViewById(R.id.image3);
            noMealIcon=(ImageView)view.findViewById(R.id.image4);
            statusIcon=(ImageView)view.findViewById(R.id.image5);

            countText=(TextView)view.findViewById(R.id.count_room_show);
            minusButton=(ImageView)view.findViewById(R.id.image_minus);
            plusButton=(ImageView)view.findViewById(R.id.image_plus);
        }
    }
}
