/*
 * Shows the user ratings of a Hotel: an overall score, the number of reviews, and four category
 * scores (facility, price, room, position). Each category score appears as text and as a coloured
 * progress bar set by setRateBar.
 */
package android.calbedor.com.hotel_context.view._2_hotel_detail;

import android.os.Bundle;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.hotel_detail.Hotel;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

public class HotelReviewFragment extends Fragment {

    public static HotelReviewFragment newInstance(Serializable object) {
        HotelReviewFragment fragment = new HotelReviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_review, container, false);
        // Without arguments, an empty Hotel is used; its missing user_rate_json then ends the try
        // block below.
        Hotel hotel = new Hotel();
        if (getArguments() != null) {
            hotel = (Hotel) getArguments().getSerializable("data");
        }
        TextView rate = (TextView) view.findViewById(R.id.text);
        TextView bn_rate = (TextView) view.findViewById(R.id.text1);
        TextView rate1 = (TextView) view.findViewById(R.id.list_text_l1);
        TextView rate2 = (TextView) view.findViewById(R.id.list_text_l2);
        TextView rate3 = (TextView) view.findViewById(R.id.list_text_l3);
        TextView rate4 = (TextView) view.findViewById(R.id.list_text_l4);
        ProgressBar process1 = (ProgressBar) view.findViewById(R.id.process1);
        ProgressBar process2 = (ProgressBar) view.findViewById(R.id.process2);
        ProgressBar process3 = (ProgressBar) view.findViewById(R.id.process3);
        ProgressBar process4 = (ProgressBar) view.findViewById(R.id.process4);

        // One try covers every field: the first failure, such as a null user_rate_json or a
        // non-numeric score, stops all later fields, and those already set stay as they are.
        try {
            rate.setText(hotel.user_rate_json.rate + " از 5 امتیاز");
            bn_rate.setText("بر اساس " + hotel.scores_count + " نظر داده شده برای این هتل");

            rate1.setText(hotel.user_rate_json.facility + "");
            setRateBar(process1, Float.valueOf(hotel.user_rate_json.facility));

            rate2.setText(hotel.user_rate_json.price + "");
            setRateBar(process2, Float.valueOf(hotel.user_rate_json.price));

            rate3.setText(hotel.user_rate_json.room + "");
            setRateBar(process3, Float.valueOf(hotel.user_rate_json.room));

            rate4.setText(hotel.user_rate_json.position + "");
            setRateBar(process4, Float.valueOf(hotel.user_rate_json.position));

        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Converts a 0–5 score to a percentage and picks a colour band: up to 2 is low, up to 4 is
     * medium, and above 4 is full. For example, 3.5 gives (3.5/5)*100 = 70 with the medium
     * drawable, and 4.5 gives 90 with the full drawable.
     */
    private void setRateBar(ProgressBar process, Float rate) {

        // The cast truncates, so 2.99 gives 59 rather than 60.
        int style_process = (int) ((rate / 5) * 100);
        process.setProgress(style_process);
        if (rate <= 2) {
            process.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_process_low));
        } else if (rate <= 4) {
            process.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_process_medium));
        } else {
            process.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_process_full));
        }
        Log.e("style_process",rate + " , "+style_process);
    }

}
