/*
 * Turns DomesticFlightHistory entries into rows of item_domestic_flight_history_list. Each row
 * reads its values from the entry's ticket: reservation code, registration date, payment and
 * reservation status, airline, route, passenger count, reference, date, departure time, formatted
 * price, and an optional document link. The view holder finds the row's TextViews once, so each
 * bind only sets text, visibility and the link listener.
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
import com.calbedor.android.model.order_history.DomesticFlightHistory;

import java.text.DecimalFormat;
import java.util.List;

public class DomesticFlightOrderHistoryListAdapter extends RecyclerView.Adapter<DomesticFlightOrderHistoryListAdapter.DomesticFlightOrderHistoryViewHolder> {

    private Context context;

    private List<DomesticFlightHistory> flightHistories;

    public DomesticFlightOrderHistoryListAdapter(Context context, List<DomesticFlightHistory> flightHistories) {
        this.context = context;
        this.flightHistories = flightHistories;
    }

    @Override
    public DomesticFlightOrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_domestic_flight_history_list, parent, false);
        return new DomesticFlightOrderHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DomesticFlightOrderHistoryViewHolder viewHolder, int position) {
        // The price string is parsed as an int and formatted with comma grouping, so "2450000"
        // becomes "2,450,000". If parsing fails (empty text, letters, or a value too large for an
        // int), the stack trace is printed and "0" is shown instead.
        String finalPrice = flightHistories.get(position).getTicket().finalPrice;
        String finalPrice_ = "0";
        DecimalFormat formatter = new DecimalFormat("###,###,###,###");
        try {
            finalPrice_ = formatter.format(Integer.parseInt(finalPrice));
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.reserveCodeText.setText(flightHistories.get(position).getTicket().id);
        viewHolder.reserveDateText.setText(flightHistories.get(position).getTicket().registerdateF);
        viewHolder.paymentStatusText.setText(flightHistories.get(position).getTicket().paymentStatusF);
        viewHolder.reserveStatusText.setText(flightHistories.get(position).getTicket().statusF);
        viewHolder.airlineText.setText(flightHistories.get(position).getTicket().airline);
        // Builds the route from fromf and tof around a fixed Persian connector word; the passenger
        // and price texts likewise append fixed unit words.
        viewHolder.wayText.setText(flightHistories.get(position).getTicket().fromf + " به " + flightHistories.get(position).getTicket().tof);
        viewHolder.passengersText.setText(flightHistories.get(position).getTicket().passengersCount + " نفر");
        viewHolder.referenceText.setText(flightHistories.get(position).getTicket().pnr);
        viewHolder.dateText.setText(flightHistories.get(position).getTicket().dateF);
        viewHolder.timeText.setText(flightHistories.get(position).getTicket().departure);
        viewHolder.priceText.setText(finalPrice_ + " ریال");
        // Fewer than three characters, as with "" or "-", is treated as no document, and the
        // view-ticket text is hidden. Both branches set visibility, so a recycled row never keeps
        // the previous entry's setting.
        if (flightHistories.get(position).getTicket().pdfLink.length() < 3) {
            viewHolder.seeTicketDetailText.setVisibility(View.GONE);
        } else {
            viewHolder.seeTicketDetailText.setVisibility(View.VISIBLE);
        }

        // Tapping hands pdfLink to whatever app handles ACTION_VIEW for that URI. Any exception,
        // such as no matching app, is swallowed. The position used is the one captured when this
        // row was bound.
        viewHolder.seeTicketDetailText.setOnClickListener(view -> {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(flightHistories.get(position).getTicket().pdfLink));
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return flightHistories.size();
    }

    public DomesticFlightHistory getItem(int position) {
        return flightHistories.get(position);
    }

    /**
     * Holds the row's TextViews, found by id once per inflated row and reused on every bind.
     */
    class DomesticFlightOrderHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView reserveCodeText, dateText, timeText, reserveDateText, wayText, passengersText, referenceText, paymentStatusText, reserveStatusText, priceText, airlineText, seeTicketDetailText;
        View itemView;

        DomesticFlightOrderHistoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            reserveCodeText = (TextView) itemView.findViewById(R.id.txt_flight_reserve_code);
            dateText = (TextView) itemView.findViewById(R.id.txt_flight_date);
            timeText = (TextView) itemView.findViewById(R.id.txt_flight_time);
            reserveDateText = (TextView) itemView.findViewById(R.id.txt_flight_reserve_date);
            wayText = (TextView) itemView.findViewById(R.id.txt_flight_way);
            passengersText = (TextView) itemView.findViewById(R.id.txt_flight_passengers);
            referenceText = (TextView) itemView.findViewById(R.id.txt_flight_refrence);
            paymentStatusText = (TextView) itemView.findViewById(R.id.txt_flight_payment_status);
            reserveStatusText = (TextView) itemView.findViewById(R.id.txt_flight_reserve_status);
            priceText = (TextView) itemView.findViewById(R.id.txt_flight_price);
            airlineText = (TextView) itemView.findViewById(R.id.txt_flight_airline);
            seeTicketDetailText = (TextView) itemView.findViewById(R.id.txt_see_ticket_detail);
        }
    }
}
