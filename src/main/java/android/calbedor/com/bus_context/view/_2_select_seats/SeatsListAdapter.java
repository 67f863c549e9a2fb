/*
 * Renders a bus seat map as a vertical list, one item per row, with five seat cells taken from one
 * row of a two-dimensional SEATES grid. The host pushes a new grid through setDataList, which
 * rebinds every row. Each cell is styled from its Status and selected flag. Taps on available
 * seats go back to the listener as the seat's list index, so the host can toggle the selection and
 * push a rebuilt grid.
 */
package android.calbedor.com.bus_context.view._2_select_seats;

import android.content.Context;
import android.os.Build;
import android.calbedor.com.bus_context.PresenterView;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.calbedor.com.bus_context.model.pre_reserve.SEATES;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SeatsListAdapter extends RecyclerView.Adapter<SeatsListAdapter.MyViewHolder> {
    /**
     * Indexed [row][column]. Every row must have at least five entries because onBindViewHolder
     * reads indices 0 to 4. Null cells are allowed and end up hidden.
     */
    private SEATES seats[][];
    private Context context;
    private PresenterView.ActivityActivitySelectSeat selectListener;
    private boolean selectable=false;

    /**
     * Replaces the grid and the listener, then notifyDataSetChanged rebinds every visible row, so
     * each call redraws the whole map.
     */
    public void setDataList(Context context, SEATES seates[][], SearchInfo searchInfo, PresenterView.ActivityActivitySelectSeat selectListener) {
        this.seats=seates;
        this.context=context;
        this.context=context;
        this.selectListener=selectListener;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seats_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A recycled holder may have had a cell hidden by bindSeat's catch branch, so visibility
        // is restored before every bind.
        holder.seatText1.setVisibility(View.VISIBLE);
        holder.seatText2.setVisibility(View.VISIBLE);
        holder.seatText3.setVisibility(View.VISIBLE);
        holder.seatText4.setVisibility(View.VISIBLE);
        holder.seatText5.setVisibility(View.VISIBLE);
        bindSeat(holder.seatText1,seats[position][0]);
        bindSeat(holder.seatText2, seats[position][1]);
        bindSeat(holder.seatText3,seats[position][2]);
        bindSeat(holder.seatText4,seats[position][3]);
        bindSeat(holder.seatText5,seats[position][4]);
    }

    @Override
    public int getItemCount() {
        // A null grid counts as zero rows, and the initial 0-by-5 grid also gives zero.
        return (seats!=null)?seats.length:0;
    }

    /**
     * Holds the five seat cells of one row in column order, matching grid indices 0 to 4.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayer;
        TextView seatText1;
        TextView seatText2;
        TextView seatText3;
        TextView seatText4;
        TextView seatText5;

        public MyViewHolder(View view) {
            super(view);
            mainLayer=(LinearLayout) view.findViewById(R.id.main_layer);
            seatText1=(TextView) view.findViewById(R.id.text1);
            seatText2=(TextView) view.findViewById(R.id.text2);
            seatText3=(TextView) view.findViewById(R.id.text3);
            seatText4=(TextView) view.findViewById(R.id.text4);
            seatText5=(TextView) view.findViewById(R.id.text5);

        }
    }
    /**
     * Available seats get a selected or unselected look and become clickable. The two booked
     * statuses get their own drawable with white text. Any other status is drawn fully
     * transparent, so the cell keeps its place in the row.
     */
    private void bindSeat(TextView seatText,SEATES seat){
        // These defaults reset a recycled view: disabled so only available seats respond to
        // clicks, and opaque in case it was transparent before.
        seatText.setEnabled(false);
        seatText.setAlpha(1);
        try {
            int sdk = android.os.Build.VERSION.SDK_INT;
            seatText.setText(seat.Number+"");
            if(seat.Status.equals("Available")){
                if(seat.selected){
                    // setBackground exists only from API 16 (Jelly Bean), so older devices use
                    // setBackgroundDrawable.
                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                        seatText.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.style_seats_available_select));
                    } else {
                        seatText.setBackground(ContextCompat.getDrawable(context,R.drawable.style_seats_available_select));
                    }
                    seatText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.white));
                }else {
                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                        seatText.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.style_seats_available));
                    } else {
                        seatText.setBackground(ContextCompat.getDrawable(context,R.drawable.style_seats_available));
                    }
                    seatText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.black));
                }
                seatText.setEnabled(true);
                // Sends the seat's index in the host's seat list, not its grid coordinates. The
                // host flips the flag and rebuilds the grid.
                seatText.setOnClickListener(v -> {
                    selectListener.ChangeSelectSeat(seat.position);
                });
            }
            else if(seat.Status.equals("BookedForFemale")){
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    seatText.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.style_seats_booked_for_female));
                } else {
                    seatText.setBackground(ContextCompat.getDrawable(context,R.drawable.style_seats_booked_for_female));
                }
                seatText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.white));
            }
            else if(seat.Status.equals("BookedForMale")){
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    seatText.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.style_seats_booked_for_male));
                } else {
                    seatText.setBackground(ContextCompat.getDrawable(context,R.drawable.style_seats_booked_for_male));
                }
                seatText.setTextColor(context.getApplicationContext().getResources().getColor(R.color.white));
            }
            else{
                seatText.setAlpha(0);
            }
        } catch (Exception e) {
            seatText.setVisibility(View.INVISIBLE);
        }
    }

}
