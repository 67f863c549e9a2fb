/*
 * Shows the summary of one tour package: from and to dates, night and day counts, travel company
 * name and a logo image. newInstance puts the package into the arguments Bundle under "data", and
 * onCreateView reads it back and fills the views once. The fragment keeps no fields of its own.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.TourPackages;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;

/**
 * A simple {@link Fragment} subclass.
 */
public class TourInfoFragment extends Fragment {


    public TourInfoFragment() {
        // Required empty public constructor
    }

    /**
     * data must be a TourPackages, because onCreateView casts it to that type.
     */
    public static TourInfoFragment newInstance(Serializable data) {

        TourInfoFragment fragment  = new TourInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tour_info, container, false);

        TextView fromDateText = v.findViewById(R.id.text1);
        TextView toDateText = v.findViewById(R.id.text2);
        TextView NightCountText = v.findViewById(R.id.text3);
        TextView DaysCountText = v.findViewById(R.id.text4);
        TextView companyText = v.findViewById(R.id.text5);
        ImageView logoImage = v.findViewById(R.id.image1);
        // With no arguments the views are filled from a newly built TourPackages and its default
        // field values.
        TourPackages data = new TourPackages();
        if(getArguments()!= null)   data = (TourPackages) getArguments().getSerializable("data");

        Log.e("datadata",""+data.title);

        fromDateText.setText(data.from_date);
        toDateText.setText(data.to_date);
        // The night and day counts are joined with fixed Persian unit labels; for example,
        // nights_count 3 shows 3 followed by the label.
        NightCountText.setText(data.nights_count + " شب");
        DaysCountText.setText(data.days_count + " روز");
        companyText.setText(data.travel_company_name);

        // Picasso loads the logo asynchronously into logoImage from a fixed address path that ends
        // in travel_company_yata plus ".png".
        Picasso
                .with(getContext())
                .load("https://tourlogos.example/public/assets/images/flighti/" + data.travel_company_yata+ ".png")
                .into(logoImage);


        return v;
    }

}
