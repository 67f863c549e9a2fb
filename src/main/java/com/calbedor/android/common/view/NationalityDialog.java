package com.calbedor.android.common.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calbedor.android.common.R;

/**
 * Picks one entry from a string array. setItems and setInterface must be called before the dialog
 * is shown, because onViewCreated and onClick read both fields; a dialog the system rebuilds
 * without them closes itself.
 */
public class NationalityDialog extends DialogFragment implements NationalityAdapter.ItemClick {
    private NationalityAdapter.ItemClick itemClickListener;
    private RecyclerView recyclerView;
    private String[] items;

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view_dialog_nationality);
    }

    public NationalityDialog setItems(String[] items) {
        this.items = items;
        return this;
    }

    public NationalityDialog setInterface(NationalityAdapter.ItemClick listener) {
        this.itemClickListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nationality, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the dialog's content view is set. DialogFragment sets it after
        // onViewCreated.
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

    /**
     * The caller's listener runs first, while the dialog is still showing. Only then does the
     * dialog close.
     */
    @Override
    public void onClick(String country, Integer position) {
        itemClickListener.onClick(country, position);
        dismiss();
    }
}
