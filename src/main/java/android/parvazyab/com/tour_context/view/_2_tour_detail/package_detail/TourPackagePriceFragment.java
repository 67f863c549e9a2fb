package android.parvazyab.com.tour_context.view._2_tour_detail.package_detail;

import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.packages.PackagePrice;
import android.parvazyab.com.tour_context.view.TourPresenter;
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
public class TourPackagePriceFragment extends Fragment {
 /**
  * These are static and hold the values from the most recent newInstance call. Each instance
  * reads its own index, title and flag from its arguments.
  */
 static int packageIndex;
 static String title;
 static boolean showDetail;
 static TourPresenter.TourPackageDetailActivity activity;
    public TourPackagePriceFragment() {
        // Required empty public constructor
    }

    /**
     * Data, index, title and flag go into the arguments Bundle. The activity is kept in the
     * static field above. data must be a List<PackagePrice> to pass the cast in onCreateView.
     */
    public static TourPackagePriceFragment newInstance(Serializable data , int packageIndex , String packageTitle , TourPresenter.TourPackageDetailActivity a, boolean showDetail) {

        activity = a;
        TourPackagePriceFragment.packageIndex = packageIndex;
        title = packageTitle;
        TourPackagePriceFragment.showDetail = showDetail;
        TourPackagePriceFragment fragment  = new TourPackagePriceFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        args.putInt("packageIndex", packageIndex);
        args.putString("title", packageTitle);
        args.putBoolean("showDetail", showDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tour_package_price, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);
        // Stays an empty list when there are no arguments, and the adapter then shows no rows.
        List<PackagePrice> data = new ArrayList<>();
        int index = packageIndex;
        String packageTitle = title;
        boolean detail = showDetail;
        if(getArguments() != null) {
            data = (List<PackagePrice>) getArguments().getSerializable("data");
            index = getArguments().getInt("packageIndex", packageIndex);
            packageTitle = getArguments().getString("title", title);
            detail = getArguments().getBoolean("showDetail", showDetail);
        }

        // setDataList runs before setAdapter, so the first layout already has the list, the
        // context and the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TourPackagePriceAdapter adapter = new TourPackagePriceAdapter();
        adapter.setDataList(getContext(), data,index,packageTitle ,activity,detail);
        recyclerView.setAdapter(adapter);
        return v;
    }

}
