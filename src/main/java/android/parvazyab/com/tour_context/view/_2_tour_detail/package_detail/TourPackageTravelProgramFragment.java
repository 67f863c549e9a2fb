/*
 * Shows a package's travel program in a vertical RecyclerView. newInstance stores the program data
 * in the arguments Bundle, and onCreateView reads it back and passes it to a
 * TourPackageTravelProgramAdapter.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackageTravelProgram;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TourPackageTravelProgramFragment extends Fragment {

    /**
     * data must be a List of PackageTravelProgram, because onCreateView casts the stored value to
     * that type. Keeping it in the arguments lets it survive fragment recreation.
     */
    public static TourPackageTravelProgramFragment newInstance(Serializable data){
        TourPackageTravelProgramFragment fragment = new TourPackageTravelProgramFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tour_package_travel_program, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);
        // Starts as an empty list, so a fragment created without arguments shows no rows instead
        // of failing.
        List<PackageTravelProgram> data = new ArrayList<>();
        if (getArguments() != null) {
            data = (List<PackageTravelProgram>)getArguments().getSerializable("data");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TourPackageTravelProgramAdapter adapter = new TourPackageTravelProgramAdapter();
        adapter.setDataList(getContext(), data);
        recyclerView.setAdapter(adapter);

        return v;
    }

}
