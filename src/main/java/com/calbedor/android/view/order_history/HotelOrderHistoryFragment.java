/*
 * Displays hotel order history. newInstance keeps the serializable payload in the arguments under
 * "data". onCreateView reads it back as a raw List and passes it to HotelOrderHistoryListAdapter
 * inside a vertical RecyclerView.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelOrderHistoryFragment extends Fragment {

    public static HotelOrderHistoryFragment newInstance(Serializable data) {
        HotelOrderHistoryFragment fragment = new HotelOrderHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_order_history_list, container, false);
        // The list is untyped, so its element type is whatever the caller stored. Without
        // arguments the list stays empty and no rows appear.
        List hotelHistories = new ArrayList<>();
        if (getArguments() != null) {
            hotelHistories = (List) getArguments().getSerializable("data");
        }
        // Shares the order-history layout and its recycler id with the bus and domestic flight
        // fragments.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_international);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new HotelOrderHistoryListAdapter(getContext(), hotelHistories));
        return view;
    }
}
