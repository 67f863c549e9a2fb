/*
 * Lists the sub prices of one package price and lets the user change a reservation count per row
 * with plus and minus buttons. Each tap updates my_count_selected on the shared PackageSubPrice
 * object, refreshes the row's count text and reports the new count to the listener. Plus never
 * raises a count past the remaining capacity, and minus never takes it below zero.
 */
package android.parvazyab.com.tour_context.view._3_select_price;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackageSubPrice;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;

import java.util.List;

public class SelectPriceAdapter extends RecyclerView.Adapter<SelectPriceAdapter.MyViewHolder> {

    private Context context;
    private List<PackageSubPrice> subPrices;
    /**
     * Receives every count change, so it must be set through setDataList before any button is
     * tapped.
     */
    TourPresenter.SelectPackageActivity listener;

    public void setDataList(Context context, List<PackageSubPrice> data, TourPresenter.SelectPackageActivity listener) {
        subPrices = data;
        this.context = context;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tour_package_sub_price, parent, false);
        return new SelectPriceAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.titleText.setText(subPrices.get(position).title);
        String description = "";
        // Joins each price_list entry as its Pool-formatted values plus unit_label, with a line
        // holding + between entries. Entries a and b give a, its unit, a newline, +, a newline,
        // then b and its unit. An empty price_list gives an empty description.
        for(int i = 0; i<subPrices.get(position).price_list.size();i++){
            description += PublicFunction.Pool(subPrices.get(position).price_list.get(i).values) + " " + subPrices.get(position).price_list.get(i).unit_label;
            if(i < subPrices.get(position).price_list.size()-1){
                description += "\n+\n";
            }
        }
        holder.descriptionText.setText(description);
        holder.countText.setText(" " + subPrices.get(position).my_count_selected + " ");
        // The listeners capture the position and count view from this bind. They are set again on
        // every bind, replacing those left from the holder's previous row.
        holder.plusButton.setOnClickListener(v -> {
            changeCount(position, true, holder.countText);
        });
        holder.minusButton.setOnClickListener(v -> {
            changeCount(position, false, holder.countText);
        });
    }

    private void changeCount(int position, boolean sign, TextView countText) {
        int count = subPrices.get(position).my_count_selected;
        // The remaining capacity is capacity minus fill_capacity, both integer strings. For
        // capacity "10" and fill_capacity "7", maxCount is 3, so plus goes 0, 1, 2, 3, and a
        // fourth tap keeps 3 and shows a toast.
        int maxCount = Integer.valueOf(subPrices.get(position).capacity) - Integer.valueOf(subPrices.get(position).fill_capacity);
        if(sign){
            if(count < maxCount){
                count += 1;
            }
            else {
                // capacity reached: clamp the selection to the remaining capacity
                count = maxCount;
                CustomDialog.Toast(context, "ظرفیت تکمیل شد", 1500, 2);
            }
        }
        else {
            // Minus stops at zero; a tap at zero leaves the count at zero and still reports it.
            if(count > 0){
                count -= 1;
            }
            else {
                count = 0;
            }
        }
        subPrices.get(position).my_count_selected = count;
        countText.setText(" " + subPrices.get(position).my_count_selected + " ");
        // The listener is told on every tap, even when the count did not change.
        listener.select_count_price(position, count);
    }

    @Override
    public int getItemCount() {
        if (subPrices != null) {
            return subPrices.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView descriptionText;
        TextView countText;
        ImageView plusButton;
        ImageView minusButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text1);
            descriptionText = itemView.findViewById(R.id.text2);
            countText = itemView.findViewById(R.id.count_show);
            minusButton = itemView.findViewById(R.id.image_minus);
            plusButton = itemView.findViewById(R.id.image_plus);

        }
    }
}
