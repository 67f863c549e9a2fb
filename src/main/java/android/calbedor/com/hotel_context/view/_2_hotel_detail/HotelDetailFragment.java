/*
 * Shows the address and the long description of the Hotel passed through newInstance. The pager
 * uses it as page 2.
 */
package android.calbedor.com.hotel_context.view._2_hotel_detail;

import android.os.Build;
import android.os.Bundle;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.hotel_detail.Hotel;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;

public class HotelDetailFragment extends Fragment {


    /**
     * The object is stored in the arguments Bundle so it survives when FragmentStatePagerAdapter
     * destroys and recreates the fragment.
     */
    public static HotelDetailFragment newInstance(Serializable object) {
        HotelDetailFragment fragment = new HotelDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_detail, container, false);
        Hotel hotel = new Hotel();
        // Without arguments, an empty Hotel is shown instead.
        if (getArguments() != null) {
            hotel = (Hotel) getArguments().getSerializable("data");
        }
        TextView hotelAddress = (TextView) view.findViewById(R.id.text1);
        TextView hotelDetail = (TextView) view.findViewById(R.id.text2);
        hotelAddress.setText(hotel.address);
        hotelDetail.setText(hotel.long_desc);
        try {
            // setJustificationMode exists only from API 26 (O); the value 1 is
            // Layout.JUSTIFICATION_MODE_INTER_WORD, which spreads words to fill each line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hotelAddress.setJustificationMode(1);
                hotelDetail.setJustificationMode(1);
            }
        } catch (Exception e) {
        }
        return view;
    }

}
