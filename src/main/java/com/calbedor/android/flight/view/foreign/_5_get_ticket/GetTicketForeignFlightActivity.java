/*
 * Shows the issued ticket as the final booking step. onCreate takes the payment StatusResponse and
 * the SearchInfo from the intent and fills the ticket summary. For TripType 2 it fills the return
 * rows; otherwise it hides them. Tapping the passenger row opens a PassengerDialog with the
 * response's passengers. The get-ticket button opens the ticket PDF only when the status is "3"
 * and the payment status is "1", and shows a toast otherwise. The system back key is swallowed, so
 * leaving goes through the header back image, which finishes with "close" under the empty-string
 * key, the value the invoice screen checks in its onActivityResult.
 */
package com.calbedor.android.flight.view.foreign._5_get_ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.common.view.dialog.PassengerDialog;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;

public class GetTicketForeignFlightActivity extends AppCompatActivity {


    StepIndicator stepIndicator;

    /**
     * Each TextView is bound to a generic id from text1 to text15, so the field names below are
     * the only record of which label shows which ticket field.
     */
    TextView ticketIdText, finalPriceText;
    TextView fromFText, fromText, tofText, toText, extraText, returnTofText, returnToText, returnFromFText, returnFromText, dateText, returnDateText, passengersCountText, statusText;

    RelativeLayout returnTitleLayout;
    LinearLayout returnDateLayout;
    View returnDateDivider;
    Button getTicketButton;

    RelativeLayout headerLayout;
    TextView headerText ;

    TextView footerText;



    private Context context = this;
    private Activity activity = this;

    /**
     * This stays null until onCreate reads the intent, and every click handler reads it
     * afterwards.
     */
    private StatusResponse paymentResponse = null;

    private SearchInfo searchInfo = new SearchInfo();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ticket_foreign_flight);



        //headers
        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);

        footerText = findViewById(R.id.footer_text);
        // The footer puts the stored "componyNameSite" preference into a fixed sentence and falls
        // back to an empty name when the preference is missing.
        footerText.setText("تیم "+MySharedPreferences.get(context, "componyNameSite","")+" سفر خوشی را برای شما آرزومند است : )");




        ticketIdText = findViewById(R.id.text1);
        finalPriceText = findViewById(R.id.text2);
        fromFText = findViewById(R.id.text3);
        fromText = findViewById(R.id.text4);
        tofText = findViewById(R.id.text5);
        toText = findViewById(R.id.text6);
        extraText = findViewById(R.id.text7);
        returnTofText = findViewById(R.id.text8);
        returnToText = findViewById(R.id.text9);
        returnFromFText = findViewById(R.id.text10);
        returnFromText = findViewById(R.id.text11);
        dateText = findViewById(R.id.text12);
        returnDateText = findViewById(R.id.text13);
        passengersCountText = findViewById(R.id.text14);
        statusText = findViewById(R.id.text15);

        returnTitleLayout = findViewById(R.id.come_back_layer_title);
        returnDateLayout = findViewById(R.id.come_back_date_layer);
        returnDateDivider = findViewById(R.id.come_back_date_devider);

        getTicketButton = findViewById(R.id.button_fragment_get_ticket);


        InitStyle.set_background_color_gradient_button(context, getTicketButton);




        //get data
        paymentResponse = (StatusResponse) getIntent().getExtras().getParcelable("paymentData");
        // paymentResponse and searchInfo must both be present, since the ticket fields and
        // TripType are read from them without a null check.
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");



        //init
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> {
            // Finishing with "close" makes the invoice screen's onActivityResult finish too,
            // because it launched this screen with request code 1367.
            Intent intent = new Intent();
            intent.putExtra("","close");
            setResult(RESULT_OK, intent);
            finish();
        });


        //set step indicator
        stepIndicator = findViewById(R.id.stepIndicator);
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
        // Position 4 marks this as the last of the four steps, after the invoice screen's 3.
        stepIndicator.setCurrentStepPosition(4);




        //set information
        ticketIdText.setText(paymentResponse.ticket.id);
        // The final price is formatted the same way as the prices on the invoice screen.
        finalPriceText.setText(PublicFunction.Pool(""+paymentResponse.ticket.finalPrice)+" ریال");
        fromFText.setText(paymentResponse.ticket.fromf);
        tofText.setText(paymentResponse.ticket.tof);
        fromText.setText(paymentResponse.ticket.from);
        toText.setText(paymentResponse.ticket.to);
        dateText.setText(paymentResponse.ticket.date);
        // Status is shown as the two display fields statusF and paymentStatusF joined by a hyphen,
        // while the button below checks the raw status codes.
        passengersCountText.setText(paymentResponse.ticket.passengersCount+" نفر");
        statusText.setText(paymentResponse.ticket.statusF+"-"+paymentResponse.ticket.paymentStatusF);

        // For TripType 2 the return rows run the outbound from/to the other way, and the date
        // comes from redate. Other trip types hide the return title, date row and divider.
        if (searchInfo.TripType == 2){
            returnTofText.setText(paymentResponse.ticket.fromf);
            returnFromFText.setText(paymentResponse.ticket.tof);
            returnFromText.setText(paymentResponse.ticket.to);
            returnToText.setText(paymentResponse.ticket.from);
            returnDateText.setText(paymentResponse.ticket.redate);
        }else{
            returnTitleLayout.setVisibility(View.GONE);
            returnDateLayout.setVisibility(View.GONE);
            returnDateDivider.setVisibility(View.GONE);
        }


        //on click, show the passenger information
        findViewById(R.id.text16).setOnClickListener(view -> {

            // An empty tag is used, so the dialog is not looked up by tag later.
            PassengerDialog
                    .getInstance(paymentResponse.passengers)
                    .show(getSupportFragmentManager(), "");
        });




        getTicketButton.setOnClickListener(view -> {

            // Both codes are compared as strings, so ticket.status and ticket.paymentStatus must
            // be non-null. For example, status "3" with paymentStatus "0" shows the toast instead
            // of the PDF.
            if (paymentResponse.ticket.status.equals("3") && paymentResponse.ticket.paymentStatus.equals("1")){

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The PDF address is the fixed path plus the ticket id, opened with ACTION_VIEW so
                // another app displays it.
                intent.setData(Uri.parse("https://travel-agency.example/flighti/pdf/"+paymentResponse.ticket.id));
                startActivity(intent);
            }else{
                Toast.makeText(context, "پرداخت هنوز کامل نشده است", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Leaving super out makes the system back key do nothing, so the only exit is the header back
     * image.
     */
    @Override
    public void onBackPressed() {
    }
}
