/*
 * Shows a ten-minute countdown that loops while the server is polled for the tour order's status,
 * then lets the user continue to the invoice screen. onCreate reads the Reservation from the
 * "reserve_data" extra and posts countdownTask on the shared Handler. Each one-second tick redraws
 * the timer and progress bar, polls checkReserveStatus every tenth second and refreshes the
 * network warning every third second. A status "2" reply removes the pending tick and reveals the
 * continue button, which opens FactorTourActivity with request code 1367. That screen's "close" or
 * "close_this" result decides whether this screen also reports "close" to its caller.
 */
package android.parvazyab.com.tour_context.view._5_wait_reservation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.reservation.Reservation;
import android.parvazyab.com.tour_context.view._6_factor.FactorTourActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.payment.repository.Foreign_flight.Repository;

import retrofit2.Call;
import retrofit2.Callback;

public class WaitReservationActivity extends AppCompatActivity {


    //context
    private Context context = this;
    private Activity activity = this;



    private Reservation reservation = new Reservation();


    boolean expired = false;


    //var page
    TextView timeText;
    TextView netErrorText;
    TextView resultMessageText;
    Button selectTicketButton;
    ProgressBar progressBar;
    LinearLayout fakeCenter3Layout;
    LinearLayout fakeCenter1Layout;

    /**
     * Seconds left on the display. countdownTask reads it, lowers it by one per tick and sets it
     * back to 600 after it reaches zero, so the count never stops on its own.
     */
    int remainingSeconds = 10 * 60;
    /**
     * Divisor for the progress bar percentage; it equals the starting value of remainingSeconds.
     */
    int totalSeconds = 600;


    RelativeLayout headerLayout;
    TextView headerText;


    ImageView image;


    StepIndicator stepIndicator;

    /**
     * Main-thread handler that runs the repeating countdownTask; the back paths, onDestroy and a
     * status "2" reply each remove the pending task from it.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_reservation);

        headerLayout = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = (TextView) findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);


        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> {

            onBackPressed();
            handler.removeCallbacks(countdownTask);

        });

        timeText = (TextView) findViewById(R.id.show_time);
        netErrorText = (TextView) findViewById(R.id.error_net);
        resultMessageText = (TextView) findViewById(R.id.show_result_msg);
        selectTicketButton = (Button) findViewById(R.id.select_ticket);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        fakeCenter3Layout = (LinearLayout) findViewById(R.id.fake_center3);
        fakeCenter1Layout = (LinearLayout) findViewById(R.id.fake_center1);
        image = (ImageView) findViewById(R.id.image1);
        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        // Four steps, although the icon array below holds five entries with an empty last one;
        // this screen marks position 2, the invoice screen 3 and the ticket screen 4.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] icons = {getResources().getString(R.string.hotel_step1), getResources().getString(R.string.hotel_step2), getResources().getString(R.string.hotel_step3), getResources().getString(R.string.hotel_step4), ""};
        stepIndicator.setIcons(icons);
        stepIndicator.setCurrentStepPosition(2);
        // The incoming key is "reserve_data", while goToFactor forwards the same object under
        // "reserv_data", which is the key FactorTourActivity reads.
        reservation = (Reservation) getIntent().getSerializableExtra("reserve_data");
        fakeCenter3Layout.setVisibility(View.GONE);
        selectTicketButton.setVisibility(View.GONE);
        // post runs the first tick at once, and 600 is a multiple of 10, so the first status poll
        // is also sent immediately.
        handler.post(countdownTask);


        selectTicketButton.setOnClickListener(v ->
                goToFactor());
    }

    private String formatCountdown(int totalSeconds) {
        // Besides building the text, this redraws the progress bar as the share of time left: 125
        // seconds gives 12500 / 600 = 20 after integer division.
        progressBar.setProgress((totalSeconds * 100) / this.totalSeconds);

        // Integer division already drops the remainder, so 125 gives 2 minutes, the next line
        // leaves 5 seconds, and the result is "02:05".
        int minutes = (int) Math.floor(totalSeconds / 60);

        int seconds = totalSeconds - (minutes * 60);

        String ms = (minutes < 10) ? "0" + minutes : "" + minutes;
        String ss = (seconds < 10) ? "0" + seconds : "" + seconds;

        return ms + ":" + ss;
    }

    /**
     * Asks GetStatusTU for the order, as the hotel's twin polls its reserve status: an order that
     * stands reserved (status 2) stops the countdown and shows the continue button.
     */
    void checkReserveStatus() {
        // When offline, no request is sent; countdownTask shows the offline warning on its
        // every-third-second check.
        if (!PublicFunction.net_check(context)) return;
        PrimaryJsonObject params = new PrimaryJsonObject(context);
        params.addProperty("id", String.valueOf(reservation.id));
        ApiRetrofit2SetSetting.createService(Repository.class).get_status_tour(params.toJsonObject()).enqueue(new Callback<Response<StatusResponse>>() {
            @Override
            public void onResponse(Call<Response<StatusResponse>> call, retrofit2.Response<Response<StatusResponse>> response) {
                Response<StatusResponse> result = response.body();
                // Only a reply with code 1 and ticket status "2" stops the loop; any other reply
                // leaves the countdown running, so the next tenth-second tick asks again.
                if (result != null && result.code == 1 && "2".equals(result.data.ticket.status)) {
                    handler.removeCallbacks(countdownTask);
                    selectTicketButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Response<StatusResponse>> call, Throwable t) {
                // The next every-third-second check hides this warning again if the device reports
                // a connection.
                netErrorText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void goToFactor() {
        Intent intent = new Intent(context, FactorTourActivity.class);
        intent.putExtra("reserv_data", reservation);
        // onActivityResult matches request code 1367 to handle the invoice screen's close signals.
        startActivityForResult(intent, 1367);
    }


    @Override
    public void onBackPressed() {
        activity.finish();
        handler.removeCallbacks(countdownTask);

    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable, which holds this activity, does not run after
        // destruction.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            if (requestCode == 1367) {

                // FactorTourActivity reports under the empty-string key; "close" means the flow
                // ended further on, so the same signal is passed up with RESULT_OK before
                // finishing.
                if (data.getStringExtra("").equals("close")) {
                    Intent intent = new Intent();
                    intent.putExtra("", "close");
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
                // "close_this" comes from the invoice screen's own back action; this screen then
                // finishes without setting a result.
                if (data.getStringExtra("").equals("close_this")) {
                    finish();

                }

            }


    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            try {
                timeText.setText(formatCountdown(remainingSeconds));
                // The next run is scheduled before the checks below, so the loop keeps going
                // whatever the status poll later does.
                handler.postDelayed(this, 1000);
            } catch (Exception ex) {
                timeText.setText(formatCountdown(remainingSeconds));
                handler.postDelayed(this, 1000);

            }
            // At zero the display shows "00:00" and the count wraps to 600; 600 is a multiple of
            // 10 and of 3, so the same tick polls and checks the network before dropping to 599.
            if (remainingSeconds <= 0) {
                remainingSeconds = 10 * 60;

            }
            if (remainingSeconds % 10 == 0) {
                checkReserveStatus();
            }
            // Every third second (600, 597, 594 and so on) the warning is shown or hidden from the
            // current connection state.
            if (remainingSeconds % 3 == 0) {
                if (!PublicFunction.net_check(context)) {
                    netErrorText.setVisibility(View.VISIBLE);
                } else {
                    netErrorText.setVisibility(View.GONE);

                }
            }

            remainingSeconds--;


        }
    };

}
