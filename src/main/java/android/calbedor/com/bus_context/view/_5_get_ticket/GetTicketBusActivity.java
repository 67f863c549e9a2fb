/*
 * Shows the issued bus ticket as the last step of the booking flow, taking its data from a
 * StatusResponse passed under "paymentData". It fills the ticket id, price, route, date,
 * departure, first passenger's name, passenger count, airline field, discount and status labels,
 * and sets the step indicator to position 4. Tapping text20 opens the full passenger list in a
 * PassengerDialog. The download button opens the ticket's PDF page in a browser only when status
 * is "3" and payment status is "1"; otherwise it shows a toast. The system back key does nothing
 * here, so the header back arrow is the only way out, and it returns "close" so the invoice screen
 * closes too.
 */
package android.calbedor.com.bus_context.view._5_get_ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.common.view.dialog.PassengerDialog;

public class GetTicketBusActivity extends AppCompatActivity {

    StepIndicator stepIndicator;
    TextView textTicketId, textPrice, textFrom, textTo, textText7, textDateF, textText9, textDeparture, textText11, textPassengerName, textText13, textPassengersCount, textText15, textAirline, textText17, textDiscount, textStatus, textText20;
    //    foooter
    TextView footerText;
    //button
    Button getTicketButton;
    //    header
    RelativeLayout headersLayout;
    TextView headersText;
    private Context context = this;
    private Activity activity = this;
    /**
     * Set in onCreate from the "paymentData" extra. Every view binding below dereferences it and
     * its ticket, so that extra is required.
     */
    private StatusResponse statusResponse = null;
    private SearchInfo searchInfo = new SearchInfo();


    //====================== Live Cycle ================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ticket_bus);

        headersLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headersLayout);

        headersText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headersText);

        footerText = findViewById(R.id.footer_text);
        // The company name is read from the shared preferences key "componyNameSite", which gives
        // an empty string if unset.
        footerText.setText("تیم " + MySharedPreferences.get(context, "componyNameSite", "") + " سفر خوشی را برای شما آرزومند است : )");

        textTicketId = findViewById(R.id.text1);
        textPrice = findViewById(R.id.text2);
        textFrom = findViewById(R.id.text3);
        textTo = findViewById(R.id.text5);
        textText7 = findViewById(R.id.text7);
        textDateF = findViewById(R.id.text8);
        textText9 = findViewById(R.id.text9);
        textDeparture = findViewById(R.id.text10);
        textText11 = findViewById(R.id.text11);
        textPassengerName = findViewById(R.id.text12);
        textText13 = findViewById(R.id.text13);
        textPassengersCount = findViewById(R.id.text14);
        textText15 = findViewById(R.id.text15);
        textAirline = findViewById(R.id.text16);
        textText17 = findViewById(R.id.text17);
        textDiscount = findViewById(R.id.text18);
        textStatus = findViewById(R.id.text19);
        textText20 = findViewById(R.id.text20);
        getTicketButton = findViewById(R.id.button_fragment_get_ticket);
        InitStyle.set_background_color_gradient_button(context, getTicketButton);

        // getExtras() is null when the intent carries no extras at all, so this screen cannot be
        // started without them.
        statusResponse = getIntent().getExtras().getParcelable("paymentData");
        searchInfo = ((SearchInfo) getIntent().getSerializableExtra("search_info"));
        // Returns RESULT_OK with "close" under the empty key. FactorBusTicketActivity's
        // onActivityResult matches that exact string and then finishes itself.
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("", "close");
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        stepIndicator = findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        String[] icons = {getResources().getString(R.string.bus_step1), getResources().getString(R.string.bus_step2), getResources().getString(R.string.bus_step3), getResources().getString(R.string.bus_step4), ""};
        stepIndicator.setIcons(icons);
        stepIndicator.setCurrentStepPosition(4);


        textTicketId.setText(statusResponse.ticket.id);
        textPrice.setText(PublicFunction.Pool("" + statusResponse.ticket.finalPrice) + " ریال");
        textFrom.setText(statusResponse.ticket.fromf);
        textTo.setText(statusResponse.ticket.tof);
        textDateF.setText(statusResponse.ticket.dateF);
        textDeparture.setText(statusResponse.ticket.departure);
        // Only the first passenger is shown, so passengers must hold at least one entry. The full
        // list is reachable by tapping text20.
        textPassengerName.setText(statusResponse.passengers.get(0).firstName + " " + statusResponse.passengers.get(0).lastName);
        textPassengersCount.setText(statusResponse.ticket.passengersCount + " نفر");
        textAirline.setText((statusResponse.ticket.airline));
        // The ticket's discount is shown as a percentage, while the invoice screen shows its
        // derived discount as a rial amount.
        textDiscount.setText(statusResponse.ticket.discount + "%");
        textStatus.setText(statusResponse.ticket.statusF + "-" + statusResponse.ticket.paymentStatusF);


        findViewById(R.id.text20).setOnClickListener(v -> {
            PassengerDialog.getInstance(statusResponse.passengers).show(getSupportFragmentManager(), "");
        });

        getTicketButton.setOnClickListener(v -> {

            // Both codes are compared as strings. Status "3" with paymentStatus "1" opens the PDF,
            // while status "3" with paymentStatus "0" only shows the payment-not-complete toast. A
            // null status or paymentStatus would throw here.
            if (statusResponse.ticket.status.equals("3") && statusResponse.ticket.paymentStatus.equals("1")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://tickets.example/bus/pdf/" + statusResponse.ticket.id));
                startActivity(intent);
            } else
                Toast.makeText(context, "پرداخت هنوز کامل نشده است", Toast.LENGTH_LONG).show();

        });

    }

    //----------------------- Call Backs -------------------------------
    @Override
    public void onBackPressed() {
    }


}
