/*
 * Collects the details of each passenger on the seats picked in a bus pre-reservation, checks them
 * together with the phone, email, captcha and agreement fields, and sends a reservation request.
 * The pre-reservation, search id, chosen bus and search info arrive as intent extras. One
 * PassengerInformation is built per selected seat, and that list is handed to
 * PassengerBusInfoAdapter, which writes edits back through ChangeData, opens date pickers through
 * a lambda to showDatePicker, and asks for a country through select_country. A country pick comes
 * back in onActivityResult, which writes the field recorded before launch. A successful
 * reservation opens FactorBusTicketActivity with request code 1367, whose result either closes
 * this screen with a result for its caller or fetches a new captcha by repeating the pre-reserve
 * call with the saved search data.
 */
package android.calbedor.com.bus_context.view._3_register_passengers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.calbedor.com.bus_context.PresenterView;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.calbedor.com.bus_context.model.passenger.PassengerInformation;
import android.calbedor.com.bus_context.model.pre_reserve.BusPreReserve;
import android.calbedor.com.bus_context.model.pre_reserve.SEATES;
import android.calbedor.com.bus_context.model.reservation.Reservation;
import android.calbedor.com.bus_context.model.search_bus.BusList;
import android.calbedor.com.bus_context.repository.BusInterface;
import android.calbedor.com.bus_context.view._4_factor.FactorBusTicketActivity;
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
 * Acts as the passenger-info view for the adapter rows. The country selection and date picker
 * steps are asynchronous, so the settings they need are kept in fields between the request and the
 * callback.
 */
public class BusRegisterPassengersActivity extends AppCompatActivity implements PresenterView.ActivityPassengerInfo {
    Context context = this;
    Activity activity = this;
    RecyclerView mRecyclerview;
    PassengerBusInfoAdapter mPassengerInfoAdapter;
    /**
     * One entry per selected seat, in the order of the pre-reservation seat array. ChangeData and
     * onActivityResult write into this list by index, so indexes must match the adapter's rows.
     * After a restore, it is replaced by the saved list.
     */
    List<PassengerInformation> mPassengerInformation = new ArrayList<>();
    private EditText edt_phoneNumber, mCaptcha, email_input,th_discount;
    private Button next;
    private boolean mNext = true, isSwitchable, mShowFuture;
    /**
     * The picker settings last passed to showDatePicker. They are stored on each call but only
     * read inside that same call.
     */
    private DateSetListener mOnDateSetListener;
    private String mTitle;
    /**
     * mCaptchaID is the id sent with the typed captcha and is reset to 0 whenever the captcha is
     * cleared. countryIndex is the passenger row waiting for a country result.
     */
    private int maxYear, minYear, mCaptchaID, countryIndex;
    private FragmentManager fragmentManager;
    User userFromCache;
    ImageView mCaptchaImage, img_captcha_refresh;
    PassengerInformation passenger;
    RelativeLayout header;
    TextView header_text;
    ProgressBar progressBar;
    StepIndicator stepIndicator;
    CheckBox cb_agreement;
    SearchInfo searchInfo;
    BusList busList;
    BusPreReserve busPreReserve;
    int searchid;
    /**
     * Only one of these builders is filled per picker request, chosen by useGregorianPicker. The
     * other keeps whatever it held before.
     */
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;
    private boolean useGregorianPicker;
    String countryFieldName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_register_passenger);

        header = findViewById(R.id.headers);
        // The header gradient and text colour come from the shared style helper, so they follow
        // the app theme rather than the layout.
        InitStyle.set_background_color_gradient_relative(context, header);
        header_text = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, header_text);
        // The back arrow goes through onBackPressed, so it behaves exactly like the system back
        // button. The rules link opens ConditionActivity without a result.
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener((view -> onBackPressed()));
        findViewById(R.id.textView_fragment_passenger_info_role).setOnClickListener(v -> startActivity(new Intent(context, ConditionActivity.class)));
        //find views
        mRecyclerview = findViewById(R.id.recyclerview);
        mCaptchaImage = (ImageView) findViewById(R.id.imageView_fragment_passenger_info_captcha);
        img_captcha_refresh = (ImageView) findViewById(R.id.lottie_fragment_passenger_info_captcha_refresh);
        mCaptcha = (EditText) findViewById(R.id.editText_fragment_passenger_info_captcha);
        next = (Button) findViewById(R.id.button_fragment_passenger_info_register_info_pay);
        progressBar = findViewById(R.id.progress_bar);
        th_discount = findViewById(R.id.textView_fragment_passenger_info_discount_input);
        edt_phoneNumber = findViewById(R.id.editText_fragment_passenger_info_phone_number);
        email_input = findViewById(R.id.editText_fragment_passenger_info_email_address);
        cb_agreement = findViewById(R.id.checkbox_fragment_passenger_info_role);
        // The cached user fills in the phone field below. submitReservation reads the cache again
        // for the token rather than using this copy.
        userFromCache = UserInformation.getUser(context);
        //set styles
        InitStyle.set_background_color_gradient_button(context, next);

        //set data
        edt_phoneNumber.setText(userFromCache.phoneNumber);
        //set step indicator
        stepIndicator = findViewById(R.id.stepIndicator);
        // Four steps with five labels. The trailing blank label is passed as given. Position 2
        // marks this screen's step in the booking flow.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] labels = {getResources().getString(R.string.bus_step1),
                getResources().getString(R.string.bus_step2),
                getResources().getString(R.string.bus_step3),
                getResources().getString(R.string.bus_step4),
                ""};
        stepIndicator.setIcons(labels);
        stepIndicator.setCurrentStepPosition(2);
        //get data
        busPreReserve = (BusPreReserve) getIntent().getSerializableExtra("response_data");
        searchid = getIntent().getIntExtra("searchid", 0);
        busList = (BusList) getIntent().getSerializableExtra("bus_data");
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        // Only seats flagged selected become passengers, each carrying its seat Number. With no
        // selected seats the list stays empty, the passenger checks in the Next handler pass, and
        // the request reports a count of 0.
        for (SEATES s : busPreReserve.busseatraft.Seates) {
            if (s.selected) {
                passenger = new PassengerInformation();
                passenger.seat = s.Number;
                mPassengerInformation.add(passenger);
            }
        }
        // Runs after the seat loop, so a saved list overwrites the freshly built one and keeps
        // what was typed before recreation. It also runs before the adapter is built, so the
        // adapter receives the restored list. The country fields let a pending country result
        // still reach the right row.
        if (savedInstanceState != null) {
            countryIndex = savedInstanceState.getInt("country_index");
            countryFieldName = savedInstanceState.getString("country_field_name");
            mPassengerInformation = (ArrayList<PassengerInformation>) savedInstanceState.getSerializable("passengers");
        }
        // The first captcha comes straight from the pre-reservation response, with no network
        // call.
        showCaptcha(busPreReserve.captchaID, busPreReserve.base64);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mPassengerInfoAdapter = new PassengerBusInfoAdapter();
        // The adapter gets this activity as both the context and the callback target. The lambda
        // only forwards the picker arguments to showDatePicker.
        mPassengerInfoAdapter.setDataList(
                context,
                this,
                (OnDateSetListener, datePickerTitle, pickerMinYear, pickerMaxYear, showFuture, isGregorian, isSwitch)
                        -> {
                    showDatePicker(OnDateSetListener, datePickerTitle, pickerMinYear, pickerMaxYear, showFuture, isGregorian, isSwitch);
                },
                mPassengerInformation,
                this,
                ensureFragmentManager()
        );
        mRecyclerview.setAdapter(mPassengerInfoAdapter);
        progressBar.setVisibility(View.GONE);

        img_captcha_refresh.setOnClickListener(v -> refreshCaptcha());
        // The four form checks each overwrite msg, so when several fail the toast shows the last
        // one. For example, an empty phone with an unticked agreement shows the agreement message.
        // Passenger checks run only if all form checks pass.
        next.setOnClickListener(v -> {
                    boolean isError = false;
                    String msg = "";
                    if (Strings.isNullOrEmpty(edt_phoneNumber.getText().toString())) {
                        isError = true;
                        msg = "شماره همراه را وارد کنید";
                    }
                    if (Strings.isNullOrEmpty(mCaptcha.getText().toString())) {
                        isError = true;
                        msg = "کد امنیتی را وارد کنید";
                    }
                    if (Strings.isNullOrEmpty(email_input.getText().toString())) {
                        isError = true;
                        msg = "ایمیل خود را وارد کنید";
                    }
                    if (!cb_agreement.isChecked()) {
                        isError = true;
                        msg = "قوانین تایید نشده است";
                    }
                    if (!isError) {
                        // Stops at the first passenger and the first rule that fails for that
                        // passenger. Names and birthday are required for everyone. Nationality 2
                        // also needs English names, passport expiry, nationalityId, nationalityc
                        // and passport number. Nationality 1 also needs meliCode. Other
                        // nationality values need only the common fields.
                        for (PassengerInformation p : mPassengerInformation) {
                            if (Strings.isNullOrEmpty(p.FirstName) || Strings.isNullOrEmpty(p.LastName)) {
                                msg = "نام و نام خانوادگی مسافران را به طور کامل وارد کنید";
                                isError = true;
                                break;
                            } else if (p.nationality == 2 && (Strings.isNullOrEmpty(p.FirstNameE) || Strings.isNullOrEmpty(p.LastNameE))) {
                                msg = "برای اتباع خارجی نام و نام خانوادگی انگلیسی مسافران را به طور کامل وارد کنید";
                                isError = true;
                                break;
                            } else if (Strings.isNullOrEmpty(p.birthday)) {
                                msg = "تاریخ تولد" + " " + p.FirstName + " " + p.LastName + " را وارد کنید";
                                isError = true;
                                break;
                            } else if (p.nationality == 2 && Strings.isNullOrEmpty(p.exPass)) {
                                msg = "برای اتباع خارجی تاریخ انقضای پاسپورت " + p.FirstName + " " + p.LastName + " را وارد کنید";
                                isError = true;
                                break;
                            } else if (p.nationality == 2 && Strings.isNullOrEmpty(p.nationalityId)) {
                                msg = "برای اتباع خارجی تابعیت" + " " + p.FirstName + " " + p.LastName + " را وارد کنید";
                                isError = true;
                                break;
                            } else if (p.nationality == 2 && Strings.isNullOrEmpty(p.nationalityc)) {
                                msg = "برای اتباع خارجی کشور صادر کننده" + " " + p.FirstName + " " + p.LastName + " را وارد کنید";
                                isError = true;
                                break;
                            } else if (p.nationality == 2 && Strings.isNullOrEmpty(p.passNumber)) {
                                msg = "برای اتباع خارجی شماره پاسپورت" + " " + p.FirstName + " " + p.LastName + " را وارد کنید";
                                isError = true;
                                break;
                            } else if (p.nationality == 1 && Strings.isNullOrEmpty(p.meliCode)) {
                                msg = "برای مسافران ایرانی کد ملی" + " " + p.FirstName + " " + p.LastName + " را وارد کنید";
                                isError = true;
                                break;
                            }
                        }
                    }
                    if (isError) {
                        CustomDialog.Toast(context, msg, 1500, 2);
                    } else submitReservation();
                }
        );
    }

    /**
     * Stores the request in fields, then builds and shows a new picker each time:
     * GregorianDatePicker when useGregorian is true, otherwise SunDatePicker. Both allow past
     * dates, show the year first and close the year list automatically. The listener passed in
     * receives the chosen date directly.
     */
    private void showDatePicker(DateSetListener onDateSetListener,
                                String title,
                                int minYear,
                                int maxYear,
                                boolean showFuture,
                                boolean useGregorian,
                                boolean isSwitchable
    ) {
        this.mOnDateSetListener = onDateSetListener;
        this.mTitle = title;
        this.isSwitchable = isSwitchable;
        this.maxYear = maxYear;
        this.minYear = minYear;
        this.mShowFuture = showFuture;
        this.useGregorianPicker = useGregorian;
        if (useGregorian) {
            gregorianDatePickerBuilder =
                    new GregorianDatePicker.Builder()
                            .future(showFuture)
                            .minYear(minYear)
                            .title(title)
                            .past(true)
                            .isSwitchable(isSwitchable)
                            .maxYear(maxYear)
                            .showYearFirst(true)
                            .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(onDateSetListener).show(ensureFragmentManager(), "");
        } else {
            sunDatePickerBuilder =
                    new SunDatePicker.Builder()
                            .future(showFuture)
                            .minYear(minYear)
                            .title(title)
                            .past(true)
                            .maxYear(maxYear)
                            .isSwitchable(isSwitchable)
                            .showYearFirst(true)
                            .closeYearAutomatically(true);
            sunDatePickerBuilder.build(onDateSetListener).show(ensureFragmentManager(), "");
        }
    }

    /**
     * Fetches the support FragmentManager once and reuses it for the adapter and for every picker
     * dialog.
     */
    private FragmentManager ensureFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * The adapter's write-back path. key names the PassengerInformation field and value is its
     * text form. pGender and nationality go through Integer.valueOf, so a non-numeric value throws
     * NumberFormatException. Unknown keys are ignored, and index must be a valid row. For example,
     * ChangeData(0, "nationality", "2") makes the first passenger subject to the foreign-passenger
     * checks.
     */
    @Override
    public void ChangeData(int index, String key, String value) {
        switch (key) {
            case "pGender":
                mPassengerInformation.get(index).pGender = Integer.valueOf(value);
                break;
            case "FirstName":
                mPassengerInformation.get(index).FirstName = value;
                break;
            case "LastName":
                mPassengerInformation.get(index).LastName = value;
                break;
            case "FirstNameE":
                mPassengerInformation.get(index).FirstNameE = value;
                break;
            case "LastNameE":
                mPassengerInformation.get(index).LastNameE = value;
                break;
            case "birthday":
                mPassengerInformation.get(index).birthday = value;
                break;
            case "nationality":
                mPassengerInformation.get(index).nationality = Integer.valueOf(value);
                break;
            case "nationalityId":
                mPassengerInformation.get(index).nationalityId = value;
                break;
            case "passNumber":
                mPassengerInformation.get(index).passNumber = value;
                break;
            case "exPass":
                mPassengerInformation.get(index).exPass = value;
                break;
            case "meliCode":
                mPassengerInformation.get(index).meliCode = value;
                break;
            case "nationalityc":
                mPassengerInformation.get(index).nationalityc = value;
                break;
        }
    }

    /**
     * The country result arrives later in onActivityResult, so the passenger index and the target
     * field name are stored first. Request code SELECT_COUNTRY routes the result back.
     */
    @Override
    public void select_country(int mIndex, String type) {
        countryIndex = mIndex;
        countryFieldName = type;
        Intent intent3 = new Intent(context, CountryListActivity.class);
        startActivityForResult(intent3, FixVariables.SELECT_COUNTRY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled country list or factor screen leaves
        // everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FixVariables.SELECT_COUNTRY:
                    // countryFieldName comes from select_country or from the saved state. Any
                    // other value drops the result.
                    switch (countryFieldName) {
                        case "nationalityId":
                            // The chosen country arrives in the "country_cname" extra and is
                            // written into the row recorded by select_country. The adapter is then
                            // given the list again so the row reflects it.
                            mPassengerInformation.get(countryIndex).nationalityId = data.getStringExtra("country_cname");
                            mPassengerInfoAdapter.setDataList(
                                    context,
                                    this,
                                    (OnDateSetListener, datePickerTitle, pickerMinYear, pickerMaxYear, showFuture, isGregorian, isSwitch)
                                            -> {
                                        showDatePicker(OnDateSetListener, datePickerTitle, pickerMinYear, pickerMaxYear, showFuture, isGregorian, isSwitch);
                                    },
                                    mPassengerInformation,
                                    this,
                                    ensureFragmentManager()
                            );
                            break;
                        case "nationalityc":
                            // This branch is the same as the nationalityId branch, but it fills
                            // the issuing-country field.
                            mPassengerInformation.get(countryIndex).nationalityc = data.getStringExtra("country_cname");
                            mPassengerInfoAdapter.setDataList(
                                    context,
                                    this,
                                    (OnDateSetListener, datePickerTitle, pickerMinYear, pickerMaxYear, showFuture, isGregorian, isSwitch)
                                            -> {
                                        showDatePicker(OnDateSetListener, datePickerTitle, pickerMinYear, pickerMaxYear, showFuture, isGregorian, isSwitch);
                                    },
                                    mPassengerInformation,
                                    this,
                                    ensureFragmentManager()
                            );
                            break;
                    }
                    break;
                // 1367 is the request code used in submitReservation when it opens
                // FactorBusTicketActivity.
                case 1367:
                    // result from the factor screen
                    if (data.getStringExtra("").equals("close")) {
                        Intent intent = new Intent();
                        intent.putExtra("", "close");
                        setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else if (data.getStringExtra("").equals("refresh_captcha")) {
                        refreshCaptcha();
                    }
                    break;
            }
        }
    }

    /**
     * Gets a new captcha by repeating the pre-reserve request built from searchid, the chosen bus
     * id and the stored search info, with TripType fixed at 1. If the device is offline, no call
     * is made; the captcha is cleared and its id reset to 0.
     */
    void refreshCaptcha() {
        if (PublicFunction.net_check(context)) {
            progressBar.setVisibility(View.VISIBLE);
            BusInterface busService = ApiRetrofit2SetSetting.createService(BusInterface.class);
            PrimaryJsonObject request = new PrimaryJsonObject(context);
            request.addProperty("searchid", Integer.valueOf(searchid));
            request.addProperty("id", busList.id);
            request.addProperty("Origin", searchInfo.Origin);
            request.addProperty("Destination", searchInfo.Destination);
            request.addProperty("DepartDate", searchInfo.DepartDate);
            request.addProperty("TripType", Integer.valueOf(1));
            request.addProperty("Adult", Integer.valueOf(searchInfo.Adult));
            request.addProperty("Child", Integer.valueOf(searchInfo.Child));
            request.addProperty("Infant", Integer.valueOf(searchInfo.Infant));
            busService.pre_reserve_bus(request.toJsonObject()).enqueue(new retrofit2.Callback<Response<BusPreReserve>>() {
                @Override
                public void onResponse(Call<Response<BusPreReserve>> call, retrofit2.Response<Response<BusPreReserve>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            Response<BusPreReserve> responseV2 = response.body();
                            // The typed captcha is cleared before the response code is checked. So
                            // it is emptied even when the server refuses.
                            mCaptcha.getText().clear();
                            // Only code 1 carries a new captcha. Any other code clears the
                            // captcha, resets the id to 0 and shows the server's message.
                            if (responseV2.code.intValue() == 1) {
                                BusPreReserve data = responseV2.data;
                                showCaptcha(data.captchaID, data.base64);
                            } else {
                                showCaptcha(0, "");
                                CustomDialog.Toast(context, responseV2.msg, 1500, 2);
                            }
                        } catch (Exception e) {
                            showCaptcha(0, "");
                            e.printStackTrace();
                        }
                    } else if (response.errorBody() != null) {
                        showCaptcha(0, "");
                        Log.e("errorBody", "" + response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<Response<BusPreReserve>> call, Throwable t) {
                    // The progress bar is hidden in both onResponse and onFailure, so it does not
                    // stay visible after a failed call.
                    showCaptcha(0, "");
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            showCaptcha(0, "");
        }
    }

    /**
     * Stores the id to send with the typed answer, decodes the Base64 image and clears the input.
     * If the bytes are not an image, BitmapFactory returns null and the image view is emptied.
     */
    private void showCaptcha(int id, String data) {
        mCaptchaID = id;
        byte[] decodedString = Base64.decode(data, Base64.DEFAULT);
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        mCaptchaImage.setImageBitmap(decodedBitmap);
        mCaptcha.setText("");
    }

    private void submitReservation() {
        progressBar.setVisibility(View.VISIBLE);
        // Next stays disabled from here until a callback or the offline branch turns it back on,
        // so it cannot start a second reservation mid-request.
        next.setEnabled(false);
        if (PublicFunction.net_check(context)) {
            BusInterface buinterface = ApiRetrofit2SetSetting.createService(BusInterface.class);
            User user = UserInformation.getUser(context);
            PrimaryJsonObject request = new PrimaryJsonObject(context);
            // Every value is sent as a string through the string concatenation, including the
            // counts and captchaID. passengersCount and rebusNumber both carry the passenger
            // count.
            request.addProperty("token", "" + user.token);
            request.addProperty("cellphoneNumber", "" + edt_phoneNumber.getText().toString());
            request.addProperty("email", "" + email_input.getText().toString());
            request.addProperty("captcha", "" + mCaptcha.getText().toString());
            request.addProperty("captchaID", "" + mCaptchaID);
            request.addProperty("passengersCount", "" + mPassengerInformation.size());
            request.addProperty("rebusNumber", "" + mPassengerInformation.size());
            request.addProperty("reairline", "");
            request.addProperty("discount", "" + th_discount.getText().toString());
            JsonObject joList = new JsonObject();
            for (int i = 0; i < mPassengerInformation.size(); i++) {
                JsonObject jophes = new JsonObject();
                jophes.addProperty("seat", "" + mPassengerInformation.get(i).seat);
                jophes.addProperty("nationality", "" + mPassengerInformation.get(i).nationality);
                jophes.addProperty("pGender", "" + mPassengerInformation.get(i).pGender);
                jophes.addProperty("meliCode", "" + mPassengerInformation.get(i).meliCode);
                jophes.addProperty("FirstName", "" + mPassengerInformation.get(i).FirstName);
                jophes.addProperty("LastName", "" + mPassengerInformation.get(i).LastName);
                jophes.addProperty("FirstNameE", "" + mPassengerInformation.get(i).FirstNameE);
                jophes.addProperty("LastNameE", "" + mPassengerInformation.get(i).LastNameE);
                jophes.addProperty("exPass", "" + mPassengerInformation.get(i).exPass);
                jophes.addProperty("passNumber", "" + mPassengerInformation.get(i).passNumber);
                jophes.addProperty("pType", "" + mPassengerInformation.get(i).pType);
                jophes.addProperty("birthday", "" + mPassengerInformation.get(i).birthday);
                jophes.addProperty("nationalityId", "" + mPassengerInformation.get(i).nationalityId);
                jophes.addProperty("nationalityc", "" + mPassengerInformation.get(i).nationalityc);
                // Passengers are keyed by 1-based position rather than sent as an array. For
                // example, two passengers produce {"1": {...}, "2": {...}}.
                joList.add(String.valueOf(i + 1), jophes.getAsJsonObject());
            }
            request.addProperty("passengers", joList);
            buinterface.reserve_bus(request.toJsonObject()).enqueue(new retrofit2.Callback<Response<Reservation>>() {
                @Override
                public void onResponse(Call<Response<Reservation>> call, retrofit2.Response<Response<Reservation>> response) {
                    // Here the bar is made INVISIBLE, while refreshCaptcha uses GONE. So after a
                    // submit the bar keeps its layout space.
                    progressBar.setVisibility(View.INVISIBLE);
                    next.setEnabled(true);
                    if (response.isSuccessful()) {
                        try {
                            Response<Reservation> responseV2 = response.body();
                            // Code 1 opens FactorBusTicketActivity with the reservation and the
                            // search info. Any other code only shows the server's message, and the
                            // user stays on this screen.
                            if (responseV2.code.intValue() == 1) {
                                Intent intent2 = new Intent(context, FactorBusTicketActivity.class);
                                intent2.putExtra("reserv_data", (Serializable) responseV2.data);
                                intent2.putExtra("search_info", searchInfo);
                                startActivityForResult(intent2, 1367);
                            } else CustomDialog.Toast(context, responseV2.msg, 1500, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (response.errorBody() != null) {
                        CustomDialog.Toast(context, "خطا در اتصال به اینترنت.مجددا تلاش کنید", 1500, 2);
                        Log.e("errorBody", "" + response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<Response<Reservation>> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    next.setEnabled(true);
                    Log.e("ThrowableThrowablegetMessage", "" + t.getMessage());
                    CustomDialog.Toast(context, "خطا در اتصال به اینترنت.مجددا تلاش کنید", 1500, 2);
                }
            });
        } else {
            // Offline: no request is made, and the bar and button are restored at once.
            progressBar.setVisibility(View.INVISIBLE);
            next.setEnabled(true);
            CustomDialog.Toast(context, "اتصالات اینترنت خود را چک کنید", 1500, 2);
        }
    }



    /**
     * Saves the pending country target and the entered passengers so that onCreate can restore
     * them. The cast works because the list is built as an ArrayList, which is Serializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("country_index", countryIndex);
        outState.putString("country_field_name", countryFieldName);
        outState.putSerializable("passengers", (Serializable) mPassengerInformation);
    }
}
