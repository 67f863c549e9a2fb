/*
 * Shows a summary of a finished reservation passed under "reserve_data": total price with a rial
 * suffix, source and destination cities, start and end dates, tour title and reservation id. A
 * four-step indicator is drawn and marked at position 4. The system back key does nothing, so the
 * back image is the only way out. That image hands the caller a RESULT_OK result before the screen
 * closes.
 */
package android.parvazyab.com.tour_context.view.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.reservation.Reservation;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;

public class TempActivity extends AppCompatActivity {

    TextView idView;
    TextView priceView;
    TextView sourceCityView;
    TextView destCityView;
    TextView fromDateView;
    TextView toDateView;
    TextView titleView;
    StepIndicator stepIndicator;
    View dividerView;
    LinearLayout comeBackDateLayout;
    private Context context = this;
   private Activity activity = this;
    Reservation reservation=new Reservation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);

        idView = findViewById (R.id.text1);
        priceView = findViewById (R.id.text2);
        sourceCityView = findViewById (R.id.text3);
        destCityView = findViewById (R.id.text5);
        fromDateView = findViewById (R.id.text12);
        toDateView = findViewById (R.id.text13);
        titleView = findViewById (R.id.text15);
        comeBackDateLayout = findViewById (R.id.come_back_date_layer);
        dividerView = findViewById (R.id.come_back_date_devider);

        // This replaces the placeholder Reservation. If the extra is missing, the field reads in
        // the try block below throw and the catch fallback is used.
        reservation = (Reservation) getIntent().getSerializableExtra("reserve_data");


        // Sets RESULT_OK with an Intent holding "close" under an empty key, then finishes, so the
        // launching screen always receives a result from this exit.
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("","close");
            setResult(RESULT_OK,intent);
            finish();
        });

        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        int stepCount = 4;
        stepIndicator.setStepsCount(stepCount);
        stepIndicator.setClickable (false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));//dp
        // Holds five labels for four steps; the fifth entry is an empty string.
        String[] arrString = {getResources().getString(R.string.hotel_step1), getResources().getString(R.string.hotel_step2), getResources().getString(R.string.hotel_step3), getResources().getString(R.string.hotel_step4), ""};
        stepIndicator.setIcons(arrString);
        stepIndicator.setCurrentStepPosition(4);
        // Any exception in this chain, such as a null params, listdid, tour or packages, jumps to
        // the catch. Lines already set stay as they were. For example, if packages is null, price
        // and cities are filled, the catch then overwrites them with "0 ریال" and blanks, and
        // titleView and idView are never set.
        try {
            // totalPrice is turned into a string and passed through PublicFunction.Pool before the
            // currency word is appended.
            priceView.setText (PublicFunction.Pool(String.valueOf (reservation.totalPrice))+" "+"ریال");
            sourceCityView.setText (reservation.params.listdid.tour.source_city);
            destCityView.setText (reservation.params.listdid.tour.dest_city);
            fromDateView.setText (reservation.params.listdid.packages.from_dateP);
            toDateView.setText (reservation.params.listdid.packages.to_dateP);
            titleView.setText (reservation.params.listdid.tour.title_fa);
            idView.setText (String.valueOf(reservation.id));



        } catch (Exception e) {
            e.printStackTrace ();
            Log.e ("errorrrr data ","eroor data");
            priceView.setText ("0 ریال");
            sourceCityView.setText ("");
            destCityView.setText ("");
            fromDateView.setText ("");
            toDateView.setText ("");
        }

    }
    /**
     * Left empty so the hardware back key is ignored and the result is only set through the back
     * image.
     */
    @Override
    public void onBackPressed() {
    }
}
