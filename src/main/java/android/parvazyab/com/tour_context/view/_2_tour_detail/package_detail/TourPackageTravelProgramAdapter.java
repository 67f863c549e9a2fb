/*
 * Renders a package's travel program as a vertical list, one row per PackageTravelProgram entry.
 * The fragment hands in the list and a Context through setDataList, and RecyclerView then calls
 * getItemCount and onBindViewHolder for each visible row. Every row layout holds one panel per
 * program type. Binding hides all the panels, then shows and fills the one panel that matches the
 * entry's type string. The stored context is used for image loading and drawable lookup while
 * binding.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackageTravelProgram;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TourPackageTravelProgramAdapter extends RecyclerView.Adapter<TourPackageTravelProgramAdapter.MyViewHolder> {

    /**
     * Set only by setDataList. onBindViewHolder uses it for Picasso and for resource drawables on
     * transportation rows, so it must be set before any such row binds.
     */
    private Context context;
    /**
     * Holds the caller's list itself, not a copy. It is null until setDataList runs, and
     * getItemCount treats that as zero rows.
     */
    private List<PackageTravelProgram> programs;

    /**
     * Replaces both the data and the context, then notifyDataSetChanged makes the RecyclerView
     * rebind every row from the new list.
     */
    public void setDataList(Context context, List<PackageTravelProgram> data) {
        programs = data;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tour_package_travel_program, parent, false);
        return new TourPackageTravelProgramAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are reused across positions, so every type panel is hidden first; otherwise a
        // row that once showed a hotel could keep its hotel panel when rebound to a transport
        // entry. A type string that matches no branch below leaves every panel hidden.
        holder.endLayer.setVisibility(View.GONE);
        holder.startLayer.setVisibility(View.GONE);
        holder.citiesLayer.setVisibility(View.GONE);
        holder.hotelsLayer.setVisibility(View.GONE);
        holder.servicesLayer.setVisibility(View.GONE);
        holder.layer100.setVisibility(View.GONE);
        holder.transportationLayer.setVisibility(View.GONE);
        // Row 0 hides line2, while every later row shows both line1 and line2, so the first entry
        // draws only one of the two connector lines.
        if(position == 0){
            holder.line2.setVisibility(View.GONE);
            holder.line1.setVisibility(View.VISIBLE);
        }
        else {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
        }
        // The type string picks at most one branch; equals is called on type, so type must not be
        // null.
        if(programs.get(position).type.equals("start")){
            // The title is a fixed prefix followed by city_name, and date_start goes into the
            // start panel.
            holder.titleText.setText("شروع سفر حرکت از " +  programs.get(position).city_name);
            holder.startLayer.setVisibility(View.VISIBLE);
            holder.startText.setText(programs.get(position).date_start);
        }
        else if(programs.get(position).type.equals("cities")){
            holder.titleText.setText(programs.get(position).city_name);
            holder.citiesLayer.setVisibility(View.VISIBLE);
            holder.citiesText.setText("رسیدن به مقصد " +  programs.get(position).city_name);
        }
        else if(programs.get(position).type.equals("hotels")){
            holder.titleText.setText("اقامت در " + programs.get(position).hotel_name);
            holder.hotelsLayer.setVisibility(View.VISIBLE);
            // star is a string parsed with Float.valueOf, so it must hold a number such as "4" to
            // give a four-star rating; any other text throws NumberFormatException.
            holder.ratingBar.setRating(Float.valueOf(programs.get(position).star));
            holder.hotelsText.setText(programs.get(position).service_type);
            // An empty foods list shows only hotelImage5 and hides the other four icons.
            if(programs.get(position).foods.size() == 0){
                holder.hotelImage5.setVisibility(View.VISIBLE);
                holder.hotelImage1.setVisibility(View.GONE);
                holder.hotelImage2.setVisibility(View.GONE);
                holder.hotelImage3.setVisibility(View.GONE);
                holder.hotelImage4.setVisibility(View.GONE);
            }
            else {
                // All five icons are hidden first, then each foods value from 1 to 4 shows its
                // matching icon, and any other value shows nothing. For foods [1, 3], hotelImage1
                // and hotelImage3 show and the rest stay hidden; a duplicate value just sets the
                // same icon visible again.
                holder.hotelImage1.setVisibility(View.GONE);
                holder.hotelImage2.setVisibility(View.GONE);
                holder.hotelImage3.setVisibility(View.GONE);
                holder.hotelImage4.setVisibility(View.GONE);
                holder.hotelImage5.setVisibility(View.GONE);
                for (Integer food : programs.get(position).foods) {
                    if (food == 1) {
                        holder.hotelImage1.setVisibility(View.VISIBLE);
                    } else if (food == 2) {
                        holder.hotelImage2.setVisibility(View.VISIBLE);
                    } else if (food == 3) {
                        holder.hotelImage3.setVisibility(View.VISIBLE);
                    } else if (food == 4) {
                        holder.hotelImage4.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else if(programs.get(position).type.equals("services")){
            holder.titleText.setText(programs.get(position).service_name);
            holder.servicesLayer.setVisibility(View.VISIBLE);
            holder.servicesTitle.setText(programs.get(position).title_service);
            holder.servicesDescription.setText(programs.get(position).desc);
        }
        else if(programs.get(position).type.equals("transportation")){
            // The title joins source_city_name and dest_city_name between fixed words.
            holder.titleText.setText(" حرکت از " +programs.get(position).source_city_name+ "  به " +programs.get(position).dest_city_name);
            holder.transportationLayer.setVisibility(View.VISIBLE);
            // trans_type is a string code: "1" loads, through Picasso, a remote image named after
            // the yata field, and "2" to "4" use bundled drawables.
            if(programs.get(position).trans_type.equals("1")){
                Picasso.with(context).load("https://tours.example/public/assets/images/flighti/"+ programs.get(position).yata+".png").into(holder.transportationImage);
            }
            else if(programs.get(position).trans_type.equals("2")){
                holder.transportationImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bus_blue));
            }
            else if(programs.get(position).trans_type.equals("3")){
                holder.transportationImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ship_blue));
            }
            else if(programs.get(position).trans_type.equals("4")){
                holder.transportationImage.setImageDrawable(context.getResources().getDrawable(R.drawable.train_blue));
            }
            holder.transportationName.setText(programs.get(position).transportation_name);
            holder.transportationSource.setText(programs.get(position).source_city_name);
            holder.transportationDestination.setText(programs.get(position).dest_city_name);
        }
        else if(programs.get(position).type.equals("100")){
            holder.titleText.setText(programs.get(position).title);
            holder.layer100.setVisibility(View.VISIBLE);
            holder.text100.setText(programs.get(position).description);
        }
        else if(programs.get(position).type.equals("end")){
            // Mirrors the start branch: a fixed prefix with city_name, and date_end in the end
            // panel.
            holder.titleText.setText("پایان سفر بازگشت به " +  programs.get(position).city_name);
            holder.endLayer.setVisibility(View.VISIBLE);
            holder.endText.setText(programs.get(position).date_end);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rows until setDataList supplies a list.
        if (programs != null) {
            return programs.size();
        }
        return 0;
    }

    /**
     * Caches every view of the row layout once, so binding only toggles visibility and sets text
     * and images.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View line1;
        private View line2;
        private LinearLayout startLayer;
        private LinearLayout endLayer;
        private LinearLayout citiesLayer;
        private LinearLayout hotelsLayer;
        private LinearLayout servicesLayer;
        private RelativeLayout transportationLayer;
        private LinearLayout layer100;
        private TextView startText;
        private TextView endText;
        private TextView citiesText;
        private TextView hotelsText;
        private TextView servicesTitle;
        private TextView servicesDescription;
        private TextView transportationName;
        private TextView transportationSource;
        private TextView transportationDestination;
        private TextView text100;
        private RatingBar ratingBar;
        private ImageView hotelImage1;
        private ImageView hotelImage2;
        private ImageView hotelImage3;
        private ImageView hotelImage4;
        private ImageView hotelImage5;
        private ImageView transportationImage;

        /**
         * Each id must exist in item_tour_package_travel_program; a missing one leaves its field
         * null, and the first bind that touches it throws.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.header_circle1_text1);
            line1 = itemView.findViewById(R.id.line_right1);
            line2 = itemView.findViewById(R.id.line_right2);
            startLayer = itemView.findViewById(R.id.start_layer);
            endLayer = itemView.findViewById(R.id.end_layer);
            citiesLayer = itemView.findViewById(R.id.cities_layer);
            hotelsLayer = itemView.findViewById(R.id.hotels_layer);
            servicesLayer = itemView.findViewById(R.id.services_layer);
            layer100 = itemView.findViewById(R.id._100_layer);
            transportationLayer = itemView.findViewById(R.id.transportation_layer);
            startText = itemView.findViewById(R.id.start_text2);
            endText = itemView.findViewById(R.id.end_text2);
            citiesText = itemView.findViewById(R.id.cities_text1);
            hotelsText = itemView.findViewById(R.id.hotels_text1);
            servicesTitle = itemView.findViewById(R.id.services_text1);
            servicesDescription = itemView.findViewById(R.id.services_text2);
            transportationName = itemView.findViewById(R.id.transportation_text1);
            transportationSource = itemView.findViewById(R.id.transportation_text2);
            transportationDestination = itemView.findViewById(R.id.transportation_text3);
            text100 = itemView.findViewById(R.id._100_text1);
            ratingBar =  itemView.findViewById(R.id.hotels_rating_bar1);
            hotelImage1 = itemView.findViewById(R.id.hotels_image1);
            hotelImage2 = itemView.findViewById(R.id.hotels_image2);
            hotelImage3 = itemView.findViewById(R.id.hotels_image3);
            hotelImage4 = itemView.findViewById(R.id.hotels_image4);
            hotelImage5 = itemView.findViewById(R.id.hotels_image5);
            transportationImage = itemView.findViewById(R.id.transportation_image1);

        }
    }
}
