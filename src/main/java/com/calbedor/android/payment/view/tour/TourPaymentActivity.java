/*
 * Shows a tour order's price breakdown and a list of payment methods handed in by the caller,
 * adding a pseudo-entry for the user's stored credit when a token is present. The pay button
 * either spends credit through a server call and then queries the order status, or opens the bank
 * payment page in an external viewer. When the app is brought back with a deep link, onNewIntent
 * stores that intent and onResume takes the order id from its data and queries the status again.
 * The status codes decide whether to return the paid result, offer a retry, or close. The state
 * these paths share is the selected method (paymentMethodId, bankName), the last statusResponse,
 * and startTime, which drives the ten-minute expiry checked on every resume.
 */
package com.calbedor.android.payment.view.tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.Banks;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.model.Ticket;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.RtlDialog;
import com.calbedor.android.payment.R;
import com.calbedor.android.payment.repository.Foreign_flight.Repository;
import com.calbedor.android.payment.view.AdapterListserializableBank;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Also acts as the click listener for the bank list adapter, so a tapped row updates the selection
 * fields.
 */
public class TourPaymentActivity extends AppCompatActivity implements AdapterListserializableBank.ItemClickListener {
    /**
     * Both fields are set to this instance in the constructor so the lambdas and Retrofit
     * callbacks below can use them.
     */
    private Activity activity;
    private Context context ;

    /**
     * Stays empty until a row is tapped, and is put as a path segment into the bank payment URL.
     */
    String bankName = "";
    private String orderId;
    private Integer price;
    private Integer totalPrice;
    private Integer discount;
    /**
     * Read under the same key that returnPaidResult later uses for its result extra.
     */
    private int paymentType;

    private Date startTime;

    /**
     * The extras the caller must supply; getInt returns 0 for a missing numeric key.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";
    /**
     * Matches the label fetchPaymentStatus sets after a partial payment, so the pay handler can
     * tell a retry press.
     */
    private final String retryText = "تلاش دوباره";
    private final String payText = "پرداخت";
    /**
     * 600,000 ms. It bounds both how long this screen may stay open and how old the server's order
     * registration may be.
     */
    int expiryMillis = 1000 * 60 * 10; // 10 min

    /**
     * The caller's list; the credit pseudo-entry is appended to it in onCreate.
     */
    ArrayList<Banks> bankList;
    TextView headerText;
    RelativeLayout headerLayout;

    private ProgressBar progressBar;
    private ImageView backButton;

    private TextView flightWentValue;
    private TextView flightSumValue;
    private TextView flightDiscountValue;

    private Button payButton;
    /**
     * Holds the data from the last status reply with code 1, and is what returnPaidResult sends
     * back.
     */
    private StatusResponse statusResponse = null;
    /**
     * Counts credit-pay presses made while the button shows the retry label; once it exceeds 3, a
     * support dialog is shown.
     */
    private int retryCount = 0;

    RecyclerView bankRecyclerView;
    AdapterListserializableBank bankAdapter;


    /**
     * 0 means nothing is selected, -100 means the credit entry, and a positive value means a bank
     * row.
     */
    int paymentMethodId = 0;


    public TourPaymentActivity() {
        context = this;
        activity = this;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_payment);
        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);

        // Expiry is measured from this moment, so it restarts whenever onCreate runs again.
        startTime = new Date();


        progressBar = findViewById(R.id.progressBar_activity_payment);
        backButton = findViewById(R.id.imageView_activity_payment_back);
        payButton = findViewById(R.id.button_activity_payment_do_pay);
        flightWentValue = findViewById(R.id.textView_act_payment_flight_went_value);
        flightSumValue = findViewById(R.id.textView_act_payment_flight_sum_value);
        flightDiscountValue = findViewById(R.id.textView_act_payment_flight_discount_value);
        bankRecyclerView = findViewById(R.id.recycler_view_list_bank);
        InitStyle.set_background_color_gradient_button(context, payButton);

        backButton.setOnClickListener((View.OnClickListener) v -> onBackPressed());

        // getExtras() is dereferenced directly, so the launching intent must carry a bundle.
        orderId = getIntent().getExtras().getString(orderIdKey);
        paymentType = getIntent().getExtras().getInt(paymentDataKey);
        price = getIntent().getExtras().getInt(priceKey);
        totalPrice = getIntent().getExtras().getInt(totalPriceKey);
        discount = getIntent().getExtras().getInt(discountKey);
        // An unchecked cast of the serialized list; later code adds to it and indexes into it.
        bankList = (ArrayList) getIntent().getSerializableExtra(bankListKey);
        // A token longer than one character counts as logged in. The added entry uses id -100 so
        // the pay handler routes it to buyCredit, and its label shows the current credit.
        if (UserInformation.getUser(context).token.length() > 1) {
            Banks banks = new Banks();
            banks.id = -100;
            banks.name = "";
            banks.nameP = "اعتبار:" + PublicFunction.Pool("" + UserInformation.getCredit(context)) + " ریال";
            banks.link = "";
            bankList.add(banks);
        }

        bankAdapter = new AdapterListserializableBank(context, bankList);
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bankRecyclerView.setAdapter(bankAdapter);
        bankAdapter.setClickListener(this);


        // When a discount exists, the amount shown is totalPrice minus price, not the discount
        // extra itself. For example, 1,200,000 − 1,000,000 shows 200,000.
        if (discount < 1)
            findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);
        else {
            int discountAmount = totalPrice - price;
            flightDiscountValue.setText(PublicFunction.Pool(discountAmount + "") + " ریال");
        }


        // The return row is always hidden. The went row shows price with a currency suffix, and
        // the sum row shows totalPrice without one.
        findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);
        flightWentValue.setText(PublicFunction.Pool(price + "") + " ریال");
        flightSumValue.setText(PublicFunction.Pool(totalPrice + ""));





        // Chooses the path from paymentMethodId, which only onItemClick sets.
        payButton.setOnClickListener(v -> {
            if (paymentMethodId == 0) {
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
            } else if (paymentMethodId == -100) {
                // Credit is compared with totalPrice. If it is lower, no request is made.
                if (UserInformation.getCredit(context) < totalPrice)
                    CustomDialog.Toast(context, "موجودی کافی نیست", 1500, 2);
                else {
                    buyCredit();
                    // Runs right after the request is queued, before any reply arrives, so a press
                    // on the retry label counts even if that request later fails.
                    if (payButton.getText().toString().contains(retryText))
                        retryCount++;
                }

            } else if (paymentMethodId > 0) {
                // The button stays disabled until onActivityResult sees request 101 or a later
                // status query re-enables it.
                openPaymentPage();
                payButton.setEnabled(false);
            } else {
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
            }
        });





    }



    /**
     * Posts the order id, phone number and token to buy_credit_tour. On an HTTP success the body
     * is not inspected, and the outcome is decided by the status query that follows.
     */
    private void buyCredit() {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // When offline, the button and progress bar are restored and no request is sent.
        if (PublicFunction.net_check(context)) {
            Repository service = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
            primaryJsonObject.addProperty("id", orderId);
            primaryJsonObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            primaryJsonObject.addProperty("token", UserInformation.getUser(context).token);
            service.buy_credit_tour(primaryJsonObject.toJsonObject()).enqueue(new Callback<Response<PaymentData>>() {
                @Override
                public void onResponse(Call<Response<PaymentData>> call, retrofit2.Response<Response<PaymentData>> response) {
                    // Retrofit on Android runs these callbacks on the main thread, so the views
                    // can be touched directly here.
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        try {
                            Response<PaymentData> resultObject = response.body();
                                       fetchPaymentStatus(orderId);

                        } catch (Exception e) {
                            e.printStackTrace();


                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }
                    } else {
                        // A non-2xx reply with a null error body ends silently, with the button
                        // already re-enabled.
                        if (response.errorBody() != null) {


                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<PaymentData>> call, Throwable t) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                }
            });
        } else {
            payButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
        }
    }

    /**
     * Sends the same body as buyCredit to get_status_tour. It is called after a credit purchase
     * and from onResume when a deep link carries an order id.
     */
    private void fetchPaymentStatus(String orderId) {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository service = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
            primaryJsonObject.addProperty("id", orderId);
            primaryJsonObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            primaryJsonObject.addProperty("token", UserInformation.getUser(context).token);
            service.get_status_tour(primaryJsonObject.toJsonObject()).enqueue(new Callback<Response<StatusResponse>>() {
                @Override
                public void onResponse(Call<Response<StatusResponse>> call, retrofit2.Response<Response<StatusResponse>> response) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        try {
                            Response<StatusResponse> resultObject = response.body();
                            // Any code other than 1 shows the server's msg text, and
                            // statusResponse is left as it was.
                            if (resultObject.code == 1) {
                                statusResponse = resultObject.data;
                                Ticket ticket = resultObject.data.ticket;
                                // Both values arrive as strings. A non-numeric value throws
                                // NumberFormatException, which the catch below turns into the
                                // connectivity toast.
                                int status = Integer.parseInt(ticket.status);
                                int paymentStatus = Integer.parseInt(ticket.paymentStatus);
                                // paymentStatus 1 with status 3 means the purchase is finished, so
                                // the result is returned to the caller and the screen closes.
                                if (paymentStatus == 1 && status == 3) {

                                    Toast.makeText(context, "خرید با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                    returnPaidResult();
                                } else if (paymentStatus == 1 && status == 2) {
                                    Toast.makeText(context, "برای تکمیل خرید دوباره تلاش کنید", Toast.LENGTH_LONG).show();
                                    payButton.setText("تلاش دوباره");
                                    // Because retryCount is incremented at press time, the dialog
                                    // appears from the fourth retry press onward. Its number comes
                                    // from the TELL preference; confirming closes the screen and
                                    // cancelling only dismisses the dialog.
                                    if (retryCount > 3)
                                        new RtlDialog(context, "تماس با پشنتیبانی:", MySharedPreferences.get(context, "TELL", "")) {
                                            @Override
                                            public void done() {
                                                closeWithResult();
                                            }

                                            @Override
                                            public void cancell() {
                                                dismiss();
                                            }
                                        }.show();

                                } else if (paymentStatus == 0 && status == 2) {
                                    payButton.setText("پرداخت");
                                    // registerdate is in seconds, so it is converted to
                                    // milliseconds before adding expiryMillis. For example,
                                    // registerdate 1000 gives an expiry at 1,600,000 ms since the
                                    // epoch.
                                    Date expiryDate = new Date(Long.parseLong(statusResponse.ticket.registerdate) * 1000 + expiryMillis);
                                    Date todayDate = new Date();
                                    if (todayDate.after(expiryDate)) {
                                        Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
                                        closeWithResult();
                                    } else {
                                        payButton.setEnabled(true);
                                        Toast.makeText(context, getString(R.string.the_purchase_has_not_been_completed), Toast.LENGTH_LONG).show();

                                    }

                                } else if (status == 30) {
                                    Toast.makeText(context, "خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید.", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                CustomDialog.Toast(context, resultObject.msg, 1500, 2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }
                    } else {
                        if (response.errorBody() != null) {

                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<StatusResponse>> call, Throwable t) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                }
            });
        } else {
            payButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
        }
    }


    /**
     * Runs on first display and again on every return to the screen. Expiry is checked first, then
     * any deep-link data, and the stored intent keeps that data, so each later resume repeats the
     * status query.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isOrderExpired()) {
            Toast.makeText(this, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
            closeWithResult();
        } else {
            if (getIntent() == null) {
                payButton.setEnabled(true);
                CustomDialog.Toast(context, "پرداخت انجام نشده است, دوباره تلاش کنید", 1500, 2);
            } else if (getIntent().getDataString() != null) {
                Log.e("onResume2", getIntent().getDataString().toString());
                Log.e("onResume3", String.valueOf(getIntent().getData().getHost()));
                // Takes the text after the first "id/". For example, ".../id/12345" yields
                // "12345", while data without "id/" gives a single part and is ignored.
                String[] dataParts = getIntent().getDataString().split("id/");
                if (dataParts.length > 1 && !dataParts[1].isEmpty()) {
                    orderId = dataParts[1];
                    fetchPaymentStatus(orderId);
                }
            }
        }
    }

    /**
     * Compares the time elapsed since onCreate with expiryMillis. For example, ten minutes plus 1
     * ms returns true.
     */
    private boolean isOrderExpired() {
        Date currentTime = Calendar.getInstance().getTime();
        return currentTime.getTime() - startTime.getTime() > expiryMillis;
    }

    /**
     * Closing with RESULT_OK and the status data under the paymentData key is how the caller
     * learns the purchase succeeded.
     */
    private void returnPaidResult() {
        setResult(Activity.RESULT_OK, new Intent().putExtra(paymentDataKey, statusResponse));
        // return object with extra paymentData=result
        finish();
    }

    /**
     * Also RESULT_OK, but it carries only an extra with an empty key and no paymentData, so the
     * caller must check for that extra to tell it apart from a paid result.
     */
    private void closeWithResult() {
        Intent data = new Intent();
        data.putExtra("", "close");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds the payment URL from bankName and orderId and opens it with ACTION_VIEW. Request code
     * 101 is only used to re-enable the button when the viewer returns.
     */
    private void openPaymentPage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://tour-booking.example/tour/payment/"+bankName+"/" + orderId + "/APP?dev=1"));
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            payButton.setEnabled(true);
        }
    }


    /**
     * Android calls this before onResume, so storing the new intent lets onResume read the
     * deep-link data from it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
    /**
     * post is the adapter position. The same index reads bankList, so the adapter must show the
     * list in this order.
     */
    @Override
    public void onItemClick(int post) {
            paymentMethodId = bankList.get(post).id;
            bankName = bankList.get(post).name;
    }
}
