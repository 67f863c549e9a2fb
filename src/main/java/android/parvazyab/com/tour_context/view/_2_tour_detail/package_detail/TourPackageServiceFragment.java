/*
 * Shows the services of a tour package as one block of text. newInstance stores the list in the
 * arguments Bundle under "data". onCreateView casts it back to List<PackageService> and joins the
 * titles.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackageService;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class TourPackageServiceFragment extends Fragment {


    public TourPackageServiceFragment() {
        // Required empty public constructor
    }

    /**
     * data must be a List<PackageService> to match the cast in onCreateView.
     */
    public static TourPackageServiceFragment newInstance(Serializable data) {

        TourPackageServiceFragment fragment  = new TourPackageServiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tour_package_service, container, false);
        TextView serviceText = v.findViewById(R.id.text1);
        // With no arguments the list starts empty and the text view is cleared.
        List<PackageService> data = new ArrayList<>();
        if(getArguments()!= null)   data = (List<PackageService>) getArguments().getSerializable("data");

        String dataString = "";
        // Each service adds "title=", its title, " , " and a line break. Two services give two
        // such lines; an empty list leaves the text empty.
        for(PackageService service : data){
            dataString = dataString + "title=" + service.title + " , \n";
        }


        serviceText.setText(dataString);
        return v;
    }

}
