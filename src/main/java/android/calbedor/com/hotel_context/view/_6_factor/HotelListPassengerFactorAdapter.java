/*
 * Adapter for the factor screen's RecyclerView that draws one row per PassengerReserve. Each row
 * shows the room name, count, meal message, adult and extra counts, and the final price formatted
 * by PublicFunction.Pool with a fixed suffix.
 */
package android.calbedor.com.hotel_context.view._6_factor;

import android.content.Context;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.reservation.PassengerReserve;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;

import java.util.List;

public class HotelListPassengerFactorAdapter extends RecyclerView.Adapter<HotelListPassengerFactorAdapter.MyViewHolder> {


    private List<PassengerReserve> passengers;
    private Context context;


    /**
     * The context is stored but unused by the binding code. notifyDataSetChanged redraws every row
     * with the new list.
     */
    public void setDataList(Context _context, List<PassengerReserve> passengers) {
        this.passengers = passengers;
        this.context = _context;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's text views once per inflated view, so rebinding only sets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView roomName, count, mealType, adultCount, extraCount, finalPrice;

        public MyViewHolder(View view) {
            super(view);
            roomName = view.findViewById(R.id.text1);
            count = view.findViewById(R.id.text2);
            mealType = view.findViewById(R.id.text4);
            adultCount = view.findViewById(R.id.text5);
            extraCount = view.findViewById(R.id.text6);
            finalPrice = view.findViewById(R.id.text8);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the layout parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_passenger_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.roomName.setText(passengers.get(position).room_name);
        holder.count.setText(passengers.get(position).count);
        holder.mealType.setText(passengers.get(position).mealTypeMessage);
        holder.adultCount.setText(passengers.get(position).adult_count);
        holder.extraCount.setText(passengers.get(position).ExtraCount);
        holder.finalPrice.setText(PublicFunction.Pool(passengers.get(position).finalprice) + " \u0631\u06cc\u0627\u0644");

    }

    @Override
    public int getItemCount() {
        if (passengers != null)
            return passengers.size();
        else return 0;
    }


}
