/*
 * Binds each trip in the list it is given to an item_bus_list row showing terminals, departure
 * time, free seats, price, company and bus type. Tapping a row opens SelectSeatsActivity for that
 * trip. The adapter holds no data of its own until setDataList is called; BusListActivity calls it
 * once with an empty list and again after each filter or sort. The search id and search info given
 * in the same call travel with every tap.
 */
package android.calbedor.com.bus_context.view._1_search_list;

import android.content.Context;
import android.content.Intent;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.calbedor.com.bus_context.model.search_bus.BusList;
import android.calbedor.com.bus_context.view._2_select_seats.SelectSeatsActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;

import java.util.List;

public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.MyViewHolder> {
    /**
     * This is the caller's list object itself, stored as given by setDataList, so rows always
     * reflect whatever list the activity last passed in.
     */
    private List<BusList> busList;

    private Context context;
    private boolean loaded = false;
    private SearchInfo searchInfo;
    private int searchId;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.originText.setText(busList.get(position).OriginTerminalPersianName);
        // When the destination terminal name is null or empty, a fixed label is shown in its
        // place.
        if (Strings.isNullOrEmpty(busList.get(position).DestinationTerminalPersianName)) {
            holder.destinationText.setText("ترمینال");
        } else {
            holder.destinationText.setText(busList.get(position).DestinationTerminalPersianName);
        }
        holder.departureText.setText(busList.get(position).DepartureTime + "");
        holder.seatCountText.setText(busList.get(position).AvailableSeatCount + "");

        holder.priceText.setText(PublicFunction.Pool(busList.get(position).totalPriceFinal + ""));

        holder.companyText.setText(busList.get(position).CompanyPersianName);
        holder.busTypeText.setText(busList.get(position).BusType);

        // The listener reads the trip at the position captured when the row was bound, together
        // with the searchId and searchInfo held at the moment of the tap.
        holder.mainLayer.setOnClickListener(v -> {
            Intent intent = new Intent(context, SelectSeatsActivity.class);
            intent.putExtra("searchid", searchId);
            intent.putExtra("bus_data", busList.get(position));
            intent.putExtra("search_info", searchInfo);
            context.startActivity(intent);
        });


    }


    @Override
    public int getItemCount() {
        // Returns 0 before setDataList has supplied a list.
        if (busList != null){
            return busList.size();}
        else{
            return 0;}
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayer;
        TextView originText;
        TextView destinationText;
        TextView departureText;

        TextView seatCountText;
        TextView priceText;
        TextView companyText;
        TextView busTypeText;
        TextView extraText;


        public MyViewHolder(View itemView) {
            super(itemView);

            mainLayer = (LinearLayout) itemView.findViewById(R.id.main_layer);
            originText = (TextView) itemView.findViewById(R.id.text1);
            destinationText = (TextView) itemView.findViewById(R.id.text2);
            departureText = (TextView) itemView.findViewById(R.id.text3);

            seatCountText = (TextView) itemView.findViewById(R.id.text4);
            priceText = (TextView) itemView.findViewById(R.id.text5);
            companyText = (TextView) itemView.findViewById(R.id.text6);
            busTypeText = (TextView) itemView.findViewById(R.id.text7);
            extraText = (TextView) itemView.findViewById(R.id.text8);


        }
    }

    /**
     * Replaces all adapter state at once and redraws every row. BusListActivity passes search id 0
     * until a server response supplies the real value.
     */
    public void setDataList(Context context, List<BusList> busList, SearchInfo searchInfo, int searchid) {
        this.busList = busList;
        this.context = context;
        this.searchId = searchid;
        this.searchInfo = searchInfo;
        notifyDataSetChanged();
    }


}
