/*
 * Shows a hotel order's price breakdown and a list of payment options, then pays either through an
 * external bank page or from the user's account credit, and asks the server for the order's status
 * afterwards. onCreate reads the order and bank list from the launching intent. The pay button
 * routes by the selected option id to the credit call or the bank page; once the server has
 * flagged the order expired, it routes to an extension request instead. The bank page comes back
 * through a new intent whose URI carries the order id, and onResume matches that id against the
 * current order before checking status. The 1,200,000 ms window (20 minutes) limits both how long
 * this screen stays valid and how long an unpaid order lasts, and each finishing path returns
 * RESULT_OK.
 */
package com.calbedor.android.payment.view.hotel;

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
import com.calbedor.android.common.model.HotelExpired;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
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

public class HotelPaymentActivity extends AppCompatActivity implements AdapterListserializableBank.ItemClickListener {
    private Context context=this;
    private Activity activity=this;
    private ProgressBar progressBar;
    private ImageView backButton;
    private Button payButton;
    private TextView flightGoValue;
    private TextView flightSumValue;
    private TextView flightDiscountValue;
    /**
     * Extra keys shared with the launching screen; paymentDataKey is also the key under which the
     * final status is sent back in finishWithPaymentData.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    /**
     * Options shown by bankAdapter; onItemClick indexes this same list, so any entry added here
     * must also be in the adapter.
     */
    ArrayList<Banks> bankList ;
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";
    /**
     * orderId may be replaced in onResume by the id parsed from the callback URI, but only when
     * the two match or orderId was null.
     */
    private String orderId;
    private Integer price;
    private Integer totalPrice;
    private Integer discount;
    private int paymentMode;
    /**
     * Set once in onCreate and never reset, so the session window counts from the first creation,
     * not from each resume.
     */
    private Date openedAt;
    /**
     * 1,200,000 ms = 20 minutes; used both by isSessionExpired and as the offset added to the
     * server's register time in checkStatus.
     */
    int expiryMillis=1200000;
    RecyclerView bankRecyclerView;
    AdapterListserializableBank bankAdapter ;
    RelativeLayout headerLayout;
    /**
     * Last successful status payload; finishWithPaymentData returns it, and the unpaid branch
     * reads its register date.
     */
    private StatusResponse statusResponse=null;
    /**
     * The pay button's text doubles as state: the credit path checks whether it contains this
     * label to count retries.
     */
    private final String retryLabel = "تلاش دوباره";
    private final String payLabel = "پرداخت";
    /**
     * Counts credit-payment presses made while the button shows the retry label; above 3, a retry
     * status opens the support dialog.
     */
    private int retryCount=0;
    /**
     * 0 means nothing chosen, -100 is the credit entry, and positive ids are banks opened through
     * the payment page.
     */
    int selectedBankId=0;
    String bankName="";
/**
 * Set from the status response; any nonzero value makes the pay button request more time instead
 * of paying.
 */
int expiredFlag=0;
    /**
     * Wires views and styling, reads the intent extras, builds the option list and installs the
     * pay-button dispatch; getExtras() is used without a null check, so this screen expects to be
     * launched with those extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_payment);
        headerLayout=(RelativeLayout)findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative
                (context, headerLayout);

        TextView textView = (TextView) findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, textView);

        openedAt=new Date();
        progressBar = (ProgressBar) findViewById(R.id.progressBar_activity_payment);
        backButton = (ImageView) findViewById(R.id.imageView_activity_payment_back);
        payButton = (Button) findViewById(R.id.button_activity_payment_do_pay);
        flightGoValue = (TextView) findViewById(R.id.textView_act_payment_flight_went_value);
        flightSumValue = (TextView) findViewById(R.id.textView_act_payment_flight_sum_value);
        flightDiscountValue = (TextView) findViewById(R.id.textView_act_payment_flight_discount_value);
        bankRecyclerView=(RecyclerView)findViewById(R.id.recycler_view_list_bank);

        InitStyle.set_background_color_gradient_button
                (context, payButton);

        backButton.setOnClickListener(view -> onBackPressed());
        orderId = getIntent().getExtras().getString(orderIdKey);
        paymentMode = getIntent().getExtras().getInt(paymentDataKey);
        price = getIntent().getExtras().getInt(priceKey);
        totalPrice = getIntent().getExtras().getInt(totalPriceKey);
        discount = getIntent().getExtras().getInt(discountKey);
        bankList = (ArrayList<Banks>) getIntent().getSerializableExtra(bankListKey);
        // Any token longer than one character counts as logged in; the credit entry is appended
        // after the banks, so it is always the last row.
        if(UserInformation.getUser(context).token.length()>1) {
            // Logged-in users may also pay from their account credit
            Banks creditOption=new Banks();
            // -100 is the sentinel the pay button checks to choose credit payment; the empty name
            // keeps it out of the bank URL path.
            creditOption.id=-100;
            creditOption.name="";
            creditOption.nameP="اعتبار:"+ PublicFunction.Pool(UserInformation.getCredit(context)+"")+" ریال";
            creditOption.link="";
            bankList.add(creditOption);
        }
         bankAdapter = new AdapterListserializableBank(context, bankList);
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bankRecyclerView.setAdapter(bankAdapter);
        bankAdapter.setClickListener(this);

        // The discount extra only decides visibility; the amount shown is recomputed from the two
        // prices.
        if (discount < 1)
            findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);
        else {
            // Shadows the field; for example totalPrice 5,000,000 and price 4,500,000 display
            // 500,000.
            int discount = this.totalPrice - this.price;
            flightDiscountValue.setText(PublicFunction.Pool(discount + "") + " ریال");

        }

            // Only a single leg is shown for hotels, so the return row is always hidden and the go
            // row carries the price.
            findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);
            flightGoValue.setText(PublicFunction.Pool(price + "") + " ریال");

        // The total is shown without the currency suffix the other rows get.
        flightSumValue.setText(PublicFunction.Pool(totalPrice + ""));


        payButton.setOnClickListener(view -> {
            // After checkStatus reports expiry, every press goes to checkExpired until the
            // activity finishes, whatever option is selected.
            if(expiredFlag==0) {
              if (selectedBankId==0){
                  CustomDialog.Toast(context,"نوع پرداخت را مشخص کنید",1500,2);

              }else if (selectedBankId==-100){
                  if(UserInformation.getCredit(context)< totalPrice){
                      CustomDialog.Toast(context,"موجودی کافی نیست",1500,2);
                  }else {
                      payWithCredit();
                      // payWithCredit only enqueues the call, so this check sees the label left by
                      // the previous status response, not by this one.
                      if (payButton.getText().toString().contains(retryLabel)) {
                        retryCount++;
                      }
                  }
              }else if (selectedBankId>0){
                    openPaymentPage();
                    // Disabled until onActivityResult for request 101 or a resume without callback
                    // data re-enables it, which blocks double-opening the bank page.
                    payButton.setEnabled(false);
                }else {
                  CustomDialog.Toast(context,"نوع پرداخت را مشخص کنید",1500,2);
              }

            }else {
                checkExpired(orderId);
            }
        });


    }
    /**
     * Charges the order to account credit; the response body is not read, and a successful HTTP
     * reply only triggers checkStatus, which decides the outcome.
     */
    private void payWithCredit() {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository repository = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
            primaryJsonObject.addProperty("id", orderId);
            primaryJsonObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            primaryJsonObject.addProperty("token", UserInformation.getUser(context).token);
            // Request body holds the order id plus the user's phone and token, on top of whatever
            // PrimaryJsonObject adds from context.
            Call<Response<PaymentData>> call = repository.buy_credit_hotel(primaryJsonObject.toJsonObject());
            call.enqueue(new Callback<Response<PaymentData>>() {
                @Override
                public void onResponse(Call<Response<PaymentData>> call, retrofit2.Response<Response<PaymentData>> response) {

                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    if (response.isSuccessful()) {


                        try {

                            Response<PaymentData> responseBody = response.body();
                            // The server's status, not this reply, decides success, so a credit
                            // reply with an error code still leads to a status check.
                            checkStatus(orderId);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);

                        }
                    } else {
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
     * Fetches the order's ticket status and maps paymentStatus and bookStatus pairs to actions:
     * 1/3 finishes with the data, 1/2 asks for a retry, 0/2 is unpaid, and bookStatus 30 only
     * shows a message. Any other pair leaves the screen as it is with the button re-enabled.
     */
    private void checkStatus(String orderID) {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository myAPI = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
            primaryJsonObject.addProperty("id", orderID);
            primaryJsonObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            primaryJsonObject.addProperty("token", UserInformation.getUser(context).token);
            Call<Response<StatusResponse>> call = myAPI.get_status_hotel(primaryJsonObject.toJsonObject());
            call.enqueue(new Callback<Response<StatusResponse>>() {
                @Override
                public void onResponse(Call<Response<StatusResponse>> call, retrofit2.Response<Response<StatusResponse>> response) {

                    // Re-enabled before the body is read, so every branch below starts with a
                    // usable button unless it finishes the activity.
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    if (response.isSuccessful()) {

                        try {
                            Response<StatusResponse> responseBody = response.body();
                            if (responseBody.code == 1) {

                                statusResponse = responseBody.data;

                                // Status fields arrive as strings; a non-numeric value throws here
                                // and lands in the catch, which shows the generic network toast.
                                int bookStatus = Integer.parseInt(responseBody.data.ticket.status);
                                int paymentStatus = Integer.parseInt(responseBody.data.ticket.paymentStatus);

                                // Stored before the branches so the next pay press sees it even if
                                // a later parse fails.
                                expiredFlag = Integer.parseInt(responseBody.data.ticket.expired);

                                // Expiry is checked first, so an expired order never reaches the
                                // payment-status branches.
                                if (expiredFlag == 1) {
                                    CustomDialog.Toast(context, "زمان خرید منقضی شده است . برای ادامه خرید تقاضای زمان بیشتری بدهید", 3000, 2);
                                    payButton.setText("درخواست زمان بیشتر");
                                } else if (paymentStatus == 1 && bookStatus == 3) {
                                    Toast.makeText(context, "خرید با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                    finishWithPaymentData();

                                } else if (paymentStatus == 1 && bookStatus == 2) {
                                    Toast.makeText(context, "برای تکمیل خرید دوباره تلاش کنید", Toast.LENGTH_LONG).show();
                                    payButton.setText(retryLabel);

                                    // retryCount only grows on credit presses, so bank-page
                                    // retries never open this dialog.
                                    if (retryCount > 3) {
                                        // The support number comes from shared preferences under
                                        // TELL, with an empty default; confirming closes the flow,
                                        // while cancelling only dismisses.
                                        RtlDialog rtlDialog = new RtlDialog(context,"تماس با پشنتیبانی:", MySharedPreferences.get(context, "TELL", "")) {
                                            @Override
                                            public void done() {
                                                finishWithClose();
                                            }

                                            @Override
                                            public void cancell() {
                                                dismiss();
                                            }
                                        };

                                        rtlDialog.show();

                                    }
                                } else if (paymentStatus == 0 && bookStatus == 2) {
                                    payButton.setText(payLabel);
                                    // registerdate is in seconds: for example 1,000,000 s becomes
                                    // 1,000,000,000 ms, and adding 1,200,000 ms gives a deadline
                                    // 20 minutes after registration.
                                    Date registerTime = new Date(Long.parseLong(statusResponse.ticket.registerdate) * 1000 + expiryMillis);
                                    if (new Date().after(registerTime)) {
                                        Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
                                        finishWithClose();
                                    } else {
                                        payButton.setEnabled(true);

                                        Toast.makeText(context, getString(R.string.the_purchase_has_not_been_completed), Toast.LENGTH_LONG).show();
                                    }
                                } else if (bookStatus == 30) {
                                    // No button text change or finish here, so the user stays on
                                    // this screen.
                                    Toast.makeText(context, "خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید.", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                CustomDialog.Toast(context, responseBody.msg, 1500, 2);

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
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
     * Asks the server to extend an expired reservation; this call sends the order id under
     * reserveId rather than id.
     */
    private void checkExpired(String orderID) {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository myAPI = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
            primaryJsonObject.addProperty("reserveId", orderID);
            primaryJsonObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            primaryJsonObject.addProperty("token", UserInformation.getUser(context).token);
            Call<Response<HotelExpired>> call = myAPI.get_expired_hotel(primaryJsonObject.toJsonObject());
            call.enqueue(new Callback<Response<HotelExpired>>() {
                @Override
                public void onResponse(Call<Response<HotelExpired>> call, retrofit2.Response<Response<HotelExpired>> response) {

                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    if (response.isSuccessful()) {
                        try {
                            Response<HotelExpired> responseBody = response.body();
                            if (responseBody.code == 1) {
                                // On success the caller gets retry_wait and handles the extended
                                // order; this screen does not retry by itself.
                                finishWithRetryWait();

                            } else {
                                CustomDialog.Toast(context, responseBody.msg, 1500, 2);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);

                        }
                    } else {
                        if (response.errorBody() != null) {
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);

                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<HotelExpired>> call, Throwable t) {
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
     * Runs on first start and after returning from the bank page; onNewIntent stores the callback
     * intent so getIntent here sees its URI.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isSessionExpired()) {
            Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
            finishWithClose();
        } else if (getIntent()==null){
            payButton.setEnabled(true);

            CustomDialog.Toast(context, "پرداخت انجام نشده است, دوباره تلاش کنید", 1500, 2);

        }else if (getIntent().getDataString()!=null) {
            // Returning from the payment page: the order id follows "id/" in the callback URI
            Log.e("onResume2", getIntent().getDataString().toString());

            Log.e("onResume3", getIntent().getData().getHost());
            // Only intents with data reach this, so a normal launch without a URI does nothing
            // past the expiry check.
            String returnedId = orderIdFromCallback(getIntent().getDataString());
            // A missing id or one for another order is treated as an unpaid return, so a stale
            // callback cannot check status for an order other than the current one.
            if (returnedId == null || (orderId != null && !returnedId.equals(orderId))) {
                payButton.setEnabled(true);

                CustomDialog.Toast(context, "پرداخت انجام نشده است, دوباره تلاش کنید", 1500, 2);
                return;
            }
            orderId = returnedId;
            checkStatus(orderId);
        }
    }
    /**
     * Splits on the literal id/ and returns the text after the first match; for example .../id/123
     * yields 123, and a URI without id/ yields null.
     */
    private String orderIdFromCallback(String dataString) {
        String[] parts = dataString.split("id/");
        if (parts.length < 2 || parts[1].isEmpty()) {
            return null;
        }
        return parts[1];
    }
    /**
     * True once more than 20 minutes have passed since onCreate; exactly 1,200,000 ms still counts
     * as valid.
     */
    private boolean isSessionExpired(){
        if ((Calendar.getInstance().getTime().getTime() - openedAt.getTime())>expiryMillis){
            return true;
        }

        return false;
    }
    /**
     * Success path; the caller reads the status payload under paymentDataKey.
     */
    private void finishWithPaymentData() {
        setResult(Activity.RESULT_OK, new Intent().putExtra(paymentDataKey, statusResponse));
        finish();
    }
    /**
     * Also RESULT_OK, so the caller tells a close apart from success by the close value in the
     * extra rather than by the result code.
     */
    private void finishWithClose() {
        Intent intent = new Intent();
        intent.putExtra("", "close");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    /**
     * Same shape as finishWithClose but carries retry_wait, sent after the server grants more
     * time.
     */
    private void finishWithRetryWait() {
        Intent intent = new Intent();
        intent.putExtra("", "retry_wait");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The bank name from the selected row and the order id form the URL path; the page is opened
     * with ACTION_VIEW under request code 101.
     */
    private void openPaymentPage() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://booking.example/hotel/payment/"+bankName+"/" + orderId+"/APP?dev=1"));
        HotelPaymentActivity.this.startActivityForResult(i,101);
    }

    /**
     * Only request 101 comes from this screen; the result code and data are ignored, and payment
     * status is confirmed via the callback URI in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==101)
            payButton.setEnabled(true);
    }

    /**
     * Without setIntent, onResume would keep reading the launching intent and never see the bank
     * page's callback URI.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Records the chosen row; nothing happens until the pay button is pressed, and choosing again
     * overwrites both values.
     */
    @Override
    public void onItemClick(int position) {
        selectedBankId=bankList.get(position).id;
        bankName=bankList.get(position).name;
    }
}
