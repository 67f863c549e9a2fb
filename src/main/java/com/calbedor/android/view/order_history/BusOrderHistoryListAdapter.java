/*
 * Binds BusHistory entries to rows of item_bus_ticket_history_list. Each row shows fields of the
 * entry's ticket: codes, dates, statuses, carrier, route, passenger count, reference, a price
 * grouped in thousands, and a link to the ticket document when one is present. The list passed to
 * the constructor is kept as is, and its size gives the row count.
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
import com.calbedor.android.model.order_history.BusHistory;

import java.text.DecimalFormat;
import java.util.List;

public class BusOrderHistoryListAdapter extends RecyclerView.Adapter<BusOrderHistoryListAdapter.BusOrderHistoryViewHolder> {

    private Context context;

    private List<BusHistory> busHistories;

    public BusOrderHistoryListAdapter(Context context, List<BusHistory> busHistories) {
        this.context = context;
        this.busHistories = busHistories;
    }

    @Override
    public BusOrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bus_ticket_history_list, parent, false);
        return new BusOrderHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BusOrderHistoryViewHolder viewHolder, int position) {
        // finalPrice arrives as a string, is parsed as an int and grouped in threes, so "1500000"
        // becomes "1,500,000". An empty or non-numeric value, or one above the int range, throws;
        // the error is logged and the row shows "0".
        String finalPrice = busHistories.get(position).getTicket().finalPrice;
        String finalPrice_ = "0";
        DecimalFormat formatter = new DecimalFormat("###,###,###,###");
        try {
            finalPrice_ = formatter.format(Integer.parseInt(finalPrice));
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.reserveCodeText.setText(busHistories.get(position).getTicket().id);
        viewHolder.reserveDateText.setText(busHistories.get(position).getTicket().registerdateF);
        viewHolder.paymentStatusText.setText(busHistories.get(position).getTicket().paymentStatusF);
        viewHolder.reserveStatusText.setText(busHistories.get(position).getTicket().statusF);
        viewHolder.airlineText.setText(busHistories.get(position).getTicket().airline);
        // Origin and destination are joined by a fixed Persian connector word. The passenger count
        // and, below, the price each get a fixed unit suffix.
        viewHolder.wayText.setText(busHistories.get(position).getTicket().fromf + " به " + busHistories.get(position).getTicket().tof);
        viewHolder.passengersText.setText(busHistories.get(position).getTicket().passengersCount + " نفر");
        viewHolder.referenceText.setText(busHistories.get(position).getTicket().pnr);
        viewHolder.dateText.setText(busHistories.get(position).getTicket().dateF);
        viewHolder.timeText.setText(busHistories.get(position).getTicket().departure);
        viewHolder.priceText.setText(finalPrice_ + " ریال");
        // A link shorter than three characters, such as an empty string, counts as absent and
        // hides the view-ticket text. Visibility is set in both branches because a recycled row
        // otherwise keeps the previous row's state.
        if (busHistories.get(position).getTicket().pdfLink.length() < 3) {
            viewHolder.seeTicketDetailText.setVisibility(View.GONE);
        } else {
            viewHolder.seeTicketDetailText.setVisibility(View.VISIBLE);
        }

        // Opens pdfLink with ACTION_VIEW. Any failure, including no app able to handle it, is
        // caught and ignored. The lambda reads the entry at the position captured when the row was
        // bound.
        viewHolder.seeTicketDetailText.setOnClickListener(view -> {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(busHistories.get(position).getTicket().pdfLink));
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
        return busHistories.size();
    }

    public BusHistory getItem(int position) {
        return busHistories.get(position);
    }

    /**
     * Looks up every TextView once when a row is created, so binding only assigns values to them.
     */
    class BusOrderHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView reserveCodeText, dateText, timeText, reserveDateText, wayText, passengersText, referenceText, paymentStatusText, reserveStatusText, priceText, airlineText, seeTicketDetailText;
        View itemView;

        BusOrderHistoryViewHolder(View itemView) {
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
