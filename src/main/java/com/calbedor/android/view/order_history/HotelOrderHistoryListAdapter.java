/*
 * Shows a list of hotel bookings in a RecyclerView: each row is inflated once, its TextViews are
 * found by the view holder, and onBindViewHolder fills them from the ticket of the HotelHistory at
 * that position. The list given to the constructor is kept by reference and read on every bind,
 * count and getItem call. A row shows a link control only when its ticket's pdfLink is long
 * enough, and tapping that control asks the system to open the link.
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
import com.calbedor.android.model.order_history.HotelHistory;

import java.text.DecimalFormat;
import java.util.List;

public class HotelOrderHistoryListAdapter extends RecyclerView.Adapter<HotelOrderHistoryListAdapter.HotelOrderHistoryViewHolder> {

    /**
     * Used both to inflate rows and to start the viewer activity when a ticket link is tapped.
     */
    private Context context;
    private List<HotelHistory> hotelHistories;

    public HotelOrderHistoryListAdapter(Context context, List<HotelHistory> hotelHistories) {
        this.context = context;
        this.hotelHistories = hotelHistories;
    }

    @Override
    public HotelOrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotel_ticket_history_list, parent, false);
        return new HotelOrderHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotelOrderHistoryViewHolder holder, final int position) {

        String finalPrice=hotelHistories.get(position).getTicket().finalPrice;
        // Groups digits in threes with no fraction digits, e.g. "1250000" becomes 1,250,000, using
        // the default locale's separator.
        DecimalFormat decimalFormat=new DecimalFormat("###,###,###,###");
        String price;
        try {
            // Integer.parseInt throws for null, empty or decimal text such as "12.5", or anything
            // above 2147483647, and each such case shows the price as 0.
            price=decimalFormat.format(Integer.parseInt(finalPrice));
        } catch (Exception e) {
            e.printStackTrace();
            price="0";
        }

        holder.reserveCode.setText(hotelHistories.get(position).getTicket().id);
        holder.reserveDate.setText(hotelHistories.get(position).getTicket().registerdateF);
        holder.paymentStatus.setText(hotelHistories.get(position).getTicket().paymentStatusF);
        holder.reserveStatus.setText(hotelHistories.get(position).getTicket().statusF);
        // The int count is concatenated with a space and a unit word, so a count of 2 gives "2 "
        // followed by that word.
        holder.passengers.setText(hotelHistories.get(position).getTicket().passengersCount+" نفر");
        holder.reference.setText(hotelHistories.get(position).getTicket().pnr);
        holder.date.setText(hotelHistories.get(position).getTicket().dateF);
        holder.time.setText(hotelHistories.get(position).getTicket().departure);
        holder.price.setText(price+" ریال");

        // Links shorter than three characters, e.g. "" or "-", hide the control, and GONE also
        // removes its space. Both branches are needed because a recycled holder keeps the
        // visibility from its last bind.
        if (hotelHistories.get(position).getTicket().pdfLink.length() < 3) {
            holder.seeTicketDetail.setVisibility(View.GONE);
        } else {
            holder.seeTicketDetail.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind and reads the list at the position captured now.
        // Any exception while starting the viewer, such as no app handling the URI, is swallowed,
        // so the tap does nothing.
        holder.seeTicketDetail.setOnClickListener(v -> {
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(hotelHistories.get(position).getTicket().pdfLink));
                context.startActivity(i);
            } catch (Exception e) {

            }
        });


    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list rather than a specific
        // booking.
        return position;
    }

    @Override
    public int getItemCount() {
        return hotelHistories.size();
    }


    public HotelHistory getItem(int position) {
        return hotelHistories.get(position);
    }


    /**
     * Finds every TextView once per inflated row so later binds do not search the view tree again.
     * The ids match those used by the international flight row; time is filled from the ticket's
     * departure field.
     */
    class HotelOrderHistoryViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView reserveCode, reserveStatus,
                reserveDate, paymentStatus, reference,
                time, date, price, seeTicketDetail, passengers;

        public HotelOrderHistoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            reserveCode = rootView.findViewById(R.id.txt_flight_reserve_code);
            date = rootView.findViewById(R.id.txt_flight_date);
            time = rootView.findViewById(R.id.txt_flight_time);
            reserveDate = rootView.findViewById(R.id.txt_flight_reserve_date);
            passengers = rootView.findViewById(R.id.txt_flight_passengers);
            reference = rootView.findViewById(R.id.txt_flight_refrence);
            paymentStatus = rootView.findViewById(R.id.txt_flight_payment_status);
            reserveStatus = rootView.findViewById(R.id.txt_flight_reserve_status);
            price = rootView.findViewById(R.id.txt_flight_price);
            seeTicketDetail = rootView.findViewById(R.id.txt_see_ticket_detail);
        }
    }


}
