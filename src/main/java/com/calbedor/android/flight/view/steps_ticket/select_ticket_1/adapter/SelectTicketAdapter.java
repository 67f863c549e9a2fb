/*
 * Shows a list of Flight objects in a RecyclerView, one item_flight row each, and reports a tapped
 * flight to the FightListener given at construction. filterList and addAll both replace the
 * adapter's list with the caller's elements and redraw every row; clearAll empties it.
 * FlightViewHolder.bind fills a row and sets the visibility of optional fields on both branches,
 * since a holder is reused for other flights. getList exposes the adapter's own list rather than a
 * copy.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.flight.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SelectTicketAdapter extends RecyclerView.Adapter<SelectTicketAdapter.FlightViewHolder> {
    private List<Flight> flights = new ArrayList<>();
    public FightListener fightListener;
    public SelectTicketAdapter(FightListener fightListener){
        this.fightListener = fightListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to mFlights do not reach
     * the adapter; the result is the same as addAll.
     */
    public void filterList(List<Flight> mFlights) {
        this.flights.clear();
        this.flights.addAll(mFlights);
        notifyDataSetChanged();
    }
    public void clearAll() {
        this.flights.clear();
        notifyDataSetChanged();
    }

    @Override
    public FlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight, parent, false);
        return new FlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, int position) {
        holder.bind(flights.get(position));
        // The position is looked up at click time instead of being captured at bind time, so the
        // click reports the flight at this row's current position.
        holder.itemView.setOnClickListener(v -> fightListener.onClick(flights.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return flights.size();
    }

    public void addAll(List<Flight> flights) {
        this.flights.clear();
        this.flights.addAll(flights);
        notifyDataSetChanged();
    }

    class FlightViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        TextView
                nameText,
                startTimeText,
                priceText,
                typeText,
                capacityText,
                rateIdText,
                rateIdNameText,
                airplaneText,
                flightIdText;

        public FlightViewHolder(View itemView) {
            super(itemView);

            logoImage = (ImageView) itemView.findViewById(R.id.imageView_item_flight_logo);

            nameText = (TextView) itemView.findViewById(R.id.textView_item_flight_name);
            startTimeText = (TextView) itemView.findViewById(R.id.textView_item_flight_start_time);
            priceText = (TextView) itemView.findViewById(R.id.textView_item_flight_price);
            typeText = (TextView) itemView.findViewById(R.id.textView_item_flight_type_flight);

            flightIdText = (TextView) itemView.findViewById(R.id.textView_item_flight_flight_id_value);
            airplaneText = (TextView) itemView.findViewById(R.id.textView_item_flight_airplane_value);

            rateIdNameText = (TextView) itemView.findViewById(R.id.textView_item_flight_rate_id_name);
            rateIdText = (TextView) itemView.findViewById(R.id.textView_item_flight_rate_id_value);
            capacityText = (TextView) itemView.findViewById(R.id.textView_item_flight_capacity);

        }

        /**
         * Each optional view gets an explicit visibility on both branches, because a reused holder
         * would otherwise keep the previous flight's setting.
         */
        public void bind(Flight flight) {

            priceText.setText(PublicFunction.Pool(flight.totalPrice));
            nameText.setText(flight.airlineP);
            startTimeText.setText(flight.departure);
            typeText.setText(flight.bTypeP);
            // GONE collapses the type view when there is no type text, so the row leaves no empty
            // gap.
            if (Strings.isNullOrEmpty(flight.bTypeP)) {
                typeText.setVisibility(View.GONE);
            } else {
                typeText.setVisibility(View.VISIBLE);
            }
            // capacity is expected to be empty or a decimal integer, and parseInt runs only when
            // it is non-empty. For "7" the first branch puts a prefix word before the count, for
            // "12" the second branch shows the count followed by the unit word, and for "" it
            // shows the unit word alone.
            if(flight.capacity.length()>0 && Integer.parseInt(flight.capacity)<10){
                capacityText.setText("فقط "+flight.capacity +" نفر");
            }else{
                capacityText.setText(flight.capacity +" نفر");

            }

            airplaneText.setText(flight.flightName);
            flightIdText.setText(flight.flightNumber);
            // The rate views use INVISIBLE so the row keeps its layout; rateIdText may still hold
            // an earlier flight's text, but it is not shown.
            if (flight._class.length()>0) {
                rateIdText.setVisibility(View.VISIBLE);
                rateIdNameText.setVisibility(View.VISIBLE);
                rateIdText.setText(flight._class);
            } else {
                rateIdText.setVisibility(View.INVISIBLE);
                rateIdNameText.setVisibility(View.INVISIBLE);
            }

            // Picasso is only called for a string that URLUtil accepts as a URL. Otherwise
            // any pending load is cancelled and logoImage is cleared.
            if (URLUtil.isValidUrl(flight.logo)) {
                Picasso.with(itemView.getContext()).load(flight.logo).into(logoImage);
            } else {
                // Without this cancel, a load started for the flight this recycled holder showed
                // earlier could finish later and put that flight's logo here.
                Picasso.with(itemView.getContext()).cancelRequest(logoImage);
                logoImage.setImageDrawable(null);
            }
        }
    }

    public interface FightListener {
        public void onClick(Flight flight);
    }

    /**
     * Returns the adapter's live list; edits made through it reach the screen only after a notify
     * call on this adapter.
     */
    public List<Flight> getList(){
        return this.flights;
    }
}
