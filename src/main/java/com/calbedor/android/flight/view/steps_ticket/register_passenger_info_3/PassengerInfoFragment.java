/*
 * Fragment that collects passenger details, contact data, a discount code and a captcha answer,
 * then sends them to the presenter for registration. The host activity first passes a Flight to
 * loadCaptcha(Flight) and a CaptchaInfo to getCaptchaInfo. The first captcha result then builds
 * the passenger adapter. A successful registration stores balance fields and moves the activity to
 * page 3. A date-picker dialog, Solar or Gregorian, can be swapped for the other kind through an
 * EventBus event. The swap reuses the settings saved by showDatePicker.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.term_and_conditions.ConditionActivity;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.pojo.CaptchaInfo;
import com.calbedor.android.flight.pojo.PassengerInfo;
import com.calbedor.android.flight.pojo.PassengerTypes;
import com.calbedor.android.flight.view.steps_ticket.FragmentInteractor;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.adapter.PassengerInfoAdapter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PassengerInfoFragment extends Fragment implements View.OnClickListener, PassengerInfoContract.View {

    @Inject
    PassengerInfoPresenter presenter;

    private ProgressBar progressBar;
    private ImageView captchaImage;
    private RecyclerView passengerList;
    private EditText phoneNumber;
    private TextInputEditText email;
    private EditText captcha;
    private CheckBox roleCheckBox;
    private TextView roleLabel;
    private PassengerInfoAdapter adapter;
    private Context context;
    private User user;
    private Flight flight;
    /**
     * Id of the captcha currently on screen; it is sent with the register request and reset to 0
     * by captchaError.
     */
    private int captchaId;
    private Button registerButton;
    private TextInputEditText discount;
    private TextView babyAlert;
    private FragmentManager fragmentManager;
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;
    private CaptchaInfo captchaInfo;
    /**
     * When true, the next loadCaptcha(DataCaptcha) rebuilds the passenger adapter;
     * loadCaptcha(Flight) sets it back to true.
     */
    private boolean firstLoad = true;
    /**
     * The host activity cast to this type in onCreateView; used to hand the result onward and
     * change pages.
     */
    private FragmentInteractor<Integer> interactor;
    /**
     * These fields copy the last showDatePicker arguments so that SwitchCalendar can rebuild the
     * other calendar type with the same listener, title and year range.
     */
    private DateSetListener dateSetListener;
    private String title;
    private int maxYear;
    private int minYear;
    private boolean gregorian;
    private boolean future;
    private boolean switchable;
    private ImageView refreshButton;

    private void bindViews(android.view.View view) {
        babyAlert = (TextView) view.findViewById(R.id.textView_fragment_passenger_info_baby_alert);
        phoneNumber = (EditText) view.findViewById(R.id.editText_fragment_passenger_info_phone_number);
        email = (TextInputEditText) view.findViewById(R.id.editText_fragment_passenger_info_email_address);
        discount = (TextInputEditText) view.findViewById(R.id.textView_fragment_passenger_info_discount_input);
        captcha = (EditText) view.findViewById(R.id.editText_fragment_passenger_info_captcha);
        roleCheckBox = (CheckBox) view.findViewById(R.id.checkbox_fragment_passenger_info_role);
        roleLabel = (TextView) view.findViewById(R.id.textView_fragment_passenger_info_role);
        passengerList = (RecyclerView) view.findViewById(R.id.recyclerView_fragment_passenger_info);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        captchaImage = (ImageView) view.findViewById(R.id.imageView_fragment_passenger_info_captcha);
        refreshButton = (ImageView) view.findViewById(R.id.lottie_fragment_passenger_info_captcha_refresh);
        registerButton = (Button) view.findViewById(R.id.button_fragment_passenger_info_register_info_pay);
        InitStyle.set_background_color_gradient_button(getContext(), registerButton);
        progressBar.setVisibility(android.view.View.GONE);
    }

    /**
     * Looks the manager up once and caches it; both date pickers, the adapter and SwitchCalendar
     * all use this one instance.
     */
    private FragmentManager obtainFragmentManager() {
        if (fragmentManager == null)
            fragmentManager = getFragmentManager();
        return fragmentManager;
    }

    /**
     * The counts go into the arguments bundle under these keys, and loadCaptcha reads them back
     * when it first builds the adapter.
     */
    public static PassengerInfoFragment getInstance(Integer adultCount, Integer childCount, Integer babyCount) {
        PassengerInfoFragment elementItemFragment = new PassengerInfoFragment();
        Bundle args = new Bundle();
        args.putInt("muscle_count", adultCount);
        args.putInt("child_count", childCount);
        args.putInt("baby_count", babyCount);
        elementItemFragment.setArguments(args);
        return elementItemFragment;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_passenger_info, container, false);
        context = getContext();
        // Injection must come before onViewAttached below, because presenter is null until the
        // subcomponent fills it.
        TicketActivity.getComponent().plus(new PassengerInfoModule()).inject(this);
        bindViews(view);
        roleLabel.setOnClickListener(v -> startActivity(new Intent(getContext(), ConditionActivity.class)));
        presenter.onViewAttached(this, context);
        // The host activity must implement FragmentInteractor<Integer>, or this cast throws a
        // ClassCastException.
        interactor = (FragmentInteractor<Integer>) getActivity();

        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The register button gets its listener only in onUserInfo, so it does nothing until that
        // callback runs.
        presenter.getUserInfo();
    }

    @Override
    public void onUserInfo() {
        user = UserInformation.getUser(context);
        // A stored number gets a leading zero if it lacks one, for example "123" becomes "0123";
        // an empty or null number leaves the field untouched.
        if (!Strings.isNullOrEmpty(user.phoneNumber))
            if (!user.phoneNumber.startsWith("0"))
                phoneNumber.setText("0" + user.phoneNumber);
            else
                phoneNumber.setText(user.phoneNumber);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        passengerList.setLayoutManager(linearLayoutManager);
        refreshButton.setOnClickListener(this);
        // The token is read when the button is pressed, from the user loaded above.
        registerButton.setOnClickListener(v -> submitRegister(user.token));
    }

    private void submitRegister(String token) {
        Utils.hideKeyboard(getContext(), email);
        // adapter is created only in loadCaptcha(DataCaptcha), so submitting relies on a captcha
        // result having arrived first.
        PassengerInfo[] passengerInfo = adapter.getPassengerInfo();
        String phoneNumber_ = phoneNumber.getText().toString();
        String email_ = email.getText().toString();
        String discount_ = discount.getText().toString();
        String captcha_ = captcha.getText().toString();
        boolean roleCheckBox_ = roleCheckBox.isChecked();
        presenter.register(passengerInfo, phoneNumber_, email_, discount_, roleCheckBox_, captcha_, captchaId, flight, token);
    }

    @Override
    public void onResultRegister(RegisterResponseData registerResponse) {
        // Updates the in-memory user and also stores both values as ints in shared preferences
        // before the user is passed on to the next step.
        user.mojodi = registerResponse.mojodi;
        user.etebar = registerResponse.etebar;
        MySharedPreferences.put(getContext(), "mojodi", registerResponse.mojodi.intValue());
        MySharedPreferences.put(getContext(), "etebar", registerResponse.etebar.intValue());
        interactor.setDataToFactor(registerResponse, user);
        // Switches the host activity to page 3 only after its data has been set by
        // setDataToFactor.
        interactor.onPageChanged(3);
    }

    @Override
    public void captchaError() {
        // Clears the typed answer and resets captchaId to 0, so a later submit carries no id from
        // a stale captcha.
        captcha.getText().clear();
        progressBar.setVisibility(android.view.View.GONE);
        captchaId = 0;
        byte[] decodedString = Base64.decode("", Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        captchaImage.setImageBitmap(decodedByte);
    }

    /**
     * Called from the refresh button; with no CaptchaInfo received yet, it shows a message and
     * closes the host activity instead.
     */
    public void refreshCaptcha() {
        if (captchaInfo != null) {
            progressBar.setVisibility(android.view.View.VISIBLE);
            getCaptchaInfo(captchaInfo);
            captcha.getText().clear();
        } else {
            showMessage("اطلاعات پرواز نامعتبر است");
            getActivity().finish();
        }
    }

    /**
     * Saves every argument in fields before showing the picker, so SwitchCalendar can later show
     * the other calendar with the same settings; past(true) is always on.
     */
    private void showDatePicker(DateSetListener listener, String message, int yearStart, int yearEnd, boolean future, boolean useGregorian, boolean switchable) {
        dateSetListener = listener;
        title = message;
        this.switchable = switchable;
        minYear = yearStart;
        maxYear = yearEnd;
        this.future = future;
        gregorian = useGregorian;
        if (useGregorian) {
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(future)
                    .minYear(yearStart)
                    .title(message)
                    .past(true)
                    .isSwitchable(switchable)
                    .maxYear(yearEnd)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(listener)
                    .show(obtainFragmentManager(), "");
        } else {
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(future)
                    .minYear(yearStart)
                    .title(message)
                    .past(true)
                    .maxYear(yearEnd)
                    .isSwitchable(switchable)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            sunDatePickerBuilder.build(listener)
                    .show(obtainFragmentManager(), "");
        }
    }

    @Override
    public void loadCaptcha(DataCaptcha dataCaptcha) {
        progressBar.setVisibility(android.view.View.GONE);
        // The passenger adapter is built only once per flight; later captcha results, such as
        // refreshes, update only the image and id.
        if (firstLoad) {
            firstLoad = false;
            PassengerTypes passengerTypes = new PassengerTypes();
            passengerTypes.adultCount = getArguments().getInt("muscle_count");
            passengerTypes.childCount = getArguments().getInt("child_count");
            int baby = getArguments().getInt("baby_count");
            // Three cases: with no babies the alert is hidden; with babies and infant equal to 0
            // the alert is shown and babyCount is left unset; otherwise the alert is hidden and
            // babyCount takes the requested count. For example, baby 2 and infant 0 shows the
            // alert and adds no infant forms.
            if (baby == 0) babyAlert.setVisibility(android.view.View.INVISIBLE);
            else if (dataCaptcha.infant == 0) babyAlert.setVisibility(android.view.View.VISIBLE);
            else {
                babyAlert.setVisibility(android.view.View.INVISIBLE);
                passengerTypes.babyCount = baby;
            }
            // The adapter receives a lambda that routes its date requests to showDatePicker, so
            // the picker state lives in this fragment.
            adapter = new PassengerInfoAdapter(this, getActivity(), passengerTypes, obtainFragmentManager(), (listener, message, yearStart, yearEnd, future, useGregorian, switchable) -> showDatePicker(listener, message, yearStart, yearEnd, future, useGregorian, switchable));
            passengerList.setAdapter(adapter);
            // With a single passenger, that one form is expanded 500 ms later through a Handler on
            // the current thread.
            if (passengerTypes.size() == 1)
                new Handler().postDelayed(() -> adapter.Expand(), 500);
        }

        captcha.getText().clear();
        progressBar.setVisibility(android.view.View.GONE);
        // Keeps the new id for the next submitRegister and shows the decoded captcha image in
        // place of the old one.
        captchaId = dataCaptcha.captchaID;
        byte[] decodedString = Base64.decode(dataCaptcha.base64, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        captchaImage.setImageBitmap(decodedByte);

    }

    /**
     * Saves the info for refreshCaptcha and shows progress; the presenter receives id, data and
     * searchId in its base64, issueDate and priceString slots.
     */
    public void getCaptchaInfo(CaptchaInfo captchaInfo) {
        this.captchaInfo = captchaInfo;
        progressBar.setVisibility(android.view.View.VISIBLE);
        presenter.getCaptcha(captchaInfo.id, captchaInfo.data, captchaInfo.searchId);
    }

    @Override
    public void showMessage(String message) {
        // A message containing this word also expands the passenger forms; the null check comes
        // first because contains would throw on null.
        if (message != null && message.contains("مسافر"))
            adapter.Expand();
        if (!Strings.isNullOrEmpty(message))
            CustomDialog.Toast(getContext(), message, 1500, 2);
    }

    @Override
    public void showProgress() {
        // Disabling the button while a request runs keeps it from being pressed again;
        // hideProgress turns it back on.
        registerButton.setEnabled(false);
        progressBar.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        registerButton.setEnabled(true);
        progressBar.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        progressBar.setVisibility(android.view.View.GONE);
        // hideProgress also re-enables the register button, so the user can retry after any error.
        hideProgress();
        showMessage(e.getMessage());
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes the presenter before the view is torn down.
        presenter.unSubscribe();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The SwitchCalendar subscriber receives events only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Starts a new flight: it stores the flight for registration and sets firstLoad, so the next
     * captcha result rebuilds the passenger list.
     */
    public void loadCaptcha(Flight flight) {
        babyAlert.setVisibility(android.view.View.INVISIBLE);
        firstLoad = true;
        this.flight = flight;
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.lottie_fragment_passenger_info_captcha_refresh)
            refreshCaptcha();
    }

    public boolean isGregorian() {
        return gregorian;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchCalendar(SwitchCalendar calendar) {
        // The loop acts only at the last index, so only the last fragment in the manager's list is
        // removed.
        for (int i = 0; i < obtainFragmentManager().getFragments().size(); i++) {
            if (i == obtainFragmentManager().getFragments().size() - 1) {
                obtainFragmentManager().beginTransaction().remove(obtainFragmentManager().getFragments().get(i)).commit();
            }
        }
        // Shows the opposite calendar to the current one using the saved settings, then flips
        // gregorian to match, so each event alternates between the two pickers.
        if (!gregorian) {
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(future)
                    .minYear(minYear)
                    .title(title)
                    .past(true)
                    .maxYear(maxYear)
                    .isSwitchable(switchable)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(dateSetListener)
                    .show(obtainFragmentManager(), "");
            gregorian = true;
        } else {
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(future)
                    .minYear(minYear)
                    .title(title)
                    .past(true)
                    .maxYear(maxYear)
                    .isSwitchable(switchable)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            sunDatePickerBuilder.build(dateSetListener)
                    .show(obtainFragmentManager(), "");
            gregorian = false;
        }
    }
}
