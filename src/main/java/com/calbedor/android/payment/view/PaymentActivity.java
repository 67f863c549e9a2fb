/*
 * Shows an order's price breakdown and a selectable list of banks, plus an account-credit entry
 * for users with a token, then either buys directly from credit through the presenter or opens an
 * external payment page. On return, deep-link data in the current intent carries the order id,
 * which onResume hands to the presenter's status query. The presenter answers through
 * onPaymentResult, onError and the progress callbacks. Shared fields decide what the pay button
 * does and how the screen finishes: the selection from onItemClick, startTime, retryCount and
 * statusResponse. The presenter must be injected in onCreate before onViewAttached, and it is
 * unsubscribed in onDestroy.
 */
package com.calbedor.android.payment.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.Bank;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.model.Ticket;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.FToast;
import com.calbedor.android.common.view.RtlDialog;
import com.calbedor.android.common.utils.FixVariables;
import com.calbedor.android.payment.PaymentContract;
import com.calbedor.android.payment.R;
import com.calbedor.android.payment.di.ApiModule;
import com.calbedor.android.payment.di.DaggerPaymentComponent;
import com.calbedor.android.payment.presenter.PaymentPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class PaymentActivity extends AppCompatActivity
		implements PaymentContract.View, AdapterListBank.ItemClickListener {

	/**
	 * Filled by the Dagger component in onCreate and null before that call, so any presenter use
	 * must come after injection.
	 */
	@Inject
	PaymentPresenter presenter;
	private TextView flightDiscountValue;
	private TextView flightWentValue;
	private TextView flightSumValue;
	private Button payButton;
	private ImageView backButton;
	private ProgressBar progressBar;

	private String orderId;
	private Integer price;
	private Integer totalPrice;
	private Integer discountAmount;
	private int paymentType;
	private Date startTime;

	ArrayList<Bank> bankList;

	private final String className = getClass().getSimpleName();

	private final String retryLabel = "تلاش دوباره";
	private final String payLabel = "پرداخت";

	private final String paymentDataKey = "paymentData";
	private final String userKey = "user";
	private final String priceKey = "price";
	private final String totalPriceKey = "total_price";
	private final String discountKey = "discount";
	private final String bankListKey = "bank_list";

	Context context = this;
	private StatusResponse statusResponse = null;
	private int retryCount = 0;

	RecyclerView recyclerView;
	AdapterListBank bankAdapter;
	RelativeLayout headersLayout;
	TextView headersText;

	int selectedBankId = 0;
	String selectedBankName = "";
	/**
	 * 600,000 ms, measured from startTime in onResume and from the server register time in
	 * onPaymentResult.
	 */
	int paymentTimeoutMs = 10*60*1000; // 10 min

	@Override
	protected void onDestroy() {
		presenter.unSubscribe();
		super.onDestroy();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setStatusBarGradient(this);

		setContentView(R.layout.act_payment);

		headersLayout = (RelativeLayout)findViewById(R.id.headers);
		InitStyle.set_background_color_gradient_relative(context, headersLayout);


		headersText = (TextView)findViewById(R.id.headers_text);
		InitStyle.set_text_color(context, headersText);


		// Taken before the user can leave for the bank page, so onResume measures the timeout from
		// screen creation.
		startTime = new Date();

		initViews();

		// Must run before onViewAttached below, which dereferences the injected presenter.
		DaggerPaymentComponent.builder()
				.apiModule(new ApiModule(this))
				.build().inject(this);

		presenter.onViewAttached(this, context);

		// getExtras() is dereferenced directly, so the launching intent must carry extras; missing
		// int extras read as 0.
		orderId = getIntent().getExtras().getString("order_id");
		paymentType = getIntent().getExtras().getInt(paymentDataKey);
		price = getIntent().getExtras().getInt(priceKey);
		totalPrice = getIntent().getExtras().getInt(totalPriceKey);
		discountAmount = getIntent().getExtras().getInt(discountKey);
		bankList = getIntent().getParcelableArrayListExtra(bankListKey);

		// Logged-in users can also pay from their account credit
		if(!Strings.isNullOrEmpty(UserInformation.getUser(context).token)){

			// Id -100 routes the pay button to a credit purchase instead of a bank URL, and its
			// empty name never reaches the payment URL.
			Bank bank = new Bank();
			bank.id = -100;
			bank.name = "";
			bank.nameP = "اعتبار:"+PublicFunction.Pool(UserInformation.getCredit(context)+"")+" ریال";
			bank.link = "";

			bankList.add(bank);
		}


		bankAdapter = new AdapterListBank(context, bankList);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(bankAdapter);
		bankAdapter.setClickListener(this);



		if (discountAmount < 1) {
			findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);
		} else {
			// The shown discount is recomputed as totalPrice minus price, e.g. totalPrice
			// 1,200,000 and price 1,000,000 shows 200,000 rial; the discount extra only decides
			// whether the row is visible.
			int discountAmount = (totalPrice - price);
			flightDiscountValue.setText(PublicFunction.Pool(discountAmount + "") + " ریال");
		}


			// Hidden in every case, so only the one-way price row and the total are shown.
			findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);


		flightWentValue.setText(PublicFunction.Pool(price+"")+" ریال");
		flightSumValue.setText(PublicFunction.Pool(totalPrice+""));
		payButton.setOnClickListener(view -> {
			// 0 is the initial value, meaning no entry has been tapped yet.
			if(selectedBankId==0){
				CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
			}else if(selectedBankId==-100) {
				// Credit is compared against totalPrice; once a purchase starts, the button stays
				// disabled until onError or onPaymentResult enables it again.
				if(UserInformation.getCredit(context)<this.totalPrice){
					CustomDialog.Toast(context, "موجودی کافی نیست", 1500, 2);
				}else{
					payButton.setEnabled(false);
					presenter.buyTicket(orderId, UserInformation.getUser(context).token);
					// The button shows the retry label only after onPaymentResult has set it, so
					// the first credit purchase is not counted.
					if (payButton.getText().toString().contains(retryLabel)) {
						retryCount++;
					}
				}

			}else if(selectedBankId>0){
				// The button is enabled again when the bank activity returns with request code
				// 101.
				openPaymentUrl();
				payButton.setEnabled(false);
			}else{
				CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
			}
		});

	}

	private void initViews() {

		progressBar = findViewById(R.id.progressBar_activity_payment);
		backButton = findViewById(R.id.imageView_activity_payment_back);
		payButton = findViewById(R.id.button_activity_payment_do_pay);
		flightWentValue = findViewById(R.id.textView_act_payment_flight_went_value);
		flightSumValue = findViewById(R.id.textView_act_payment_flight_sum_value);
		flightDiscountValue = findViewById(R.id.textView_act_payment_flight_discount_value);
		recyclerView = findViewById(R.id.recycler_view_list_bank);

		InitStyle.set_background_color_gradient_button(context, payButton);


		backButton.setOnClickListener(view -> onBackPressed());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked first, so a return after the timeout cancels even if a deep link arrived.
		if (isPaymentTimedOut()) {
			finishCancelled();
		} else if (getIntent() == null) {
			payButton.setEnabled(true);
			showMessage("پرداخت انجام نشده است, دوباره تلاش کنید");
		} else if (getIntent().getDataString() != null) {
			// E.g. data ending in "id/5678" splits into two parts and "5678" becomes orderId; with
			// no "id/" or nothing after it, no status query is sent.
			String[] dataParts = getIntent().getDataString().split("id/");
			if (dataParts.length > 1 && !Strings.isNullOrEmpty(dataParts[1])) {
				orderId = dataParts[1];
				presenter.getStatus(orderId, UserInformation.getUser(context).token);
			}
		}

	}

	private boolean isPaymentTimedOut() {
		// E.g. startTime at 0 ms and now at 600,001 ms gives true, while exactly 600,000 stays
		// false.
		return Calendar.getInstance().getTime().getTime() - startTime.getTime() > paymentTimeoutMs;
	}


	@Override
	public void onPaymentResult(StatusResponse response) {

		Ticket ticket = response.ticket;

		// Both fields are parsed as integers, so non-numeric values throw NumberFormatException.
		int _resServiceStatusFromServer = Integer.parseInt(ticket.status);
		int _resPaymentStatusFromServer = Integer.parseInt(ticket.paymentStatus);

		if( _resPaymentStatusFromServer==1 && _resServiceStatusFromServer==3){

			statusResponse = response;
			showMessage("خرید با موفقیت انجام شد");
			finishWithResult();

		}else if(_resPaymentStatusFromServer==1 && _resServiceStatusFromServer==2){


			showMessage("برای تکمیل خرید دوباره تلاش کنید");

			// Same text as retryLabel, which makes the next credit purchase increment retryCount.
			payButton.setText("تلاش دوباره");
			payButton.setEnabled(true);

			// Reached once retryCount is 4 or more, i.e. after at least four repeated credit
			// purchases.
			if(retryCount>3){

				// Shows the stored "TELL" preference, or empty if unset; confirming cancels the
				// activity, while cancelling only closes the dialog.
				RtlDialog dialog = new RtlDialog(PaymentActivity.this ,"تماس با پشنتیبانی:", MySharedPreferences.get(context, "TELL", "")){
					@Override
					public void done() {
						finishCancelled();
					}

					@Override
					public void cancell() {
						dismiss();
					}

				};
				dialog.show();
			}

		}else if(_resPaymentStatusFromServer==0 && _resServiceStatusFromServer==2){

			payButton.setText("پرداخت");

			String strRegisterDate = response.ticket.registerdate;
			// registerdate is in seconds, e.g. 1000 becomes 1,000,000 ms and the expiry 1,600,000
			// ms.
			long timestampSec = Long.parseLong(strRegisterDate) * 1000;
			long expireMs = timestampSec + paymentTimeoutMs;
			Date t = new Date(expireMs);
			Date now = new Date();

			if (now.after(t)) {
				finishCancelled();
			}else{
				payButton.setEnabled(true);
				showMessage(getString(R.string.the_purchase_has_not_been_completed));
			}

		}else if(_resServiceStatusFromServer==30){

			// Leaves the button and the activity state unchanged.
			Toast.makeText(context,"خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید." ,Toast.LENGTH_LONG ).show();

		}
	}

	private void finishWithResult() {
		// Only paymentType PAYMENT_FLIGHT returns a result and finishes. For any other type this does
		// nothing, including on back press.
		switch (paymentType) {
			case FixVariables.PAYMENT_FLIGHT:
				// statusResponse is set only in the success branch of onPaymentResult, so on a
				// back press it may still be null.
				setResult(RESULT_OK, new Intent().putExtra(paymentDataKey, statusResponse));
				finish();
				break;

		}
	}

	private void openPaymentUrl(){

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://tickets.example/flight/payment/"+ selectedBankName +"/" + orderId+ "/APP?dev=1"));
		// Request code 101 is matched in onActivityResult.
		startActivityForResult(intent, 101);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if( requestCode == 101){
			payButton.setEnabled(true);
		}
	}

	private void finishCancelled() {
		setResult(RESULT_CANCELED, null);
		finish();
	}

	@Override
	public void showMessage(String message) {
		if (!Strings.isNullOrEmpty(message))
			FToast.showToast(this, message);
	}

	@Override
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onError(Throwable err) {
		// A null or empty message shows nothing; the button is enabled so the user can try again.
		showMessage(err.getMessage());
		payButton.setEnabled(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so onResume, which runs after onNewIntent, reads the new deep
		// link and not the launch intent.
		setIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so leaving depends entirely on finishWithResult.
		finishWithResult();
	}

	@Override
	public void onItemClick(int position) {
		// Position indexes bankList, which includes the appended credit entry, the same list the
		// adapter shows.
		selectedBankId = bankList.get(position).id;
		selectedBankName = bankList.get(position).name;
	}
}
