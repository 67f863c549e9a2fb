/*
 * Shows the invoice step of a foreign flight booking. onCreate reads a Reservation and a
 * SearchInfo from the launching intent, fills the price block and the outbound flight card, fills
 * the return card only for TripType 2, and updates the cached user balance. The select button
 * sends price, total, discount, bank list and order id to the payment screen under request code
 * 1367. onActivityResult opens the ticket screen when a payment StatusResponse comes back, and
 * closes this screen when a result carries "close" under the empty-string key, passing "close" on
 * to its own caller.
 */
package com.calbedor.android.flight.view.foreign._4_factor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;
import com.calbedor.android.flight.model.foreign_flight.reservation.Reservation;
import com.calbedor.android.flight.view.foreign._5_get_ticket.GetTicketForeignFlightActivity;
import com.calbedor.android.payment.view.foreign_flight.ForiegnFlightPaymentActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

/**
 * Views are bound once in onCreate and filled from the reservation there; nothing refreshes them
 * afterwards.
 */
public class FactorForeignFlightTicketActivity extends AppCompatActivity {


    StepIndicator stepIndicator;

    TextView goingText1, goingText2, goingText3, goingText4 , goingText5, goingText6;
    ImageView goingImage1;
    TextView comeBackText1, comeBackText2, comeBackText3, comeBackText4, comeBackText5, comeBackText6;
    ImageView comeBackImage1;

    RelativeLayout comeBackHeader, comeBackInformation;

    RelativeLayout layerPercent;
    TextView priceText, discountText, totalPriceText;
    Button selectTicketButton;


    RelativeLayout headerLayout;
    TextView headerText ;



    /**
     * Both fields point to this activity, so the calls that take a Context or an Activity can use
     * them before any view is created.
     */
    private Context context = this;
    private Activity activity = this;


    //data
    private Reservation reservation = new Reservation();

    /**
     * These are the extra names the select-button handler writes, so the payment screen receives
     * each value under the matching key.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";

    /**
     * This default, and the one for reservation, is kept only when the intent extras can't be read
     * into these types.
     */
    private SearchInfo searchInfo = new SearchInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor_foreign_flight_ticket);


        //headers
        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);


        selectTicketButton = findViewById(R.id.select_ticket);

        comeBackHeader = findViewById(R.id.come_back_header);
        comeBackInformation = findViewById(R.id.come_back_information);

        layerPercent = findViewById(R.id.layer_percent);
        priceText = findViewById(R.id.text1);
        discountText = findViewById(R.id.text2);
        totalPriceText = findViewById(R.id.text3);

        goingText1 = findViewById(R.id.going_text1);
        goingText2 = findViewById(R.id.going_text2);
        goingText3 = findViewById(R.id.going_text3);
        goingText4 = findViewById(R.id.going_text4);
        goingText5 = findViewById(R.id.going_text5);
        goingText6 = findViewById(R.id.going_text6);
        goingImage1 = findViewById(R.id.going_image1);
        comeBackText1 = findViewById(R.id.come_back_text1);
        comeBackText2 = findViewById(R.id.come_back_text2);
        comeBackText3 = findViewById(R.id.come_back_text3);
        comeBackText4 = findViewById(R.id.come_back_text4);
        comeBackText5 = findViewById(R.id.come_back_text5);
        comeBackText6 = findViewById(R.id.come_back_text6);
        comeBackImage1 = findViewById(R.id.come_back_image1);




        //set style
        InitStyle.set_background_color_gradient_button(context, selectTicketButton);



        //init
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> {

            // The back image ends this screen with RESULT_OK and puts "refresh_captcha" under the
            // empty-string key, so the caller can tell this exit apart from a "close" exit.
            Intent intent = new Intent();
            intent.putExtra("", "refresh_captcha");
            setResult(RESULT_OK, intent);
            finish();
        });


        //get data
        try {
            // If a cast throws, the stack trace is printed and the field keeps its default object,
            // so the code below still runs on that object.
            reservation = (Reservation) getIntent().getSerializableExtra("reserv_data");
            searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        } catch (Exception e) {
            e.printStackTrace();
        }


        //set step indicator
        stepIndicator = findViewById(R.id.stepIndicator);
        // Four steps take five labels, the last one empty. Position 3 marks this screen, one step
        // before the ticket screen, which sets 4.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] descriptions = {
                getResources().getString(R.string.foreign_flight_step1),
                getResources().getString(R.string.foreign_flight_step2),
                getResources().getString(R.string.foreign_flight_step3),
                getResources().getString(R.string.foreign_flight_step4),
                ""};
        stepIndicator.setIcons(descriptions);
        stepIndicator.setCurrentStepPosition(3);





        //set payment data
        int discount = reservation.totalPrice - reservation.price;
        // The discount is total minus price. For example, a total of 1,200,000 and a price of
        // 1,000,000 give 200,000. When the two are equal, the whole discount row is hidden rather
        // than showing zero.
        if (discount == 0){
            layerPercent.setVisibility(View.GONE);
        }else{
            discountText.setText(PublicFunction.Pool(""+discount)+" ریال");
        }
        // Price and total are always shown, formatted by PublicFunction.Pool with the same fixed
        // suffix as the discount.
        priceText.setText(PublicFunction.Pool(""+reservation.price)+" ریال");
        totalPriceText.setText(PublicFunction.Pool(""+reservation.totalPrice)+" ریال");




        //set departure flight information
        Picasso.with(context)
                .load("https://travel-agency.example/public/assets/images/flighti/" + reservation.params.listdid.airline + ".png")
                .into(goingImage1);
        // The route spans all legs: the first leg gives the departure and the last leg gives the
        // arrival. With three legs, index 0 departs and index 2 arrives. This assumes listdid has
        // at least one leg.
        goingText2.setText(
                reservation.params.listdid.legs.get(0).departureCityName + " ( " + reservation.params.listdid.legs.get(0).departureAirport + " ) " + reservation.params.listdid.legs.get(0).departureAirportName);
        goingText4.setText(
                reservation.params.listdid.legs.get(reservation.params.listdid.legs.size() - 1).arrivalCityName + " ( " + reservation.params.listdid.legs.get(reservation.params.listdid.legs.size() - 1).arrivalAirport + " ) " + reservation.params.listdid.legs.get(reservation.params.listdid.legs.size() - 1).arrivalAirportName);
        // Departure and arrival times come from the same first and last legs as the airports
        // above.
        goingText1.setText(reservation.params.listdid.legs.get(0).localDepartureDate);
        goingText3.setText(reservation.params.listdid.legs.get(reservation.params.listdid.legs.size() - 1).localArrivalDate);
        goingText5.setText(reservation.params.listdid.flightNumber);
        goingText6.setText(reservation.params.listdid.Class);




        //set come back flight information if there is any
        if (searchInfo.TripType == 2) {
            // Only a round trip (TripType 2) reads listrid, so for other trip types the return
            // data is never touched.
            Picasso.with(context)
                    .load("https://travel-agency.example/public/assets/images/flighti/" + reservation.params.listrid.airline + ".png")
                    .into(comeBackImage1);
            comeBackText2.setText(
                    reservation.params.listrid.legs.get(0).departureCityName + " ( " + reservation.params.listrid.legs.get(0).departureAirport + " ) " + reservation.params.listrid.legs.get(0).departureAirportName);
            comeBackText4.setText(
                    reservation.params.listrid.legs.get(reservation.params.listrid.legs.size() - 1).arrivalCityName + " ( " + reservation.params.listrid.legs.get(reservation.params.listrid.legs.size() - 1).arrivalAirport + " ) " + reservation.params.listrid.legs.get(reservation.params.listrid.legs.size() - 1).arrivalAirportName);
            Log.e("come_back_text4", "" + reservation.params.listrid.legs.get(reservation.params.listrid.legs.size() - 1).arrivalCityName);
            comeBackText1.setText(reservation.params.listrid.legs.get(0).localDepartureDate);
            comeBackText3.setText(reservation.params.listrid.legs.get(reservation.params.listrid.legs.size() - 1).localArrivalDate);
            comeBackText5.setText(reservation.params.listrid.flightNumber);
            comeBackText6.setText(reservation.params.listrid.Class);


            comeBackHeader.setVisibility(View.VISIBLE);
            comeBackInformation.setVisibility(View.VISIBLE);
        } else {
            // For other trip types both the return header and its details are hidden, leaving only
            // the outbound card.
            comeBackHeader.setVisibility(View.GONE);
            comeBackInformation.setVisibility(View.GONE);
        }





        //update credit
        UserInformation.UpdateUserPrice(context, reservation.mojodi, reservation.etebar);





        //onClick -> select fly
        selectTicketButton.setOnClickListener(view -> {


            //navigate to the payment activity
            Intent intent = new Intent(context, ForiegnFlightPaymentActivity.class);
            // The order id is sent as a String. paymentDataKey carries the fixed value 1005, not
            // payment data.
            intent.putExtra(priceKey, reservation.price);
            intent.putExtra(totalPriceKey, reservation.totalPrice);
            intent.putExtra(discountKey, reservation.discount);
            intent.putExtra(bankListKey, (Serializable) reservation.bank);
            intent.putExtra(orderIdKey, String.valueOf(reservation.id));
            intent.putExtra(paymentDataKey, 1005);
            // The ticket screen is started with the same code, 1367, so onActivityResult tells the
            // two results apart only by their extras.
            startActivityForResult(intent, 1367);
            return;
        });


    }


    @Override
    public void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancelled payment, are ignored and leave this
        // screen open.
        if (resultCode == RESULT_OK) {

            //get payment status
            StatusResponse response = data.getParcelableExtra("paymentData");
            // A StatusResponse under "paymentData" means the payment screen returned. It is
            // forwarded together with searchInfo, because the ticket screen needs TripType to lay
            // out the return rows.
            if(response != null) {
                Intent intent = new Intent(context, GetTicketForeignFlightActivity.class);
                intent.putExtra("paymentData", response);
                intent.putExtra("search_info", searchInfo);
                startActivityForResult(intent,1367);
            }


            //close the activity
            try {
                // When no extra is stored under the empty-string key, getStringExtra yields null.
                // The resulting exception lands in the empty catch, so this screen stays open.
                if ( requestCode == 1367 &&  data.getStringExtra("").equals("close")) {
                    // The close result is passed on with the same key and value, so the screen
                    // that opened this one receives the same signal.
                    Intent intent = new Intent();
                    intent.putExtra("","close");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }catch (Exception e){

            }

        }
    }
}
