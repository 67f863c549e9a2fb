/*
 * Drives the hotel search form: a destination city, picked through SearchCityActivity, and
 * check-in and check-out dates, picked in a Persian or Gregorian date picker. Each choice is
 * written into the shared searchInfo, and the search button checks it before starting
 * HotelListActivity with it. selectedDateField tells onDateSet which date a picker is for. Which
 * of the two builder fields is non-null tells showSelectedDate which calendar was used. Calendar
 * switches arrive as EventBus events, so they are handled only between onStart and onStop, while
 * the fragment is registered.
 */
package android.calbedor.com.hotel_context.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.view._1_search_list.HotelListActivity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.city.view.hotel.SearchCityActivity;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.CustomDialog;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import timber.log.Timber;


public class HotelFragment extends Fragment implements DateSetListener {

    Context context;
    CardView cardCity;
    CardView cardDate;
    CardView searchButton;
    TextView destinationCityName;
    TextView destinationCityNameEn;
    TextView startDayOfWeek;
    TextView startDayOfMonth;
    TextView startMonth;
    TextView endDayOfWeek;
    TextView endDayOfMonth;


    TextView endMonth;
    RelativeLayout startDateLayout;
    RelativeLayout endDateLayout;

    ImageView backgroundImage;

    private FragmentManager fragmentManager;
    /**
     * The Persian builder is set and the Gregorian one cleared whenever a Persian picker is shown,
     * and the reverse when a Gregorian one is; showSelectedDate reads this pair to choose its
     * branch.
     */
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;
    /**
     * 0 until a date field is tapped, then 1 for check-in or 2 for check-out; it is set before a
     * picker opens so onDateSet and SwitchCalendar know which date they serve.
     */
    int selectedDateField = 0;
    /**
     * Filled by the city result and the date pickers, and handed whole to HotelListActivity by the
     * search button.
     */
    SearchInfo searchInfo = new SearchInfo();

    public HotelFragment() {
        // Required empty public constructor
    }

    public static HotelFragment newInstance() {
        return new HotelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotel, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        backgroundImage = (ImageView) view.findViewById(R.id.bg_image);

        // The background comes from the "HOTEL_BG" preference, read as "empty" when the key is
        // absent, and is loaded through Picasso with R.drawable.bg passed as well.
        InitStyle.set_background_image_picasso(context, backgroundImage, MySharedPreferences.get(context, "HOTEL_BG", "empty"), R.drawable.bg);

        cardCity = (CardView) view.findViewById(R.id.cardView_city_single);
        cardDate = (CardView) view.findViewById(R.id.cardView_date);
        searchButton = (CardView) view.findViewById(R.id.button_search);
        InitStyle.set_style_button_search(context, searchButton);

        destinationCityName = (TextView) view.findViewById(R.id.textView_destination_city_name_single);
        destinationCityNameEn = (TextView) view.findViewById(R.id.textView_destination_city_name_en_single);
        startDayOfWeek = (TextView) view.findViewById(R.id.textView_start_date_day_of_week);
        startDayOfMonth = (TextView) view.findViewById(R.id.textView_start_date_day_of_month);
        startMonth = (TextView) view.findViewById(R.id.textView_start_date_month);
        endDayOfWeek = (TextView) view.findViewById(R.id.textView_end_date_day_of_week);
        endDayOfMonth = (TextView) view.findViewById(R.id.textView_end_date_day_of_month);
        endMonth = (TextView) view.findViewById(R.id.textView_end_date_month);
        startDateLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout_date_start);
        endDateLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout_date_end);


        startDateLayout.setOnClickListener(v -> {
            selectedDateField = 1;
            // Defaults to tomorrow, now plus 86,400,000 ms (24 hours); this product still fits in
            // an int.
            int selectedDate = PublicFunction.ConvertPersianToInt(new Date().getTime() + (1000 * 60 * 60 * 24));
            // The defaults set at the end of onViewCreated already fill CheckIn_long, so once the
            // view is built the picker opens on the current check-in.
            if (searchInfo.CheckIn_long > Long.valueOf(0)) {
                selectedDate = PublicFunction.ConvertPersianToInt(searchInfo.CheckIn_long);
            }
            // minTime is also tomorrow, so today cannot be picked as check-in; the dialog reports
            // the choice back through onDateSet on this fragment.
            sunDatePickerBuilder = new SunDatePicker.Builder().id(view.getId()).minTime(PublicFunction.ConvertPersianToInt(new Date().getTime() + (1000 * 60 * 60 * 24))).selectedTime(selectedDate).title("از تاریخ:").past(false).isSwitchable(true).closeYearAutomatically(true).future(true);
            gregorianDatePickerBuilder = null;
            sunDatePickerBuilder.build(this).show(lazyFragmentManager(), "");
        });
        endDateLayout.setOnClickListener(v -> {
            selectedDateField = 2;
            // Without a check-in the window runs from today to today plus 9 days (777,600,000 ms),
            // preselecting its last day.
            int mintime = PublicFunction.ConvertPersianToInt(new Date().getTime());
            int maxtime = PublicFunction.ConvertPersianToInt(new Date().getTime() + (1000l * 60 * 60 * 24 * 9));
            int selectedDate = PublicFunction.ConvertPersianToInt(new Date().getTime() + (1000l * 60 * 60 * 24 * 9));

            // With a check-in the window starts at the check-in and ends 9 days after it, and the
            // picker opens on the current check-out.
            if (searchInfo.CheckIn_long > Long.valueOf(0)) {
                mintime = PublicFunction.ConvertPersianToInt(searchInfo.CheckIn_long);
                maxtime = PublicFunction.ConvertPersianToInt(searchInfo.CheckIn_long + (1000l * 60 * 60 * 24 * 9));
                selectedDate = PublicFunction.ConvertPersianToInt(searchInfo.CheckOut_long);
            }
            sunDatePickerBuilder = new SunDatePicker.Builder().id(view.getId()).minTime(mintime).maxTime(maxtime).selectedTime(selectedDate).title("تا تاریخ:").past(false).isSwitchable(true).closeYearAutomatically(true).future(true);
            gregorianDatePickerBuilder = null;
            sunDatePickerBuilder.build(this).show(lazyFragmentManager(), "");
        });
        cardCity.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchCityActivity.class);
            intent.putExtra("title", "جستجوی شهر مقصد...");
            intent.putExtra("CountryCode", "IR");
            // onActivityResult reads the chosen city under this request code 102.
            startActivityForResult(intent, 102);
        });
        searchButton.setOnClickListener(v -> {
            // Current time in ms, the reference for the earliest allowed check-in below.
            Long pDateN = new PersianDate(new Date().getTime()).getTime();
            // Checks run in order and stop at the first failure, each with its own toast, so one
            // tap reports one problem.
            if (Strings.isNullOrEmpty(searchInfo.CityId)) {
                CustomDialog.Toast(getContext(), "شهر مورد نظر را انتخاب کنید", 1500, 2);
                return;
            }

            if (Strings.isNullOrEmpty(searchInfo.CheckIn)) {
                CustomDialog.Toast(getContext(), "از تاریخ را انتخاب کنید", 1500, 2);
                return;
            }
            if (Strings.isNullOrEmpty(searchInfo.CheckOut)) {
                CustomDialog.Toast(getContext(), "تا تاریخ را انتخاب کنید", 1500, 2);
                return;
            }
            // Equal instants get their own message before the general ordering check below.
            if (searchInfo.CheckIn_long.equals(searchInfo.CheckOut_long)) {
                CustomDialog.Toast(getContext(), "از تاریخ و تا تاریخ یکسان است", 1500, 2);
                return;
            }
            if (searchInfo.CheckIn_long >= searchInfo.CheckOut_long) {
                CustomDialog.Toast(getContext(), "تاریخ ها را به درستی انتخاب کنید", 1500, 2);
                return;
            }
            if (searchInfo.CheckIn_long < (pDateN - 864000)) {
                CustomDialog.Toast(getContext(), "از تاریخ به درستی انتخاب نشده است", 1500, 2);
                return;
            }
            // 950,400,000 ms is 11 days of 86,400,000 ms; a check-out further than that after the
            // check-in is refused.
            if (searchInfo.CheckOut_long > searchInfo.CheckIn_long + 950400000) {
                CustomDialog.Toast(getContext(), "فاصله از تاریخ تا تاریخ حداکثر 10 روز باید باشد", 1500, 2);
                return;
            } else {
                // Every check passed; searchInfo travels as the "search_info" extra, so SearchInfo
                // has to be Serializable or Parcelable for this putExtra to compile.
                Intent intent = new Intent(context, HotelListActivity.class);
                intent.putExtra("search_info", searchInfo);
                startActivity(intent);
            }

        });
        /**Default check-in and check-out dates**/
        showSelectedDate(1, new PersianDate(new Date().getTime() + (1000 * 60 * 60 * 24)), null, -1, -1, -1);
        // Check-out defaults to now plus four days, three nights after the default check-in; the
        // null calendar and -1 parts go unused, since no Gregorian builder exists yet and
        // showSelectedDate takes its Persian branch.
        showSelectedDate(2, new PersianDate(new Date().getTime() + (1000 * 60 * 60 * 24 * 4)), null, -1, -1, -1);
    }

    /**
     * Runs on the main thread for each SwitchCalendar posted while the fragment is registered, and
     * reopens the date picker in the other calendar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchCalendar(SwitchCalendar event) {
        // Removes every fragment after the first two in the manager's list; commit() is
        // asynchronous, so the list and its size stay the same while the loop runs.
        for (int i = 0; i < lazyFragmentManager().getFragments().size(); i++) {
            if (i > 1)
                lazyFragmentManager().beginTransaction().remove(lazyFragmentManager().getFragments().get(i)).commit();
        }
        // No Persian builder means the Gregorian picker was the open one, so the Persian picker
        // comes back; otherwise, if no Gregorian builder exists, the Gregorian picker replaces the
        // Persian one.
        if (sunDatePickerBuilder == null) {
            // A check-out keeps its title, and in the Persian picker the check-in as its first day.
            sunDatePickerBuilder = new SunDatePicker.Builder().future(true).past(false).title(selectedDateField == 2 ? "تا تاریخ:" : getString(R.string.departure_date)).minTime(selectedDateField == 2 && searchInfo.CheckIn_long > 0 ? PublicFunction.ConvertPersianToInt(searchInfo.CheckIn_long) : 0).minYear(new PersianDate().getShYear()).isSwitchable(true).closeYearAutomatically(true);
            sunDatePickerBuilder.build(this).show(lazyFragmentManager(), "");
            gregorianDatePickerBuilder = null;
        } else if (gregorianDatePickerBuilder == null) {
            // Unlike the Persian branch, no minTime is given, so only future(true), past(false)
            // and the current Gregorian year bound the choice.
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder().future(true).past(false).title(selectedDateField == 2 ? "تا تاریخ:" : getString(R.string.departure_date)).minYear(new PersianDate().getGrgYear()).isSwitchable(true).closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(this).show(lazyFragmentManager(), "");
            sunDatePickerBuilder = null;
        }

    }

    /**
     * Fetches the fragment manager on first use and reuses that instance for every later picker
     * and removal.
     */
    private FragmentManager lazyFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        return fragmentManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so SwitchCalendar events only reach a started
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int dayOfMonth, int month, int year) {
        // The picked Calendar becomes a PersianDate, and selectedDateField decides whether it
        // fills check-in or check-out.
        PersianDate persianDate = new PersianDate(calendar.getTime());
        showSelectedDate(selectedDateField, persianDate, calendar, year, month, dayOfMonth);
    }

    /**
     * id 1 fills check-in and any other value fills check-out; year, month and dayOfMonth are used
     * only by the Gregorian branch, where month runs 1 to 12 because it indexes the month names at
     * month - 1.
     */
    private void showSelectedDate(int id, PersianDate persianDate, Calendar calendar, int year, int month, int dayOfMonth) {
        Log.e("datedate", persianDate.getTime() + "");
        PersianDateFormat persianDateFormat = new PersianDateFormat("l j F");
        persianDateFormat.format(persianDate);
        // The pattern "l j F" gives weekday name, day of month and month name separated by spaces,
        // so those land in date[0], date[1] and date[2].
        String[] date = persianDateFormat.format(persianDate).split(" ");
        String weekDay = date[0];
        String iday = date[1];
        String month1 = date[2];

        int year1 = persianDate.getGrgYear();
        int month2 = persianDate.getGrgMonth();
        int day = persianDate.getGrgDay();

        // Zero-pads month and day into year-month-day, so Gregorian month 3 and day 5 end as
        // "-03-05"; each branch stores this text with the millisecond time.
        String gre_date = year1 + "-" + (month2 < 10 ? "0" + month2 : month2 + "") + "-" + (day < 10 ? "0" + day : day + "");
        // This branch runs only when a Gregorian builder exists and the Persian one is cleared,
        // which SwitchCalendar ensures when it opens the Gregorian picker.
        if (gregorianDatePickerBuilder != null) {
            if (sunDatePickerBuilder == null) {
                // The weekday name comes from the picker's own year, month and day rather than
                // from the Persian format.
                String weekDay1 = new GregorianJDF(year, month, dayOfMonth).getWeekDayStr();
                if (id == 1) {
                    searchInfo.CheckIn_long = persianDate.getTime();
                    searchInfo.CheckIn = gre_date;
                    startMonth.setText(this.getResources().getStringArray(R.array.gregorian_months)[month - 1]);
                    startDayOfWeek.setText(weekDay1);
                    startDayOfMonth.setText(String.valueOf(dayOfMonth));
                } else {
                    searchInfo.CheckOut_long = persianDate.getTime();
                    searchInfo.CheckOut = gre_date;
                    endMonth.setText(month1);
                    endDayOfWeek.setText(weekDay1);
                    endDayOfMonth.setText(iday);
                }
            }
        } else if (id == 1) {
            searchInfo.CheckIn_long = persianDate.getTime();
            searchInfo.CheckIn = gre_date;
            startMonth.setText(month1);
            startDayOfWeek.setText(weekDay);
            startDayOfMonth.setText(iday);
        } else {
            searchInfo.CheckOut_long = persianDate.getTime();
            searchInfo.CheckOut = gre_date;
            endMonth.setText(month1);
            endDayOfWeek.setText(weekDay);
            endDayOfMonth.setText(iday);
        }
    }

    /**
     * The city picker started with request code 102 answers here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case Activity.RESULT_CANCELED:
                Timber.i("No city selected");
                break;
            case 102:
                // Extras are read only on RESULT_OK, so a cancelled picker leaves the labels and
                // searchInfo.CityId as they were.
                if (resultCode == Activity.RESULT_OK) {
                    String id = data.getStringExtra("select_city_id_online");
                    String name = data.getStringExtra("select_city_name_online");
                    data.getStringExtra("select_city_name_en_online");
                    String stateName = data.getStringExtra("select_city_state_name_online");
                    destinationCityName.setText(name);
                    // The second label shows the state name returned with the city.
                    destinationCityNameEn.setText(stateName);
                    searchInfo.CityId = id;
                }
                break;
        }

    }


}
