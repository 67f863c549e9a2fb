/*
 * Builds a vertical stack of hotel rows, one for each PackageHotelPrice, entirely in the
 * constructor. The list is read once and later changes to it are not shown. Each row shows the
 * hotel name, service type, star rating and food icons, and the last row hides its divider.
 * TourPackagePriceAdapter creates a new instance on every bind and places it inside its row.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackageHotelPrice;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

public class TourPackagePriceHotelAdapter extends LinearLayout {

    private LayoutInflater inflater;
    List<PackageHotelPrice> hotelPrices;
    public TourPackagePriceHotelAdapter(Context context,  List<PackageHotelPrice> data) {
        super(context);
        inflater = LayoutInflater.from(context);
        hotelPrices = data;
        setOrientation(LinearLayout.VERTICAL);
        addHotelRows();
    }

    /**
     * Passes last as true only for the final index; with 3 hotels, only i == 2 hides its divider.
     * An empty list adds no rows.
     */
    private void addHotelRows() {
        for (int i = 0; i < hotelPrices.size(); i++) {
            addHotelRow(hotelPrices.get(i),i== hotelPrices.size()- 1);
        }
    }

    /**
     * Add a hotel row with the given items.
     */
    private void addHotelRow(PackageHotelPrice hotel,boolean last) {
        // The row is inflated with a null parent, so the layout_ attributes on the XML root are
        // not applied; addView then gives the row default LinearLayout params.
        View view = (View) inflater.inflate(R.layout.item_tour_package_price_hotel, null);

        TextView hotelNameText = view.findViewById(R.id.text1);
        TextView serviceForText = view.findViewById(R.id.text2);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar1);
        ImageView food1 = view.findViewById(R.id.image1);
        ImageView food2 = view.findViewById(R.id.image2);
        ImageView food3 = view.findViewById(R.id.image3);
        ImageView food4 = view.findViewById(R.id.image4);
        ImageView noFood = view.findViewById(R.id.image5);
        View divider = view.findViewById(R.id.divider1);

        // star is converted to a float for the rating bar.
        ratingBar.setRating(Float.valueOf(hotel.star));
        hotelNameText.setText(hotel.hotel_name);
        serviceForText.setText(hotel.service_type);
        // Hiding the divider on the last row keeps a line from appearing under the final hotel.
        if(last){
            divider.setVisibility(GONE);
        }else{
            divider.setVisibility(VISIBLE);
        }
        // When the foods list is empty, only the no-food icon is shown.
        if(hotel.foods.size() == 0 ){
            noFood.setVisibility(VISIBLE);
            food1.setVisibility(GONE);
            food2.setVisibility(GONE);
            food3.setVisibility(GONE);
            food4.setVisibility(GONE);
        }else {

            // All icons are hidden first; then each code from 1 to 4 reveals its matching icon,
            // other codes are skipped and duplicates change nothing. For example, foods [1, 3]
            // shows the first and third icons.
            food1.setVisibility(GONE);
            food2.setVisibility(GONE);
            food3.setVisibility(GONE);
            food4.setVisibility(GONE);
            noFood.setVisibility(GONE);
            for (Integer food : hotel.foods){
                if(food ==1 ) {
                    food1.setVisibility(VISIBLE);
                }else if(food ==2 ) {
                    food2.setVisibility(VISIBLE);
                }else if(food ==3 ) {
                    food3.setVisibility(VISIBLE);
                }else if(food ==4 ) {
                    food4.setVisibility(VISIBLE);
                }
            }
        }
        addView(view);
    }
}
