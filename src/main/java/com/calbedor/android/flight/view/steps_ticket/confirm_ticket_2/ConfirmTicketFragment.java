/*
 * Shows one chosen flight and the total fare for the ticket confirmation step. getInstance stores
 * the adult, child and baby counts as arguments. onCreateView inflates the layout, binds every
 * view and takes the host activity as a FragmentInteractor. setDetails then fills the views from a
 * Flight and computes the total from those counts. It must run after onCreateView, because it
 * writes to the bound views. The logo is loaded from setDetails and again on each onResume, and
 * the select button tells the interactor to go to page 2.
 */
package com.calbedor.android.flight.view.steps_ticket.confirm_ticket_2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.view.steps_ticket.FragmentInteractor;
import com.squareup.picasso.Picasso;

public class ConfirmTicketFragment extends Fragment {

    private TextView originTitle;
    private TextView originTime;

    private TextView time;

    private TextView date;
    private TextView goalTitle;
    private TextView goalTime;

    private ImageView goalTimeIcon;
    private ImageView logo;
    private TextView airlineName;
    private TextView flightDate;
    private TextView flightName;
    private TextView className;
    private TextView typeValue;
    private TextView rateIdValue;
    private TextView rateIdName;

    private TextView sumPriceName;
    private TextView sumPriceValue;

    private View line;
    private ConstraintLayout infoLayout;
    private Button selectButton;
    /**
     * Null until setDetails runs, so loadLogo does nothing when onResume comes first.
     */
    private Flight flight;

    /**
     * Assigned in onCreateView by casting the host activity, so the host must implement
     * FragmentInteractor or the cast throws ClassCastException.
     */
    private FragmentInteractor<Integer> interactor;

    /**
     * Each count is unboxed by putInt, so a null argument throws. setDetails reads the three
     * counts back from these arguments.
     */
    public static ConfirmTicketFragment getInstance(Integer adultCount
            , Integer childCount, Integer babyCount) {
        ConfirmTicketFragment fragment = new ConfirmTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("muscle_count", adultCount);
        bundle.putInt("child_count", childCount);
        bundle.putInt("baby_count", babyCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View result) {

        originTitle = (TextView) result.findViewById(R.id.textView_fragment_fight_info_origin_title);
        originTime = (TextView) result.findViewById(R.id.textView_fragment_fight_info_origin_time);
        time = (TextView) result.findViewById(R.id.textView_fragment_fight_info_time);
        date = (TextView) result.findViewById(R.id.textView_fragment_fight_info_date);
        goalTitle = (TextView) result.findViewById(R.id.textView_fragment_fight_info_goal_title);
        goalTime = (TextView) result.findViewById(R.id.textView_fragment_fight_info_goal_time);
        goalTimeIcon = (ImageView) result.findViewById(R.id.imageView_fragment_fight_info_goal_time);

        logo = (ImageView) result.findViewById(R.id.imageView_fragment_fight_info_logo);
        airlineName = (TextView) result.findViewById(R.id.imageView_fragment_fight_info_name);
        flightDate = (TextView) result.findViewById(R.id.textView_fragment_fight_info_fight_date_value);
        flightName = (TextView) result.findViewById(R.id.textView_fragment_fight_info_airplane_value);

        line = result.findViewById(R.id.view_fragment_fight_info_line1);
        infoLayout = (ConstraintLayout) result.findViewById(R.id.constraintLayout_fragment_fight_info_2);
        className = (TextView) result.findViewById(R.id.textView_fragment_fight_info_class_name);
        typeValue = (TextView) result.findViewById(R.id.textView_fragment_fight_info_type_value);
        rateIdValue = (TextView) result.findViewById(R.id.textView_fragment_fight_info_rate_id_value);
        rateIdName = (TextView) result.findViewById(R.id.textView_fragment_fight_info_rate_id_name);

        sumPriceName = (TextView) result.findViewById(R.id.textView_fragment_fight_info_sum_price_name);
        sumPriceValue = (TextView) result.findViewById(R.id.textView_fragment_fight_info_sum_price_value);

        selectButton = (Button) result.findViewById(R.id.button_fragment_fight_info_select_ticket);
        InitStyle.set_background_color_gradient_button(getContext(), selectButton);
        // The lambda reads interactor only when clicked, and onCreateView assigns it right after
        // initViews returns, so it is set before any click.
        selectButton.setOnClickListener(v -> interactor.onPageChanged(2));


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_fight_info, container, false);
        initViews(result);
        interactor = (FragmentInteractor<Integer>) getActivity();
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the logo again on every resume, which covers a setDetails call made before the
        // fragment resumed.
        loadLogo();
    }


    private void loadLogo() {

        // URLUtil.isValidUrl returns false for null, empty or malformed text, so in those cases
        // the image keeps whatever the layout gives it. A valid URL also makes the view fully
        // opaque before Picasso loads into it.
        if (flight != null && URLUtil.isValidUrl(flight.logo)) {
            logo.setAlpha(1F);
            Picasso
                    .with(getContext())
                    .load(flight.logo)
                    .into(logo);
        }
    }

    /**
     * Needs the bound views from onCreateView and the arguments from getInstance. _class, bTypeP,
     * adlPrice, chdPrice and infrice must be non-null, because .length() is called on each of
     * them.
     */
    public void setDetails(Flight flight) {
        this.flight = flight;

        originTitle.setText(flight.cityNameFrom);
        goalTitle.setText(flight.cityNameTo);

        originTime.setText(flight.departure);

        // With an arrival time, both the time and its icon are made visible. Without one, the
        // "--:--" placeholder is shown and the visibility is left as the layout sets it.
        boolean noArrivalTime = Strings.isNullOrEmpty(flight.arrive);
        if (!noArrivalTime) {
            goalTime.setVisibility(View.VISIBLE);
            goalTimeIcon.setVisibility(View.VISIBLE);
            goalTime.setText(flight.arrive);
        } else {
            goalTime.setText("--:--");
        }

        time.setText("");
        date.setText(flight.getDate());

        loadLogo();
        airlineName.setText(flight.airlineP);
        flightDate.setText(flight.flightNumber);
        flightName.setText(flight.flightName);
        typeValue.setText(flight.bTypeP);

        // An empty _class hides the rate label and clears its value.
        if (flight._class.length() > 0) {
            rateIdValue.setText(flight._class);
        } else {
            rateIdName.setVisibility(View.GONE);
            rateIdValue.setText("");
        }

        // An empty bTypeP hides the class label and clears the type value.
        if (flight.bTypeP.length() > 0) {
            typeValue.setText(flight.bTypeP);
        } else {
            className.setVisibility(View.GONE);
            typeValue.setText("");
        }

        // The whole block and its separator line are hidden only when both values are null or
        // empty. For example, _class "Y" with an empty bTypeP keeps the block and hides only the
        // class label.
        if (Strings.isNullOrEmpty(flight._class) && Strings.isNullOrEmpty(flight.bTypeP)) {
            infoLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // These keys were written by getInstance. Bundle.getInt returns 0 for a missing key.
        int adult = getArguments().getInt("muscle_count");
        int child = getArguments().getInt("child_count");
        int baby = getArguments().getInt("baby_count");
        // An empty price counts as 0. Non-numeric text makes parseInt throw
        // NumberFormatException.
        int adultP = flight.adlPrice.length() > 0 ? Integer.parseInt(flight.adlPrice) : 0;
        int childP = flight.chdPrice.length() > 0 ? Integer.parseInt(flight.chdPrice) : 0;
        int babyP = flight.infrice.length() > 0 ? Integer.parseInt(flight.infrice) : 0;
        // Total = each count × its price, e.g. 2 × 1500000 + 1 × 1200000 = 4200000. This is int
        // arithmetic.
        Integer sum = adult * adultP + child * childP + baby * babyP;

        // The sum goes through PublicFunction.Pool and gets the currency word appended before it
        // is shown.
        String factSum = "" + sum;
        sumPriceName.setText("جمع مبلغ پرداختی:");
        factSum = PublicFunction.Pool(factSum) + " ریال";
        sumPriceValue.setText(factSum);
    }


}
