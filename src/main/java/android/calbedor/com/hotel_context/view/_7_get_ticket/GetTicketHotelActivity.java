/*
 * Shows the ticket screen of the hotel flow from a StatusResponse passed in the launching intent.
 * onCreate styles the header and button, reads the response and fills the ticket views from the
 * first ticket_change entry. It then wires three clicks: the back image returns RESULT_OK and
 * finishes, the passenger text opens a PassengerDialog, and the download button opens the ticket
 * PDF only when both the status and payment codes match. The system back key is swallowed.
 */
package android.calbedor.com.hotel_context.view._7_get_ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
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

public class GetTicketHotelActivity extends AppCompatActivity{
    RelativeLayout headerLayout;
    TextView headerText;
    TextView footerText;
    TextView ticketIdText;
    TextView priceText;
    TextView hotelNameText;
    TextView cityNameText;
    TextView departureDateText;
    TextView returnDateText;
    TextView statusText;
    RatingBar ratingBar;
    View comeBackDateDivider;
    LinearLayout comeBackDateLayer;
    Button downloadButton;
    StepIndicator stepIndicator;

    private Context context = this;
    private Activity activity = this;
    /**
     * Both defaults are overwritten in onCreate by the values read from the intent extras.
     */
    private StatusResponse statusResponse = new StatusResponse();
    private SearchInfo searchInfo = new SearchInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ticket_hotel);

        headerLayout=findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);
        headerText=findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerText);
        footerText=findViewById(R.id.footer_text);
        // The footer sentence embeds the company name stored in shared preferences under
        // "componyNameSite"; a missing entry gives the empty default, and the rest of the sentence
        // stays intact.
        footerText.setText("تیم "+MySharedPreferences.get(context,"componyNameSite","")+" سفر خوشی را برای شما آرزومند است : )");

        ticketIdText = findViewById(R.id.text1);
        priceText = findViewById(R.id.text2);
        hotelNameText = findViewById(R.id.text3);
        cityNameText = findViewById(R.id.text5);
        departureDateText = findViewById(R.id.text12);
        returnDateText = findViewById(R.id.text13);
        statusText = findViewById(R.id.text15);
        comeBackDateLayer = findViewById(R.id.come_back_date_layer);
        comeBackDateDivider = findViewById(R.id.come_back_date_devider);
        ratingBar = findViewById(R.id.rating_bar1);

        downloadButton=findViewById(R.id.button_fragment_get_ticket);
        InitStyle.set_background_color_gradient_button(context,downloadButton);
        // The caller must put a Parcelable StatusResponse under "paymentData"; its ticket,
        // ticket_change and passengers feed every view and click below.
        statusResponse = getIntent().getExtras().getParcelable("paymentData");
        searchInfo=(SearchInfo)getIntent().getSerializableExtra("search_info");


        // The on-screen back image is the only way out, since onBackPressed is empty; it reports
        // RESULT_OK with a "close" value so the caller can react, then finishes.
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener((v) -> {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("", "close");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });

        stepIndicator = findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] values = new String[]{getResources().getString(R.string.hotel_step1),
                getResources().getString(R.string.hotel_step2),
                getResources().getString(R.string.hotel_step3),
                getResources().getString(R.string.hotel_step4), ""};
        stepIndicator.setIcons(values);
        stepIndicator.setCurrentStepPosition(4);

        ticketIdText.setText(statusResponse.ticket.id);
        // Every hotel-specific field comes from ticket_change.get(0); an empty list
        // (IndexOutOfBoundsException) or a star value Float.valueOf cannot parse
        // (NumberFormatException) jumps to the catch.
        try{
            // PublicFunction.Pool receives the final price as a string, and the rial suffix is
            // appended to its result.
            priceText.setText(PublicFunction.Pool(statusResponse.ticket_change.get(0).finalprice +"")+" ریال");
            hotelNameText.setText(statusResponse.ticket_change.get(0).hotel.name);
            cityNameText.setText(statusResponse.ticket_change.get(0).hotel.city_name);
            ratingBar.setRating(Float.valueOf(statusResponse.ticket_change.get(0).hotel.star));
            departureDateText.setText(statusResponse.ticket_change.get(0).tdateP);
            returnDateText.setText(statusResponse.ticket_change.get(0).redateP);
        }catch (Exception Ex){
            Ex.printStackTrace();
            Log.e("errorrrr data ","eroor data");

            // Fields that were already filled before the failure are overwritten, so the screen
            // shows a zero price, empty texts and no stars instead of a mix of real and missing
            // data.
            priceText.setText("0 ریال");
            hotelNameText.setText("");
            cityNameText.setText("");
            ratingBar.setRating(Float.valueOf(0));
            departureDateText.setText("");
            returnDateText.setText("");
        }

        // Joins the two display strings statusF and paymentStatusF with a hyphen, outside the try,
        // so it shows even when the hotel data failed.
        statusText.setText(statusResponse.ticket.statusF+"-"+statusResponse.ticket.paymentStatusF);

        findViewById(R.id.text16).setOnClickListener((View v) -> PassengerDialog.getInstance(statusResponse.passengers).show(getSupportFragmentManager(), ""));
        downloadButton.setOnClickListener((View v) -> {
            // Only the pair status "3" and paymentStatus "1" opens the PDF; any other pair,
            // including a matching status with a different payment code, shows a long toast saying
            // payment is not yet complete.
            if(statusResponse.ticket.status.equals("3") && statusResponse.ticket.paymentStatus.equals("1")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The address is built from the ticket id and handed to ACTION_VIEW, so the system
                // picks the app that displays it, such as a browser.
                intent.setData(Uri.parse("https://booking.example/hotel/pdf/"+statusResponse.ticket.id));
                startActivity(intent);
            } else
                Toast.makeText(context,"پرداخت هنوز کامل نشده است",Toast.LENGTH_LONG).show();
        });
    }
    /**
     * Left empty so the hardware back key neither finishes this activity nor sets a result;
     * leaving goes through the back image.
     */
    @Override
    public void onBackPressed() {
    }
}
