/*
 * Shows tour packages as a row of date cards, one per package, and highlights the card at the
 * selected index. setDataList must be called before binding, because onBindViewHolder reads
 * context, activity and packages without null checks. Each call replaces all four values and
 * redraws every card. A bind colors the card by comparing its position with selectedPosition,
 * fills the from/to day and month from from_date_j and to_date_j, and sends taps to
 * activity.SelectedPackage with that position. The highlight moves only when the caller calls
 * setDataList again with a new index.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.TourPackages;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TourPackageGalleryAdapter extends RecyclerView.Adapter<TourPackageGalleryAdapter.MyViewHolder> {
    private List<TourPackages> packages ;
    private Context context;
    private TourPresenter.TourPackageDetailActivity activity;
    /**
     * Index of the highlighted card; a value outside 0..size-1 leaves every card in the grey
     * style.
     */
    private int selectedPosition;
    /**
     * Looks up the card's views once per inflated row so binds don't search the view tree again;
     * text1..text5 are the from day, from month, to day, to month and expiry label.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout selectedBackground,itemLayer;
        TextView fromDayText,fromMonthText,toDayText,toMonthText,expireText;
        public MyViewHolder(  View view) {
            super(view);
            selectedBackground = view.findViewById(R.id.layer1);
            itemLayer = view.findViewById(R.id.main_layer);
            fromDayText = view.findViewById(R.id.text1);
            fromMonthText = view.findViewById(R.id.text2);
            toDayText = view.findViewById(R.id.text3);
            toMonthText = view.findViewById(R.id.text4);
            expireText = view.findViewById(R.id.text5);

        }
    }


    /**
     * Keeps the list by reference, so later changes to it appear only after another notify call.
     */
    public void setDataList(Context context, List<TourPackages> data, int selectedPosition , TourPresenter.TourPackageDetailActivity activity){
        packages= data;
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.activity = activity;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_tour_package_gallery, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches set the background and all four text colors, because a recycled holder
        // would otherwise keep the colors from its previous position.
        if (position == selectedPosition) {
            holder.selectedBackground.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.fromDayText.setTextColor(context.getResources().getColor(R.color.white));
            holder.fromMonthText.setTextColor(context.getResources().getColor(R.color.white));
            holder.toDayText.setTextColor(context.getResources().getColor(R.color.white));
            holder.toMonthText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.selectedBackground.setBackgroundColor(context.getResources().getColor(R.color.grey400));
            holder.fromDayText.setTextColor(context.getResources().getColor(R.color.gray));
            holder.fromMonthText.setTextColor(context.getResources().getColor(R.color.gray));
            holder.toDayText.setTextColor(context.getResources().getColor(R.color.gray));
            holder.toMonthText.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // With exactly one package the card is stretched to full width; with more, the layout
        // params from the XML are kept.
        if(packages.size() == 1 ){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.itemLayer.setLayoutParams(layoutParams);
        }
        // Both branches set the expiry label's visibility so a reused holder never shows a label
        // left over from another package.
        if(packages.get(position).expire_start){
            holder.expireText.setVisibility(View.VISIBLE);
        }else{
            holder.expireText.setVisibility(View.GONE);
        }

        holder.fromDayText.setText(packages.get(position).from_date_j.day);
        holder.fromMonthText.setText(packages.get(position).from_date_j.month);
        holder.toDayText.setText(packages.get(position).to_date_j.day);
        holder.toMonthText.setText(packages.get(position).to_date_j.month);
        // The lambda captures the position at bind time; a card bound at 2 reports 2 to
        // SelectedPackage.
        holder.itemLayer.setOnClickListener(v->{
            activity.SelectedPackage(position);
        });



    }






    @Override
    public int getItemCount() {
        // Returns zero before setDataList has run, so the list is empty instead of failing.
        if (packages != null)
            return packages.size();
        return 0;
    }
}
