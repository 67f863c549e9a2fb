/*
 * Shows a waiting screen while a hotel reservation is confirmed by the server. A self-reposting
 * runnable on the Handler ticks once a second: it updates the countdown text and progress bar
 * through formatTime, polls the server through checkReserveStatus on every tenth second, and shows
 * or hides the offline notice on every third second. Any server code other than 1 stops the ticker
 * and swaps the layouts. Code 2 opens FactorHotelTicketActivity at once, and code 4 stores the
 * server's reservation and reveals the button that opens it. Results from that screen (request
 * code 1367, read from the extra under the empty-string key) either close this screen, pass
 * "close" upward, or restart the countdown.
 */
package android.calbedor.com.hotel_context.view._5_wait_reservation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.model.change_reserve.ChangeReserve;
import android.calbedor.com.hotel_context.model.reservation.Reservation;
import android.calbedor.com.hotel_context.repository.HotelInterface;
import android.calbedor.com.hotel_context.view._6_factor.FactorHotelTicketActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;

import retrofit2.Call;
import retrofit2.Callback;

public class WaitReservationActivity extends AppCompatActivity {
    //Toolbar
    RelativeLayout headers;
    TextView headersText;
    // for inner class access
    private Context context = WaitReservationActivity.this;
    private Activity activity = WaitReservationActivity.this;
    /**
     * Placeholder only; onCreate replaces both fields with the "search_info" and "reserv_data"
     * intent extras.
     */
    private SearchInfo searchInfo = new SearchInfo();
    private Reservation reservation = new Reservation();

    //VIEW
    TextView showTime, errorNet, showResultMsg;
    ImageView image;
    Button selectTicket;
    StepIndicator stepIndicator;
    ProgressBar progressBar;
    LinearLayout fakeCenter3, fakeCenter1;

    //================================ CHECKING TIMER ========================================////
    int remainingSeconds = 600; //seconds
    /**
     * Prevents overlapping status requests: it is set before a request and cleared in every
     * callback path and when offline, so a tick that lands while a call is in flight skips
     * polling.
     */
    boolean checkingStatus = false;
    /**
     * Captures the starting 600 once. It is the progress-bar denominator in formatTime and the
     * value that "retry_wait" restores.
     */
    int totalSeconds = remainingSeconds;
    private Handler handler = new Handler();
    /**
     * The countdown never expires on its own; it wraps around and keeps polling until
     * removeCallbacks stops it.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                showTime.setText(formatTime(remainingSeconds));
                // The runnable queues its own next run, so the chain continues until
                // handler.removeCallbacks(timerRunnable) is called.
                handler.postDelayed(timerRunnable, 1000); // update every 1 second
            } catch (Exception e) {
                showTime.setText(formatTime(remainingSeconds));
                handler.postDelayed(timerRunnable, 1000); // update every 1 second
            }
            // Wraps the countdown: the tick that shows 00:00 resets the value to 600, then polls,
            // since 600 % 10 == 0, and decrements it, so the next tick shows 09:59.
            if (remainingSeconds <= 0) {
                remainingSeconds = 600;
            }
            // The counter starts at 600, so the very first tick polls immediately; later polls
            // happen at 590, 580 and so on.
            if (remainingSeconds % 10 == 0) {
                if (!checkingStatus) {
                    checkReserveStatus();
                }
            }
            if (remainingSeconds % 3 == 0) {
                if (!PublicFunction.net_check(context)) {
                    errorNet.setVisibility(View.VISIBLE);
                } else {
                    errorNet.setVisibility(View.GONE);
                }
            }
            // The decrement comes last, so the value displayed and the value tested in one tick
            // are the same.
            remainingSeconds--;
        }
    };


    //==================================== ON CREATE =======================================////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_reservation);
        headers = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headers);

        headersText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headersText);
        //EXIT
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> {
            // The toolbar back arrow stops the ticker and returns RESULT_OK with "refresh_captcha"
            // under the empty-string key, unlike the hardware back button.
            handler.removeCallbacks(timerRunnable);
            Intent intent = new Intent();
            intent.putExtra("", "refresh_captcha");
            setResult(RESULT_OK, intent);
            finish();
        });
        showTime = findViewById(R.id.show_time);
        errorNet = findViewById(R.id.error_net);
        showResultMsg = findViewById(R.id.show_result_msg);
        selectTicket = findViewById(R.id.select_ticket);
        progressBar = findViewById(R.id.progressBar);
        fakeCenter3 = findViewById(R.id.fake_center3);
        fakeCenter1 = findViewById(R.id.fake_center1);
        image = findViewById(R.id.image1);
        InitStyle.set_background_color_gradient_button(context, selectTicket);
        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        // The indicator is given four steps, while the label array below holds five entries ending
        // in an empty string.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] labels = {getResources().getString(R.string.hotel_step1), getResources().getString(R.string.hotel_step2), getResources().getString(R.string.hotel_step3), getResources().getString(R.string.hotel_step4), ""};
        stepIndicator.setIcons(labels);
        stepIndicator.setCurrentStepPosition(2);

        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        // checkReserveStatus reads reservation.id, so the caller must supply "reserv_data".
        reservation = (Reservation) getIntent().getSerializableExtra("reserv_data");
        // The result area and the button stay hidden until a server code ends the wait; the button
        // appears only for code 4.
        fakeCenter3.setVisibility(View.GONE);
        selectTicket.setVisibility(View.GONE);
        // Posting without a delay runs the first tick, and therefore the first poll, right away.
        handler.post(timerRunnable);
        selectTicket.setOnClickListener(v -> {
            openFactorPage();
        });
    }

    //================================ TIMER FORMAT ========================================////////////
    private String formatTime(int secondsLeft) {
        // Sets the progress bar as a side effect, as an integer percentage of totalSeconds; for
        // example 450 * 100 / 600 = 75.
        progressBar.setProgress(secondsLeft * 100 / totalSeconds);

        // secondsLeft / 60 is already integer division, so floor changes nothing for non-negative
        // values.
        int minutes = (int) Math.floor(secondsLeft / 60);
        int seconds = secondsLeft - minutes * 60;

        String formattedTime = "";
        // Pads each part to two digits; for example 65 seconds gives minutes 1 and seconds 5,
        // formatted as "01:05".
        if (minutes < 10) formattedTime += "0";
        formattedTime += minutes + ":";
        if (seconds < 10) formattedTime += "0";
        formattedTime += seconds;

        return formattedTime;
    }

    //================================ CHECK RESERVE STATUS ========================================/////
    void checkReserveStatus() {
        // The flag is raised before the connectivity check, and every path below lowers it again.
        checkingStatus = true;
        if (PublicFunction.net_check(context)) {
            HotelInterface service = ApiRetrofit2SetSetting.createService(HotelInterface.class);
            User user = UserInformation.getUser(context);
            PrimaryJsonObject params = new PrimaryJsonObject(context);
            // The request body carries the reservation id and the cached user's token on top of
            // what PrimaryJsonObject adds from the context.
            params.addProperty("reserveId", reservation.id);
            params.addProperty("token", user.token);
            Call<Response<ChangeReserve>> call = service.check_reserve_status(params.toJsonObject());
            // enqueue is asynchronous; Retrofit on Android delivers these callbacks on the main
            // thread, so they can touch views directly.
            call.enqueue(new Callback<Response<ChangeReserve>>() {
                @Override
                public void onResponse(Call<Response<ChangeReserve>> call, retrofit2.Response<Response<ChangeReserve>> response) {
                    // Cleared first so that the next tenth-second tick can poll again whatever
                    // this response contains.
                    checkingStatus = false;
                    if (response.isSuccessful()) {
                        try {
                            Response<ChangeReserve> result = response.body();
                            showResultMsg.setText(result.msg);

                            // Code 1 changes nothing beyond the message, so the ticker keeps
                            // polling. Any other code stops polling below, including codes not
                            // listed here, which leave the image unchanged.
                            if (result.code != 1) {
                                if (result.code == 2) {
                                    openFactorPage();
                                } else if (result.code == 4) {
                                    image.setImageDrawable(context.getResources().getDrawable(R.drawable.tick_green));
                                    // The server's viewparams replaces the whole reservation, so
                                    // mojodi and etebar are copied over from the original.
                                    // FactorHotelTicketActivity passes them to
                                    // UserInformation.UpdateUserPrice.
                                    final int balance = reservation.mojodi;
                                    final int credit = reservation.etebar;
                                    reservation = result.data.viewparams;
                                    reservation.mojodi = balance;
                                    reservation.etebar = credit;
                                    selectTicket.setVisibility(View.VISIBLE);

                                } else if (result.code == 0) {
                                    image.setImageDrawable(context.getResources().getDrawable(R.drawable.error_red));
                                }
                                fakeCenter3.setVisibility(View.VISIBLE);
                                fakeCenter1.setVisibility(View.GONE);
                                errorNet.setVisibility(View.GONE);
                                // Polling stops here for every code other than 1, including code
                                // 2; only a "retry_wait" result posts the runnable again.
                                handler.removeCallbacks(timerRunnable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorNet.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Non-2xx HTTP responses only log and show the notice; the ticker
                        // continues and retries on later ticks.
                        if (response.errorBody() != null) {
                            Log.e("errorBody", "" + response.errorBody());
                            errorNet.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<ChangeReserve>> call, Throwable t) {
                    errorNet.setVisibility(View.VISIBLE);
                    checkingStatus = false;
                }
            });
        } else {
            // When offline no request is sent; clearing the flag lets the next tenth-second tick
            // try again.
            checkingStatus = false;
        }
    }

    /**
     * Forwards the current reservation: the server's copy after code 4, or the original one after
     * code 2. Request code 1367 is the one onActivityResult checks.
     */
    private void openFactorPage() {
        Intent intent = new Intent(context, FactorHotelTicketActivity.class);
        intent.putExtra("reserv_data", reservation);
        intent.putExtra("search_info", searchInfo);
        startActivityForResult(intent, 1367);
    }


    /**
     * Finishes without setting a result, unlike the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        activity.finish();
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks keeps the self-reposting runnable from touching views after the
        // activity is destroyed.
        handler.removeCallbacks(timerRunnable);
        super.onDestroy();
    }

    //on result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The factor screen's own back button returns "close_this", so backing out of it also
        // closes this screen. "close" is passed further up, and "retry_wait" restores the waiting
        // layout and restarts the countdown from totalSeconds.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1367) {
                if (data.getStringExtra("").equals("close")) {
                    Intent intent = new Intent();
                    intent.putExtra("", "close");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (data.getStringExtra("").equals("close_this")) {
                    finish();
                } else if (data.getStringExtra("").equals("retry_wait")) {
                    fakeCenter3.setVisibility(View.GONE);
                    fakeCenter1.setVisibility(View.VISIBLE);
                    errorNet.setVisibility(View.GONE);
                    remainingSeconds = totalSeconds;
                    handler.post(timerRunnable);
                }
            }
        }
    }


}
