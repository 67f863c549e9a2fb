/*
 * Shows a list of strings in a dialog and reports the tapped item to a caller-supplied listener.
 * Callers chain setItems and setInterface before showing it. The dialog builds a vertical
 * RecyclerView with a NationalityAdapter that calls back into this dialog. The dialog then
 * forwards the tap to the caller and closes itself.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calbedor.android.flight.R;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.adapter.NationalityAdapter;

public class NationalityDialog extends DialogFragment implements NationalityAdapter.ItemClick {

    /**
     * Set only through setItems; onViewCreated hands this array to the adapter, and onStart closes
     * the dialog when it is still null.
     */
    private String[] items;
    private RecyclerView recyclerView;
    private NationalityAdapter.ItemClick itemClickListener;

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_dialog_nationality);
    }

    /**
     * Returns this so calls can be chained with setInterface before the dialog is shown.
     */
    public NationalityDialog setItems(String[] items_) {
        items = items_;
        return this;
    }

    public NationalityDialog setInterface(NationalityAdapter.ItemClick listener) {
        itemClickListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nationality, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on the dialog that DialogFragment has already created, removing its title area.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new NationalityAdapter(items, this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt by the system (e.g. on rotation) without the caller's items and listener: close.
        if (items == null) dismiss();
    }

    @Override
    public void onClick(String data, Integer Id) {
        // The listener from setInterface must be set by now, or this call throws a
        // NullPointerException; the dialog closes only after the caller has handled the tap.
        itemClickListener.onClick(data, Id);
        dismiss();
    }
}
