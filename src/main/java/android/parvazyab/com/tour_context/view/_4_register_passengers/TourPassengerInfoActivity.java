/*
 * Builds one passenger form per seat chosen on the previous screen, gathers contact details and a
 * captcha answer, checks them and posts a reservation request. onCreate expands the selected
 * sub-prices from the launching intent into a list of PassengerInformation objects, hands that
 * list to TourPassengerInfoAdapter and loads a captcha. The adapter reports edits back through
 * ChangeData, asks for dates through showDatePicker and asks for countries through select_country,
 * whose picked value arrives in onActivityResult. The pay button validates everything and calls
 * submitReservation, which sends the captcha ID stored by loadCaptcha with the form data and opens
 * WaitReservationActivity when the server accepts it. The passenger list and the pending country
 * target survive recreation through onSaveInstanceState.
 */
package android.parvazyab.com.tour_context.view._4_register_passengers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.PassengerInformation;
import android.parvazyab.com.tour_context.model.packages.PackageSubPrice;
import android.parvazyab.com.tour_context.model.packages.TourPackages;
import android.parvazyab.com.tour_context.model.reservation.Reservation;
import android.parvazyab.com.tour_context.repository.TourInterface;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.parvazyab.com.tour_context.view._5_wait_reservation.WaitReservationActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.calbedor.android.city.view.country.CountryListActivity;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.common.view.term_and_conditions.ConditionActivity;
import com.calbedor.android.common.utils.FixVariables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Collects contact details, a captcha answer and each passenger's details for a tour package. It
 * validates them, submits the reservation and hands the result to WaitReservationActivity.
 */
public class TourPassengerInfoActivity extends AppCompatActivity implements TourPresenter.ActivityTourPassengerInfo {


    /**
     * Both fields refer to this activity itself and serve as the context for styles, toasts,
     * dialogs and intents throughout.
     */
    Context context=TourPassengerInfoActivity.this;
    Activity activity=TourPassengerInfoActivity.this;
    String tourId;
    private EditText captchaInput;
    private EditText emailInput;
    private EditText discountInput;
    private EditText phoneInput;
    ProgressBar progressBar;
    /**
     * Identifier of the captcha image currently shown. loadCaptcha sets it only when the server
     * answers with code 1, and submitReservation sends it as captchaID, so the typed answer is
     * checked against the most recently loaded image.
     */
    private int captchaId;
    private Button payButton;
    private ImageView captchaRefresh;
    private ImageView captchaImage;
    RelativeLayout headerLayout;
    TextView headerText;
    RecyclerView recyclerView;
    User user;
    String packageId;
    int searchId;
    /**
     * One entry per passenger seat, built in onCreate from the selected sub-prices or restored
     * from saved state. ChangeData and onActivityResult write into it by index, and
     * submitReservation serializes it in order.
     */
    List<PassengerInformation> passengers;
    TourPassengerInfoAdapter adapter;
    /**
     * Position in passengers and field name ("nationalityId" or "nationalityc") of the pending
     * country pick. select_country sets them, onActivityResult reads them, and both are saved with
     * the instance state so a recreated activity still knows where the result belongs.
     */
    int countryIndex;
    String countryField;
    TourPackages tourPackages = new TourPackages();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_passenger_info);
        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> onBackPressed());
        // Opens the terms screen for reading; the pay button separately requires termsCheckBox to
        // be ticked.
        findViewById(R.id.textView_fragment_passenger_info_role).setOnClickListener(view -> {
            Intent intent = new Intent(context, ConditionActivity.class);
            startActivity(intent);
        });
        recyclerView = findViewById(R.id.recyclerview);
        captchaImage = (ImageView) findViewById(R.id.imageView_fragment_passenger_info_captcha);
        captchaRefresh = (ImageView) findViewById(R.id.lottie_fragment_passenger_info_captcha_refresh);
        captchaInput = (EditText) findViewById(R.id.editText_fragment_passenger_info_captcha);
        payButton = (Button) findViewById(R.id.button_fragment_passenger_info_register_info_pay);
        phoneInput = findViewById(R.id.editText_fragment_passenger_info_phone_number);
        emailInput = findViewById(R.id.editText_fragment_passenger_info_email_address);
        discountInput = (EditText) findViewById(R.id.textView_fragment_passenger_info_discount_input);
        progressBar = findViewById(R.id.progress_bar);
        termsCheckBox = findViewById(R.id.checkbox_fragment_passenger_info_role);
        InitStyle.set_background_color_gradient_button(context, payButton);
        // The cached user supplies the default contact phone shown in the form and the token that
        // loadCaptcha sends.
        user = UserInformation.getUser(context);
        phoneInput.setText(user.phoneNumber);
        InitStyle.set_background_color_gradient_button(context, payButton);
        //region initiate needed values
        selected_price= (List<PackageSubPrice>) getIntent().getSerializableExtra("selected_price");
        tourId = getIntent().getStringExtra("Id");
        packageId = getIntent().getStringExtra("packageId");
        searchId = getIntent().getIntExtra("SearchId", 0);
        //endregion
        passengers = new ArrayList<>();
        //region Initiate passenger information
        for (PackageSubPrice prices : selected_price) {
            if (prices.my_count_selected > 0) {
                for (int i = 0; i < prices.my_count_selected; i++) {
                    PassengerInformation passenger = new PassengerInformation();
                    passenger.price_title = prices.title;
                    passenger.pType = Integer.valueOf(prices.price_type);
                    passenger.packagePriceId = prices.price_id;
                    passenger.subPriceId = prices.id;
                    passengers.add(passenger);

                }
            }
        }

        // After recreation the freshly built list is replaced by the saved one so typed details
        // survive; this happens before the adapter receives the list, so the form shows the
        // restored values.
        if (savedInstanceState != null) {
            countryIndex = savedInstanceState.getInt("country_index");
            countryField = savedInstanceState.getString("country_field");
            passengers = (ArrayList<PassengerInformation>) savedInstanceState.getSerializable("passengers");
        }
        //endregion
        //region step indicator (معمولی)
        StepIndicator stepIndicator = findViewById(R.id.stepIndicator);
        // Four steps are drawn with position 2, the third step, marked current; the icon array
        // holds five strings, the last of them empty.
        int stepsCount = 4;
        stepIndicator.setStepsCount(stepsCount);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] steps = new String[5];
        steps[0] = this.getResources().getString(R.string.foreign_flight_step1);
        steps[1] = this.getResources().getString(R.string.foreign_flight_step2);
        steps[2] = this.getResources().getString(R.string.foreign_flight_step3);
        steps[3] = this.getResources().getString(R.string.foreign_flight_step4);
        steps[4] = "";
        stepIndicator.setIcons(steps);
        stepIndicator.setCurrentStepPosition(2);
        //endregion
        //region build recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TourPassengerInfoAdapter();
        // The lambda routes every date request from the adapter to showDatePicker, and the
        // activity itself is passed as the receiver of ChangeData and select_country callbacks.
        adapter.setDataList(context, this,(listener, pickerTitle, minYear, maxYear, allowFuture,isGregorian,switchable) -> showDatePicker(listener,pickerTitle,minYear,maxYear,allowFuture,isGregorian,switchable), passengers, this, getCachedFragmentManager());
        recyclerView.setAdapter(adapter);
        //endregion
        progressBar.setVisibility(View.GONE);
        //region loadCaptcha
        loadCaptcha();
        //endregion
        captchaRefresh.setOnClickListener(view -> {
            loadCaptcha();
        });
        payButton.setOnClickListener(view -> {
            // checkPassed becomes true when a check has failed. All four contact checks run and
            // each failure overwrites check_Message, so only the last failing one is shown: an
            // empty email together with an unticked terms box shows just the terms message.
            String check_Message = "";
            boolean checkPassed = false;
            if (Strings.isNullOrEmpty(phoneInput.getText().toString())) {
                check_Message = "شماره همراه را وارد کنید";
                checkPassed = true;
            }
            if (Strings.isNullOrEmpty(captchaInput.getText().toString())) {
                check_Message = "کد امنیتی را وارد کنید";
                checkPassed = true;
            }

            if (Strings.isNullOrEmpty(emailInput.getText().toString())) {
                check_Message = "ایمیل خود را وارد کنید";
                checkPassed = true;
            }
            if (!termsCheckBox.isChecked()) {
                check_Message = "قوانین تایید نشده است";
                checkPassed = true;
            }
            // Passenger checks run only when the contact checks found nothing, and the loop stops
            // at the first incomplete passenger so the message names that passenger.
            if (!checkPassed)
                for (PassengerInformation passenger : passengers) {
                    // All four names are required for every passenger, so the later messages can
                    // safely include FirstName and LastName.
                    if (Strings.isNullOrEmpty(passenger.FirstName)
                            || Strings.isNullOrEmpty(passenger.LastName)
                            || Strings.isNullOrEmpty(passenger.FirstNameE)
                            || Strings.isNullOrEmpty(passenger.LastNameE)) {
                        check_Message = "نام و نام خانوادگی مسافران را به طور کامل وارد کنید";
                        checkPassed = true;
                        break;
                    }
                    if (Strings.isNullOrEmpty(passenger.birthday)) {
                        check_Message = "تاریخ تولد " + passenger.FirstName + " " + passenger.LastName + " را وارد کنید";
                        checkPassed = true;
                        break;
                    }
                    // Nationality 1 requires a national code; nationality 2 requires passport
                    // expiry, nationality, issuing country and passport number; any other value
                    // skips both sets of checks.
                    if (passenger.nationality == 1 && Strings.isNullOrEmpty(passenger.meliCode)) {
                        check_Message = "کد ملی " + passenger.FirstName + " " + passenger.LastName + " را وارد کنید";
                        checkPassed = true;
                        break;
                    }
                    if (passenger.nationality == 2) {
                        if (Strings.isNullOrEmpty(passenger.exPass)) {
                            check_Message = "تاریخ انقضای پاسپورت " + passenger.FirstName + " " + passenger.LastName + " را وارد کنید";
                            checkPassed = true;
                            break;
                        }
                        if (Strings.isNullOrEmpty(passenger.nationalityId)) {
                            check_Message = "تابعیت " + passenger.FirstName + " " + passenger.LastName + " را وارد کنید";
                            checkPassed = true;
                            break;
                        }
                        if (Strings.isNullOrEmpty(passenger.nationalityc)) {
                            check_Message = "کشور صادر کننده " + passenger.FirstName + " " + passenger.LastName + " را وارد کنید";
                            checkPassed = true;
                            break;
                        }
                        if (Strings.isNullOrEmpty(passenger.passNumber)) {
                            check_Message = "شماره پاسپورت " + passenger.FirstName + " " + passenger.LastName + " را وارد کنید";
                            checkPassed = true;
                            break;
                        }
                    }
                }
            if (checkPassed) {
                CustomDialog.Toast(context, check_Message, 1500, 2);
            } else {
                submitReservation();
            }
        });

        progressBar.setVisibility(View.GONE);
    }
    private FragmentManager fragmentManager;

    private boolean allowFuture;
    private boolean gregorian;
    private boolean switchable;
    private DateSetListener dateSetListener;
    private String pickerTitle;
    private int minYear;
    private int maxYear;

    // calendar section
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;
    private boolean initialFlag = true;

    /**
     * Stores the request arguments in fields, then builds a new Gregorian or solar picker
     * according to isGregorian, with the given title and year range, past dates always allowed and
     * future dates only when allowFuture is set. The picked date goes straight to listener, so
     * this method never touches passengers itself.
     */
    private void showDatePicker(DateSetListener listener, String pickerTitle, int minYear, int maxYear, boolean allowFuture,boolean isGregorian,boolean switchable) {

        this.dateSetListener = listener;
        this.pickerTitle = pickerTitle;
        this.switchable = switchable;
        this.minYear = minYear;
        this.maxYear = maxYear;
        this.allowFuture = allowFuture;
        this.gregorian = isGregorian;
        if(isGregorian) {
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(allowFuture)
                    .minYear(minYear)
                    .title(pickerTitle)
                    .past(true)
                    .isSwitchable(switchable)
                    .maxYear(maxYear)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(listener).show(getCachedFragmentManager(), "");
        }else {
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(allowFuture)
                    .minYear(minYear)
                    .title(pickerTitle)
                    .past(true)
                    .maxYear(maxYear)
                    .isSwitchable(switchable)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            sunDatePickerBuilder.build(listener).show(getCachedFragmentManager(), "");
        }

    }

    /**
     * Looks up the support fragment manager once and reuses it for the adapter and for every
     * picker dialog.
     */
    private FragmentManager getCachedFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        return fragmentManager;
    }

    /**
     * Called by the adapter when a field changes: index selects the passenger and valueIndex the
     * field. pGender and nationality are parsed with Integer.valueOf, so non-numeric text throws
     * NumberFormatException; an unmatched key leaves the passenger unchanged, and an index outside
     * the list throws.
     */
    @Override
    public void ChangeData(int index, String valueIndex, String data) {
        switch (valueIndex) {
            case "pGender": {
                passengers.get(index).pGender = Integer.valueOf(data);
                break;
            }
            case "FirstName": {
                passengers.get(index).FirstName = data;
                break;
            }
            case "LastName": {
                passengers.get(index).LastName = data;
                break;
            }
            case "FirstNameE": {
                passengers.get(index).FirstNameE = data;
                break;
            }
            case "LastNameE": {
                passengers.get(index).LastNameE = data;
                break;
            }
            case "birthday": {
                passengers.get(index).birthday = data;
                break;
            }
            case "nationality": {
                passengers.get(index).nationality = Integer.valueOf(data);
                break;
            }
            case "nationalityId": {
                passengers.get(index).nationalityId = data;
                break;
            }
            case "passNumber": {
                passengers.get(index).passNumber = data;
                break;
            }
            case "exPass": {
                passengers.get(index).exPass = data;
                break;
            }
            case "meliCode": {
                passengers.get(index).meliCode = data;
                break;
            }
            case "nationalityc": {
                passengers.get(index).nationalityc = data;
                break;
            }
        }
    }

    /**
     * Records which passenger and which country field the pick is for, then opens the country
     * list; the choice returns through onActivityResult under FixVariables.SELECT_COUNTRY.
     */
    @Override
    public void select_country(int index, String caller) {
        countryIndex = index;
        this.countryField = caller;
        Intent intent = new Intent(context, CountryListActivity.class);
        startActivityForResult(intent, FixVariables.SELECT_COUNTRY);
    }

    // terms
    CheckBox termsCheckBox;

    /**
     * Does nothing, not even a message, when PublicFunction.net_check reports no connection.
     * Otherwise it posts the tour, search and package identifiers with the user's token; on code 1
     * it decodes the image and stores its captchaID, and any other code shows the server's msg.
     */
    private void loadCaptcha() {
        if (PublicFunction.net_check(context)) {
            progressBar.setVisibility(View.VISIBLE);
            TourInterface api = ApiRetrofit2SetSetting.createService(TourInterface.class);
            PrimaryJsonObject requestVal = new PrimaryJsonObject(context);
            {
                requestVal.addProperty("id", tourId);
                requestVal.addProperty("searchid", searchId);
                requestVal.addProperty("packageId", packageId);
                requestVal.addProperty("token", user.token);
            }
            Call<Response<DataCaptcha>> responseCall = api.get_captcha(requestVal.toJsonObject());
            responseCall.enqueue(new retrofit2.Callback<Response<DataCaptcha>>() {
                @Override
                public void onResponse(Call<Response<DataCaptcha>> call, retrofit2.Response<Response<DataCaptcha>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            Response<DataCaptcha> captchaResponse = response.body();
                            // The typed answer is cleared for every successful HTTP response, even
                            // when the code is not 1 and the old image stays on screen.
                            captchaInput.getText().clear();
                            if(captchaResponse.code==1){
                                DataCaptcha captchaData = captchaResponse.data;
                                captchaId=captchaData.captchaID;
                                // Flag 0 is Base64.DEFAULT; decodeByteArray returns null for bytes
                                // that are not an image, and setting a null bitmap leaves the view
                                // empty.
                                byte[] decode = Base64.decode(captchaData.base64, 0);
                                Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                captchaImage.setImageBitmap(bmp);
                            }
                            else{
                                CustomDialog.Toast(context,captchaResponse.msg,1500,2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (response.errorBody() != null) {
                        Log.e("errorBody", "" + response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<Response<DataCaptcha>> call, Throwable throwable) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Replaced in onCreate by the list taken from the launching intent.
     */
    List<PackageSubPrice> selected_price=new ArrayList<>();

    /**
     * Disables the pay button and shows the progress bar before anything else, so a second tap
     * cannot send a second request while one is pending. Every exit path, including the
     * no-connection branch, re-enables the button.
     */
    private void submitReservation() {
        progressBar.setVisibility(View.VISIBLE);
        payButton.setEnabled(false);
        if (PublicFunction.net_check(context)) {
            TourInterface api = ApiRetrofit2SetSetting.createService(TourInterface.class);
            // Reads the cached user again for UserCellphone and token, while cellphoneNumber is
            // whatever the phone field holds, which starts as the same number but may have been
            // edited.
            User loginUser = UserInformation.getUser(context);
            PrimaryJsonObject requestVal = new PrimaryJsonObject(context);
            {
                requestVal.addProperty("cellphoneNumber", phoneInput.getText().toString());
                requestVal.addProperty("email", emailInput.getText().toString());
                requestVal.addProperty("discount", discountInput.getText().toString());
                requestVal.addProperty("captcha", captchaInput.getText().toString());
                requestVal.addProperty("captchaID", captchaId);
                // Always equals the number of entries placed under passengers below.
                requestVal.addProperty("passengersCount", passengers.size());
                requestVal.addProperty("UserCellphone", loginUser.phoneNumber);
                requestVal.addProperty("token", loginUser.token);

                // passengers are keyed by their 1-based position
                JsonObject passengersObject = new JsonObject();
                for (int i = 0; i < passengers.size(); i++) {
                    JsonObject passengerDetail = new JsonObject();
                    passengerDetail.addProperty("nationality", passengers.get(i).nationality);
                    passengerDetail.addProperty("pGender", passengers.get(i).pGender);
                    passengerDetail.addProperty("meliCode", passengers.get(i).meliCode);
                    passengerDetail.addProperty("FirstName", passengers.get(i).FirstName);
                    passengerDetail.addProperty("LastName", passengers.get(i).LastName);
                    passengerDetail.addProperty("FirstNameE", passengers.get(i).FirstNameE);
                    passengerDetail.addProperty("LastNameE", passengers.get(i).LastNameE);
                    passengerDetail.addProperty("exPass", passengers.get(i).exPass);
                    passengerDetail.addProperty("passNumber", passengers.get(i).passNumber);
                    passengerDetail.addProperty("pType", passengers.get(i).pType);
                    passengerDetail.addProperty("birthday", passengers.get(i).birthday);
                    passengerDetail.addProperty("nationalityId", passengers.get(i).nationalityId);
                    passengerDetail.addProperty("nationalityc", passengers.get(i).nationalityc);
                    passengerDetail.addProperty("packagePriceId", passengers.get(i).packagePriceId);
                    passengerDetail.addProperty("subPriceId", passengers.get(i).subPriceId);
                    // With three passengers the keys are "1", "2" and "3", each holding that
                    // passenger's fields and price ids.
                    passengersObject.add(String.valueOf(i + 1), passengerDetail.getAsJsonObject());
                }
                requestVal.addProperty("passengers", passengersObject);
            }
            Call<Response<Reservation>> responseCall = api.get_reservation(requestVal.toJsonObject());
            responseCall.enqueue(new retrofit2.Callback<Response<Reservation>>() {
                @Override
                public void onResponse(Call<Response<Reservation>> call, retrofit2.Response<Response<Reservation>> response) {
                    progressBar.setVisibility(View.GONE);
                    payButton.setEnabled(true);
                    if (response.isSuccessful()) {
                        try {
                            Response<Reservation> roundReservationResponse = response.body();
                            // Any positive code counts as success here, unlike the captcha call
                            // which needs exactly 1; the returned Reservation is forwarded whole
                            // under reserve_data.
                            if(roundReservationResponse.code>0){
                                Intent intent = new Intent(context, WaitReservationActivity.class);
                                intent.putExtra("reserve_data", roundReservationResponse.data);
                                // 1367 must match the case in onActivityResult that handles the
                                // close signal from WaitReservationActivity.
                                startActivityForResult(intent, 1367);
                            }else{
                                CustomDialog.Toast(context,roundReservationResponse.msg, 1500,2);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (response.errorBody() != null) {
                        CustomDialog.Toast(context, "خطا در اتصال به اینترنت.مجددا تلاش کنید", 1500, 2);
                        Log.e("errorBody", "" + response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<Response<Reservation>> call, Throwable throwable) {
                    progressBar.setVisibility(View.GONE);
                    // The button is re-enabled here too so the user can retry after a failed
                    // request.
                    payButton.setEnabled(true);
                    Log.e("ThrowableThrowablegetMessage", String.valueOf(throwable.getMessage()));
                    CustomDialog.Toast(context,"خطا در اتصال به اینترنت.مجددا تلاش کنید" , 1500, 2);

                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            payButton.setEnabled(true);
            CustomDialog.Toast(context, "اتصالات اینترنت خود را چک کنید", 1500, 2);
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled country pick leaves the passenger
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FixVariables.SELECT_COUNTRY: {
                    // The stored field name decides which attribute receives the chosen country's
                    // country_cname, and the adapter is given the list again so the form displays
                    // the new value.
                    switch (countryField) {
                        case "nationalityId": {
                            passengers.get(countryIndex).nationalityId = intent.getStringExtra("country_cname");
                            adapter.setDataList(context, this,(listener, pickerTitle, minYear, maxYear, allowFuture,isGregorian,switchable) -> showDatePicker(listener,pickerTitle,minYear,maxYear,allowFuture,isGregorian,switchable), passengers, this, getCachedFragmentManager());
                            break;
                        }
                        case "nationalityc": {
                            passengers.get(countryIndex).nationalityc = intent.getStringExtra("country_cname");
                            adapter.setDataList(context, this,(listener, pickerTitle, minYear, maxYear, allowFuture,isGregorian,switchable) -> showDatePicker(listener,pickerTitle,minYear,maxYear,allowFuture,isGregorian,switchable), passengers, this, getCachedFragmentManager());
                            break;
                        }
                    }
                    break;
                }

                case 1367: {
                    // The activity only closes when WaitReservationActivity returns "close" under
                    // the empty key. The same key and value are passed back so the caller can close
                    // in turn.
                    if (intent.getStringExtra("").equals("close")) {
                        Intent data = new Intent();
                        data.putExtra("", "close");
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                }
            }
        }
    }

    /**
     * passengers is an ArrayList in both paths that create it, so the cast holds; its
     * PassengerInformation elements must also be serializable for the bundle to be written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("country_index", countryIndex);
        outState.putString("country_field", countryField);
        outState.putSerializable("passengers", (Serializable) passengers);
    }
}
