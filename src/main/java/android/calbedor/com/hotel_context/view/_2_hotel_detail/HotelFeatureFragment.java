/*
 * Lists hotel features two per row inside a vertical LinearLayout. When there are 16 or more, only
 * the first 16 are shown at first, and a "show all" button rebuilds the list with every feature.
 * The list arrives through newInstance as the serialized "data" argument.
 */
package android.calbedor.com.hotel_context.view._2_hotel_detail;

import android.content.Context;
import android.os.Bundle;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.hotel_detail.Features;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelFeatureFragment extends Fragment {

    /**
     * The features list must be Serializable to go into the arguments Bundle.
     */
    public static HotelFeatureFragment newInstance(Serializable object) {

        HotelFeatureFragment fragment = new HotelFeatureFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_feature, container, false);

        LinearLayout feature_layer = (LinearLayout) view.findViewById(R.id.feature_list);
        LinearLayout show_all = (LinearLayout) view.findViewById(R.id.btn_show_all);

        List<Features> featuresList = new ArrayList<Features>();
        List<Features> showingFeatures = new ArrayList<Features>();

        // Without arguments the list stays empty, which takes the short branch and renders no
        // rows.
        if (getArguments() != null) {
            featuresList = (List<Features>) getArguments().getSerializable("data");
        }
        // Below 16 features everything fits, so the show-all button is hidden. For example, 20
        // features show 16 (8 rows) with the button visible, and tapping it shows all 20 in 10
        // rows.
        if (featuresList.size() < 16) {
            HotelFeatureAdapter featureAdapter = new HotelFeatureAdapter(getContext(), featuresList);
            feature_layer.addView(featureAdapter);
            show_all.setVisibility(View.GONE);
        } else {
            showingFeatures.clear();
            for (int i = 0; i < 16; i++) {
                showingFeatures.add(featuresList.get(i));
            }
            feature_layer.removeAllViews();
            HotelFeatureAdapter featureAdapter = new HotelFeatureAdapter(getContext(), showingFeatures);
            feature_layer.addView(featureAdapter);
        }
        // The HotelFeatureAdapter built above has already read showingFeatures in its constructor.
        // Refilling the list here with the full list does not change the rows already shown, but
        // it prepares the list the click listener below uses.
        showingFeatures.clear();
        showingFeatures.addAll(featuresList);

        // Replaces the truncated view with one built from the full list and hides the button, so
        // this can happen only once.
        show_all.setOnClickListener(ev -> {
            feature_layer.removeAllViews();
            HotelFeatureAdapter featureAdapter = new HotelFeatureAdapter(getContext(), showingFeatures);
            feature_layer.addView(featureAdapter);
            show_all.setVisibility(View.GONE);
        });

        return view;
    }


    /**
     * Despite its name, this is a LinearLayout rather than an adapter: it inflates all its rows at
     * construction time, from the list it is given.
     */
    public class HotelFeatureAdapter extends LinearLayout {
        List<Features> features;
        private LayoutInflater inflater;

        public HotelFeatureAdapter(Context context, List<Features> featuresList) {
            super(context);
            this.inflater = LayoutInflater.from(context);
            this.features = featuresList;
            setOrientation(LinearLayout.VERTICAL);
            addFeatureRows();
        }
        private void addFeatureRows() {
            // Steps by two, pairing items i and i+1. With an odd count, the last get(i+1) throws,
            // name1 is already set, and name2 stays null. For example, 5 features give the rows
            // (0,1), (2,3) and (4, empty).
            for(int i = 0;i< features.size();i =i+2)
            {
                String name1 = null,name2 = null;
                try {
                    name1 = features.get(i).name;
                    name2 = features.get(i+1).name;
                }catch (Exception e){
                }
                addFeatureRow(name1,name2);
            }
        }
        private void addFeatureRow(String feature1,String feature2) {
            // Inflated with a null parent, so the layout_ attributes of the row's root are not
            // applied; addView gives it this layout's defaults instead.
            View featureRow = this.inflater.inflate(R.layout.item_hotel_feature, null);
            RelativeLayout layer1 = (RelativeLayout) featureRow.findViewById(R.id.layer1);
            RelativeLayout layer2 = (RelativeLayout) featureRow.findViewById(R.id.layer2);
            TextView text1 = (TextView) featureRow.findViewById(R.id.text1);
            TextView text2 = (TextView) featureRow.findViewById(R.id.text2);
            // A null or empty name hides its half of the row rather than showing a blank cell.
            if (Strings.isNullOrEmpty(feature1)) {
                layer1.setVisibility(View.GONE);
            } else {
                layer1.setVisibility(View.VISIBLE);
                text1.setText(feature1);
            }
            if (Strings.isNullOrEmpty(feature2)) {
                layer2.setVisibility(View.GONE);
            } else {
                layer2.setVisibility(View.VISIBLE);
                text2.setText(feature2);
            }
            addView(featureRow);
        }
    }
}
