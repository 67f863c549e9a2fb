/*
 * RecyclerView adapter that shows a list of Bank entries as rows with a name, a logo loaded by
 * Picasso and a radio button, keeping at most one row checked. Tapping a row's select layout or
 * its radio button records that position as selectedIndex, asks for a full rebind so only that row
 * appears checked, and reports the position to the listener set through setClickListener. A tap
 * elsewhere on the item view reports its adapter position without changing the selection.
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

import com.calbedor.android.common.model.Bank;
import com.calbedor.android.payment.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterListBank extends RecyclerView.Adapter<AdapterListBank.ViewHolder> {

    private ArrayList<Bank> banks;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    private Context context;

    public AdapterListBank(Context context, ArrayList<Bank> banks) {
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
    public void onBindViewHolder(AdapterListBank.ViewHolder holder, int position) {
        holder.nameView.setText(banks.get(position).nameP);

        // Rows whose id is -100 skip the image load, so their ImageView keeps whatever it last
        // showed. Any other row falls back to the app drawable if its link fails to load.
        if (banks.get(position).id != -100)
            Picasso.with(context).
                    load(banks.get(position).link).
                    error(R.drawable.calbedor_white_original).
                    into(holder.imageView);

        // check selected position for checkbox
        holder.checkBox.setChecked(position == selectedIndex);

        // notifyDataSetChanged only schedules the rebind, so selectedIndex is already updated when
        // the rows are redrawn. Each rebind also refreshes the position captured by these lambdas.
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
            if (clickListener != null) clickListener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * -1 matches no position, so no row starts checked.
     */
    private int selectedIndex = -1;



}
