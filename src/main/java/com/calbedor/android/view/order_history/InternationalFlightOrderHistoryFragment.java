/*
 * Shows the international flight tab of the order history. newInstance stores the booking list in
 * the fragment arguments, and onCreateView reads it back and binds it to a vertical RecyclerView
 * through InternationalFlightOrderHistoryListAdapter. Keeping the list in the arguments bundle
 * lets the FragmentManager recreate the fragment with the same data.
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
import com.calbedor.android.model.order_history.InternationalFlightHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InternationalFlightOrderHistoryFragment extends Fragment {


    public static InternationalFlightOrderHistoryFragment newInstance(Serializable dataObj) {
        InternationalFlightOrderHistoryFragment sampleFrag = new InternationalFlightOrderHistoryFragment();
        Bundle bundle = new Bundle();
        // The value must really be Serializable at runtime; onCreateView reads it back under the
        // same "data" key.
        bundle.putSerializable("data", dataObj);
        sampleFrag.setArguments(bundle);
        return sampleFrag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticket_order_history_list, container, false);


        List<InternationalFlightHistory> flightHistories = new ArrayList<>();
        // Without arguments the empty list stays, so the adapter shows no rows.
        if (getArguments() != null) {
            // Unchecked cast: the element type is not checked until the adapter reads a ticket
            // from an item.
            flightHistories = (List<InternationalFlightHistory>) getArguments().getSerializable("data");
        }

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_international);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new InternationalFlightOrderHistoryListAdapter(getContext(), flightHistories));

        return rootView;
    }
}
