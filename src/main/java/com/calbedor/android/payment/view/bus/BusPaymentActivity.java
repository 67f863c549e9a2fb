/*
 * Shows the price breakdown for a bus order and lets the user pay either through an external bank
 * page or from their stored account credit. The order id, prices and bank list arrive as intent
 * extras in onCreate, and the chosen row from the bank list is kept in selectedBankId and
 * selectedBankName. Credit payment calls the purchase endpoint and then polls the order status.
 * Bank payment opens a browser, and the app link that brings the user back arrives through
 * onNewIntent and is parsed in onResume, which also polls the status. Each status outcome either
 * finishes with a result, asks for a retry, or closes the screen on expiry.
 */
package com.calbedor.android.payment.view.bus;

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

public class BusPaymentActivity extends AppCompatActivity implements AdapterListserializableBank.ItemClickListener {


    /**
     * Extra keys read in onCreate; paymentDataKey is also the key under which returnPaymentResult
     * hands the status response back to the caller.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";
    /**
     * Button captions; a click on the pay button checks whether its caption contains retryLabel to
     * count retries, so changing either label changes that count.
     */
    private final String retryLabel = "تلاش دوباره";
    private final String payLabel = "پرداخت";

    /**
     * Bank rows come from the intent, plus one appended credit row for logged-in users;
     * onItemClick reads this same list by position.
     */
    RecyclerView bankRecyclerView;
    AdapterListserializableBank bankAdapter;
    ArrayList<Banks> banks;

    /**
     * orderId can be replaced in onResume by the id parsed from the return link, so later status
     * checks use that id.
     */
    private String orderId;
    private Integer price, totalPrice, discount;
    private int paymentType;
    private Date createdDate;
    private Context context;


    private ImageView backImage;
    private Button payButton;
    private TextView wentValueText, sumValueText, discountValueText;
    private Activity activity = this;
    private ProgressBar progressBar;

    RelativeLayout headerLayout;
    TextView headerText;


    /**
     * The context field is the activity itself, set here so field initialisers and callbacks can
     * use it before onCreate runs.
     */
    public BusPaymentActivity() {
        context = this;
    }


    /**
     * Ten minutes in milliseconds (1000 * 60 * 10 = 600,000), used both for the local screen
     * timeout and for the server-side registration time check.
     */
    int timeoutMillis = (1000 * 60) * 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bus_payment);
        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);

        // Start of the local timeout window checked by isExpired; it counts from screen creation,
        // not from when the order was registered.
        createdDate = new Date();


        progressBar = findViewById(R.id.progressBar_activity_payment);
        backImage = findViewById(R.id.imageView_activity_payment_back);
        payButton = findViewById(R.id.button_activity_payment_do_pay);
        wentValueText = findViewById(R.id.textView_act_payment_flight_went_value);
        sumValueText = findViewById(R.id.textView_act_payment_flight_sum_value);
        discountValueText = findViewById(R.id.textView_act_payment_flight_discount_value);
        bankRecyclerView = findViewById(R.id.recycler_view_list_bank);
        backImage.setOnClickListener(view -> onBackPressed());

        InitStyle.set_background_color_gradient_button(context, payButton);

        // getExtras() is dereferenced without a check, so the activity must be started with
        // extras; missing int keys read as 0.
        orderId = getIntent().getExtras().getString(orderIdKey);
        paymentType = getIntent().getExtras().getInt(paymentDataKey);
        price = getIntent().getExtras().getInt(priceKey);
        totalPrice = getIntent().getExtras().getInt(totalPriceKey);
        discount = getIntent().getExtras().getInt(discountKey);


        // The cast assumes the caller put an ArrayList of Banks; the credit row below is added to
        // this same list object.
        banks = (ArrayList<Banks>) getIntent().getSerializableExtra(bankListKey);


        // logged-in users can also pay from their account credit
        if (UserInformation.getUser(context).token.length() > 1) {
            // Id -100 marks the credit row; the pay button handler treats -100 as credit payment,
            // positive ids as bank gateways and 0 as nothing chosen.
            Banks banks1 = new Banks();
            banks1.id = -100;
            banks1.name = "";
            banks1.nameP = "اعتبار:" + PublicFunction.Pool("" + UserInformation.getCredit(context)) + " ریال";
            banks1.link = "";

            banks.add(banks1);
        }


        bankAdapter = new AdapterListserializableBank(context, banks);


        bankRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bankRecyclerView.setAdapter(bankAdapter);
        bankAdapter.setClickListener(this);

        // With a discount value below 1 the discount row is hidden; otherwise the shown amount is
        // totalPrice minus price, e.g. 1,200,000 - 1,000,000 = 200,000.
        if (discount < 1) {
            findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);

        } else {
            int discountAmount = totalPrice - price;
            discountValueText.setText(PublicFunction.Pool(discountAmount + "") + " ریال");
        }
        // The return-leg row of the shared layout is always hidden on this screen.
        findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);
        wentValueText.setText(PublicFunction.Pool(price + "") + " ریال");
        sumValueText.setText(PublicFunction.Pool(totalPrice + ""));

        // Dispatch on the selected row id: 0 or any other negative id shows a prompt to choose a
        // payment type, -100 pays from credit, and a positive id opens the bank page.
        payButton.setOnClickListener(view -> {
            if (selectedBankId == 0)
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
            else if (selectedBankId == -100) {

                // Credit must cover the full total, e.g. credit 900,000 against total 1,000,000 is
                // refused before any request is sent.
                if (UserInformation.getCredit(context) < totalPrice)
                    CustomDialog.Toast(context, "موجودی کافی نیست", 1500, 2);
                else {
                    // retryCount is raised right after the request is queued and before its answer
                    // arrives, so the status check triggered by this click already sees the new
                    // count.
                    buyCredit();
                    if (payButton.getText().toString().contains(retryLabel)) {
                        retryCount++;
                    }
                }


            } else if (selectedBankId > 0) {

                // The button stays disabled until onActivityResult for request 101 re-enables it.
                openPaymentPage();
                payButton.setEnabled(false);
            } else
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);


        });
    }

    /**
     * Sends the order id, phone number and token to the credit purchase endpoint; the button and
     * progress bar are locked while the call is in flight and released on every outcome.
     */
    private void buyCredit() {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {

            Repository ws = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject admin_data_upload = new PrimaryJsonObject(context);
            admin_data_upload.addProperty("id", orderId);
            admin_data_upload.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            admin_data_upload.addProperty("token", UserInformation.getUser(context).token);
            Call<Response<PaymentData>> call = ws.buy_credit_bus(admin_data_upload.toJsonObject());
            call.enqueue(new Callback<Response<PaymentData>>() {
                @Override
                public void onResponse(Call<Response<PaymentData>> call, retrofit2.Response<Response<PaymentData>> response) {
                    // The body of a successful response is not examined; success only triggers
                    // checkStatus, which decides the real outcome.
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        try {

                            Response<PaymentData> serverResponse = response.body();

                            checkStatus(orderId);


                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);

                        }
                    } else if (response.errorBody() != null) {
                        CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);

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
     * Asks the server for the order's ticket state and acts on the pair of payment status and
     * ticket status; a pair that no branch matches only re-enables the button.
     */
    private void checkStatus(String orderId) {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {

            Repository ws = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject admin_data_upload = new PrimaryJsonObject(context);
            admin_data_upload.addProperty("id", orderId);
            admin_data_upload.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            admin_data_upload.addProperty("token", UserInformation.getUser(context).token);
            Call<Response<StatusResponse>> call = ws.get_status_bus(admin_data_upload.toJsonObject());
            call.enqueue(new Callback<Response<StatusResponse>>() {
                @Override
                public void onResponse(Call<Response<StatusResponse>> call, retrofit2.Response<Response<StatusResponse>> response) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        try {

                            Response<StatusResponse> serverResponse = response.body();
                            // A code other than 1 shows the server's own message instead of
                            // inspecting the ticket.
                            if (serverResponse.code == 1) {
                                statusResponse = serverResponse.data;
                                Ticket ticket = serverResponse.data.ticket;
                                // Both fields arrive as strings; a non-numeric value throws here
                                // and falls into the catch, which shows the generic connection
                                // message.
                                int status = Integer.parseInt(ticket.status);
                                int paymentStatus = Integer.parseInt(ticket.paymentStatus);
                                if (paymentStatus == 1 && status == 3) {//پراخت شود + رزور شد
                                    Toast.makeText(context, "خرید با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                    returnPaymentResult();
                                } else if (paymentStatus == 1 && status == 2) {//رزور شده
                                    Toast.makeText(context, "برای تکمیل خرید دوباره تلاش کنید", Toast.LENGTH_LONG).show();
                                    payButton.setText(retryLabel);
                                    // The support dialog appears once retryCount exceeds 3, i.e.
                                    // from the fourth click made while the button shows the retry
                                    // caption; confirming closes the screen and cancelling only
                                    // dismisses the dialog.
                                    if (retryCount > 3) {
                                        new RtlDialog(context, "تماس با پشنتیبانی:", MySharedPreferences.get(context, "TELL", "")) {
                                            @Override
                                            public void done() {
                                                returnClosed();

                                            }

                                            @Override
                                            public void cancell() {
                                                dismiss();
                                            }
                                        }.show();
                                    }
                                } else if (paymentStatus == 0 && status == 2) {
                                    payButton.setText(payLabel);
                                    // registerdate is in seconds, so it is scaled to milliseconds
                                    // before adding the timeout, e.g. 1,000 s gives 1,000,000 +
                                    // 600,000 = 1,600,000 ms.
                                    Date expiredData = new Date(Long.parseLong(statusResponse.ticket.registerdate) * 1000 + timeoutMillis);//10 min
                                    if (new Date().after(expiredData)) {
                                        Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
                                        returnClosed();

                                    } else {
                                        payButton.setEnabled(true);
                                        Toast.makeText(context, getString(R.string.the_purchase_has_not_been_completed), Toast.LENGTH_LONG).show();
                                    }
                                } else if (status == 30) {//انصراف از خرید->3 روز برای پس گرفتن پول
                                    // This branch matches ticket status 30 whatever the payment
                                    // status is, as long as an earlier branch did not match first.
                                    Toast.makeText(context, "خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید.", Toast.LENGTH_LONG).show();
                                }
                            } else
                                CustomDialog.Toast(context, serverResponse.msg, 1500, 2);


                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);

                        }
                    } else if (response.errorBody() != null) {
                        CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);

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
     * Runs on first show and again after returning from the browser, because onNewIntent has
     * replaced the intent; expiry is checked first so an expired screen closes before any status
     * call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isExpired()) {
            Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
            returnClosed();
        } else if (this.getIntent() == null) {
            payButton.setEnabled(true);
            CustomDialog.Toast(context, "پرداخت انجام نشده است, دوباره تلاش کنید", 1500, 2);
        } else if (this.getIntent().getDataString() != null) {
            Log.e("onResume2", this.getIntent().getDataString().toString());
            Log.e("onResume3", this.getIntent().getData().getHost());
            // returning from the payment page: the order id follows "id/" in the callback link
            String[] linkParts = this.getIntent().getDataString().split("id/");
            // For a link ending in "id/abc" the split gives two parts and "abc" becomes the order
            // id; a link without "id/" or with nothing after it is ignored.
            if (linkParts.length > 1 && !linkParts[1].isEmpty()) {
                orderId = linkParts[1];
                checkStatus(orderId);
            }
        }
    }

    /**
     * True once more than timeoutMillis has passed since onCreate, measured with the device clock.
     */
    private boolean isExpired() {
        long currentTimeMillis = Calendar.getInstance().getTime().getTime();
        long registerDate = createdDate.getTime();

        return ((currentTimeMillis - registerDate) > timeoutMillis);

    }

    /**
     * Hands the last status response back to the caller with RESULT_OK; statusResponse is set just
     * before this call in checkStatus.
     */
    private void returnPaymentResult() {
        activity.setResult(RESULT_OK, new Intent().putExtra(paymentDataKey, statusResponse));
        activity.finish();
    }

    /**
     * Also uses RESULT_OK, so the caller tells a closed screen from a paid one by the extras, not
     * by the result code.
     */
    private void returnClosed() {
        Intent intent = new Intent();
        intent.putExtra("", "close");
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Builds the gateway address from the selected bank name and the order id and opens it with a
     * generic view intent, so any browser may handle it.
     */
    private void openPaymentPage() {

        Intent openBrowserIntent = new Intent();
        openBrowserIntent.setAction(Intent.ACTION_VIEW);
        openBrowserIntent.setData(Uri.parse("https://travel.example/bus/payment/"+selectedBankName+"/" + orderId + "/APP?dev=1"));

        // Request code 101 is matched in onActivityResult to re-enable the pay button.
        this.startActivityForResult(openBrowserIntent, 101);

    }


    /**
     * Only the button is restored here; the payment outcome itself is learned from the return link
     * handled in onResume.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            payButton.setEnabled(true);
        }
    }

    /**
     * Storing the new intent is what lets onResume read the return link's data string; without it
     * getIntent would still return the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    /**
     * Selection state set by onItemClick and read by the pay button handler; 0 means no row has
     * been chosen yet.
     */
    int selectedBankId = 0;
    String selectedBankName = "";
    int retryCount = 0;

    /**
     * The credit row has an empty name, which only matters for the bank address, and that address
     * is not built for id -100.
     */
    @Override
    public void onItemClick(int position) {
        selectedBankId = banks.get(position).id;
        selectedBankName = banks.get(position).name;
    }

    /**
     * Set only when a status check returns code 1, and passed back to the caller by
     * returnPaymentResult.
     */
    private StatusResponse statusResponse = null;
}
