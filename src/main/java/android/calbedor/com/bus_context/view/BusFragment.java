/*
 * Runs the bus search form. The user picks origin and destination through a city picker activity,
 * can swap them, and picks a departure day in a Persian or Gregorian calendar dialog; the search
 * button then opens the results list with a SearchInfo extra. Every choice goes both into the
 * labels and into the shared searchInfo, which the button checks before launching. Calendar
 * switches arrive as EventBus events while the fragment is started, and whichever builder field is
 * null tells updateDate which calendar to render. When the view is first laid out, the date is set
 * to today.
 */
package android.calbedor.com.bus_context.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.calbedor.com.bus_context.view._1_search_list.BusListActivity;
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

import com.calbedor.android.city.view.bus_city.BusCityActivity;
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

public class BusFragment extends Fragment implements DateSetListener {

    Context context;
    RelativeLayout sourceLayout;
    RelativeLayout destinationLayout;
    TextView destinationCityName;
    TextView destinationCityNameEn;
    TextView sourceCityName;
    TextView sourceCityNameEn;
    ImageView swipeImage;
    ImageView backgroundImage;
    TextView startDateDayOfWeek;
    TextView startDateDayOfMonth;
    TextView startDateMonth;
    RelativeLayout startDateLayout;
    CardView searchButton;
    private FragmentManager fragmentManager;
    /**
     * At most one of these builders is non-null after any dialog is shown, because setting one
     * clears the other; updateDate relies on this to pick Persian or Gregorian labels.
     */
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;
    /**
     * Date slot that onDateSet passes to updateDate; set to 1 when the departure dialog opens.
     */
    int dateTarget = 0;

    /**
     * Single search state shared by all listeners and sent whole to the results screen; it starts
     * with the SearchInfo defaults, so origin and destination are already filled before any city
     * is picked.
     */
    SearchInfo searchInfo = new SearchInfo();

    public static BusFragment newInstance() {
        return new BusFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bus, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        backgroundImage = (ImageView) view.findViewById(R.id.bg_image);
        // Reads the BUS_BG preference with "empty" as its default and hands it, with the bundled
        // bg drawable, to the image helper.
        InitStyle.set_background_image_picasso(context, backgroundImage, MySharedPreferences.get(context, "BUS_BG", "empty"), R.drawable.bg);
        sourceLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_source);
        destinationLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_destination);
        destinationCityName = (TextView) view.findViewById(R.id.textView_destination_city_name);
        destinationCityNameEn = (TextView) view.findViewById(R.id.textView_destination_city_name_en);
        sourceCityName = (TextView) view.findViewById(R.id.textView_source_city_name);
        sourceCityNameEn = (TextView) view.findViewById(R.id.textView_source_city_name_en);
        swipeImage = (ImageView) view.findViewById(R.id.imageView_swipe);
        startDateDayOfWeek = (TextView) view.findViewById(R.id.textView_start_date_day_of_week);
        startDateDayOfMonth = (TextView) view.findViewById(R.id.textView_start_date_day_of_month);
        startDateMonth = (TextView) view.findViewById(R.id.textView_start_date_month);
        startDateLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout_date_start);
        searchButton = (CardView) view.findViewById(R.id.button_search);
        InitStyle.set_style_button_search(context, searchButton);

        // request 102: pick destination city
        destinationLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), BusCityActivity.class);
            intent.putExtra("title", "جستجوی شهر مقصد...");
            // The picked city returns through onActivityResult, where request code 102 selects the
            // destination branch and 101 the origin branch.
            startActivityForResult(intent, 102);
        });

        // request 101: pick source city
        sourceLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), BusCityActivity.class);
            intent.putExtra("title", "جستجوی شهر مبدا...");
            startActivityForResult(intent, 101);
        });

        // Swaps both the visible labels and the model fields, so the display and the search state
        // stay aligned; for example, origin 31310000 and destination 11320000 become 11320000 and
        // 31310000.
        swipeImage.setOnClickListener(v -> {
            String swp_txt=sourceCityName.getText().toString();
            String swp_txt_en=sourceCityNameEn.getText().toString();
            sourceCityName.setText(destinationCityName.getText().toString());
            sourceCityNameEn.setText(destinationCityNameEn.getText().toString());
            destinationCityName.setText(swp_txt);
            destinationCityNameEn.setText(swp_txt_en);
            swp_txt = searchInfo.OriginCity;
            searchInfo.OriginCity = searchInfo.DestinationCity;
            searchInfo.DestinationCity = swp_txt;

            swp_txt = searchInfo.Origin;
            searchInfo.Origin = searchInfo.Destination;
            searchInfo.Destination = swp_txt;
        });

        // Opens the Persian calendar for departure. It preselects the stored day when
        // DepartDate_long is above 0 and today otherwise, and today is the earliest selectable
        // day.
        startDateLayout.setOnClickListener(v -> {
            dateTarget = 1;
            int defult = PublicFunction.ConvertPersianToInt(new Date().getTime());
            if (searchInfo.DepartDate_long > 0) {
                defult = PublicFunction.ConvertPersianToInt(searchInfo.DepartDate_long);
            }
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .id(view.getId())
                    .title("تاریخ رفت:")
                    .minTime(PublicFunction.ConvertPersianToInt(new Date().getTime()))
                    .selectedTime(defult)
                    .past(false)
                    .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);
            // Showing the Persian dialog clears the Gregorian builder, so the picked day is
            // rendered with Persian labels.
            sunDatePickerBuilder.build(this).show(lazyFragmentManager(), "");
            gregorianDatePickerBuilder = null;
        });

        // Checks in order that origin, destination and the date are set and that the date is not
        // too far in the past, and shows only the first failing message. Only when every check
        // passes does it open BusListActivity with searchInfo under "search_info".
        searchButton.setOnClickListener(v -> {
            Long nowLong = new PersianDate(Long.valueOf(new Date().getTime())).getTime();
            Log.e("now_date", nowLong + "");
            if (Strings.isNullOrEmpty(searchInfo.OriginCity)) {
            CustomDialog.Toast(getContext(),"شهر مبدا مورد نظر را انتخاب کنید",1500,2);
            }else if (Strings.isNullOrEmpty(searchInfo.DestinationCity)) {
            CustomDialog.Toast(getContext(),"شهر مقصد مورد نظر را انتخاب کنید",1500,2);
            }else if (Strings.isNullOrEmpty(searchInfo.DepartDate)) {
            CustomDialog.Toast(getContext(),"تاریخ رفت را انتخاب کنید",1500,2);
            }else if (searchInfo.DepartDate_long < nowLong - 86400000L) {
            CustomDialog.Toast(getContext(),"تاریخ رفت به درستی انتخاب نشده است",1500,2);
        } else {
            Intent intent = new Intent(context, BusListActivity.class);
            intent.putExtra("search_info", searchInfo);
            startActivity(intent);
        }
        });
        // Fills the date labels and searchInfo with today before any dialog opens; because both
        // builders are null, the Persian branch runs.
        updateDate(1, new PersianDate(Long.valueOf(new Date().getTime())), null, -1, -1, -1);
    }

    /**
     * Handles the calendar switch event. It first removes every fragment after the first two from
     * the manager, then shows the other calendar. After a Persian dialog it opens a Gregorian one
     * and clears the Persian builder; the next event reverses this, so each event toggles. If both
     * builders are null, a Persian dialog opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchCalendar(SwitchCalendar switchCalendar) {
        // commit is asynchronous, so the fragment list does not shrink while looping and the
        // indexes stay valid.
        for (int iFragment = 0; iFragment < lazyFragmentManager().getFragments().size(); iFragment++) {
            if (iFragment > 1) {
                lazyFragmentManager().beginTransaction().remove(lazyFragmentManager().getFragments().get(iFragment)).commit();
            }
        }
        if (sunDatePickerBuilder == null) {
            // Unlike the first dialog, this one is bounded only by the current Persian year and
            // has no preselected day.
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(getString(R.string.departure_date))
                    .minYear(new PersianDate().getShYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            sunDatePickerBuilder.build(this).show(lazyFragmentManager(), "");
            gregorianDatePickerBuilder = null;
        } else if (gregorianDatePickerBuilder == null) {
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(getString(R.string.departure_date))
                    .minYear(new PersianDate().getGrgYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(this).show(lazyFragmentManager(), "");
            sunDatePickerBuilder = null;
        }
    }

    /**
     * Fetches the fragment manager once and caches it, so the dialogs and the switch handler share
     * one manager.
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
        // Switch events are delivered only between onStart and onStop; none reach the fragment
        // while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Dialog callback: converts the picked Calendar to a PersianDate and passes it to updateDate
     * together with the dialog's year, month and day.
     */
    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
        PersianDate persianDate = new PersianDate(calendar.getTime());
        updateDate(dateTarget, persianDate, calendar, year, month, day);
    }

    /**
     * Splits the formatted date into weekday, day and month labels and stores it in searchInfo
     * both as epoch milliseconds and as a zero-padded Gregorian year-month-day string. Both
     * branches store the same values; they differ only in the labels, which use Persian names
     * unless a Gregorian dialog was last shown.
     */
    private void updateDate(final int focusDateItem, final PersianDate persianDate, Calendar calendar, int gYear, int gMonth, int gDay) {
        PersianDateFormat pdformater1 = new PersianDateFormat("l j F");
        pdformater1.format(persianDate);
        String[] fullDate = pdformater1.format(persianDate).split(" ");
        String dayOfWeek = fullDate[0];
        String dayOfMonth = fullDate[1];
        String monthName = fullDate[2];
        int pYear = persianDate.getGrgYear();
        int pMonth = persianDate.getGrgMonth();
        int pDay = persianDate.getGrgDay();
        // Pads month and day to two digits: 3 and 7 become "03" and "07", while 12 stays "12".
        String pdate2 = pYear + "-" + (pMonth < 10 ? "0" + pMonth : pMonth + "") + "-" + (pDay < 10 ? "0" + pDay : pDay + "");
        // && binds tighter than ||, so this reduces to gregorianDatePickerBuilder == null, which
        // covers the first call and every Persian dialog.
        if (sunDatePickerBuilder == null && gregorianDatePickerBuilder == null || gregorianDatePickerBuilder == null) {
                searchInfo.DepartDate_long = persianDate.getTime();
                searchInfo.DepartDate = pdate2;
                startDateMonth.setText(monthName);
                startDateDayOfWeek.setText(dayOfWeek);
                startDateDayOfMonth.setText(dayOfMonth);
        } else if (sunDatePickerBuilder == null) {
            GregorianJDF gregorianJDF = new GregorianJDF(gYear, gMonth, gDay);
            String gregorianDayOfWeek = gregorianJDF.getWeekDayStr();
                searchInfo.DepartDate_long = persianDate.getTime();
                searchInfo.DepartDate = pdate2;
                Log.e("now_date7", searchInfo.DepartDate_long + "");
                Log.e("now_date8", searchInfo.DepartDate + "");
                // Treats gMonth as 1-based: month 1 reads index 0 of gregorian_months.
                startDateMonth.setText(getResources().getStringArray(R.array.gregorian_months)[gMonth - 1]);
                startDateDayOfWeek.setText(gregorianDayOfWeek);
                startDateDayOfMonth.setText(String.valueOf(gDay));
        }
    }

    /**
     * Applies a city returned by BusCityActivity: 101 sets the origin and 102 the destination. The
     * code comes from select_bus_city_id, the name shown and stored in searchInfo from
     * select_bus_city_dataf, and the En label from select_bus_city_data. A result that is not OK
     * keeps the previous choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    String city_id = data.getStringExtra("select_bus_city_id");
                    String city_name = data.getStringExtra("select_bus_city_dataf");
                    String city_name_en = data.getStringExtra("select_bus_city_data");
                    sourceCityName.setText(city_name);
                    sourceCityNameEn.setText(city_name_en);
                    searchInfo.Origin = city_id;
                    searchInfo.OriginCity = city_name;
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    String city_id = data.getStringExtra("select_bus_city_id");
                    String city_name = data.getStringExtra("select_bus_city_dataf");
                    String city_name_en = data.getStringExtra("select_bus_city_data");
                    destinationCityName.setText(city_name);
                    destinationCityNameEn.setText(city_name_en);
                    searchInfo.Destination = city_id;
                    searchInfo.DestinationCity = city_name;
                }
                break;
        }
    }
}
