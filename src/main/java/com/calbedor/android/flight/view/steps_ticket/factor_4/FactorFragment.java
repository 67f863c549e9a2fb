/*
 * Shows the invoice for a registered flight order and starts the payment for it. The host activity
 * calls onFactorLoaded with the RegisterResponseData after the view exists. That call fills the
 * route, times, contacts, price, discount and a per-passenger-type breakdown, and it keeps the
 * data in resultInfo. The pay button reads resultInfo to build the Intent for PaymentActivity, so
 * onFactorLoaded must run before any click. onActivityResult then either passes the returned
 * StatusResponse to the interactor and moves to page 4, or finishes the host activity when the
 * payment is cancelled.
 */
package com.calbedor.android.flight.view.steps_ticket.factor_4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.FixVariables;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.pojo.TicketInformation;
import com.calbedor.android.flight.view.steps_ticket.FragmentInteractor;
import com.calbedor.android.payment.view.PaymentActivity;

public class FactorFragment extends Fragment {

    /**
     * Extra keys sent to PaymentActivity. paymentDataKey is also the key read back from the result
     * Intent in onActivityResult.
     */
    private final String paymentDataKey = "paymentData";
    private final String userKey = "user";
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";

    int babyCount;

    private TextView originCityName;
    private TextView goalCityName;
    private TextView originTime;
    private TextView goalTime;
    private TextView sumPaymentName;
    private TextView sumPaymentValue;


    private TextView mobile;
    private TextView email;
    private TextView discountValue;
    private TextView totalPaymentValue;
    private RelativeLayout discountLayout;
    private TextView adultPrice;
    private TextView adultPerHuman;
    private TextView childPrice;
    private TextView childPerHuman;
    private RelativeLayout childCountLayout;
    private TextView babyPrice;
    private TextView babyPerHuman;
    private RelativeLayout babyCountLayout;
    private TextView totalPaymentName;
    private Button payButton;

    FragmentInteractor<Integer> interactor;
    /**
     * Null until onFactorLoaded runs, and the pay button dereferences it when clicked.
     */
    public RegisterResponseData resultInfo;

    public static FactorFragment getInstance() {
        return new FactorFragment();
    }


    private void initViews(View result) {

        originCityName = (TextView) result.findViewById(R.id.imageView_fragment_factor_origin_city_name);
        goalCityName = (TextView) result.findViewById(R.id.imageView_fragment_factor_goal_city_name);
        originTime = (TextView) result.findViewById(R.id.imageView_fragment_factor_origin_city_time);
        goalTime = (TextView) result.findViewById(R.id.imageView_fragment_factor_goal_city_time);
        sumPaymentName = (TextView) result.findViewById(R.id.textView_fragment_factor_sum_payment_name);
        sumPaymentValue = (TextView) result.findViewById(R.id.textView_fragment_factor_sum_payment_value);

        mobile = (TextView) result.findViewById(R.id.textView_fragment_factor_contacts_mobile);
        email = (TextView) result.findViewById(R.id.textView_fragment_factor_contacts_email);
        discountValue = (TextView) result.findViewById(R.id.textView_fragment_factor_discount_value);
        discountLayout = (RelativeLayout) result.findViewById(R.id.relativeLayout_fragment_factor_discount);
        totalPaymentValue = (TextView) result.findViewById(R.id.textView_fragment_factor_total_payment_value);
        adultPrice = (TextView) result.findViewById(R.id.textView_fragment_fight_info_muscle_price);
        adultPerHuman = (TextView) result.findViewById(R.id.textView_fragment_fight_info_muscle_per_human);
        childPrice = (TextView) result.findViewById(R.id.textView_fragment_fight_info_child_price);
        childPerHuman = (TextView) result.findViewById(R.id.textView_fragment_fight_info_child_per_human);
        childCountLayout = (RelativeLayout) result.findViewById(R.id.relativeLayout_fragment_fight_info_child_count);
        babyPrice = (TextView) result.findViewById(R.id.textView_fragment_fight_info_baby_price);
        babyPerHuman = (TextView) result.findViewById(R.id.textView_fragment_fight_info_baby_per_human);
        babyCountLayout = (RelativeLayout) result.findViewById(R.id.relativeLayout_fragment_fight_info_baby_count);
        totalPaymentName = (TextView) result.findViewById(R.id.textView_fragment_factor_total_payment_name);
        payButton = (Button) result.findViewById(R.id.button_fragment_factor_register_info_pay);
        InitStyle.set_background_color_gradient_button(getContext(), payButton);
        payButton.setOnClickListener(v -> {

            Intent paymentDataIntent = new Intent(getActivity(), PaymentActivity.class);
            // The same value PAYMENT_FLIGHT is sent as this extra and as the request code.
            paymentDataIntent.putExtra(paymentDataKey, FixVariables.PAYMENT_FLIGHT);
            paymentDataIntent.putExtra(priceKey, resultInfo.price);
            paymentDataIntent.putExtra(totalPriceKey, resultInfo.totalPrice);
            paymentDataIntent.putExtra(discountKey, resultInfo.discount);
            paymentDataIntent.putParcelableArrayListExtra(bankListKey, resultInfo.bank);
            // The order id is sent as the String form of resultInfo.id, while the other extras
            // keep their own types.
            paymentDataIntent.putExtra("order_id", String.valueOf(resultInfo.id));
            // It is started from the fragment, not the activity, so the result comes back to this
            // fragment's onActivityResult.
            startActivityForResult(paymentDataIntent, FixVariables.PAYMENT_FLIGHT);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_factor, container, false);
        initViews(result);

        // The host activity must implement FragmentInteractor, or this cast throws
        // ClassCastException.
        interactor = (FragmentInteractor<Integer>) getActivity();
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /* fill all views with the data of the loaded factor */
    public void onFactorLoaded(RegisterResponseData result, User user) {
        // Kept for the pay button, which builds the payment extras from it.
        resultInfo = result;
        originCityName.setText(result.params.cityNameFrom);
        goalCityName.setText(result.params.cityNameTo);
        // A null or empty departure time is shown as "--:--", and the arrival time below follows
        // the same rule.
        boolean noDepartureTime = Strings.isNullOrEmpty(result.params.departure);
        if (!noDepartureTime) {
            originTime.setText(result.params.departure);
        } else {
            originTime.setText("--:--");
        }
        boolean noArrivalTime = Strings.isNullOrEmpty(result.params.arrive);
        if (!noArrivalTime) {
            goalTime.setText(result.params.arrive);
        } else {
            goalTime.setText("--:--");
        }

        sumPaymentName.setText("مبلغ پرداختی:");
        // price is the amount to be paid. It is unboxed when concatenated, so a null price shows
        // as the text "null" instead of throwing.
        Integer price = result.price;
        sumPaymentValue.setText(PublicFunction.Pool("" + price) + " ریال");

        //mobile and email
        mobile.setText(result.params.cellphoneNumber);
        email.setText(result.params.email);

        //discount
        int discount = result.totalPrice.intValue() - result.price.intValue();
        // For example, totalPrice 5000000 and price 4500000 give 500000, so the row is shown with
        // that value. When the two are equal, the row is hidden. intValue throws if either field
        // is null.
        if (discount == 0) {
            discountLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            discountValue.setText(PublicFunction.Pool("" + discount) + " ریال");
        }

        //total payment
        totalPaymentValue.setText(PublicFunction.Pool("" + result.totalPrice) + " ریال");

        //all types counts

        int adultPerHumanCount = 0;
        int adultPerHumanTotalPrice = 0;

        int childPerHumanCount = 0;
        int childPerHumanTotalPrice = 0;

        int babyPerHumanCount = 0;
        int babyPerHumanTotalPrice = 0;

        int totalCount;

        // Walks pType and finalprice in step by index, so finalprice needs at least as many
        // entries as pType. Each type is parsed with Integer.parseInt, which throws on text that
        // is not a number. Codes 1, 2 and 3 count toward adult, child and baby, and any other code
        // is skipped. For example, pType ["1","1","2"] with finalprice [1500000,1500000,1200000]
        // gives 2 adults totalling 3000000 and 1 child totalling 1200000.
        for (int i = 0; i < result.params.pType.size(); i++) {
            String pType = result.params.pType.get(i);
            switch (Integer.parseInt(pType)) {
                case 1:
                    adultPerHumanCount++;
                    adultPerHumanTotalPrice += result.params.finalprice.get(i).intValue();
                    break;
                case 2:
                    childPerHumanCount++;
                    childPerHumanTotalPrice += result.params.finalprice.get(i).intValue();
                    break;
                case 3:
                    babyPerHumanCount++;
                    babyPerHumanTotalPrice += result.params.finalprice.get(i).intValue();
                    break;

            }
        }

        // The per-person price is the integer quotient of total over count, for example 3000000 /
        // 2 = 1500000. Dividing only inside count > 0 avoids division by zero. The adult row has
        // no else branch, so it stays as the layout defines when there are no adults.
        if (adultPerHumanCount > 0) {
            String factPrice = "" + adultPerHumanTotalPrice;//total price of adult
            factPrice = "(x" + adultPerHumanCount + ") " + PublicFunction.Pool(factPrice);
            adultPrice.setText(factPrice);
            factPrice = "" + adultPerHumanTotalPrice / adultPerHumanCount; // Per human Price =totalPrice/count
            factPrice = "(هر نفر " + PublicFunction.Pool(factPrice) + "):";
            adultPerHuman.setText(factPrice);

        }
        // Unlike the adult row, the child row is switched explicitly to visible or gone.
        if (childPerHumanCount > 0) {
            childCountLayout.setVisibility(View.VISIBLE);
            String factPrice = "" + childPerHumanTotalPrice;//total price of child
            factPrice = "(x" + childPerHumanCount + ") " + PublicFunction.Pool(factPrice);
            childPrice.setText(factPrice);

            factPrice = "" + childPerHumanTotalPrice / childPerHumanCount; // Per human Price =totalPrice/count
            factPrice = "(هر نفر " + PublicFunction.Pool(factPrice) + " ):";
            childPerHuman.setText(factPrice);
        } else {
            childCountLayout.setVisibility(View.GONE);
        }
        // The baby row is only ever set to gone here. When babies are present, its visibility
        // stays as the layout defines.
        if (babyPerHumanCount > 0) {
            String factPrice = "(x" + babyPerHumanCount + ") " + PublicFunction.Pool("" + babyPerHumanTotalPrice);
            babyPrice.setText(factPrice);

            factPrice = "" + babyPerHumanTotalPrice / babyPerHumanCount; // Per human Price =totalPrice/count
            factPrice = "(هر نفر " + PublicFunction.Pool(factPrice) + " ):";
            babyPerHuman.setText(factPrice);
        } else {
            babyCountLayout.setVisibility(View.GONE);
        }
        // Counts only entries with codes 1 to 3, so the example above gives 3.
        totalCount = (adultPerHumanCount+childPerHumanCount+babyPerHumanCount);
        totalPaymentName.setText("جمع مبلغ پرداختی(برای " + totalCount + " نفر):");

    }

    /**
     * With RESULT_OK, the interactor acts only when a StatusResponse is found under
     * paymentDataKey; if that extra is missing, nothing happens. With RESULT_CANCELED, the host
     * activity is finished. Other result codes, and the request code, are not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            StatusResponse ticketInfo;
            ticketInfo = data.getParcelableExtra(paymentDataKey);
            if (ticketInfo != null) {
                // Moves to page 4 first, then passes the ticket wrapped in a TicketInformation.
                interactor.onPageChanged(4);
                interactor.setTicketInfo(new TicketInformation(ticketInfo));
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            getActivity().finish();
        }
    }

}
