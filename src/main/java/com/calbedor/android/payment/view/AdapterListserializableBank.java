/*
 * RecyclerView adapter for a list of Banks entries, drawn with the same item_list_bank row layout:
 * name text, a Picasso-loaded logo and a radio button, with at most one row checked. A tap on the
 * select layout or the radio button stores the position in selectedIndex, requests a full rebind
 * so the check follows it, and passes the position to the listener from setClickListener. A tap
 * elsewhere on the item view only reports its adapter position and leaves the selection as it is.
 */
package com.calbedor.android.payment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.Banks;
import com.calbedor.android.payment.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterListserializableBank extends RecyclerView.Adapter<AdapterListserializableBank.ViewHolder> {

    private ArrayList<Banks> banks;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    private Context context;

    public AdapterListserializableBank(Context context, ArrayList<Banks> banks) {
        this.inflater = LayoutInflater.from(context);
        this.banks = banks;
        this.context= context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_bank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterListserializableBank.ViewHolder holder, int position) {
        holder.nameView.setText(banks.get(position).nameP);

        // An id of -100 skips loading, leaving the ImageView with whatever it last displayed. For
        // other rows, a failed link load shows the app drawable instead.
        if(banks.get(position).id != -100)
        Picasso.with(context).
                load(banks.get(position).link).
                error(R.drawable.calbedor_white_original).
                into(holder.imageView);

        // check selected position for checkbox
        holder.checkBox.setChecked(position == selectedIndex);

        // The rebind requested here runs on a later layout pass, after selectedIndex is set, and
        // it rebinds these click lambdas with fresh positions.
        holder.selectLayout.setOnClickListener(v -> {
            notifyDataSetChanged();
            selectedIndex = position;
            clickListener.onItemClick(position);
        });

        holder.checkBox.setOnClickListener((v) -> {
            notifyDataSetChanged();
            selectedIndex = position;
            clickListener.onItemClick(position);
        });
    }


    @Override
    public int getItemCount() {
        return banks.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        ImageView imageView;
        RadioButton checkBox;
        RelativeLayout selectLayout;

        ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.bank_name);
            imageView = (ImageView) view.findViewById(R.id.bank_image);
            checkBox = (RadioButton) view.findViewById(R.id.bank_check_box);
            selectLayout = (RelativeLayout) view.findViewById(R.id.select_bank);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position rather than the one it was bound
            // with.
            if (clickListener != null) clickListener.onItemClick(getAdapterPosition());
        }
    }

    private int selectedIndex = -1;



}
