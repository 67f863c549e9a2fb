/*
 * Binds a list of round-trip results to RecyclerView rows, each showing an outbound and a return
 * flight side by side. setDataList stores the list, the Context and the SearchInfo and triggers a
 * full rebind. Until it is called, getItemCount returns 0, so onBindViewHolder never runs without
 * them. For each row, onBindViewHolder fills both summaries and rebuilds the expandable detail
 * area from two ForeignFlightLegsAdapter views. It also wires two click targets: the header
 * toggles the details, and the main layer opens ConfirmForeignFlightTicketActivity with both
 * flights and the search info. The expanded state lives on the outbound flight object, so it
 * survives view recycling.
 */
package com.calbedor.android.flight.view.foreign._1_search_flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.ForeignTwoWay;
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;
import com.calbedor.android.flight.view.foreign._2_confirm_ticket.ConfirmForeignFlightTicketActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ForeignFlightGoingComeBackListAdapter extends RecyclerView.Adapter<ForeignFlightGoingComeBackListAdapter.MyViewHolder> {

    private List<ForeignTwoWay> flights;
    private Context context;
    private SearchInfo searchInfo;

    /**
     * Keeps the list by reference, so the opened flags toggled in rows are written into the
     * caller's objects; notifyDataSetChanged then rebinds every visible row against the new data.
     */
    public void setDataList(Context context, List<ForeignTwoWay> flights, SearchInfo searchInfo) {
        this.flights = flights;

        this.context = context;
        this.searchInfo = searchInfo;

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_foreign_flight_going_come_back, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.goingArrivalAirport.setText(searchInfo.Destination);

        // Each logo URL is the airline code plus a .png suffix, and Picasso loads it into the
        // ImageView asynchronously.
        Picasso.with(context).load("https://flights-cdn.example/public/assets/images/flighti/"+flights.get(position).going.airline+".png").into(holder.goingAirlineImage);
        Picasso.with(context).load("https://flights-cdn.example/public/assets/images/flighti/"+flights.get(position).come_back.airline+".png").into(holder.comeBackAirlineImage);

        holder.goingAirlineName.setText(flights.get(position).going.airelineName);
        holder.comeBackAirlineName.setText(flights.get(position).come_back.airelineName);

        // flightTime is expected as hours and minutes joined by a colon: "03:45" splits into "03"
        // and "45" and is shown as "03h 45m". A value with no colon yields one element, and the
        // [1] index then throws.
        String[] flightTime1 = flights.get(position).going.flightTime.split(":");
        String[] flightTime2 = flights.get(position).come_back.flightTime.split(":");

        holder.goingDuration.setText(flightTime1[0]+"h "+flightTime1[1]+"m");
        holder.comeBackDuration.setText(flightTime2[0]+"h "+flightTime2[1]+"m");

        // Departure comes from the first leg and arrival from the last, so legs A to B and B to C
        // show A and C; each direction needs at least one leg.
        holder.goingDepartureAirport.setText(flights.get(position).going.legs.get(0).departureAirport);
        holder.goingArrivalAirport.setText(flights.get(position).going.legs.get(flights.get(position).going.legs.size()-1).arrivalAirport);
        holder.comeBackDepartureAirport.setText(flights.get(position).come_back.legs.get(0).departureAirport);
        holder.comeBackArrivalAirport.setText(flights.get(position).come_back.legs.get(flights.get(position).come_back.legs.size()-1).arrivalAirport);

        holder.goingTakeoffTime.setText(flights.get(position).going.takeoffTime);
        holder.comeBackTakeoffTime.setText(flights.get(position).come_back.takeoffTime);

        holder.goingArriveTime.setText(flights.get(position).going.arriveTime);
        holder.comeBackArriveTime.setText(flights.get(position).come_back.arriveTime);

        // Zero stops gets a fixed label; any other count is shown as the number followed by a
        // suffix label, so 2 stops shows "2" plus that suffix.
        if(flights.get(position).going.stops == 0){
            holder.goingStops.setText("بدون توقف");
        }else{
            holder.goingStops.setText(flights.get(position).going.stops+" توقف");
        }

        if(flights.get(position).come_back.stops == 0){
            holder.comeBackStops.setText("بدون توقف");
        }else{
            holder.comeBackStops.setText(flights.get(position).come_back.stops+" توقف");
        }

        // Only the outbound flight's totalPriceFinal is shown as the row price, turned into a
        // string before being passed through PublicFunction.Pool.
        holder.goingPrice.setText(PublicFunction.Pool(""+flights.get(position).going.totalPriceFinal));

        // The holder may be recycled from another row, so its old leg views are removed first;
        // without this, each rebind would stack more leg blocks.
        holder.detailLayer.removeAllViews();
        // 270 marks the outbound block and 90 the return block. Each block gets the other
        // direction's id as relatedId, which the legs view sends as the rid extra from its rules
        // link.
        ForeignFlightLegsAdapter goingAdapter = new ForeignFlightLegsAdapter(context, flights.get(position).going, 270, flights.get(position).come_back.id);
        ForeignFlightLegsAdapter comeBackAdapter = new ForeignFlightLegsAdapter(context, flights.get(position).come_back, 90, flights.get(position).going.id);

        holder.detailLayer.addView(goingAdapter);
        holder.detailLayer.addView(comeBackAdapter);

        // Visibility is restored from the model's flag on every bind, because a recycled holder
        // may still show the previous row's state.
        if(flights.get(position).going.opened){
            holder.detailLayer.setVisibility(View.VISIBLE);
        }else{
            holder.detailLayer.setVisibility(View.GONE);
        }

        // Flips the flag on the outbound flight object and updates this holder directly, without
        // notifying the adapter.
        holder.headerLayer.setOnClickListener(v -> {
            flights.get(position).going.opened = !flights.get(position).going.opened;

            if(flights.get(position).going.opened){
                holder.detailLayer.setVisibility(View.VISIBLE);
            }else{
                holder.detailLayer.setVisibility(View.GONE);
            }
        });

        // Unlike the one-way list, this passes come_back_data alongside going_data and
        // search_info.
        holder.mainLayer.setOnClickListener(v -> {
            Intent intent = new Intent(context, ConfirmForeignFlightTicketActivity.class);
            intent.putExtra("going_data", flights.get(position).going);
            intent.putExtra("come_back_data", flights.get(position).come_back);
            intent.putExtra("search_info", searchInfo);
            context.startActivity(intent);
        });

        // The Arial font is looked up and set in bold on both duration texts at each bind.
        holder.goingDuration.setTypeface(ResourcesCompat.getFont(context, R.font.arial), Typeface.BOLD);
        holder.comeBackDuration.setTypeface(ResourcesCompat.getFont(context, R.font.arial), Typeface.BOLD);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDataList has supplied a list.
        if (flights != null) {
            return flights.size();
        }

        return 0;
    }

    /**
     * Holds the row's views, looked up once per inflated row: going views map to image1 and text1
     * to text8, return views to image3 and text9 to text15.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goingAirlineName, goingDepartureAirport, goingArrivalAirport, goingTakeoffTime, goingArriveTime, goingDuration, goingStops, goingPrice;
        ImageView goingAirlineImage, comeBackAirlineImage;
        TextView comeBackAirlineName, comeBackDepartureAirport, comeBackArrivalAirport, comeBackTakeoffTime, comeBackArriveTime, comeBackDuration, comeBackStops;
        LinearLayout detailLayer, headerLayer, mainLayer;
        public MyViewHolder(View view) {
            super(view);

            mainLayer = (LinearLayout) view.findViewById(R.id.main_layer);

            goingAirlineImage = (ImageView) view.findViewById(R.id.image1);
            comeBackAirlineImage = (ImageView) view.findViewById(R.id.image3);

            goingAirlineName = (TextView) view.findViewById(R.id.text1);
            goingDepartureAirport = (TextView) view.findViewById(R.id.text2);
            goingArrivalAirport = (TextView) view.findViewById(R.id.text3);
            goingTakeoffTime = (TextView) view.findViewById(R.id.text4);
            goingArriveTime = (TextView) view.findViewById(R.id.text5);
            goingDuration = (TextView) view.findViewById(R.id.text6);
            goingStops = (TextView) view.findViewById(R.id.text7);
            goingPrice = (TextView) view.findViewById(R.id.text8);

            comeBackAirlineName = (TextView) view.findViewById(R.id.text9);
            comeBackDepartureAirport = (TextView) view.findViewById(R.id.text10);
            comeBackArrivalAirport = (TextView) view.findViewById(R.id.text11);
            comeBackTakeoffTime = (TextView) view.findViewById(R.id.text12);
            comeBackArriveTime = (TextView) view.findViewById(R.id.text13);
            comeBackDuration = (TextView) view.findViewById(R.id.text14);
            comeBackStops = (TextView) view.findViewById(R.id.text15);

            detailLayer = (LinearLayout) view.findViewById(R.id.detail_layer);
            headerLayer = (LinearLayout) view.findViewById(R.id.header_layer);
        }
    }
}
