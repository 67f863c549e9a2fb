/*
 * Shows the price breakdown for the reservation read from the "reserv_data" extra and starts the
 * payment screen with its amounts. The discount row is the gap between total price and price and
 * is hidden when the two are equal. A payment result carrying a StatusResponse under "paymentData"
 * opens GetTicketTourActivity. A "close" result is passed up to WaitReservationActivity with
 * RESULT_OK. Leaving by the back icon or the back key returns "close_this" instead, and the wait
 * screen then finishes without passing any result further up.
 */
package android.parvazyab.com.tour_context.view._6_factor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.reservation.Reservation;
import android.parvazyab.com.tour_context.view._7_get_ticket.GetTicketTourActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.payment.view.tour.TourPaymentActivity;

import java.io.Serializable;

/**
 * Step 3 shows the invoice for the reservation passed under "reserv_data". It then starts
 * TourPaymentActivity and forwards its results.
 */
public class FactorTourActivity extends AppCompatActivity {
    /**
     * Extra keys shared with TourPaymentActivity. paymentDataKey names both the integer 1005 sent
     * out and the StatusResponse expected back, and GetTicketTourActivity reads the same key.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";
    //context
    private Context context = this;
    private Activity activity = this;

    //var page
    Button selectTicketButton;
    RelativeLayout percentLayer;
    TextView priceText;
    TextView discountText;
    TextView totalPriceText;
    TextView detailText;
    TextView detailText2;
    TextView detailText3;
    TextView detailText4;
    TextView detailText5;
    TextView detailText6;
    SelectableRoundedImageView hotelImage;
    RatingBar ratingBar;
    RecyclerView recyclerView;
    RelativeLayout headerLayout;
    TextView headerText;
    StepIndicator stepIndicator;

    private Reservation reservation = new Reservation();

    public FactorTourActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor_tour);

        headerLayout = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = (TextView) findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);
        selectTicketButton = (Button) findViewById(R.id.select_ticket);
        percentLayer = (RelativeLayout) findViewById(R.id.layer_percent);
        priceText = (TextView) findViewById(R.id.text1);
        discountText = (TextView) findViewById(R.id.text2);
        totalPriceText = (TextView) findViewById(R.id.text3);
        detailText = (TextView) findViewById(R.id.text4);
        detailText2 = (TextView) findViewById(R.id.text5);
        detailText3 = (TextView) findViewById(R.id.text6);
        detailText4 = (TextView) findViewById(R.id.text7);
        detailText5 = (TextView) findViewById(R.id.text8);
        detailText6 = (TextView) findViewById(R.id.text9);
        hotelImage = (SelectableRoundedImageView) findViewById(R.id.image1);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar1);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        InitStyle.set_background_color_gradient_button(context, selectTicketButton);


        findViewById(R.id.imageView_activity_ticket_back).
                setOnClickListener(v -> closeThisActivity());

        reservation = (Reservation) getIntent().getSerializableExtra("reserv_data");

        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] icons = {getResources().getString(R.string.hotel_step1),
            getResources().getString(R.string.hotel_step2), getResources().getString(R.string.hotel_step3),
            getResources().getString(R.string.hotel_step4), ""};
        stepIndicator.setIcons(icons);
        stepIndicator.setCurrentStepPosition(3);


        // The discount shown is derived rather than read from reservation.discount: a total of
        // 1,200,000 and a price of 1,000,000 give 200,000, and a zero gap hides the whole discount
        // layer.
        int x = reservation.totalPrice - reservation.price;
        if (x == 0) {
            percentLayer.setVisibility(View.GONE);
        } else {
            discountText.setText(PublicFunction.Pool(x + "") +
                " ریال");
        }
        // Both amounts go through PublicFunction.Pool as strings, and the rial unit is appended.
        priceText.setText(PublicFunction.Pool(reservation.price + "") + " ریال");
        totalPriceText.setText(PublicFunction.Pool(reservation.totalPrice + "") + " ریال");
        // Stores mojodi and etebar from the reservation in the cached user data through
        // UserInformation.UpdateUserPrice while the screen is created, before any payment starts.
        UserInformation.UpdateUserPrice(context, reservation.mojodi, reservation.etebar);


        selectTicketButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, TourPaymentActivity.class);
            intent.putExtra(priceKey, reservation.price);
            intent.putExtra(totalPriceKey, reservation.totalPrice);
            intent.putExtra(discountKey, reservation.discount);
            // The bank list is cast to Serializable so it can travel as an intent extra.
            intent.putExtra(bankListKey, (Serializable) reservation.bank);
            intent.putExtra(orderIdKey, String.valueOf(reservation.id));
            intent.putExtra(paymentDataKey, 1005);

            // The payment branch of onActivityResult does not check this request code; only the
            // close check below tests 1367.
            startActivityForResult(intent, 1367);
        });
    }

    @Override
    public void onBackPressed() {
        closeThisActivity();
    }

    /**
     * Reports "close_this" under the empty-string key with RESULT_OK; WaitReservationActivity
     * answers by finishing itself with no result of its own.
     */
    private void closeThisActivity() {
        Intent intent = new Intent();
        intent.putExtra("", "close_this");
        setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Payment results and ticket-screen results both arrive here with code 1367; a result
            // without a StatusResponse skips opening the ticket screen.
            StatusResponse statusResponse = data.getParcelableExtra(paymentDataKey);
            if (statusResponse != null) {
                Intent intent = new Intent(context, GetTicketTourActivity.class);
                intent.putExtra(paymentDataKey, statusResponse);
                // Started for a result, so the ticket screen's "close" comes back through this
                // same method.
                startActivityForResult(intent, 1367);
            }

            // If the result has no empty-string extra, getStringExtra returns null and the
            // exception from equals is swallowed. A payment result without "close" therefore
            // leaves this screen open beneath the ticket screen.
            try {
                // Passing "close" up makes WaitReservationActivity close as well and report
                // "close" to its own caller.
                if (requestCode == 1367 && data.getStringExtra("").equals("close")) {
                    Intent intent = new Intent();
                    intent.putExtra("", "close");
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
            } catch (Exception ex) {
            }


        }


    }

}
