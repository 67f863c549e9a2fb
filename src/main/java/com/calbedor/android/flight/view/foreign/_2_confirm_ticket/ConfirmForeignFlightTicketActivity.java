/*
 * Shows the confirmation screen for a chosen foreign flight, plus its return flight when the
 * search was a round trip, and then passes the selection on to passenger registration. onCreate
 * binds the views and reads the search info and flight data from the launching intent. It then
 * creates one blank passenger entry per adult, child and infant, fills the going and come-back
 * panels, and wires their collapsible leg lists. The select button starts the passenger screen for
 * a result, and onActivityResult passes a "close" answer back to its own caller by finishing this
 * screen as well.
 */
package com.calbedor.android.flight.view.foreign._2_confirm_ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.PassengerInformation;
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;
import com.calbedor.android.flight.model.foreign_flight.datalist;
import com.calbedor.android.flight.view.foreign._1_search_flight.ForeignFlightLegsAdapter;
import com.calbedor.android.flight.view.foreign._3_register_passengers.PassengerForeignFlightInfoActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfirmForeignFlightTicketActivity extends AppCompatActivity {
    /**
     * Both fields point at this activity, so the lambdas and helper calls below can use them as a
     * Context.
     */
    private Context context = this;
    private Activity activity = this;
    StepIndicator stepIndicator;
    /**
     * onCreate replaces these starting objects with intent extras; a starting object survives if
     * reading its extra throws first.
     */
    private datalist goingData = new datalist();
    /**
     * For one-way trips this is never read from the intent, so the default datalist is what the
     * select button forwards.
     */
    private datalist comeBackData = new datalist();
    private SearchInfo searchInfo = new SearchInfo();
    /**
     * Filled in onCreate with adults first, then children, then infants, and forwarded whole to
     * the passenger screen.
     */
    private List<PassengerInformation> passengers = new ArrayList<>();
    PassengerInformation passengerInfo;
    /**
     * The going panel and the come-back panel share these strings, and each panel reads them right
     * after they are set.
     */
    String arrivalDate = "", departureDate = "", arrivalTime = "", departureTime = "";
    private boolean comeBackLegsExpanded = false, goingLegsExpanded = false;
    /**
     * Holds the id of the opposite direction: the come-back id when the going adapter is built and
     * the going id when the come-back adapter is built; for one-way trips it keeps its starting
     * value.
     */
    String currentDataId = "";
    String[] arrivalParts, departureParts;

    RelativeLayout headerLayout, comeBackHeader, comeBackInfo;
    TextView headerText, goingHeaderText, goingDepartureTime, goingDepartureDate, goingExtraText, goingArrivalTime,
            goingArrivalDate, goingAirline, goingDeparture, goingArrival, goingDuration, comeBackHeaderText,
            comeBackDepartureTime, comeBackDepartureDate, comeBackExtraText, comeBackArrivalTime,
            comeBackArrivalDate, comeBackAirline, comeBackDeparture, comeBackArrival, comeBackDuration;

    ImageView goingImage, comeBackImage;

    LinearLayout goingLegsContainer, comeBackLegsContainer, goingHeaderLayer, comeBackHeaderLayer;

    Button selectTicketButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_foreign_flight_ticket);
        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerText);
        selectTicketButton=findViewById(R.id.select_ticket);
        InitStyle.set_background_color_gradient_button(context,selectTicketButton);
        goingImage = findViewById(R.id.going_image1);
        goingHeaderText = findViewById(R.id.going_text2);
        goingDepartureTime = findViewById(R.id.going_text3);
        goingDepartureDate = findViewById(R.id.going_text4);
        goingExtraText = findViewById(R.id.going_text5);
        goingArrivalTime = findViewById(R.id.going_text6);
        goingArrivalDate = findViewById(R.id.going_text7);
        goingAirline = findViewById(R.id.going_text8);
        goingDeparture = findViewById(R.id.going_text10);
        goingArrival = findViewById(R.id.going_text11);
        goingDuration = findViewById(R.id.going_text13);
        goingLegsContainer = findViewById(R.id.going_show_legs);
        goingHeaderLayer = findViewById(R.id.going_header_layer);

        comeBackImage = findViewById(R.id.come_back_image1);
        comeBackHeaderText = findViewById(R.id.come_back_text2);
        comeBackDepartureTime = findViewById(R.id.come_back_text3);
        comeBackDepartureDate = findViewById(R.id.come_back_text4);
        comeBackExtraText = findViewById(R.id.come_back_text5);
        comeBackArrivalTime = findViewById(R.id.come_back_text6);
        comeBackArrivalDate = findViewById(R.id.come_back_text7);
        comeBackAirline = findViewById(R.id.come_back_text8);
        comeBackDeparture = findViewById(R.id.come_back_text10);
        comeBackArrival = findViewById(R.id.come_back_text11);
        comeBackDuration = findViewById(R.id.come_back_text13);
        comeBackLegsContainer = findViewById(R.id.come_back_show_legs);
        comeBackHeader = findViewById(R.id.come_back_header);
        comeBackInfo = findViewById(R.id.come_back_information);
        comeBackHeaderLayer = findViewById(R.id.come_back_header_layer);


        //set back button tool bar
        ImageView imageViewBack = (ImageView) findViewById(R.id.imageView_activity_ticket_back);
        imageViewBack.setOnClickListener((view) -> {
            onBackPressed();
        });

        // A failure here is only printed, and onCreate carries on with whatever fields were
        // already assigned.
        try {
            searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
            goingData = (datalist) getIntent().getSerializableExtra("going_data");
            // TripType 2 is the case this method handles as a round trip, which is why come-back
            // data is read only then.
            if (searchInfo.TripType == 2)
                comeBackData = (datalist) getIntent().getSerializableExtra("come_back_data");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds one entry per traveller with a type code: for example, Adult=2, Child=1 and
        // Infant=0 give three entries with pType 1, 1, 2.
        if (searchInfo.Adult > 0) {
            for (int i = 0; i < searchInfo.Adult; i++) {
                passengerInfo = new PassengerInformation();
                passengerInfo.pType = 1;
                passengers.add(passengerInfo);
            }
        }
        if (searchInfo.Child > 0) {
            for (int i = 0; i < searchInfo.Child; i++) {
                passengerInfo = new PassengerInformation();
                passengerInfo.pType = 2;
                passengers.add(passengerInfo);
            }
        }
        if (searchInfo.Infant > 0) {
            for (int i = 0; i < searchInfo.Infant; i++) {
                passengerInfo = new PassengerInformation();
                passengerInfo.pType = 3;
                passengers.add(passengerInfo);
            }
        }

        stepIndicator = findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));

        // Five labels go to setIcons: the four step strings followed by an empty one.
        String[] stepsName = {
                getResources().getString(R.string.foreign_flight_step1),
                getResources().getString(R.string.foreign_flight_step2),
                getResources().getString(R.string.foreign_flight_step3),
                getResources().getString(R.string.foreign_flight_step4), ""
        };
        stepIndicator.setIcons(stepsName);
        stepIndicator.setCurrentStepPosition(1);

        // The airline logo is loaded by appending the airline code and ".png" to a fixed image
        // path.
        Picasso.with(context).load("https://travel-agency.example/public/assets/images/flighti/" + goingData.airline + ".png").into(goingImage);
        // localDepartureDate must hold a date and a time separated by a space; without the space,
        // departureParts[1] throws outside any try.
        departureParts=goingData.legs.get(0).localDepartureDate.split(" ");
        departureDate = departureParts[0];
        departureTime = departureParts[1];
        // The first leg's departure and the last leg's arrival give the endpoints of the whole
        // journey; with a single leg, both come from that one leg.
        arrivalParts=goingData.legs.get(goingData.legs.size() - 1).localArrivalDate.split(" ");
        arrivalDate = arrivalParts[0];
        arrivalTime = arrivalParts[1];
        goingAirline.setText(goingData.airelineName + " ( " + goingData.flightNumber + " )");
        goingDeparture.setText(goingData.legs.get(0).departureCityName + " ( " + goingData.legs.get(0).departureAirport + " ) " + goingData.legs.get(0).departureAirportName);
        goingDepartureTime.setText(departureTime);
        goingDepartureDate.setText(departureDate);
        goingArrivalTime.setText(arrivalTime);
        goingArrivalDate.setText(arrivalDate);
        goingArrival.setText(goingData.legs.get(goingData.legs.size() - 1).arrivalCityName + " ( " + goingData.legs.get(goingData.legs.size() - 1).arrivalAirport + " ) " + goingData.legs.get(goingData.legs.size() - 1).arrivalAirportName);
        try {
            // flightTime is split on ":", so "05:30" is shown as "05h 30m"; with no colon,
            // durationArray[1] throws and the catch leaves the duration text unset.
            String[] durationArray = goingData.flightTime.split(":");
            goingDuration.setText(durationArray[0] + "h " + durationArray[1] + "m");
        } catch (Exception e) {
            // malformed flight time: leave duration empty
        }

        // The going adapter receives the come-back flight's id, which is still unset for one-way
        // trips.
        if(searchInfo.TripType==2)
            currentDataId=comeBackData.id;
        ForeignFlightLegsAdapter foreignFlightLegsAdapter=new ForeignFlightLegsAdapter(context,goingData,270,currentDataId);
        goingLegsContainer.addView(foreignFlightLegsAdapter);

        // The expanded flag starts false, so the first tap makes the legs VISIBLE and the next tap
        // sets them GONE.
        goingHeaderLayer.setOnClickListener(v -> {
            goingLegsExpanded=!goingLegsExpanded;
            if (goingLegsExpanded) {
                goingLegsContainer.setVisibility(View.VISIBLE);

            } else {
                goingLegsContainer.setVisibility(View.GONE);

            }
        });


        // Reuses the shared date and time strings; the going panel already has its text, so
        // overwriting them here changes nothing on screen.
        if (searchInfo.TripType == 2) {

            Picasso.with(context).load("https://travel-agency.example/public/assets/images/flighti/" + comeBackData.airline + ".png").into(comeBackImage);
            departureParts=comeBackData.legs.get(0).localDepartureDate.split(" ");
            departureDate = departureParts[0];
            departureTime = departureParts[1];
            arrivalParts=comeBackData.legs.get(comeBackData.legs.size() - 1).localArrivalDate.split(" ");
            arrivalDate = arrivalParts[0];
            arrivalTime = arrivalParts[1];
            // Unlike the going label, this one has no space before the opening parenthesis.
            comeBackAirline.setText(comeBackData.airelineName + "( " + comeBackData.flightNumber + " )");
            comeBackDeparture.setText(comeBackData.legs.get(0).departureCityName + " ( " + comeBackData.legs.get(0).departureAirport + " ) " + comeBackData.legs.get(0).departureAirportName);
            comeBackDepartureTime.setText(departureTime);
            comeBackDepartureDate.setText(departureDate);
            comeBackArrival.setText(comeBackData.legs.get(comeBackData.legs.size() - 1).arrivalCityName + " ( " + comeBackData.legs.get(comeBackData.legs.size() - 1).arrivalAirport + " ) " + comeBackData.legs.get(comeBackData.legs.size() - 1).arrivalAirportName);
            comeBackArrivalTime.setText(arrivalTime);
            comeBackArrivalDate.setText(arrivalDate);
            try {
                String[] durationArray = comeBackData.flightTime.split(":");
                comeBackDuration.setText(durationArray[0] + "h " + durationArray[1] + "m");
            } catch (Exception e) {
                // malformed flight time: leave duration empty
            }
            // Swaps the reference so the come-back adapter receives the going flight's id.
            currentDataId=goingData.id;
            ForeignFlightLegsAdapter foreignFlightLegsComeBackAdapter=new ForeignFlightLegsAdapter(context,comeBackData,90,currentDataId);
            comeBackLegsContainer.addView(foreignFlightLegsComeBackAdapter);

            // Toggles independently of the going panel through its own comeBackLegsExpanded flag.
            comeBackHeaderLayer.setOnClickListener(v -> {
                comeBackLegsExpanded=!comeBackLegsExpanded;
                if (comeBackLegsExpanded) {
                    comeBackLegsContainer.setVisibility(View.VISIBLE);

                } else {
                    comeBackLegsContainer.setVisibility(View.GONE);

                }
            });
            comeBackHeader.setVisibility(View.VISIBLE);
            comeBackInfo.setVisibility(View.VISIBLE);

        }
        else {
            // For one-way trips, both come-back sections are hidden, so their unfilled views are
            // never shown.
            comeBackHeader.setVisibility(View.GONE);
            comeBackInfo.setVisibility(View.GONE);
        }

        selectTicketButton.setOnClickListener(v -> {
            Intent intent=new Intent(context,PassengerForeignFlightInfoActivity.class);
            // comeBackData is added unconditionally; on one-way trips it is the default datalist
            // created with the field.
            intent.putExtra("going_data",goingData);
            intent.putExtra("come_back_data",comeBackData);
            intent.putExtra("search_info",searchInfo);
            // The list is passed as Serializable, which ArrayList implements, so it fits
            // putExtra's Serializable overload.
            intent.putExtra("passenger_info", (Serializable) passengers);
            // Request code 1367 is the value onActivityResult checks to recognise the passenger
            // screen's answer.
            startActivityForResult(intent,1367);
        });

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result is OK and the request code is 1367.
        if (resultCode == Activity.RESULT_OK ) {
            if (requestCode == 1367){
                // The passenger screen must include this extra on an OK result: getStringExtra
                // returns null when it is absent, and calling equals on that null throws.
                if(data.getStringExtra("").equals("close")){

                    // Sends the same "close" extra in this activity's own result and finishes, so
                    // the close request passes from the passenger step up to whatever started this
                    // screen.
                    Intent intent = new Intent();
                    intent.putExtra("","close");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
