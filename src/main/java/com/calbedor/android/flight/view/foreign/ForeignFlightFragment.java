/*
 * Builds a foreign flight search form. It wires spinners, radio buttons, date pickers and city
 * pickers, and collects every choice in one shared SearchInfo. A date tap records which field is
 * being picked in pickingDateTarget before it shows a SunDatePicker. The picker calls back
 * onDateSet, which passes the date to applyDate to update both the labels and SearchInfo. A city
 * tap starts CityYataActivity for a result, which onActivityResult handles. The search button
 * copies the spinner positions into SearchInfo, runs the checks in order, and starts
 * ForeignFlightListActivity with the SearchInfo only when every check passes.
 */
package com.calbedor.android.flight.view.foreign;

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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.android.city.view.international_flight.CityYataActivity;
import com.calbedor.android.common.adapter.CountSpinnerAdapter;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;
import com.calbedor.android.flight.view.foreign._1_search_flight.ForeignFlightListActivity;

import java.util.Calendar;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import timber.log.Timber;

public class ForeignFlightFragment extends Fragment implements DateSetListener {
    RadioButton oneWayRadio;
    RadioButton roundTripRadio;
    TextView departWeekDayText;
    TextView departDayText;
    TextView departMonthText;
    TextView returnWeekDayText;
    TextView returnDayText;
    TextView returnMonthText;
    RelativeLayout departDateLayout;
    RelativeLayout returnDateLayout;
    Spinner infantSpinner;
    Spinner childSpinner;
    Spinner adultSpinner;
    Spinner cabinSpinner;
    RelativeLayout originLayout;
    RelativeLayout destinationLayout;
    TextView destinationCityText;
    TextView destinationCityEnText;
    TextView originCityText;
    TextView originCityEnText;
    ImageView swapImage;
    CardView searchButton;
    ImageView backgroundImage;
    private FragmentManager fragmentManager;
    private Context context;

    /**
     * Names the date field the open picker is for: 1 for departure and 2 for return, the same
     * values as TARGET_DEPART and TARGET_ARRIVE. It must be set before the picker is shown,
     * because onDateSet reads it to decide where the chosen date goes.
     */
    int pickingDateTarget = 0;

    /**
     * applyDate branches on these builders. The SunDatePicker builder is assigned on each date
     * tap, while this class never assigns the Gregorian builder, so it stays null.
     */
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;

    SearchInfo searchInfo = new SearchInfo();

    public static ForeignFlightFragment getInstance() {
        return new ForeignFlightFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_foregin_flight, container, false);
        // Stored once here and used by the listeners below for adapters, toasts and intents.
        context = getContext();

        backgroundImage = v.findViewById(R.id.bg_image);

        InitStyle.set_background_image_picasso(context, backgroundImage, MySharedPreferences.get(context, "FLIGHT_BG", "empty"), R.drawable.bg);

        oneWayRadio = v.findViewById(R.id.radio1);
        roundTripRadio = v.findViewById(R.id.radio2);

        departWeekDayText = v.findViewById(R.id.textView_start_date_day_of_week);
        departDayText = v.findViewById(R.id.textView_start_date_day_of_month);
        departMonthText = v.findViewById(R.id.textView_start_date_month);

        returnWeekDayText = v.findViewById(R.id.textView_end_date_day_of_week);
        returnDayText = v.findViewById(R.id.textView_end_date_day_of_month);
        returnMonthText = v.findViewById(R.id.textView_end_date_month);

        departDateLayout = v.findViewById(R.id.RelativeLayout_date_start);
        returnDateLayout = v.findViewById(R.id.RelativeLayout_date_end);

        adultSpinner = v.findViewById(R.id.spinner_fragment_internal_airplane_landing_muscle_count);
        childSpinner = v.findViewById(R.id.spinner_fragment_internal_airplane_landing_child_count);
        infantSpinner = v.findViewById(R.id.spinner_fragment_internal_airplane_landing_baby_count);
        cabinSpinner = v.findViewById(R.id.flightImCabinType_spinner);
        // Tapping the arrow icon next to a spinner opens that spinner as if it had been tapped
        // directly.
        v.findViewById(R.id.imageView_arrow_muscle).setOnClickListener(c -> adultSpinner.performClick());
        v.findViewById(R.id.imageView_arrow_child).setOnClickListener(c -> childSpinner.performClick());
        v.findViewById(R.id.imageView_arrow_baby).setOnClickListener(c -> infantSpinner.performClick());
        v.findViewById(R.id.flightImCabinType_image).setOnClickListener(c -> cabinSpinner.performClick());

        originLayout = v.findViewById(R.id.relativeLayout_source);
        destinationLayout = v.findViewById(R.id.relativeLayout_destination);

        destinationCityText = v.findViewById(R.id.textView_destination_city_name);
        destinationCityEnText = v.findViewById(R.id.textView_destination_city_name_en);
        originCityText = v.findViewById(R.id.textView_source_city_name);
        originCityEnText = v.findViewById(R.id.textView_source_city_name_en);

        swapImage = v.findViewById(R.id.imageView_swipe);
        searchButton = v.findViewById(R.id.button_search);

        InitStyle.set_style_button_search(context, searchButton);

        String[] persianNumbers2 = {"۰نفر", "۱نفر", "۲نفر", "۳نفر", "۴نفر", "۵نفر", "۶نفر", "۷نفر", "۸نفر", "۹نفر"};
        String[] CabinType = {
                "All",
                "Economy",
                "Premium Economy",
                "Business",
                "Premium Business",
                "First Class",
                "Premium First Class"
        };

        CountSpinnerAdapter spinnerAdapter_type = new CountSpinnerAdapter(context, R.layout.item_spinner, CabinType);
        // The three count spinners share one adapter with ten entries, so positions run from 0 to
        // 9, and the search button stores the selected position directly as a passenger count.
        CountSpinnerAdapter spinnerAdapter_number = new CountSpinnerAdapter(context, R.layout.item_spinner, persianNumbers2);

        adultSpinner.setAdapter(spinnerAdapter_number);
        // Adults start at position 1, one adult, because the search rejects fewer than one adult;
        // children and infants keep the default position 0.
        adultSpinner.setSelection(1);
        childSpinner.setAdapter(spinnerAdapter_number);
        infantSpinner.setAdapter(spinnerAdapter_number);
        // The cabin position, from 0 for All through 6 for Premium First Class, is stored as-is in
        // SearchInfo.CabinType, so reordering the array changes the value sent.
        cabinSpinner.setAdapter(spinnerAdapter_type);

        // The two radio buttons are kept mutually exclusive by hand. TripType 1 hides the return
        // date row and 2 shows it, and the search applies the return-date checks only when
        // TripType is 2.
        oneWayRadio.setOnClickListener(view -> {
            oneWayRadio.setChecked(true);
            roundTripRadio.setChecked(false);
            returnDateLayout.setVisibility(View.GONE);
            searchInfo.TripType = 1;
        });

        roundTripRadio.setOnClickListener(view -> {
            oneWayRadio.setChecked(false);
            roundTripRadio.setChecked(true);
            returnDateLayout.setVisibility(View.VISIBLE);
            searchInfo.TripType = 2;
        });

        departDateLayout.setOnClickListener(view -> {
            pickingDateTarget = 1;
            // Today is the earliest departure the picker allows. A departure already chosen
            // (FromDate_long above 0) is preselected instead of today.
            int minCanDate = PublicFunction.ConvertPersianToInt(new Date().getTime());
            int defaultDate = minCanDate;
            if (searchInfo.FromDate_long > 0L)
                defaultDate = PublicFunction.ConvertPersianToInt(searchInfo.FromDate_long);

            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .id(v.getId())
                    .title("تاریخ رفت:")
                    .minTime(PublicFunction.ConvertPersianToInt(new Date().getTime()))
                    .selectedTime(defaultDate)
                    .past(false)
                    .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);
            // The fragment itself is passed as the listener, so the picked day comes back through
            // onDateSet.
            sunDatePickerBuilder.build(this).show(getCachedFragmentManager(), "");
        });

        returnDateLayout.setOnClickListener(view -> {
            // The return picker's earliest day is the departure date if one is set, otherwise
            // today. Its preselected day is the current return date, falling back to the departure
            // date, then to today.
            pickingDateTarget = 2;
            int defaultDate1 = PublicFunction.ConvertPersianToInt(new Date().getTime());
            int defaultDate2 = PublicFunction.ConvertPersianToInt(new Date().getTime());

            if (searchInfo.FromDate_long > 0L) {
                defaultDate1 = PublicFunction.ConvertPersianToInt(searchInfo.FromDate_long);
                defaultDate2 = PublicFunction.ConvertPersianToInt(searchInfo.ToDate_long > 0L ? searchInfo.ToDate_long : searchInfo.FromDate_long);
            }

            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .id(v.getId())
                    .title("تاریخ برگشت:")
                    .minTime(defaultDate1)
                    .selectedTime(defaultDate2)
                    .past(false)
                    .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);
            sunDatePickerBuilder.build(this).show(getCachedFragmentManager(), "");
        });


        // Both city rows open the same picker activity and differ only by request code, 102 for
        // destination and 101 for origin, which onActivityResult reads back.
        destinationLayout.setOnClickListener(view -> {
            Intent citySelectActivity = new Intent(getContext(), CityYataActivity.class);
            citySelectActivity.putExtra("title", "جستجوی شهر مقصد...");
            ForeignFlightFragment.this.startActivityForResult(citySelectActivity, SELECT_DESTINATION);
        });

        originLayout.setOnClickListener(view -> {
            Intent citySelectActivity = new Intent(getContext(), CityYataActivity.class);
            citySelectActivity.putExtra("title", "جستجوی شهر مبدا...");
            ForeignFlightFragment.this.startActivityForResult(citySelectActivity, SELECT_SOURCE);
        });


        // Swaps the displayed names and codes on screen, and the Origin and Destination codes in
        // searchInfo.
        swapImage.setOnClickListener(view -> {
            final String originName = originCityText.getText().toString();
            final String originNameEn = originCityEnText.getText().toString();

            originCityText.setText(destinationCityText.getText().toString());
            originCityEnText.setText(destinationCityEnText.getText().toString());
            destinationCityText.setText(originName);
            destinationCityEnText.setText(originNameEn);

            String originCode = searchInfo.Origin;
            searchInfo.Origin = searchInfo.Destination;
            searchInfo.Destination = originCode;
        });


        searchButton.setOnClickListener(view -> {
            Long fromDate = new PersianDate(new Date().getTime()).getTime();
            // 24 * 3600 * 1000 = 86,400,000 ms, one day, is subtracted from the current time value.
            Long yesterday = (long) (fromDate - (24 * 3600 * 1000L));

            // The spinner positions are copied on every tap, so the counts always match the
            // spinners at the moment of the search.
            searchInfo.Adult = adultSpinner.getSelectedItemPosition();
            searchInfo.Child = childSpinner.getSelectedItemPosition();
            searchInfo.Infant = infantSpinner.getSelectedItemPosition();
            searchInfo.CabinType = cabinSpinner.getSelectedItemPosition();

            // The checks run in this order and only the first failure is shown as a toast:
            // destination and origin chosen, departure date set, return date set for round trips,
            // origin different from destination, return strictly after departure for round trips,
            // departure not too far in the past, at least one adult, no more infants than adults,
            // and at most nine passengers in total. For example, 2 adults with 3 infants fail the
            // infant check, and 5 adults, 3 children and 2 infants (10) fail the total.
            if (Strings.isNullOrEmpty(searchInfo.Destination))
                CustomDialog.Toast(context, "مقصد مورد نظر را انتخاب کنید", 1500, 2);
            else if (Strings.isNullOrEmpty(searchInfo.Origin))
                CustomDialog.Toast(context, "مبدا مورد نظر را انتخاب کنید", 1500, 2);
            else if (Strings.isNullOrEmpty(searchInfo.DepartDate))
                CustomDialog.Toast(context, "تاریخ رفت را انتخاب کنید", 1500, 2);
            else if (searchInfo.TripType == 2 && Strings.isNullOrEmpty(searchInfo.ReturnDate))
                CustomDialog.Toast(context, "تاریخ برگشت را انتخاب کنید", 1500, 2);
            else if (searchInfo.Destination.equals(searchInfo.Origin))
                CustomDialog.Toast(context, "مبدا و مقصد یکی است", 1500, 2);
            else if (searchInfo.TripType == 2 && searchInfo.FromDate_long == searchInfo.ToDate_long)
                CustomDialog.Toast(context, "تاریخ رفت و برگشت یکسان است", 1500, 2);
            else if (searchInfo.TripType == 2 && searchInfo.FromDate_long > searchInfo.ToDate_long)
                CustomDialog.Toast(context, "تاریخ برگشت قبل از تاریخ رفت است", 1500, 2);
            else if (searchInfo.FromDate_long < yesterday - (864000))
                CustomDialog.Toast(context, "تاریخ رفت به درستی انتخاب نشده است", 1500, 2);
            else if (searchInfo.Adult < 1)
                CustomDialog.Toast(context, "تعداد مسافر بزرگسال باید حد اقل یکنفر باشد", 1500, 2);
            else if (searchInfo.Infant > searchInfo.Adult)
                CustomDialog.Toast(context, "تعداد نوزاد نباید بیشتر از تعداد بزرگسال باشد!", 1500, 2);
            else if (searchInfo.Infant + searchInfo.Adult + searchInfo.Child > 9)
                CustomDialog.Toast(context, "تعداد مسافران نباید بیشتر از 9 نفر باشد!", 1500, 2);
            else {
                //start activity here
                Intent intent = new Intent(context, ForeignFlightListActivity.class);
                // The whole searchInfo object, including the display names and trip type, goes to
                // the list screen under the key search_info.
                intent.putExtra("search_info", searchInfo);
                startActivity(intent);
            }

        });

        // These calls run before any picker exists, so applyDate fills searchInfo and the labels
        // with Persian date text. That path never reads the null calendar or the -1 year, month
        // and day. For the return default, 24 * 3600 * 5000 is 432,000,000 ms, which still fits in
        // an int.
        applyDate(TARGET_DEPART, new PersianDate(new Date().getTime() + (24 * 3600 * 1000)), null, -1, -1, -1);  //default depart persian date: next day
        applyDate(TARGET_ARRIVE, new PersianDate(new Date().getTime() + (24 * 3600 * 5000)), null, -1, -1, -1); //default arrive persian date: next+4 day
        return v;
    }

    /**
     * Request codes for the city picker, plus the target codes shared by pickingDateTarget and
     * applyDate.
     */
    static private final int SELECT_DESTINATION = 102;
    static private final int SELECT_SOURCE = 101;
    static private final int TARGET_DEPART = 1;
    static private final int TARGET_ARRIVE = 2;

    /**
     * Only a RESULT_OK reply changes anything; a cancelled pick leaves the previous city on screen
     * and in searchInfo. The picker returns the IATA code under select_city_yata and the display
     * name under select_city_yata_name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 0 is only logged.
            case 0:
                Timber.i("No city selected");
                break;
            case SELECT_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    final String iataCode = data.getStringExtra("select_city_yata");
                    final String cityName = data.getStringExtra("select_city_yata_name");
                    originCityText.setText(cityName);
                    // The second text view shows the IATA code, and that code is what the search
                    // checks and sends.
                    originCityEnText.setText(iataCode);
                    searchInfo.Origin = iataCode;
                    searchInfo.Origin_name = cityName;
                }
                break;
            case SELECT_DESTINATION:
                if (resultCode == Activity.RESULT_OK) {
                    final String iataCode = data.getStringExtra("select_city_yata");
                    final String cityName = data.getStringExtra("select_city_yata_name");
                    destinationCityText.setText(cityName);
                    destinationCityEnText.setText(iataCode);

                    searchInfo.Destination = iataCode;
                    searchInfo.Destination_name = cityName;
                }
                break;
        }
    }

    /**
     * Fetched on the first picker show and reused after that.
     */
    private FragmentManager getCachedFragmentManager() {
        if (fragmentManager == null) fragmentManager = getFragmentManager();
        return fragmentManager;
    }

    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
        // Sends the chosen day to whichever field pickingDateTarget names. The picker's day, month
        // and year are passed on for the Gregorian branch of applyDate.
        PersianDate pDate = new PersianDate(calendar.getTime());
        applyDate(pickingDateTarget, pDate, calendar, year, month, day);
    }

    /**
     * Turns one date into three label strings and a Gregorian date string. It then writes the
     * labels, the millisecond time and the date string to either the departure side or the return
     * side.
     */
    private void applyDate(int target, PersianDate persianDate, Calendar c, int year, int month, int day) {
        PersianDateFormat pdformater2 = new PersianDateFormat("l j F");
        pdformater2.format(persianDate);

        // The "l j F" pattern gives the week day, the day of the month and the month name
        // separated by spaces, which split into parts 0, 1 and 2.
        final String[] parts = pdformater2.format(persianDate).split(" ");

        final String weekDay = parts[0];
        final String dayNumber = parts[1];
        final String monthName = parts[2];

        // The stored date string is Gregorian even though the labels are Persian. Month and day
        // are zero-padded, so month 3 and day 12 give "-03-12" after the year.
        final int yearInt = persianDate.getGrgYear();

        final int monthInt = persianDate.getGrgMonth();
        final String monthStr = (monthInt < 10) ? "0" + monthInt : "" + monthInt;

        final int dayInt = persianDate.getGrgDay();
        final String dayStr = (dayInt < 10) ? "0" + dayInt : "" + dayInt;

        final String Gdate = yearInt + "-" + monthStr + "-" + dayStr;

        // The whole condition holds exactly when gregorianDatePickerBuilder is null. Any target
        // other than TARGET_DEPART updates the return side.
        if ((sunDatePickerBuilder == null && gregorianDatePickerBuilder == null) || gregorianDatePickerBuilder == null) {
            if (target == TARGET_DEPART) {
                searchInfo.FromDate_long = persianDate.getTime();
                searchInfo.DepartDate = Gdate;
                departMonthText.setText(monthName);
                departWeekDayText.setText(weekDay);
                departDayText.setText(dayNumber);
            } else {
                searchInfo.ToDate_long = persianDate.getTime();
                searchInfo.ReturnDate = Gdate;
                returnMonthText.setText(monthName);
                returnWeekDayText.setText(weekDay);
                returnDayText.setText(dayNumber);
            }
        } else if (sunDatePickerBuilder == null) {
            // The week day comes from the picker's Gregorian year, month and day rather than from
            // persianDate.
            String GW = new GregorianJDF(year, month, day).getWeekDayStr();

            if (target == TARGET_DEPART) {
                searchInfo.FromDate_long = persianDate.getTime();
                searchInfo.DepartDate = Gdate;
                // month is 1-based here, so month 1 reads index 0 of the gregorian_months array.
                departMonthText.setText(getResources().getStringArray(R.array.gregorian_months)[month - 1]);
                departWeekDayText.setText(GW);
                departDayText.setText(day + "");
            } else {
                searchInfo.ToDate_long = persianDate.getTime();
                searchInfo.ReturnDate = Gdate;
                returnMonthText.setText(monthName);
                returnWeekDayText.setText(GW);
                returnDayText.setText(dayNumber);
            }
        }
    }

}
