/*
 * Lists international flight bookings in a RecyclerView. onCreateViewHolder inflates a row and
 * lets the holder find its TextViews, and onBindViewHolder fills them from the ticket of the
 * InternationalFlightHistory at that position, including airline, route and stops. The list given
 * to the constructor is kept by reference and read on each bind, count and getItem call. A row's
 * link control is shown only when the ticket's pdfLink has at least three characters, and tapping
 * it asks the system to open that link.
 */
package com.calbedor.android.view.order_history;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.model.order_history.InternationalFlightHistory;

import java.text.DecimalFormat;
import java.util.List;

public class InternationalFlightOrderHistoryListAdapter extends RecyclerView.Adapter<InternationalFlightOrderHistoryListAdapter.InternationalFlightOrderHistoryViewHolder> {

    private Context context;
    private List<InternationalFlightHistory> flightHistories;

    public InternationalFlightOrderHistoryListAdapter(Context context, List<InternationalFlightHistory> flightHistories) {
        this.context = context;
        this.flightHistories = flightHistories;
    }

    @Override
    public InternationalFlightOrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_international_flight_history_list, parent, false);
        return new InternationalFlightOrderHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InternationalFlightOrderHistoryViewHolder holder, final int position) {

        String finalPrice=flightHistories.get(position).getTicket().finalPrice;
        // Grouping-only pattern: 980000 is shown as 980,000 with the locale's separator and no
        // fraction digits.
        DecimalFormat decimalFormat=new DecimalFormat("###,###,###,###");
        String price;
        try {
            // parseInt accepts only whole numbers that fit an int, so null, "", "1500.00" or
            // "3000000000" end in the catch and the price reads 0.
            price=decimalFormat.format(Integer.parseInt(finalPrice));
        } catch (Exception e) {
            e.printStackTrace();
            price="0";
        }

        holder.reserveCode.setText(flightHistories.get(position).getTicket().id);
        holder.reserveDate.setText(flightHistories.get(position).getTicket().registerdateF);
        holder.paymentStatus.setText(flightHistories.get(position).getTicket().paymentStatusF);
        holder.reserveStatus.setText(flightHistories.get(position).getTicket().statusF);
        holder.airline.setText("airline: "+flightHistories.get(position).getTicket().airline);
        // Route is origin, a spaced hyphen, then destination, e.g. from "IKA" and to "IST" gives
        // "IKA - IST".
        holder.way.setText(flightHistories.get(position).getTicket().from+" - "+flightHistories.get(position).getTicket().to);
        holder.passengers.setText(flightHistories.get(position).getTicket().passengersCount+" نفر");
        holder.reference.setText(flightHistories.get(position).getTicket().pnr);
        holder.date.setText(flightHistories.get(position).getTicket().dateF);
        holder.stops.setText(flightHistories.get(position).getTicket().stops);
        holder.price.setText(price+" ریال");

        // Visibility is set in both branches because holders are recycled; a link under three
        // characters, such as "", removes the control and its space.
        if (flightHistories.get(position).getTicket().pdfLink.length() < 3) {
            holder.seeTicketDetail.setVisibility(View.GONE);
        } else {
            holder.seeTicketDetail.setVisibility(View.VISIBLE);
        }

        // The lambda captures the bind-time position and looks the link up again on tap; any
        // exception while starting the activity, such as no app for the link, is caught and
        // ignored.
        holder.seeTicketDetail.setOnClickListener(v -> {
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(flightHistories.get(position).getTicket().pdfLink));
                context.startActivity(i);
            } catch (Exception e) {

            }
        });


    }


    @Override
    public long getItemId(int position) {
        // Position is reused as the item id, so ids follow list slots, not bookings.
        return position;
    }

    @Override
    public int getItemCount() {
        return flightHistories.size();
    }


    public InternationalFlightHistory getItem(int position) {
        return flightHistories.get(position);
    }


    /**
     * Caches the row's TextViews, found once per inflated view, for reuse by every later bind of
     * this holder.
     */
    class InternationalFlightOrderHistoryViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView reserveCode, reserveStatus,
                reserveDate, paymentStatus, reference,
                way, date, price, airline, seeTicketDetail,stops,passengers;

        public InternationalFlightOrderHistoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            reserveCode = rootView.findViewById(R.id.txt_flight_reserve_code);
            date = rootView.findViewById(R.id.txt_flight_date);
            stops = rootView.findViewById(R.id.txt_flight_stops);
            reserveDate = rootView.findViewById(R.id.txt_flight_reserve_date);
            way = rootView.findViewById(R.id.txt_flight_way);
            passengers = rootView.findViewById(R.id.txt_flight_passengers);
            reference = rootView.findViewById(R.id.txt_flight_refrence);
            paymentStatus = rootView.findViewById(R.id.txt_flight_payment_status);
            reserveStatus = rootView.findViewById(R.id.txt_flight_reserve_status);
            price = rootView.findViewById(R.id.txt_flight_price);
            airline = rootView.findViewById(R.id.txt_flight_airline);
            seeTicketDetail = rootView.findViewById(R.id.txt_see_ticket_detail);
        }
    }


}
