/*
 * Runs the payment screen for one foreign flight order. It reads the order id, prices and bank
 * list from the launching Intent and shows them. The user picks a bank, or account credit when
 * logged in. Picking a bank opens an external payment page, and the returning link, which carries
 * the order id after "id/", is read in onResume to query the order status. Picking credit calls
 * buy_credit and then get_status. The status reply decides whether the screen finishes with a
 * StatusResponse result, asks for a retry, closes an expired order or reports a failure; a
 * ten-minute window from opening also closes the screen on resume.
 */
package com.calbedor.android.payment.view.foreign_flight;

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
import com.calbedor.android.common.local_storage.cache.model.User;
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

/**
 * Receives adapter row clicks through onItemClick, which sets selectedBankId and selectedBankName
 * for the pay button handler to read.
 */
public class ForiegnFlightPaymentActivity extends AppCompatActivity implements AdapterListserializableBank.ItemClickListener {

    //activity
    private Context context = this;
    private Activity activity = this;
    RelativeLayout header;
    TextView headerText;

    /**
     * Extras read in onCreate under these keys come from the launching code; paymentDataKey is
     * also the key of the result extra in finishWithStatus.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";
    /**
     * The button's own text serves as state: the pay click handler checks for retryLabel to count
     * retries, and checkOrderStatus switches the text between retryLabel and payLabel.
     */
    private final String retryLabel = "تلاش دوباره";
    private final String payLabel = "پرداخت";

    //views
    private ImageView backImage;
    private TextView totalPriceText;
    private TextView priceText;
    private TextView discountText;
    private ProgressBar progressBar;
    private Button payButton;


    RecyclerView bankRecyclerView;
    ArrayList<Banks> banks;
    AdapterListserializableBank bankAdapter;

    private String orderId;
    private Integer price;
    private Integer totalPrice;
    private Integer discount;


    User user;
    private Date openTime;
    /**
     * 600000 ms is ten minutes, used both for time since openTime and as an offset added to the
     * ticket's register date.
     */
    int orderTimeoutMillis = 600000;
    /**
     * Set only by a get_status reply with code 1; finishWithStatus returns it to the caller.
     */
    private StatusResponse statusResponse = null;
    /**
     * Counts pay clicks on credit made while the button shows retryLabel; once it exceeds 3, for
     * example on the fourth such click, the next retry reply also opens the support dialog.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foriegn_flight_payment);

        header = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, header);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);

        //initial
        openTime = new Date();
        progressBar = findViewById(R.id.progressBar_activity_payment);
        backImage = findViewById(R.id.imageView_activity_payment_back);
        payButton = findViewById(R.id.button_activity_payment_do_pay);
        priceText = findViewById(R.id.textView_act_payment_flight_went_value);
        totalPriceText = findViewById(R.id.textView_act_payment_flight_sum_value);
        discountText = findViewById(R.id.textView_act_payment_flight_discount_value);
        bankRecyclerView = findViewById(R.id.recycler_view_list_bank);
        backImage.setOnClickListener(v -> onBackPressed());
        InitStyle.set_background_color_gradient_button(context, payButton);
        user = UserInformation.getUser(context);


        // getExtras() must be non-null; a missing int key yields 0 and a missing string yields
        // null.
        orderId = getIntent().getExtras().getString(orderIdKey);
        int paymentType = getIntent().getExtras().getInt(paymentDataKey);
        price = getIntent().getExtras().getInt(priceKey);
        totalPrice = getIntent().getExtras().getInt(totalPriceKey);
        discount = getIntent().getExtras().getInt(discountKey);
        // The credit entry below is appended to this same list, so the adapter and onItemClick
        // index the bank rows and the credit row together.
        banks = (ArrayList) getIntent().getSerializableExtra(bankListKey);

        //add account credit as a payment option for logged-in users
        if (user.token.length() > 1) {
            Banks b = new Banks();
            b.id = -100;
            b.name = "";
            b.nameP = "اعتبار:" + PublicFunction.Pool(UserInformation.getCredit(context) + "") + " ریال";
            b.link = "";
            banks.add(b);
        }

        bankAdapter = new AdapterListserializableBank(context, banks);
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bankRecyclerView.setAdapter(bankAdapter);
        bankAdapter.setClickListener(this);

        //hide the discount row when no discount is applied
        if (discount < 1) findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);
        else
            discountText.setText(PublicFunction.Pool((totalPrice - price) + "") + " ریال");

        // The return-flight row is always hidden because only one price is shown.
        findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);
        priceText.setText(PublicFunction.Pool(price + "") + " ریال");
        totalPriceText.setText(PublicFunction.Pool(totalPrice + ""));


        // Dispatches on selectedBankId: 0 means nothing chosen, -100 means credit, a positive
        // value means a bank, and any other negative value gets the same prompt as 0.
        payButton.setOnClickListener(v -> {
            if (selectedBankId == 0)
                CustomDialog.Toast((context), "نوع پرداخت را مشخص کنید", 1500, 2);
            else if (selectedBankId == -100) {
                // Credit is compared locally before any request; with credit 3,000,000 and
                // totalPrice 3,200,000 only the not-enough toast appears.
                if (UserInformation.getCredit(context) < totalPrice)
                    CustomDialog.Toast(context, "موجودی کافی نیست", 1500, 2);
                else {
                    buyCredit();
                    // The retry check runs right after the asynchronous request is queued, so it
                    // reads the text left by the previous status reply.
                    if (payButton.getText().toString().contains(retryLabel)) retryCount++;
                }
            } else if (selectedBankId > 0) {
                openPaymentPage();
                // Stays disabled until onActivityResult for request 101 or a later status reply
                // enables it again.
                payButton.setEnabled(false);
            } else
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
        });

    }//onCreate

    /**
     * Disables the button, shows progress and posts the order id, phone number and token to
     * buy_credit. On an HTTP success it does not read the body's content and hands over to
     * checkOrderStatus. Every failure path re-enables the button and shows the connection toast.
     */
    private void buyCredit() {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository apiService = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject p = new PrimaryJsonObject(context);
            p.addProperty("id", orderId);
            p.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            p.addProperty("token", UserInformation.getUser(context).token);

            Call<Response<PaymentData>> call = apiService.buy_credit(p.toJsonObject());
            call.enqueue(new retrofit2.Callback<Response<PaymentData>>() {
                @Override
                public void onResponse(Call<Response<PaymentData>> call, retrofit2.Response<Response<PaymentData>> response) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        try {
                            Response<PaymentData> res = response.body();
                            // The status query is what decides the outcome, whatever buy_credit
                            // returned.
                            checkOrderStatus(orderId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }
                    } else if (response.errorBody() != null)
                        CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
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
     * Posts the same id, phone and token fields to get_status and acts on the ticket's status and
     * paymentStatus. Called after credit purchase and from onResume when a payment link returns.
     * The button is enabled again before the reply is examined, and only the expired branch
     * finishes without re-enabling it for further use.
     */
    private void checkOrderStatus(String orderId) {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository apiService = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject p = new PrimaryJsonObject(context);
            p.addProperty("id", orderId);
            p.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            p.addProperty("token", UserInformation.getUser(context).token);

            Call<Response<StatusResponse>> request = apiService.get_status(p.toJsonObject());
            request.enqueue(new retrofit2.Callback<Response<StatusResponse>>() {
                @Override
                public void onResponse(Call<Response<StatusResponse>> call, retrofit2.Response<Response<StatusResponse>> response) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        try {
                            Response res = response.body();
                            // Code 1 means data holds a StatusResponse; any other code shows the
                            // server's msg text.
                            if (res.code == 1) {
                                statusResponse = ((StatusResponse) res.data);
                                Ticket ticket = ((StatusResponse) res.data).ticket;
                                // Both values arrive as strings; a non-numeric one throws
                                // NumberFormatException, which the catch below turns into the
                                // connection toast.
                                int status = Integer.parseInt(ticket.status);
                                int paymentStatus = Integer.parseInt(ticket.paymentStatus);

                                // Decision table: paid with status 3 finishes with success, paid
                                // with 2 asks for a retry, unpaid with 2 checks expiry, and status
                                // 30 reports that purchase is impossible. Any other pair shows no
                                // message.
                                if (paymentStatus == 1 && status == 3) {
                                    Toast.makeText(context, "خرید با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                    finishWithStatus();
                                } else if (paymentStatus == 1 && status == 2) {
                                    Toast.makeText(context, "برای تکمیل خرید دوباره تلاش کنید", Toast.LENGTH_LONG).show();
                                    payButton.setText(retryLabel);
                                    if (retryCount > 3) {
                                        // Shows the support phone stored under "TELL", with an
                                        // empty default; done closes the screen with the close
                                        // result, and cancel only dismisses the dialog.
                                        new RtlDialog(context, "تماس با پشنتیبانی:", MySharedPreferences.get(context, "TELL", "")) {
                                            @Override
                                            public void done() {
                                                finishWithClose();
                                            }

                                            @Override
                                            public void cancell() {
                                                this.dismiss();
                                            }
                                        }.show();
                                    }

                                } else if (paymentStatus == 0 && status == 2) {
                                    payButton.setText(payLabel);
                                    // registerdate is read as epoch seconds and converted to
                                    // milliseconds before the ten-minute window is added; e.g.
                                    // 1,000,000 s gives 1,000,000,000 ms plus 600,000, so the
                                    // order expires at 1,000,600,000 ms.
                                    Date registerDate = new Date(Long.parseLong(statusResponse.ticket.registerdate) * 1000L + orderTimeoutMillis);
                                    Date currentDate = new Date();
                                    if (currentDate.after(registerDate)) {
                                        Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
                                        finishWithClose();
                                    } else {
                                        payButton.setEnabled(true);
                                        Toast.makeText(context, getString(R.string.the_purchase_has_not_been_completed), Toast.LENGTH_LONG).show();
                                    }
                                } else if (status == 30) {
                                    Toast.makeText(context, "خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                CustomDialog.Toast(context, res.msg, 1500, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }
                    } else if (response.errorBody() != null)
                        CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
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

    @Override
    protected void onResume() {
        super.onResume();
        if (isOrderExpired()) {
            Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
            finishWithClose();
        } else if (getIntent() == null) {
            payButton.setEnabled(true);
            CustomDialog.Toast(context, "پرداخت انجام نشده است, دوباره تلاش کنید", 1500, 2);
        } else if (getIntent().getDataString() != null) {
            Log.e("onResume2", getIntent().getDataString().toString());
            String host = getIntent().getData().getHost();
            Log.e("onResume3", String.valueOf(host));
            //the order id follows "id/" in the returned link
            String[] linkParts = getIntent().getDataString().split("id/");
            if (linkParts.length > 1 && !linkParts[1].isEmpty()) {
                String orderId = linkParts[1];
                this.orderId = orderId;
                checkOrderStatus(orderId);
            }
        }
    }

    /**
     * Stay 0 and "" until a row is clicked, which makes the pay handler prompt for a choice.
     */
    int selectedBankId = 0;
    String selectedBankName = "";

    @Override
    public void onItemClick(int position) {
        selectedBankId = banks.get(position).id;
        selectedBankName = banks.get(position).name;
    }

    /**
     * True once more than orderTimeoutMillis has passed since onCreate; opened at 10:00:00.000, a
     * resume at 10:10:00.001 returns true.
     */
    private boolean isOrderExpired() {
        Date currentDate = Calendar.getInstance().getTime();
        if (currentDate.getTime() - openTime.getTime() > orderTimeoutMillis)
            return true;
        else return false;
    }

    /**
     * Returns RESULT_OK with the last StatusResponse under paymentDataKey.
     */
    private void finishWithStatus() {
        setResult(RESULT_OK, new Intent().putExtra(paymentDataKey, statusResponse));
        finish();
    }

    /**
     * Also returns RESULT_OK; the result differs from finishWithStatus only by a "close" value
     * stored under an empty-string key.
     */
    private void finishWithClose() {
        Intent set = new Intent();
        set.putExtra("", "close");
        setResult(RESULT_OK, set);
        finish();
    }

    /**
     * Builds the payment URL from selectedBankName and orderId and hands it to whatever handles
     * ACTION_VIEW; request code 101 is matched in onActivityResult.
     */
    private void openPaymentPage() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://travel-agency.example/flighti/payment/" + selectedBankName + "/" + orderId + "/APP?dev=1"));
        startActivityForResult(i, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101)
            payButton.setEnabled(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}//class
