/*
 * Displays a list of domestic flight order history entries. newInstance puts the serializable list
 * into the arguments under "data". onCreateView restores it and shows it through a
 * DomesticFlightOrderHistoryListAdapter in a vertically scrolling RecyclerView.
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
import com.calbedor.android.model.order_history.DomesticFlightHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DomesticFlightOrderHistoryFragment extends Fragment {

    public static DomesticFlightOrderHistoryFragment newInstance(Serializable data) {
        DomesticFlightOrderHistoryFragment fragment = new DomesticFlightOrderHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_order_history_list, container, false);
        List<DomesticFlightHistory> flightHistories = new ArrayList<>();
        // Missing arguments leave the empty list, so the screen renders with no rows. The payload
        // is cast without a check and must be a List of DomesticFlightHistory.
        if (getArguments() != null) {
            flightHistories = (List<DomesticFlightHistory>) getArguments().getSerializable("data");
        }
        // Relies on the same order-history layout and recycler id as the bus and hotel fragments.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_international);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new DomesticFlightOrderHistoryListAdapter(getContext(), flightHistories));
        return view;
    }
}
