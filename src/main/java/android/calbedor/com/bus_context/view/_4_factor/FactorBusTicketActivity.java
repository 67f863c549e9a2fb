/*
 * Shows the invoice step of the bus booking flow. It reads a Reservation and a SearchInfo from the
 * launching intent, fills the price, route, contact and passenger-count fields, and sets the step
 * indicator to position 3 of 4 steps. The pay button hands the prices, bank list and order id to
 * BusPaymentActivity under request code 1367. When that screen returns a StatusResponse,
 * onActivityResult forwards it with the SearchInfo to GetTicketBusActivity under the same code. A
 * later "close" result from that screen is passed up to this screen's caller, and this screen then
 * finishes.
 */
package android.calbedor.com.bus_context.view._4_factor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.calbedor.com.bus_context.model.reservation.Reservation;
import android.calbedor.com.bus_context.view._5_get_ticket.GetTicketBusActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.payment.view.bus.BusPaymentActivity;

import java.io.Serializable;

public class FactorBusTicketActivity extends AppCompatActivity {

    StepIndicator stepIndicator;
    RelativeLayout layerPercent;
    TextView textPrice, textDiscount, textTotalPrice, textOriginCity, textGoalCity, textTime, textSumPaymentValue, textMobile, textEmail, labelSumPaymentValue;
    //button
    Button selectTicketButton;
    //    header
    RelativeLayout headersLayout;
    TextView headersText;
    private Context context = this;
    private Activity activity = this;
    /**
     * Overwritten in onCreate by the "reserv_data" intent extra, and every later read uses that
     * extra's object.
     */
    private Reservation reservation = new Reservation();
    /**
     * These extra keys are shared with BusPaymentActivity and GetTicketBusActivity. keyPaymentData
     * is sent to the payment screen as an int but read back in onActivityResult as a parcelable
     * StatusResponse.
     */
    private final String keyPrice = "price";
    private final String keyTotalPrice = "total_price";
    private final String keyDiscount = "discount";
    private final String keyBankList = "bank_list";
    private final String keyOrderId = "order_id";
    private final String keyPaymentData = "paymentData";
    private SearchInfo searchInfo = new SearchInfo();

    public FactorBusTicketActivity() {
    }

    //====================== Live Cycle ================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor_bus_ticket);

        headersLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headersLayout);

        headersText = findViewById(com.calbedor.android.payment.R.id.headers_text);
        InitStyle.set_text_color(context, headersText);

        selectTicketButton = findViewById(R.id.select_ticket);

        layerPercent = findViewById(R.id.layer_percent);
        textPrice = findViewById(R.id.text1);
        textDiscount = findViewById(R.id.text2);
        textTotalPrice = findViewById(R.id.text3);
        textOriginCity = findViewById(R.id.text_origin_city);
        textGoalCity = findViewById(R.id.text_goal_city);
        textTime = findViewById(R.id.text_time);
        textSumPaymentValue = findViewById(R.id.text_sum_payment_value);
        textMobile = findViewById(R.id.text_mobile);
        textEmail = findViewById(R.id.text_email);
        labelSumPaymentValue = findViewById(R.id.label_sum_payment_value);

        InitStyle.set_background_color_gradient_button(context, selectTicketButton);

        // The header back arrow returns RESULT_OK with "refresh_captcha" under an empty extra key,
        // so the caller must read that empty key to tell this result apart from the "close" result
        // sent in onActivityResult.
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("", "refresh_captcha");
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        // A failed cast is printed and swallowed, leaving the defaults. A missing extra instead
        // gives null, and the field reads further down need these to be non-null.
        try {
            reservation = (Reservation) getIntent().getSerializableExtra("reserv_data");
            searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        } catch (Exception e) {
            e.printStackTrace();
        }


        stepIndicator = findViewById(R.id.stepIndicator);
        // Four steps, with this screen at position 3. The icons array holds one more entry than
        // the step count, and that last entry is empty.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] icons = {getResources().getString(R.string.bus_step1), getResources().getString(R.string.bus_step2), getResources().getString(R.string.bus_step3), getResources().getString(R.string.bus_step4), ""};
        stepIndicator.setIcons(icons);
        stepIndicator.setCurrentStepPosition(3);

        // The discount is derived here, not read from reservation.discount. For example,
        // totalPrice 1200000 and price 1000000 give 200000, shown in rial. Equal prices give 0,
        // which hides the whole percent layer and leaves textDiscount unset.
        int discount = reservation.totalPrice - reservation.price;
        if (discount == 0) layerPercent.setVisibility(View.GONE);
        else
            textDiscount.setText(String.format("%s ریال", PublicFunction.Pool(discount + "")));
        textPrice.setText(String.format("%s ریال", PublicFunction.Pool(reservation.price + "")));
        textTotalPrice.setText(String.format("%s ریال", PublicFunction.Pool(reservation.totalPrice + "")));
        // Stores the reservation's mojodi and etebar values through UserInformation before the
        // user can pay.
        UserInformation.UpdateUserPrice(context, reservation.mojodi, reservation.etebar);

        // Sends price, totalPrice and reservation.discount as separate extras. The bank list is
        // cast to Serializable, so its runtime type must be serializable. The id goes as a string,
        // and the int 1005 goes under the paymentData key. 1367 is the request code
        // onActivityResult later checks.
        selectTicketButton.setOnClickListener(view -> {
            Intent intent = new Intent(context, BusPaymentActivity.class);
            intent.putExtra(keyPrice, reservation.price);
            intent.putExtra(keyTotalPrice, reservation.totalPrice);
            intent.putExtra(keyDiscount, reservation.discount);
            intent.putExtra(keyBankList, (Serializable) reservation.bank);
            intent.putExtra(keyOrderId, String.valueOf(reservation.id));
            intent.putExtra(keyPaymentData, 1005);
            startActivityForResult(intent, 1367);
        });
        //set data
        textOriginCity.setText(reservation.params.cityNameFrom);
        textGoalCity.setText(reservation.params.cityNameTo);
        textTime.setText(reservation.params.listdid.DepartureTime);

        textSumPaymentValue.setText(String.format("%s ریال", PublicFunction.Pool(reservation.totalPrice + "")));
        textMobile.setText(reservation.params.cellphoneNumber);
        textEmail.setText(reservation.params.email);
        // The label embeds the passenger count from params, so the sum shown above is the total
        // for all passengers.
        labelSumPaymentValue.setText("مبلغ پرداختی (برای " + reservation.params.passengersCount + " نفر):");
    }

    //----------------------- Call Backs -------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; any other result code leaves this screen open unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // When the result carries a StatusResponse, the ticket screen is opened with it and
            // the SearchInfo. A result without one skips this step.
            StatusResponse busPayment = data.getParcelableExtra(keyPaymentData);

            if (busPayment != null) {
                Intent intent = new Intent(context, GetTicketBusActivity.class);
                intent.putExtra(keyPaymentData, busPayment);
                intent.putExtra("search_info", searchInfo);
                startActivityForResult(intent, 1367);
            }

            // When GetTicketBusActivity returns "close" under the empty key, that value is passed
            // up and this screen finishes. A result without that extra makes getStringExtra return
            // null, and the exception this causes is caught, so nothing happens.
            try {
                if (requestCode == 1367 && data.getStringExtra("").equals("close")) {
                    Intent intent = new Intent();
                    intent.putExtra("", "close");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
            }

        }
    }

}
