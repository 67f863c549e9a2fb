/*
 * Binds a list of TrainHistory records to RecyclerView rows, one item_train_ticket_history_list
 * row per record. onCreateViewHolder inflates a row and caches its TextViews in a
 * TicketViewHolder. onBindViewHolder then fills those views from the ticket of the record at that
 * position, formats the price, and sets the detail text to open the ticket's pdfLink. The list and
 * Context are held by reference and read at bind and click time, so changes to the list must be
 * reported to the RecyclerView before it binds again.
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
import com.calbedor.android.model.order_history.TrainHistory;

import java.text.DecimalFormat;
import java.util.List;

public class TrainOrderHistoryListAdapter extends RecyclerView.Adapter<TrainOrderHistoryListAdapter.TicketViewHolder> {


    /**
     * Used to inflate rows and to start the viewer activity from a row click.
     */
    private Context context;
    private List<TrainHistory> ticketHistories;

    public TrainOrderHistoryListAdapter(Context contex, List<TrainHistory> ticketHistories) {
        this.context = contex;
        this.ticketHistories = ticketHistories;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_train_ticket_history_list, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {

        // Groups digits in threes with no decimals. For example, "1250000" becomes "1,250,000"
        // under an English default locale; the separator follows the default locale when the
        // formatter is built.
        DecimalFormat formatter = new DecimalFormat("###,###,###,###");
        String price;

        // finalPrice is a string. Anything Integer.parseInt rejects, such as null, empty text, a
        // decimal or a value above 2147483647, goes to the catch and is shown as 0.
        String moneyStr = ticketHistories.get(position).getTicket().finalPrice;
        try
        {
            price = formatter.format(Integer.parseInt(moneyStr));
        }
        catch (Exception e){
            e.printStackTrace();
            price = "0";
        }

        holder.reserveCodeText.setText(ticketHistories.get(position).getTicket().id);
        holder.reserveDateText.setText(ticketHistories.get(position).getTicket().registerdateF);
        holder.paymentStatusText.setText(ticketHistories.get(position).getTicket().paymentStatusF);
        holder.reserveStatusText.setText(ticketHistories.get(position).getTicket().statusF);
        holder.airlineText.setText(ticketHistories.get(position).getTicket().airline);
        // Origin and destination are joined by a fixed Persian word; the passenger count and price
        // below likewise get fixed Persian suffixes.
        holder.wayText.setText(ticketHistories.get(position).getTicket().fromf + " به " + ticketHistories.get(position).getTicket().tof);
        holder.passengersText.setText(ticketHistories.get(position).getTicket().passengersCount + " نفر");
        holder.referenceText.setText(ticketHistories.get(position).getTicket().pnr);
        holder.dateText.setText(ticketHistories.get(position).getTicket().dateF);
        holder.timeText.setText(ticketHistories.get(position).getTicket().departure);
        holder.priceText.setText(price + " ریال" );
        // The click opens pdfLink with ACTION_VIEW so an app that handles that URI shows the
        // ticket. It reads the list at click time with the position captured at bind, and any
        // failure, such as no app handling the URI, is silently dropped.
        holder.ticketDetailText.setOnClickListener((View v) -> {
            try
            {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(ticketHistories.get(position).getTicket().pdfLink));
                context.startActivity(i);
            }
            catch (Exception e){}
        });

    }

    /**
     * Returns the record itself, not a copy, and throws for an index outside the list.
     */
    public TrainHistory getItem(int position) {
        return ticketHistories.get(position);
    }

    @Override
    public int getItemCount() {
        return ticketHistories.size();
    }

    /**
     * The id is the row index, so it follows the position rather than the record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up each TextView once per inflated row, so binding can reuse them instead of calling
     * findViewById again.
     */
    class TicketViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView reserveCodeText;
        TextView dateText;
        TextView timeText;
        TextView reserveDateText;
        TextView wayText;
        TextView passengersText;
        TextView referenceText;
        TextView paymentStatusText;
        TextView reserveStatusText;
        TextView priceText;
        TextView airlineText;
        TextView ticketDetailText;


        TicketViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            reserveCodeText = rootView.findViewById(R.id.txt_flight_reserve_code);
            dateText = rootView.findViewById(R.id.txt_flight_date);
            timeText = rootView.findViewById(R.id.txt_flight_time);
            reserveDateText = rootView.findViewById(R.id.txt_flight_reserve_date);
            wayText = rootView.findViewById(R.id.txt_flight_way);
            passengersText = rootView.findViewById(R.id.txt_flight_passengers);
            referenceText = rootView.findViewById(R.id.txt_flight_refrence);
            paymentStatusText = rootView.findViewById(R.id.txt_flight_payment_status);
            reserveStatusText = rootView.findViewById(R.id.txt_flight_reserve_status);
            priceText = rootView.findViewById(R.id.txt_flight_price);
            airlineText = rootView.findViewById(R.id.txt_flight_airline);
            ticketDetailText = rootView.findViewById(R.id.txt_see_ticket_detail);
        }
    }


}
