/*
 * Shows the invoice for a confirmed hotel reservation received as "reserv_data": the price, the
 * total, their difference as a discount, the hotel details, and the room rows of the first
 * ticket_change entry. It then passes payment on to HotelPaymentActivity. Each exit reports back
 * to the caller through an extra under the empty-string key. Back sends "close_this", and a
 * "close" or "retry_wait" result coming back with request code 1367 is passed upward unchanged. A
 * returned "paymentData" parcel opens GetTicketHotelActivity.
 */
package android.calbedor.com.hotel_context.view._6_factor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.model.reservation.Reservation;
import android.calbedor.com.hotel_context.view._7_get_ticket.GetTicketHotelActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.calbedor.android.payment.view.hotel.HotelPaymentActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class FactorHotelTicketActivity extends AppCompatActivity {

    Button payButton;
    StepIndicator stepIndicator;
    RelativeLayout headers, layerPercent;
    TextView headersText, priceText, discountText, totalPriceText, hotelNameText, nightsText, checkInText, checkOutText, addressText;
    SelectableRoundedImageView hotelImage;
    RatingBar ratingBar;
    RecyclerView passengerList;
    // for inner class access
    private Context context = FactorHotelTicketActivity.this;
    private Activity activity = FactorHotelTicketActivity.this;
    /**
     * These are the extra keys under which the pay button puts reservation values into the
     * HotelPaymentActivity intent.
     */
    final private String priceKey = "price";
    final private String totalPriceKey = "total_price";
    final private String discountKey = "discount";
    final private String bankListKey = "bank_list";
    final private String orderIdKey = "order_id";
    final private String paymentDataKey = "paymentData";


    private SearchInfo searchInfo = new SearchInfo();
    private Reservation reservation = new Reservation();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor_hotel_ticket);
        headers = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headers);

        headersText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headersText);
        payButton = findViewById(R.id.select_ticket);
        layerPercent = findViewById(R.id.layer_percent);
        priceText = findViewById(R.id.text1);
        discountText = findViewById(R.id.text2);
        totalPriceText = findViewById(R.id.text3);
        hotelNameText = findViewById(R.id.text4);
        nightsText = findViewById(R.id.text5);
        checkInText = findViewById(R.id.text7);
        checkOutText = findViewById(R.id.text8);
        addressText = findViewById(R.id.text9);
        hotelImage = findViewById(R.id.image1);
        ratingBar = findViewById(R.id.rating_bar1);
        passengerList = findViewById(R.id.recyclerview);
        InitStyle.set_background_color_gradient_button(context, payButton);
        //EXIT
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> {
            finishWithCloseThis();
        });

        // The layout code below dereferences reservation.params.ticket_change.get(0), so the extra
        // must hold at least one ticket_change entry.
        reservation = (Reservation) getIntent().getSerializableExtra("reserv_data");
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");


        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] labels = {getResources().getString(R.string.hotel_step1), getResources().getString(R.string.hotel_step2), getResources().getString(R.string.hotel_step3), getResources().getString(R.string.hotel_step4), ""};
        stepIndicator.setIcons(labels);
        stepIndicator.setCurrentStepPosition(3);


        // The displayed discount is computed here as the difference: a totalPrice of 1200000 and a
        // price of 1000000 show 200000. A zero result hides the whole discount row. The pay button
        // sends reservation.discount instead.
        int discount = reservation.totalPrice - reservation.price;

        if (discount == 0) layerPercent.setVisibility(View.GONE);
        else discountText.setText(PublicFunction.Pool(discount + "") + " \u0631\u06cc\u0627\u0644");
        priceText.setText(PublicFunction.Pool(reservation.price + "") + " \u0631\u06cc\u0627\u0644");
        totalPriceText.setText(PublicFunction.Pool(reservation.totalPrice + "") + " \u0631\u06cc\u0627\u0644");

        // Pushes mojodi and etebar into the cached user; WaitReservationActivity carries these
        // over from its original reservation.
        UserInformation.UpdateUserPrice(context, reservation.mojodi, reservation.etebar);

        // Only the first ticket_change entry is displayed; any further entries are ignored.
        Picasso.with(context).load(reservation.params.ticket_change.get(0).hotel.thumbnail).into(hotelImage);
        hotelNameText.setText(reservation.params.ticket_change.get(0).hotel.name);
        ratingBar.setRating(Float.valueOf(reservation.params.ticket_change.get(0).hotel.star));
        nightsText.setText(reservation.params.ticket_change.get(0).days + " \u0634\u0628");
        checkInText.setText(reservation.params.ticket_change.get(0).tdateP);
        checkOutText.setText(reservation.params.ticket_change.get(0).redateP);
        addressText.setText(reservation.params.ticket_change.get(0).hotel.address);
        passengerList.setLayoutManager(new LinearLayoutManager(FactorHotelTicketActivity.this));
        HotelListPassengerFactorAdapter adapter = new HotelListPassengerFactorAdapter();
        // setDataList is called before setAdapter, so the first layout pass already sees the
        // rooms.
        adapter.setDataList(context, reservation.params.ticket_change.get(0).ticket_change_passenger);
        passengerList.setAdapter(adapter);


        // The bank list is cast to Serializable to choose that putExtra overload, and the id is
        // sent as a String. The result returns under request code 1367.
        payButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, HotelPaymentActivity.class);
            intent.putExtra(priceKey, reservation.price);
            intent.putExtra(totalPriceKey, reservation.totalPrice);
            intent.putExtra(discountKey, reservation.discount);
            intent.putExtra(bankListKey, (Serializable) reservation.bank);
            intent.putExtra(orderIdKey, String.valueOf(reservation.id));
            intent.putExtra(paymentDataKey, 1005);
            startActivityForResult(intent, 1367);
        });
    }

    @Override
    public void onBackPressed() {
        finishWithCloseThis();
    }

    /**
     * Reports "close_this" so that WaitReservationActivity finishes as well instead of resuming
     * its countdown.
     */
    private void finishWithCloseThis() {
        Intent intent = new Intent();
        intent.putExtra("", "close_this");
        setResult(RESULT_OK, intent);
        activity.finish();
    }

    //on result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // This check runs for any request code, before the request code is tested. A payment
            // result carrying "paymentData" opens the ticket screen, again with request code 1367.
            StatusResponse temp = data.getParcelableExtra("paymentData");
            if (temp != null) {
                Intent intent = new Intent(context, GetTicketHotelActivity.class);
                intent.putExtra("paymentData", temp);
                intent.putExtra("search_info", searchInfo);
                startActivityForResult(intent, 1367);
            }
            if (requestCode == 1367) {
                // When the data has no string under the empty key, equals throws and the empty
                // catch ignores it, leaving this screen open.
                try {
                    if (data.getStringExtra("").equals("close")) {
                        Intent intent = new Intent();
                        intent.putExtra("", "close");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (data.getStringExtra("").equals("retry_wait")) {
                        Intent intent = new Intent();
                        intent.putExtra("", "retry_wait");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
