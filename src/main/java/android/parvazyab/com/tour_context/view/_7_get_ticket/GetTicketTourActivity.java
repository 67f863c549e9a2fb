/*
 * Shows the final ticket details from the StatusResponse passed under "paymentData" and offers the
 * ticket PDF once the order is settled. Hotel, price and dates come from the first ticket_change
 * entry, with blank values if that lookup fails. The system back key is ignored. The header back
 * icon returns "close" with RESULT_OK, which FactorTourActivity and WaitReservationActivity each
 * pass up before finishing.
 */
package android.parvazyab.com.tour_context.view._7_get_ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.common.view.dialog.PassengerDialog;

public class GetTicketTourActivity extends AppCompatActivity {

    //context
    private Context context = this;
    private Activity activity = this;

    //var page


    TextView ticketIdText;
    TextView priceText;
    TextView hotelNameText;
    TextView cityText;
    TextView checkInDateText;
    TextView checkOutDateText;
    TextView statusText;
    RatingBar ratingBar;
    View comeBackDividerView;
    LinearLayout comeBackDateLayout;
    RelativeLayout headerLayout;
    TextView headerText;

    Button ticketButton;
    TextView footerText;
    StepIndicator stepIndicator;
    private StatusResponse statusResponse = new StatusResponse();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ticket_tour);

        headerLayout = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = (TextView) findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);
        footerText = (TextView) findViewById(R.id.footer_text);
        // The footer greeting embeds the company name cached under "componyNameSite", or nothing
        // when that entry is absent.
        footerText.setText("تیم " + MySharedPreferences.get(context,
            "componyNameSite", "") + " سفر خوشی را برای شما آرزومند است : )");


        ticketIdText = (TextView) findViewById(R.id.text1);
        priceText = (TextView) findViewById(R.id.text2);
        hotelNameText = (TextView) findViewById(R.id.text3);
        cityText = (TextView) findViewById(R.id.text5);
        checkInDateText = (TextView) findViewById(R.id.text12);
        checkOutDateText = (TextView) findViewById(R.id.text13);
        statusText = (TextView) findViewById(R.id.text15);
        comeBackDateLayout = (LinearLayout) findViewById(R.id.come_back_date_layer);
        comeBackDividerView = (View) findViewById(R.id.come_back_date_devider);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar1);
        ticketButton = (Button) findViewById(R.id.button_fragment_get_ticket);
        InitStyle.set_background_color_gradient_button(context, ticketButton);


        // The key matches FactorTourActivity's paymentDataKey, which carries the payment result
        // forward.
        statusResponse = getIntent().getExtras().getParcelable("paymentData");


        // Sending "close" makes FactorTourActivity pass the same signal up, so the whole
        // reservation flow closes.
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("", "close");
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] icons = {getResources().getString(R.string.hotel_step1),
            getResources().getString(R.string.hotel_step2), getResources().getString(R.string.hotel_step3),
            getResources().getString(R.string.hotel_step4), ""};
        stepIndicator.setIcons(icons);
        // Position 4 is the last of the four steps.
        stepIndicator.setCurrentStepPosition(4);

        ticketIdText.setText(statusResponse.ticket.id);
        // Any failure in this block, such as an empty ticket_change list, a missing hotel or a
        // star value that Float.valueOf cannot parse, resets all six fields to "0" rial and empty
        // values, so no partly filled details stay on screen.
        try {
            priceText.setText(PublicFunction.Pool(statusResponse.ticket_change.get(0).finalprice + "") + " ریال");
            hotelNameText.setText(statusResponse.ticket_change.get(0).hotel.name);
            cityText.setText(statusResponse.ticket_change.get(0).hotel.city_name);
            // The star rating is parsed from text, so "4" gives a rating of 4.0.
            ratingBar.setRating(Float.valueOf(statusResponse.ticket_change.get(0).hotel.star));
            checkInDateText.setText(statusResponse.ticket_change.get(0).tdateP);
            checkOutDateText.setText(statusResponse.ticket_change.get(0).redateP);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("errorrrr data ", "eroor data");
            priceText.setText("0 ریال");
            hotelNameText.setText("");
            cityText.setText("");
            ratingBar.setRating(0);
            checkInDateText.setText("");
            checkOutDateText.setText("");

        }


        // The ticket status label and the payment status label share one line joined by a hyphen;
        // this line is set even when the detail lookup above fell back.
        statusText.setText(statusResponse.ticket.statusF + "-" + statusResponse.ticket.paymentStatusF);


        findViewById(R.id.text16).setOnClickListener(view -> {
            PassengerDialog.getInstance(statusResponse.passengers).show(getSupportFragmentManager(), "");
        });
        findViewById(R.id.button_fragment_get_ticket).setOnClickListener(v -> {
            // The PDF opens only when the ticket status is "3" and the payment status is "1"; any
            // other pair shows a toast saying the payment is not yet complete.
            if (statusResponse.ticket.status.equals("3") && statusResponse.ticket.paymentStatus.equals("1")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The view intent opens whichever app handles the fixed PDF address followed by
                // the ticket id.
                intent.setData(Uri.parse(
                    "https://tour-agency.example/hotel/pdf/" + statusResponse.ticket.id));
                startActivity(intent);
            } else {
                Toast.makeText(context, "پرداخت هنوز کامل نشده است",
                    Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * Left empty so the system back key does nothing; the header back icon is the only way out,
     * and it always sends the "close" result.
     */
    @Override
    public void onBackPressed() {

    }

}
