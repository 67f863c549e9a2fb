/*
 * Shows a package's transport legs in a vertical RecyclerView. newInstance stores the list in the
 * arguments Bundle under "data". onCreateView casts the list back, creates a new
 * TourPackageTransportationAdapter and gives it the context and list before attaching it.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackageTransportation;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class TourPackageTransportationFragment extends Fragment {


    public TourPackageTransportationFragment() {
        // Required empty public constructor
    }

    /**
     * data must be a List<PackageTransportation> to match the cast in onCreateView.
     */
    public static TourPackageTransportationFragment newInstance(Serializable data) {

        TourPackageTransportationFragment fragment  = new TourPackageTransportationFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tour_package_transportation, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);
        // With no arguments the list starts empty and the RecyclerView shows nothing.
        List<PackageTransportation> data = new ArrayList<>();
        if(getArguments() != null)
            data = (List<PackageTransportation>) getArguments().getSerializable("data");

        // setDataList runs before setAdapter, so the adapter already has its context and list when
        // the RecyclerView binds the first rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TourPackageTransportationAdapter adapter = new TourPackageTransportationAdapter();
        adapter.setDataList(getContext(), data);
        recyclerView.setAdapter(adapter);
        return v;
    }

}
