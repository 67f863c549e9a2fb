/*
 * Lists the price options of one tour package; each row shows its starting price and a nested
 * block of hotel rows. setDataList supplies the list, the package index and the activity. The
 * activity, title and showDetail are static fields, so all instances share them and the latest
 * call sets them. Each bind rebuilds the hotel block from that option's hotel_price. A tap on the
 * detail area calls activity.SelectedPrice with the package index and the row position.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackagePrice;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;

import java.util.List;

public class TourPackagePriceAdapter extends RecyclerView.Adapter<TourPackagePriceAdapter.MyViewHolder> {

    private List<PackagePrice> prices;
    private Context context;
    /**
     * Index of the package these prices belong to; it is passed back unchanged with every tap.
     */
    private int packageIndex;

    static String title;
    static TourPresenter.TourPackageDetailActivity activity;
    static boolean showDetail;

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView minPriceText,detailText;
        private LinearLayout priceLayout,hotelLayout;
        private RelativeLayout showDetailLayout;
        public MyViewHolder( View view) {
            super(view);
            minPriceText = view.findViewById(R.id.text1);
            detailText = view.findViewById(R.id.text2);
            showDetailLayout = view.findViewById(R.id.show_detail);
            priceLayout = view.findViewById(R.id.list_price);
            hotelLayout = view.findViewById(R.id.list_hotel);
        }
    }

    public void setDataList(Context context, List<PackagePrice> data, int packageIndex, String title , TourPresenter.TourPackageDetailActivity activity,boolean showDetail){
        prices= data;
        this.context = context;
        this.packageIndex = packageIndex;
        this.activity = activity;
        this.title = title;
        this.showDetail = showDetail;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent,int viewType) {
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_tour_package_price, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // min_price is formatted by PublicFunction.Pool before the fixed Persian prefix and
        // currency suffix are added.
        holder.minPriceText.setText("شروع قیمت از :" + PublicFunction.Pool(prices.get(position).min_price) + " ریال");

        // A new hotel block is built on every bind. removeAllViews first clears the block left
        // from the holder's previous position, so rows from earlier binds don't pile up.
        TourPackagePriceHotelAdapter hotelAdapter = new TourPackagePriceHotelAdapter(context, prices.get(position).hotel_price);
        holder.hotelLayout.removeAllViews();
        holder.hotelLayout.addView(hotelAdapter);
        holder.detailText.setText("مشاهده");
        // Tapping row 1 while packageIndex is 0 calls SelectedPrice(0, 1).
        holder.showDetailLayout.setOnClickListener(v->{
           activity.SelectedPrice(packageIndex , position);
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero before setDataList has run, so an unset adapter shows no rows.
        if (prices != null)
            return prices.size();
        return 0;
    }
}
