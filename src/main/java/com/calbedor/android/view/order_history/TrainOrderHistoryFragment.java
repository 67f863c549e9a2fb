/*
 * Shows the train tab of the order history. newInstance stores the list of train bookings in the
 * fragment arguments, and onCreateView reads it back and binds it to a vertical RecyclerView
 * through TrainOrderHistoryListAdapter. It reuses the list layout and RecyclerView id of the
 * international flight tab.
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
import com.calbedor.android.model.order_history.TrainHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainOrderHistoryFragment extends Fragment {


    public static TrainOrderHistoryFragment newInstance(Serializable dataObj) {
        TrainOrderHistoryFragment sampleFrag = new TrainOrderHistoryFragment();
        Bundle bundle = new Bundle();
        // Stored under "data", the key onCreateView reads; the arguments bundle survives fragment
        // recreation.
        bundle.putSerializable("data", dataObj);
        sampleFrag.setArguments(bundle);
        return sampleFrag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticket_order_history_list, container, false);


        List<TrainHistory> flightHistories = new ArrayList<>();
        // An empty list is used when no arguments were set, giving a list with no rows.
        if (getArguments() != null) {
            flightHistories = (List<TrainHistory>) getArguments().getSerializable("data");
        }

        // The id is shared with the international flight fragment's layout, so it names the same
        // view id, not a separate international list.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_international);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new TrainOrderHistoryListAdapter(getContext(), flightHistories));

        return rootView;
    }
}
