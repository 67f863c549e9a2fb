/*
 * Collects contact, captcha and per-passenger passport details for a chosen foreign flight and
 * posts them to the server as a reservation. The passenger list, search parameters and outbound
 * flight come in as intent extras, as does the return flight for round trips. Rows in
 * PassengerForeignFlightInfoAdapter write edits back through ChangeData, select_country and
 * showDatePicker, so the passengers list here is the one source of truth. A captcha is fetched on
 * creation and on refresh, and its id is kept for submitReservation, which opens
 * FactorForeignFlightTicketActivity on success and reacts to that screen's result.
 */
package com.calbedor.android.flight.view.foreign._3_register_passengers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.PassengerInformation;
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;
import com.calbedor.android.flight.model.foreign_flight.datalist;
import com.calbedor.android.flight.model.foreign_flight.reservation.Reservation;
import com.calbedor.android.flight.repository.foreign_flight.ForeignFlightListInterface;
import com.calbedor.android.flight.view.foreign.PresenterView;
import com.calbedor.android.flight.view.foreign._4_factor.FactorForeignFlightTicketActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements PresenterView.ActivityForeignFlight so the adapter can call ChangeData and
 * select_country on this activity when a passenger row changes.
 */
public class PassengerForeignFlightInfoActivity extends AppCompatActivity implements PresenterView.ActivityForeignFlight {
    StepIndicator stepIndicator;
    User user;
    private ImageView captchaImage, captchaRefresh;
    private EditText captchaInput, phoneNumberInput, emailInput, discountInput;
    private Button payButton;
    RecyclerView recyclerView;
    CheckBox roleCheckBox;
    PassengerForeignFlightInfoAdapter adapter;
    TextView headerText;
    RelativeLayout headerLayout;
    ProgressBar progressBar;
    /**
     * Passenger index and field name of the pending country selection, kept between select_country
     * and onActivityResult and saved across recreation.
     */
    int passengerIndex;
    String passengerFiledName;
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;
    /**
     * Initialised to true but not read anywhere in the shown code.
     */
    private boolean check = true;
    private FragmentManager fragmentManager;
    private Context context = this;
    private Activity activity = this;
    /**
     * These start as empty instances so loadCaptcha and submitReservation can read comeBackData
     * even on one-way trips, where no return extra is read.
     */
    private datalist goingData = new datalist();
    private datalist comeBackData = new datalist();
    private SearchInfo searchInfo = new SearchInfo();
    private List<PassengerInformation> passengers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_foreign_flight_info);

        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);

        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);

        (findViewById(R.id.imageView_activity_ticket_back)).setOnClickListener((View v) -> onBackPressed());

        (findViewById(R.id.textView_fragment_passenger_info_role)).setOnClickListener((View v) -> {
            Intent intent = new Intent(context, ConditionActivity.class);
            startActivity(intent);
        });

        recyclerView = findViewById(R.id.recyclerview);
        captchaImage = findViewById(R.id.imageView_fragment_passenger_info_captcha);
        captchaRefresh = findViewById(R.id.lottie_fragment_passenger_info_captcha_refresh);
        captchaInput = findViewById(R.id.editText_fragment_passenger_info_captcha);
        payButton = findViewById(R.id.button_fragment_passenger_info_register_info_pay);
        phoneNumberInput = findViewById(R.id.editText_fragment_passenger_info_phone_number);
        emailInput = findViewById(R.id.editText_fragment_passenger_info_email_address);
        discountInput = findViewById(R.id.textView_fragment_passenger_info_discount_input);
        progressBar = findViewById(R.id.progress_bar);
        roleCheckBox = findViewById(R.id.checkbox_fragment_passenger_info_role);

        user = UserInformation.getUser(context);

        InitStyle.set_background_color_gradient_button(this.context, payButton);

        phoneNumberInput.setText(user.phoneNumber);

        // Extras are read inside a try block so that a missing or mistyped extra only prints a
        // stack trace instead of crashing. A null searchInfo would throw at the TripType check and
        // skip the return-flight read.
        try {
            passengers = (ArrayList<PassengerInformation>) getIntent().getSerializableExtra("passenger_info");
            searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
            goingData = (datalist) getIntent().getSerializableExtra("going_data");
            // Only TripType 2 reads the return flight; any other value leaves comeBackData as the
            // empty default.
            if (searchInfo.TripType == 2) {
                comeBackData = (datalist) getIntent().getSerializableExtra("come_back_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved state is applied after the intent extras, so passenger edits made before
        // recreation replace the original list from the intent.
        if (savedInstanceState != null) {
            passengerIndex = savedInstanceState.getInt("passenger_index");
            passengerFiledName = savedInstanceState.getString("passenger_filed_name");
            passengers = (ArrayList<PassengerInformation>) savedInstanceState.getSerializable("passengers");
        }

        stepIndicator = findViewById(R.id.stepIndicator);
        // Four steps are shown, but five labels are passed, the last one empty.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] label = new String[5];
        label[0] = getResources().getString(R.string.foreign_flight_step1);
        label[1] = getResources().getString(R.string.foreign_flight_step2);
        label[2] = getResources().getString(R.string.foreign_flight_step3);
        label[3] = getResources().getString(R.string.foreign_flight_step4);
        label[4] = "";
        stepIndicator.setIcons(label);
        stepIndicator.setCurrentStepPosition(2);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PassengerForeignFlightInfoAdapter();
        // The adapter receives the same passengers list that ChangeData mutates and that
        // submitReservation serialises, plus showDatePicker as its date-picker callback.
        adapter.setDataList(context, this, this::showDatePicker, passengers, this, this.ensureFragmentManager());
        recyclerView.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);

        // The captcha is requested on every creation, including after a configuration change, so
        // any earlier captcha and its id are replaced.
        loadCaptcha();
        captchaRefresh.setOnClickListener((View view) -> loadCaptcha());

        // Every check runs and each failing check overwrites msg, so only the last failing one is
        // shown. For example, an empty phone number with an unchecked terms box shows only the
        // terms message.
        payButton.setOnClickListener((View view) -> {
            boolean error = false;
            String msg = "";
            if (Strings.isNullOrEmpty(phoneNumberInput.getText().toString())) {
                msg = "شماره همراه را وارد کنید";
                error = true;
            }
            if (Strings.isNullOrEmpty(captchaInput.getText().toString())) {
                msg = "کد امنیتی را وارد کنید";
                error = true;
            }
            if (Strings.isNullOrEmpty(emailInput.getText().toString())) {
                msg = "ایمیل خود را وارد کنید";
                error = true;
            }
            if (!roleCheckBox.isChecked()) {
                msg = "قوانین تایید نشده است";
                error = true;
            }
            // Passenger fields are checked only after the form checks pass. The loop stops at the
            // first incomplete passenger and reports that passenger's name.
            if (!error) {
                for (PassengerInformation psg : passengers) {
                    if (Strings.isNullOrEmpty(psg.FirstName) || Strings.isNullOrEmpty(psg.LastName)
                            || Strings.isNullOrEmpty(psg.FirstNameE) || Strings.isNullOrEmpty(psg.LastNameE)) {
                        msg = "نام و نام خانوادگی مسافران را به طور کامل وارد کنید";
                        error = true;
                        break;
                    } else if (Strings.isNullOrEmpty(psg.birthday)) {
                        msg = "تاریخ تولد " + psg.FirstName + " " + psg.LastName + " را وارد کنید";
                        error = true;
                        break;
                    } else if (Strings.isNullOrEmpty(psg.exPass)) {
                        msg = "تاریخ انقضای پاسپورت " + psg.FirstName + " " + psg.LastName + " را وارد کنید";
                        error = true;
                        break;
                    } else if (Strings.isNullOrEmpty(psg.nationalityId)) {
                        msg = "تابعیت " + psg.FirstName + " " + psg.LastName + " را وارد کنید";
                        error = true;
                        break;
                    } else if (Strings.isNullOrEmpty(psg.nationalityc)) {
                        msg = "کشور صادر کننده " + psg.FirstName + " " + psg.LastName + " را وارد کنید";
                        error = true;
                        break;
                    } else if (Strings.isNullOrEmpty(psg.passNumber)) {
                        msg = "شماره پاسپورت " + psg.FirstName + " " + psg.LastName + " را وارد کنید";
                        error = true;
                        break;
                    } else if (Strings.isNullOrEmpty(psg.meliCode)) {
                        if (psg.nationality == 1) {
                            msg = "کد ملی " + psg.FirstName + " " + psg.LastName + " را وارد کنید";
                            error = true;
                            break;
                        }
                    }
                }
            }

            if (error) {
                CustomDialog.Toast(context, msg, 1500, 2);
            } else {
                submitReservation();
            }
        });

    }

    /**
     * Stores the requested options in fields, then builds either a Gregorian or a Sun date picker
     * with the same settings and shows it through the cached fragment manager. past(true) is
     * always set, and the future flag comes from the caller.
     */
    private void showDatePicker(DateSetListener dateSetListener, String title, int minYear, int maxYear, boolean future, boolean gregorian, boolean isSwitchable) {
        this.dateSetListener = dateSetListener;
        datePickerTitle = title;
        switchable = isSwitchable;
        this.minYear = minYear;
        this.maxYear = maxYear;
        futureAllowed = future;
        useGregorian = gregorian;

        if (gregorian) {
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(future)
                    .minYear(minYear)
                    .title(title)
                    .past(true)
                    .isSwitchable(isSwitchable)
                    .maxYear(maxYear)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(dateSetListener)
                    .show(this.ensureFragmentManager(), "");
        } else {
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(future)
                    .minYear(minYear)
                    .title(title)
                    .past(true)
                    .maxYear(maxYear)
                    .isSwitchable(isSwitchable)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            sunDatePickerBuilder.build(dateSetListener)
                    .show(this.ensureFragmentManager(), "");
        }
    }

    /**
     * Lazily caches the support fragment manager so the adapter and the pickers share one
     * instance.
     */
    private FragmentManager ensureFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        return fragmentManager;
    }

    @Override
    public void ChangeData(int passenger_index, String filed_name, String value) {
        switch (filed_name) {
            case "pGender":
                passengers.get(passenger_index).pGender = Integer.valueOf(value);
                break;
            case "FirstName":
                passengers.get(passenger_index).FirstName = value;
                break;
            case "LastName":
                passengers.get(passenger_index).LastName = value;
                break;
            case "FirstNameE":
                passengers.get(passenger_index).FirstNameE = value;
                break;
            case "LastNameE":
                passengers.get(passenger_index).LastNameE = value;
                break;
            case "birthday":
                passengers.get(passenger_index).birthday = value;
                break;
            case "nationality":
                passengers.get(passenger_index).nationality = Integer.valueOf(value);
                break;
            case "nationalityId":
                passengers.get(passenger_index).nationalityId = value;
                break;
            case "passNumber":
                passengers.get(passenger_index).passNumber = value;
                break;
            case "exPass":
                passengers.get(passenger_index).exPass = value;
                break;
            case "meliCode":
                passengers.get(passenger_index).meliCode = value;
                break;
            case "nationalityc":
                passengers.get(passenger_index).nationalityc = value;
                break;
        }
    }

    /**
     * The index and field are kept so that onActivityResult for request SELECT_COUNTRY knows which passenger
     * and which field receive the chosen country.
     */
    @Override
    public void select_country(int passenger_index, String filed_name) {
        passengerIndex = passenger_index;
        passengerFiledName = filed_name;
        // The chosen country comes back in onActivityResult under request code
        // FixVariables.SELECT_COUNTRY.
        Intent intent = new Intent(context, CountryListActivity.class);
        startActivityForResult(intent, FixVariables.SELECT_COUNTRY);
    }

    /**
     * Requests a new captcha tied to the current search and the selected flights. The request
     * sends the outbound search id and flight id, the return flight id as rid, and the search
     * parameters, along with the user's phone and token. It does nothing visible beyond resetting
     * the captcha when there is no network.
     */
    void loadCaptcha() {
        if (PublicFunction.net_check(context)) {
            progressBar.setVisibility(View.VISIBLE);
            final ForeignFlightListInterface eventApiInterface = ApiRetrofit2SetSetting.createService(ForeignFlightListInterface.class);
            PrimaryJsonObject json = new PrimaryJsonObject(context);
            json.addProperty("searchid", goingData.searchId);
            json.addProperty("id", goingData.id);
            // On one-way trips this sends the id of the empty default comeBackData.
            json.addProperty("rid", comeBackData.id);
            json.addProperty("Origin", searchInfo.Origin);
            json.addProperty("Destination", searchInfo.Destination);
            json.addProperty("DepartDate", searchInfo.DepartDate);
            json.addProperty("ReturnDate", searchInfo.ReturnDate);
            json.addProperty("TripType", searchInfo.TripType);
            json.addProperty("Adult", searchInfo.Adult);
            json.addProperty("Child", searchInfo.Child);
            json.addProperty("Infant", searchInfo.Infant);
            json.addProperty("CabinType", searchInfo.CabinType);
            json.addProperty("UserCellphone", user.phoneNumber);
            json.addProperty("token", user.token);
            Call<Response<DataCaptcha>> call = eventApiInterface.get_captcha(json.toJsonObject());
            call.enqueue(new Callback<Response<DataCaptcha>>() {
                @Override
                public void onResponse(Call<Response<DataCaptcha>> call, retrofit2.Response<Response<DataCaptcha>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            Response data = response.body();
                            // The typed captcha is cleared before the new image is shown, because
                            // an old answer cannot match a new captcha.
                            captchaInput.getText().clear();
                            // A code of 1 means success. Any other code resets the captcha with id
                            // 0 and shows the server's msg as a toast.
                            if (data.code == 1) {
                                DataCaptcha dataCaptcha = (DataCaptcha) data.data;
                                showCaptcha(dataCaptcha.captchaID, dataCaptcha.base64);
                            } else {
                                showCaptcha(0, "");
                                CustomDialog.Toast(context, data.msg, 1500, 2);
                            }
                        } catch (Exception e) {
                            showCaptcha(0, "");
                            e.printStackTrace();
                        }
                    } else {
                        if (response.errorBody() != null) {
                            showCaptcha(0, "");
                            Log.e("errorBody", "" + response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<DataCaptcha>> call, Throwable t) {
                    showCaptcha(0, "");
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            showCaptcha(0, "");
        }
    }

    private int captchaId;

    /**
     * Stores the captcha id for submitReservation and shows the Base64 payload decoded into a
     * bitmap. Callers pass id 0 with an empty payload to reset the stored id after any failure.
     */
    private void showCaptcha(int captchaID, String base64) {
        captchaId = captchaID;
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        captchaImage.setImageBitmap(decodedByte);
        captchaInput.setText("");
    }

    /**
     * Posts contact details, captcha answer, flight identifiers and every passenger to the server.
     * The pay button stays disabled from this point until a response, a failure or the no-network
     * branch re-enables it, which prevents duplicate submissions while a request is in flight.
     */
    private void submitReservation() {
        progressBar.setVisibility(View.VISIBLE);
        payButton.setEnabled(false);
        if (PublicFunction.net_check(context)) {
            final ForeignFlightListInterface eventApiInterface = ApiRetrofit2SetSetting.createService(ForeignFlightListInterface.class);
            // The user is read again here and shadows the field, so the token and phone come from
            // current storage at submit time.
            User user = UserInformation.getUser(context);
            PrimaryJsonObject json = new PrimaryJsonObject(context);
            json.addProperty("cellphoneNumber", phoneNumberInput.getText().toString());
            json.addProperty("email", emailInput.getText().toString());
            json.addProperty("discount", discountInput.getText().toString());
            json.addProperty("captcha", captchaInput.getText().toString());
            json.addProperty("captchaID", captchaId);
            json.addProperty("passengersCount", passengers.size());
            json.addProperty("airline", goingData.airline);
            json.addProperty("flightNumber", goingData.flightNumber);
            // On one-way trips the return flight number and airline come from the empty default
            // comeBackData.
            json.addProperty("reflightNumber", comeBackData.flightNumber);
            json.addProperty("reairline", comeBackData.airline);
            json.addProperty("UserCellphone", user.phoneNumber);
            json.addProperty("token", user.token);

            // passengers are keyed by their 1-based position
            JsonObject array = new JsonObject();
            // Each passenger becomes one nested object keyed by its 1-based position, so two
            // passengers produce the keys "1" and "2" in that order.
            for (int i = 0; i < passengers.size(); i++) {
                JsonObject nestedObject = new JsonObject();
                nestedObject.addProperty("nationality", passengers.get(i).nationality);
                nestedObject.addProperty("pGender", passengers.get(i).pGender);
                nestedObject.addProperty("meliCode", passengers.get(i).meliCode);
                nestedObject.addProperty("FirstName", passengers.get(i).FirstName);
                nestedObject.addProperty("LastName", passengers.get(i).LastName);
                nestedObject.addProperty("FirstNameE", passengers.get(i).FirstNameE);
                nestedObject.addProperty("LastNameE", passengers.get(i).LastNameE);
                nestedObject.addProperty("exPass", passengers.get(i).exPass);
                nestedObject.addProperty("passNumber", passengers.get(i).passNumber);
                nestedObject.addProperty("pType", passengers.get(i).pType);
                nestedObject.addProperty("birthday", passengers.get(i).birthday);
                nestedObject.addProperty("nationalityId", passengers.get(i).nationalityId);
                nestedObject.addProperty("nationalityc", passengers.get(i).nationalityc);
                array.add(String.valueOf(i + 1), nestedObject.getAsJsonObject());
            }
            // The passengers object is added through PrimaryJsonObject.addProperty, alongside
            // passengersCount, which gives the list size.
            json.addProperty("passengers", array);

            Call<Response<Reservation>> call = eventApiInterface.get_reservation(json.toJsonObject());
            call.enqueue(new Callback<Response<Reservation>>() {
                @Override
                public void onResponse(Call<Response<Reservation>> call, retrofit2.Response<Response<Reservation>> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    payButton.setEnabled(true);
                    if (response.isSuccessful()) {
                        try {
                            Response data = response.body();
                            // On code 1 the reservation data and search info go to
                            // FactorForeignFlightTicketActivity, whose result comes back under
                            // request code 1367. Any other code only shows the server message and
                            // leaves the form editable.
                            if (data.code == 1) {
                                Intent intent = new Intent(context, FactorForeignFlightTicketActivity.class);
                                // The cast to Serializable requires the response's data object to
                                // be serializable, otherwise it throws and the catch below only
                                // prints the stack trace.
                                intent.putExtra("reserv_data", (Serializable) data.data);
                                intent.putExtra("search_info",  searchInfo);
                                startActivityForResult(intent, 1367);
                            } else {
                                CustomDialog.Toast(context, data.msg, 1500, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else {
                        // When the response is not successful and has no error body, no message is
                        // shown, though the button is already re-enabled.
                        if (response.errorBody() != null) {
                            CustomDialog.Toast(context, "خطا در اتصال به اینترنت.مجددا تلاش کنید", 1500, 2);
                            Log.e("errorBody", "" + response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<Reservation>> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    payButton.setEnabled(true);
                    Log.e("ThrowableThrowablegetMessage", String.valueOf(t.getMessage()));
                    CustomDialog.Toast(context, "خطا در اتصال به اینترنت.مجددا تلاش کنید", 1500, 2);
                }
            });
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            payButton.setEnabled(true);
            CustomDialog.Toast(context, "اتصالات اینترنت خود را چک کنید", 1500, 2);
        }
    }

    /**
     * Results are handled only for RESULT_OK. Other result codes, including a cancel from the
     * country list or the ticket screen, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FixVariables.SELECT_COUNTRY:

                    // The field name saved by select_country decides which passenger field takes
                    // the selected country's country_cname extra. Afterwards the adapter is given
                    // the list again so the row shows the new value.
                    switch (passengerFiledName) {
                        case "nationalityId":
                            passengers.get(passengerIndex).nationalityId = data.getStringExtra("country_cname");
                            adapter.setDataList(context, this, this::showDatePicker, passengers, this, this.ensureFragmentManager());

                            break;
                        case "nationalityc":
                            passengers.get(passengerIndex).nationalityc = data.getStringExtra("country_cname");
                            adapter.setDataList(context, this, this::showDatePicker, passengers, this, this.ensureFragmentManager());
                            break;
                    }
                    break;

                // The ticket screen's result is read from the extra with an empty key. "close"
                // passes a close result back to this screen's caller and finishes.
                // "refresh_captcha" loads a new captcha, because the one that was sent cannot be
                // reused.
                case 1367:
                    switch (data.getStringExtra("")) {
                        case "close":
                            Intent intent = new Intent();
                            intent.putExtra("", "close");
                            setResult(Activity.RESULT_OK, intent);
                            this.finish();
                            break;
                        case "refresh_captcha":
                            loadCaptcha();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Saves the pending country-selection target and the edited passengers list, so onCreate can
     * restore them on top of the intent data.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("passenger_index", passengerIndex);
        outState.putString("passenger_filed_name", passengerFiledName);
        // The cast assumes passengers is a Serializable list, which holds for the ArrayList
        // created at field initialization and for the list read from the intent.
        outState.putSerializable("passengers", (Serializable) passengers);
    }

    /**
     * These record the last arguments passed to showDatePicker; the shown code writes them but
     * reads none of them.
     */
    private int minYear;
    private int maxYear;
    private boolean futureAllowed;
    private boolean useGregorian;
    private DateSetListener dateSetListener;
    private String datePickerTitle;
    private boolean switchable;

}
