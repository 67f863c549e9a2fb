/*
 * Domestic flight search form. The user picks origin and destination through CityActivity,
 * passenger counts through three spinners, trip type through radio buttons and a departure date
 * through a Persian or Gregorian picker; searching opens TicketActivity with the collected
 * InternalInfo. initViews binds the views, onViewCreated fills defaults, and collectInfo copies
 * the form into internalInfo just before validation. The two picker builder fields record which
 * calendar dialog is open: EventBus events, received only between onStart and onStop, switch or
 * clear them, and updateDate reads them to choose how the date is shown.
 */
package com.calbedor.android.flight.view.domestic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.android.city.view.CityActivity;
import com.calbedor.android.common.adapter.CountSpinnerAdapter;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.components.ReleaseDialog;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DomesticFlightFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class DomesticFlightFragment extends Fragment implements DateSetListener {


    public DomesticFlightFragment() {
    }

    /**
     * Each call returns a new fragment with no arguments; all defaults are set in onViewCreated.
     */
    public static DomesticFlightFragment getInstance() {
        return new DomesticFlightFragment();
    }


    // boxes
    Spinner adultCountSpinner; // اسپینر تعداد بزرگسالان
    Spinner childCountSpinner; // اسپینر تعداد کودکان
    Spinner babyCountSpinner; // اسپینر تعداد نوزادان

    // departure city
    TextView originCityText; // متن شهر مبدا
    TextView originCityEnText; // متن شهر مبدا

    // goal city
    TextView goalCityText; // متن شهر مقصد
    TextView goalCityEnText; // متن شهر مقصد

    // radio buttons
    RadioButton twoWaysRadio; // روزیوباتن دوطرفه
    RadioButton oneWayRadio; // روزیوباتن یکطرفه

    // date
    ImageView chooseDateImage; // عکس تاریخ
    TextView monthText; // تکست ویو ماه
    TextView dayOfMonthText; // تکست ویو روز از ماه
    TextView dayOfWeekText; // تکست ویو روز از هفته

    // search
    CardView searchButton;
    ProgressBar progressBar;

    // background
    ImageView backgroundImage;

    // context
    private Context context;

    // fragment manager
    private FragmentManager fragmentManager;

    // result
    public final String SELECT_CITY_NAME_KEY = "selected_city_name";
    /**
     * Extra keys read from the CityActivity result in onActivityResult, giving the display name
     * and the code of the chosen city.
     */
    public final String SELECT_CITY_EN_KEY = "selected_city_en";

    // java bean
    private InternalInfo internalInfo = new InternalInfo();

    // date picker
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    /**
     * Together with sunDatePickerBuilder this records the open picker. A non-null sun builder
     * means the Persian picker is showing; a non-null Gregorian builder with a null sun builder
     * means the Gregorian one is. RelaseDialog resets both to null.
     */
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;

    private void initViews(View view) {
        backgroundImage = view.findViewById(R.id.bg_image);
        InitStyle.set_background_image_picasso(context, backgroundImage,
                MySharedPreferences.get(context, "FLIGHT_BG", "empty"), R.drawable.bg);
        adultCountSpinner = view.findViewById(R.id.spinner_fragment_internal_airplane_landing_muscle_count);
        childCountSpinner = view.findViewById(R.id.spinner_fragment_internal_airplane_landing_child_count);
        babyCountSpinner = view.findViewById(R.id.spinner_fragment_internal_airplane_landing_baby_count);
        chooseDateImage = view.findViewById(R.id.imageView_fragment_internal_airplane_choose_date);
        monthText = view.findViewById(R.id.textView_fragment_internal_airplane_landing_date_month);
        dayOfMonthText = view.findViewById(R.id.textView_fragment_internal_airplane_landing_date_day_of_month);
        dayOfWeekText = view.findViewById(R.id.textView_fragment_internal_airplane_landing_date_day_of_week);
        goalCityEnText = view.findViewById(R.id.textView_fragment_internal_airplane_landing_city_name_en);
        goalCityText = view.findViewById(R.id.textView_fragment_internal_airplane_landing_city_name);
        originCityEnText = view.findViewById(R.id.textView_fragment_internal_airplane_takeoff_city_name_en);
        originCityText = view.findViewById(R.id.textView_fragment_internal_airplane_takeoff_city_name);
        twoWaysRadio = view.findViewById(R.id.radioButton_fragment_internal_airplane_two_ways);
        oneWayRadio = view.findViewById(R.id.radioButton_fragment_internal_airplane_one_way);
        progressBar = view.findViewById(R.id.progress_bar);
        searchButton = view.findViewById(R.id.button_search);
        InitStyle.set_style_button_search(getContext(), searchButton);
        searchButton.setOnClickListener(v -> invokeSearch());
        // The arrow icons beside each spinner open that spinner's dropdown by forwarding a click
        // to it.
        view.findViewById(R.id.imageView_arrow_muscle).setOnClickListener(v -> adultCountSpinner.performClick());
        view.findViewById(R.id.imageView_arrow_child).setOnClickListener(v -> childCountSpinner.performClick());
        view.findViewById(R.id.imageView_arrow_baby).setOnClickListener(v -> babyCountSpinner.performClick());

        // go to other activity
        View.OnClickListener citySelectClick = v -> {
            Intent intent = new Intent(getContext(), CityActivity.class);
            intent.putExtra("title", "جستجوی شهر مبدا...");
            // Request code 101 marks the origin pick and 102 below marks the destination pick;
            // onActivityResult uses them to pick which pair of text views receives the result.
            startActivityForResult(intent, 101);
        };
        view.findViewById(R.id.relativeLayout_fragment_internal_airplane_takeoff)
                .setOnClickListener(citySelectClick);
        View.OnClickListener landingClick = v -> {
            Intent intent = new Intent(getContext(), CityActivity.class);
            intent.putExtra("title", "جستجوی شهر مقصد...");
            startActivityForResult(intent, 102);
        };
        view.findViewById(R.id.relativeLayout_fragment_internal_airplane_landing)
                .setOnClickListener(landingClick);

        // swipe click
        View.OnClickListener swipeClick = v -> {
            // Swaps origin and destination, moving the display name and the code together so each
            // pair stays matched; collectInfo later reads only the codes.
            String originCityTemp = originCityText.getText().toString();
            String originCityEnTemp = originCityEnText.getText().toString();
            originCityText.setText(goalCityText.getText().toString());
            originCityEnText.setText(goalCityEnText.getText().toString());
            goalCityText.setText(originCityTemp);
            goalCityEnText.setText(originCityEnTemp);
        };
        view.findViewById(R.id.imageView_fragment_internal_airplane_swipe)
                .setOnClickListener(swipeClick);

        // date selection click
        View.OnClickListener getDateClick = v -> {
            // The picker opens on the previously picked date when date_long is positive, otherwise
            // on now, with minTime set to now and past dates disabled.
            long minTime = new Date().getTime();
            int minTimeInt = PublicFunction.ConvertPersianToInt(minTime);
            int selectedTimeInt = internalInfo.date_long > 0 ? PublicFunction.ConvertPersianToInt(internalInfo.date_long) : minTimeInt;
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .id(view.getId())
                    .title("تاریخ رفت:")
                    .minTime(PublicFunction.ConvertPersianToInt(new Date().getTime()))
                    .selectedTime(selectedTimeInt)
                    .past(false)
                    .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);
            // Setting sunDatePickerBuilder before showing marks the Persian picker as open, which
            // SwitchCalendar and updateDate rely on.
            sunDatePickerBuilder.build(this).show(getSafeFragmentManager(), "");
        };
        view.findViewById(R.id.cardView_fragment_internal_airplane_date)
                .setOnClickListener(getDateClick);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_internal_airplane, container, false);
        // context must be set before initViews, because the background image lookup there reads
        // it.
        context = getContext();
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ten labels for counts 0 to 9. collectInfo uses a spinner's selected position directly as
        // the count, so label order must stay aligned with positions.
        String[] adults = new String[]{"۰نفر", "۱نفر", "۲نفر", "۳نفر", "۴نفر", "۵نفر", "۶نفر", "۷نفر", "۸نفر", "۹نفر"};
        CountSpinnerAdapter adapter1 = new CountSpinnerAdapter(context, R.layout.item_spinner, adults);

        adultCountSpinner.setAdapter(adapter1);
        // One adapter serves all three spinners, and only the adult spinner is moved to position
        // 1, so a search defaults to one adult, no children and no infants.
        adultCountSpinner.setSelection(1);
        childCountSpinner.setAdapter(adapter1);
        babyCountSpinner.setAdapter(adapter1);

        // Default route; the codes, not the display names, are what collectInfo puts into
        // InternalInfo.
        goalCityText.setText("مشهد");
        goalCityEnText.setText("MHD");
        originCityText.setText("تهران");
        originCityEnText.setText("THR");

        // init date views
        updateDate(new PersianDate(new Date().getTime()), null, -1, -1, -1);
    }

    /**
     * Reads the current form state into internalInfo. The date is not set here, because updateDate
     * stores it whenever one is picked and once at startup.
     */
    private void collectInfo() {
        internalInfo.adultCount = adultCountSpinner.getSelectedItemPosition();
        internalInfo.childCount = childCountSpinner.getSelectedItemPosition();
        internalInfo.babyCount = babyCountSpinner.getSelectedItemPosition();
        // Only oneWayRadio decides the trip type; when it is unchecked the search is treated as
        // two-way.
        internalInfo.isOneWay = oneWayRadio.isChecked();
        internalInfo.originCity = originCityEnText.getText().toString();
        internalInfo.goalCity = goalCityEnText.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the city requests only RESULT_OK changes the text; any other result keeps the
        // previous city.
        switch (requestCode) {
            case 0:
                Timber.i("No city selected");
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    String cityName = data.getStringExtra(SELECT_CITY_NAME_KEY);
                    String cityEnName = data.getStringExtra(SELECT_CITY_EN_KEY);
                    originCityText.setText(cityName);
                    originCityEnText.setText(cityEnName);
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    String cityName = data.getStringExtra(SELECT_CITY_NAME_KEY);
                    String cityEnName = data.getStringExtra(SELECT_CITY_EN_KEY);
                    goalCityText.setText(cityName);
                    goalCityEnText.setText(cityEnName);
                }
                break;
            // The progress bar is hidden whatever resultCode TicketActivity returns.
            case SEARCH_REQUEST_CODE:
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Request code for the ticket search, kept apart from the city codes 101 and 102.
     */
    final static int SEARCH_REQUEST_CODE = 110;

    public void invokeSearch() {
        collectInfo();
        // isValid signals a valid form with an empty string; any other text is the error message
        // shown in the toast.
        String message = internalInfo.isValid();
        if (message.length() == 0) {
            // start ticket search
            progressBar.setVisibility(View.VISIBLE);

            Intent intent = new Intent(context, TicketActivity.class);
            intent.putExtra("internalInfo", internalInfo);
            // Uses SEARCH_REQUEST_CODE so the return hides the progress bar (case SEARCH_REQUEST_CODE above).
            startActivityForResult(intent, SEARCH_REQUEST_CODE);
        } else {
            // show error
            CustomDialog.Toast(getContext(), message, 1500, 2);
        }
    }

    /**
     * On a ReleaseDialog event both builders are cleared, so no picker counts as open. The next
     * SwitchCalendar event then opens the Persian picker, and updateDate takes its Persian branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RelaseDialog(ReleaseDialog releaseDialog) {
        sunDatePickerBuilder = null;
        gregorianDatePickerBuilder = null;
    }

    /**
     * The manager is fetched once and cached; a null result is fetched again on the next call.
     */
    private FragmentManager getSafeFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        return fragmentManager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchCalendar(SwitchCalendar switchCalendar) {
        // Every fragment after the first two in the manager's list is removed, each in its own
        // committed transaction, before the other calendar's picker is shown.
        for (int i = 0; i < getSafeFragmentManager().getFragments().size(); i++) {
            if (i > 1) {
                getSafeFragmentManager().beginTransaction()
                        .remove(getSafeFragmentManager().getFragments().get(i)).commit();
            }
        }

        // if sunDatePickerBuilder is not null then the sun date picker is currently opened.
        if (sunDatePickerBuilder == null) {
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(getString(R.string.departure_date))
                    .minYear(new PersianDate().getShYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            // Opening the Persian picker clears the Gregorian mark, so updateDate formats the
            // result in Persian.
            sunDatePickerBuilder.build(this).show(getSafeFragmentManager(), "");
            gregorianDatePickerBuilder = null;
        } else if (gregorianDatePickerBuilder == null) {
            // Reached when the Persian picker is marked open and the Gregorian one is not, so the
            // switch goes to Gregorian and the Persian mark is cleared. If both builders are set,
            // neither branch runs and no picker is shown.
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(getString(R.string.departure_date))
                    .minYear(new PersianDate().getGrgYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(this).show(getSafeFragmentManager(), "");
            sunDatePickerBuilder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it; the MAIN-mode
        // handlers run on the main thread, where they touch views and dialogs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Stores the picked date and shows it in the three date views. The Gregorian branch uses the
     * year, month and day arguments, while the Persian branch formats persianDate and ignores
     * them, which is why the startup call can pass null and -1. The formatted text is split on
     * spaces, and its three parts are taken in order as weekday, day of month and month name.
     */
    private void updateDate(PersianDate persianDate, Calendar gregorianCalendar, int year, int month, int day) {
        PersianDateFormat persianDateFormat = new PersianDateFormat("l j F");
        persianDateFormat.format(persianDate);
        String formattedDate = persianDateFormat.format(persianDate);
        String[] dateArray = formattedDate.split(" ");
        String dayOfWeek = dateArray[0];
        String dayOfMonth = dateArray[1];
        String month2 = dateArray[2];

        // The Gregorian display applies only when the Gregorian picker is marked open and the
        // Persian one is not; with both marked open neither branch runs, and the stored date stays
        // unchanged.
        if (gregorianDatePickerBuilder != null && sunDatePickerBuilder == null) {
            // Both branches build the stored date from the Gregorian fields without zero padding,
            // so month 3 and day 5 end in -3-5. date_long keeps the millisecond time used to
            // reopen the picker.
            internalInfo.date = persianDate.getGrgYear() + "-"
                    + persianDate.getGrgMonth() + "-" + persianDate.getGrgDay();
            internalInfo.date_long = persianDate.getTime();

            // month is 1-based here, so month 1 reads element 0 of gregorian_months.
            String month1 = getResources().getStringArray(R.array.gregorian_months)[month - 1];
            GregorianJDF gregorianJDF = new GregorianJDF(year, month, day);
            String dayOfWeekStr = gregorianJDF.getWeekDayStr();
            monthText.setText(month1);
            dayOfWeekText.setText(dayOfWeekStr);
            dayOfMonthText.setText(String.valueOf(day));
        } else if (gregorianDatePickerBuilder == null) {
            internalInfo.date = persianDate.getGrgYear() + "-"
                    + persianDate.getGrgMonth() + "-" + persianDate.getGrgDay();
            internalInfo.date_long = persianDate.getTime();
            monthText.setText(month2);
            dayOfWeekText.setText(dayOfWeek);
            dayOfMonthText.setText(dayOfMonth);
        }
    }

    /**
     * The picker reports day, month and year, which are reordered to year, month and day for
     * updateDate; the PersianDate is built from the Gregorian calendar's instant.
     */
    @Override
    public void onDateSet(int idResId, @Nullable Calendar gregorianCalendar, int day, int month, int year) {
        PersianDate persianDate = new PersianDate(gregorianCalendar.getTime());
        updateDate(persianDate, gregorianCalendar, year, month, day);
    }
}
