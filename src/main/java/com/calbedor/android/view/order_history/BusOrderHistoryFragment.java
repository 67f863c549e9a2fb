/*
 * Displays a list of bus order history entries. newInstance stores the serializable list in the
 * fragment arguments under "data". onCreateView reads it back and gives it to a
 * BusOrderHistoryListAdapter in a vertical RecyclerView.
 */
package com.calbedor.android.view.order_history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.android.R;
import com.calbedor.android.model.order_history.BusHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusOrderHistoryFragment extends Fragment {

    public static BusOrderHistoryFragment newInstance(Serializable data) {
        BusOrderHistoryFragment fragment = new BusOrderHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_order_history_list, container, false);
        List<BusHistory> busHistories = new ArrayList<>();
        // Without arguments the list stays empty and the screen shows no rows. The stored value is
        // cast without a check, so callers must pass a List of BusHistory.
        if (getArguments() != null) {
            busHistories = (List<BusHistory>) getArguments().getSerializable("data");
        }
        // Uses the shared order-history layout, so the recycler id is the same one the other
        // history fragments look up.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_international);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new BusOrderHistoryListAdapter(getContext(), busHistories));
        return view;
    }
}
