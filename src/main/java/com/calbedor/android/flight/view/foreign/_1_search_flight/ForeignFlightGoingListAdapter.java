/*
 * Binds a list of one-way results to RecyclerView rows, following the round-trip list's pattern
 * but with a single flight per row. setDataList supplies the list, Context and SearchInfo; until
 * then getItemCount returns 0. Each bind fills the summary and adds one outbound
 * ForeignFlightLegsAdapter to the detail area. It then sets click handlers that expand the details
 * or open ConfirmForeignFlightTicketActivity with this flight and the search info.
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
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;
import com.calbedor.android.flight.model.foreign_flight.datalist;
import com.calbedor.android.flight.view.foreign._2_confirm_ticket.ConfirmForeignFlightTicketActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ForeignFlightGoingListAdapter extends RecyclerView.Adapter<ForeignFlightGoingListAdapter.MyViewHolder> {

    private List<datalist> flights;
    private Context context;
    private SearchInfo searchInfo;

    /**
     * Holds the list by reference, so toggling a row writes the opened flag into the caller's
     * datalist objects; notifyDataSetChanged rebinds all visible rows.
     */
    public void setDataList(Context context, List<datalist> flights, SearchInfo searchInfo) {
        this.flights = flights;

        this.context = context;
        this.searchInfo = searchInfo;

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_foreign_flight_going, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The logo URL is the airline code plus a .png suffix, loaded asynchronously by Picasso.
        Picasso.with(context).load("https://flights-cdn.example/public/assets/images/flighti/"+flights.get(position).airline+".png").into(holder.airlineImage);
        holder.airlineName.setText(flights.get(position).airelineName);
        // The first leg gives the departure airport and the last leg the arrival airport, so legs
        // must be non-empty.
        holder.departureAirport.setText(flights.get(position).legs.get(0).departureAirport);
        holder.arrivalAirport.setText(flights.get(position).legs.get(flights.get(position).legs.size()-1).arrivalAirport);
        holder.takeoffTime.setText(flights.get(position).takeoffTime);
        holder.arriveTime.setText(flights.get(position).arriveTime);

        // Expects hours and minutes joined by a colon, so "01:20" becomes "01h 20m".
        String[] flightTime = flights.get(position).flightTime.split(":");

        holder.duration.setText(flightTime[0]+"h "+flightTime[1]+"m");

        // Zero stops gets a fixed label; otherwise the count is shown followed by a suffix label.
        if(flights.get(position).stops == 0){
            holder.stops.setText("بدون توقف");
        }else{
            holder.stops.setText(flights.get(position).stops+" توقف");
        }

        holder.price.setText(PublicFunction.Pool(""+flights.get(position).totalPriceFinal));

        holder.flightClass.setText(flights.get(position).Class);
        holder.flightNumber.setText(flights.get(position).flightNumber);

        // Clears leg views left from the row this holder showed before, then adds exactly one legs
        // block.
        holder.detailLayer.removeAllViews();
        // Direction 270 gives the block the outbound title and keeps its rules link visible; the
        // empty relatedId is what the rules screen receives as rid.
        ForeignFlightLegsAdapter adapter = new ForeignFlightLegsAdapter(context, flights.get(position), 270, "");
        holder.detailLayer.addView(adapter);

        // Restores the expanded state from the model on every bind, since the holder may be reused
        // from a row with a different state.
        if(flights.get(position).opened){
            holder.detailLayer.setVisibility(View.VISIBLE);
        }else{
            holder.detailLayer.setVisibility(View.GONE);
        }

        // Flips the flag on the model and updates only this holder's visibility.
        holder.headerLayer.setOnClickListener(v -> {
            flights.get(position).opened = !flights.get(position).opened;

            if(flights.get(position).opened){
                holder.detailLayer.setVisibility(View.VISIBLE);
            }else{
                holder.detailLayer.setVisibility(View.GONE);
            }
        });

        // Sends only going_data and search_info; no come_back_data extra is set for one-way
        // results.
        holder.mainLayer.setOnClickListener(v -> {
            Intent intent = new Intent(context, ConfirmForeignFlightTicketActivity.class);
            intent.putExtra("going_data", flights.get(position));
            intent.putExtra("search_info", searchInfo);
            context.startActivity(intent);
        });

        holder.duration.setTypeface(ResourcesCompat.getFont(context, R.font.arial), Typeface.BOLD);
    }

    @Override
    public int getItemCount() {
        if (flights != null) {
            return flights.size();
        }

        return 0;
    }

    /**
     * Views are resolved once per inflated row; text9 and text11 are not looked up here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView airlineName, departureAirport, arrivalAirport, takeoffTime, arriveTime, duration, stops, price, flightNumber, flightClass;
        ImageView airlineImage;
        LinearLayout detailLayer, headerLayer, mainLayer;
        public MyViewHolder(View view) {
            super(view);

            mainLayer = (LinearLayout) view.findViewById(R.id.main_layer);

            airlineImage = (ImageView) view.findViewById(R.id.image1);
            airlineName = (TextView) view.findViewById(R.id.text1);
            departureAirport = (TextView) view.findViewById(R.id.text2);
            arrivalAirport = (TextView) view.findViewById(R.id.text3);
            takeoffTime = (TextView) view.findViewById(R.id.text4);
            arriveTime = (TextView) view.findViewById(R.id.text5);
            duration = (TextView) view.findViewById(R.id.text6);
            stops = (TextView) view.findViewById(R.id.text7);
            price = (TextView) view.findViewById(R.id.text8);

            flightNumber = (TextView) view.findViewById(R.id.text10);
            flightClass = (TextView) view.findViewById(R.id.text12);

            detailLayer = (LinearLayout) view.findViewById(R.id.detail_layer);
            headerLayer = (LinearLayout) view.findViewById(R.id.header_layer);
        }
    }
}
