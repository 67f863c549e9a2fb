/*
 * Lists the transport legs of a tour package, one row per PackageTransportation. Each row shows an
 * icon chosen by its type, the source and destination cities, date, time, carrier name, stop
 * count, baggage allowance and class. setDataList must be called before binding, because
 * onBindViewHolder uses context without a null check. The last row hides its divider so the list
 * ends without a trailing line.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackageTransportation;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TourPackageTransportationAdapter extends RecyclerView.Adapter<TourPackageTransportationAdapter.MyViewHolder> {
    private List<PackageTransportation> transportations;
    private Context context;

    /**
     * Looks up the row's views once per inflated row; image1, text2..text9 and divider2 are reused
     * on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView iconImage;
        private TextView sourceCityText,destCityText,dateText,timeText,transportationNameText,
                stopCountText,allowBaggageText,transClassText;
        private View divider;

        public MyViewHolder( View view) {
            super(view);
            iconImage = view.findViewById(R.id.image1);
            sourceCityText = view.findViewById(R.id.text2);
            destCityText = view.findViewById(R.id.text3);
            dateText = view.findViewById(R.id.text4);
            timeText = view.findViewById(R.id.text5);
            transportationNameText = view.findViewById(R.id.text6);
            stopCountText = view.findViewById(R.id.text7);
            allowBaggageText = view.findViewById(R.id.text8);
            transClassText = view.findViewById(R.id.text9);
            divider = view.findViewById(R.id.divider2);
        }
    }

    /**
     * Keeps the list by reference and redraws all rows; later changes to the list appear only
     * after another notify call.
     */
    public void setDataList(Context context, List<PackageTransportation> data){
        transportations= data;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent,int viewType) {
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_tour_package_transportation, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // type is compared as a string and must not be null. "1" loads a remote logo named by
        // transportation_company_yata through Picasso, and "2", "3" and "4" set the bus, ship and
        // train drawables. Any other value leaves whatever image the holder already had.
        if(transportations.get(position).type.equals("1")) {
            Picasso
                    .with(context)
                    .load("https://tourlogos.example/public/assets/images/flighti/" + transportations.get(position).transportation_company_yata + ".png")
                    .into(holder.iconImage);
        }else if(transportations.get(position).type.equals("2")) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bus_blue));
        }else if(transportations.get(position).type.equals("3")) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ship_blue));
        }else if(transportations.get(position).type.equals("4")) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.train_blue));
        }
        holder.sourceCityText.setText(transportations.get(position).source_city_name);
        holder.destCityText.setText(transportations.get(position).dest_city_name);
        holder.dateText.setText(transportations.get(position).date);
        holder.timeText.setText(transportations.get(position).time);
        holder.transportationNameText.setText(transportations.get(position).transportation_name);
        // Stop count and baggage get fixed Persian labels; for example, allow_bar 20 shows 20
        // followed by the unit suffix.
        holder.stopCountText.setText("توقف : " + transportations.get(position).count_step);
        holder.allowBaggageText.setText(transportations.get(position).allow_bar + " کیلوگرم");
        // The class text is set only when trans_class_name is not the string "false";
        // trans_class_name must not be null, since equals is called on it.
        if(!transportations.get(position).trans_class_name.equals("false"))
            holder.transClassText.setText(transportations.get(position).trans_class_name);

        // With 4 rows only position 3 hides its divider. Both branches set visibility because
        // holders are reused.
        if(position == transportations.size() - 1 ){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Returns zero before setDataList has run, so an unset adapter shows no rows.
        if (transportations != null)
            return transportations.size();
        return 0;
    }
}
