/*
 * A vertical LinearLayout that inflates one row per package when it is built: title, from and to
 * dates, star rating, and the two_bed_price entries joined into a single text. The rows are fixed
 * for the list given and are not refreshed if that list changes later.
 */
package android.parvazyab.com.tour_context.view._1_search_tour;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.Packages;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;

import java.util.List;

public class TourPackageAdapter extends LinearLayout {

    private LayoutInflater inflater;
    List<Packages> packages;

    public TourPackageAdapter(Context context, List<Packages> data) {
        super(context);
        inflater = LayoutInflater.from(context);
        packages = data;
        this.setOrientation(LinearLayout.VERTICAL);
        addPackages();
    }

    private void addPackages() {
        for (Packages pack : packages) {
            addPackageRow(pack);
        }
    }

    private void addPackageRow(Packages pack) {
        View view = (View) inflater.inflate(R.layout.item_tour_packages_review, null);
        TextView titleView = (TextView) view.findViewById(R.id.text1);
        TextView priceView = (TextView) view.findViewById(R.id.text2);
        TextView fromDate = (TextView) view.findViewById(R.id.text3);
        TextView toDate = (TextView) view.findViewById(R.id.text4);
        RatingBar rating = (RatingBar) view.findViewById(R.id.rating_bar1);
        titleView.setText(pack.title);
        fromDate.setText(pack.from_date);
        toDate.setText(pack.to_date);
        String price ="";
        try {
            // Example: two prices give "Pool(p1) label1", then "\n+\n", then "Pool(p2) label2".
            // The separator goes only between entries, never after the last one.
            for (int i = 0; i < pack.two_bed_price.size(); i++) {
                price += PublicFunction.Pool(pack.two_bed_price.get(i).price) + " " + pack.two_bed_price.get(i).label;
                if (i < pack.two_bed_price.size() - 1) {
                    price += "\n+\n";
                }
            }
        }
        catch (Exception e){
            // keep the prices built so far
        }
        // With no prices, or with a failure on the first entry, the text stays empty and the price
        // line is hidden.
        if (Strings.isNullOrEmpty(price)) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setText(price);
        }
        // The package's star count is shown directly as the rating value.
        rating.setRating(Float.valueOf(pack.star));
        addView(view);
    }
}
