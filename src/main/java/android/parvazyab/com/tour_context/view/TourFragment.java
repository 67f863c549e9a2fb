/*
 * Collects tour search criteria from a form and, once they pass validation, opens the tour list
 * with them. Every control writes into one shared searchInfo object. The spinner picks simple or
 * advanced mode, radio buttons set tour type and kind, city picks return through onActivityResult,
 * and picked dates return through onDateSet. The dateField flag is set by whichever date row was
 * tapped and tells onDateSet and SwitchCalendar whether the departure or the return date is being
 * edited. The two picker builder fields record which calendar is on screen, and SwitchCalendar,
 * delivered over EventBus only between onStart and onStop, flips between them.
 */
package android.parvazyab.com.tour_context.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.SearchInfo;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.android.city.view.city_online.CityOnlineActivity;
import com.calbedor.android.common.adapter.CountSpinnerAdapter;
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

/**
 * Serves as the DateSetListener for both calendar pickers it opens, so every picked date arrives
 * in onDateSet.
 */
public class TourFragment extends Fragment implements DateSetListener {

    ImageView backgroundImage;

    private FragmentManager fragmentManager;
    Context context;
    Spinner typeSpinner;
    RadioButton radioTourType2;
    RadioButton radioTourType3;

    RadioButton radioTourKind0;
    RadioButton radioTourKind1;
    RadioButton radioTourKind2;
    RadioButton radioTourKind3;

    CardView cityCard;
    CardView dateCard;

    TextView startDayOfWeek;
    TextView startDayOfMonth;
    TextView startMonth;

    TextView endDayOfWeek;
    TextView endDayOfMonth;
    TextView endMonth;

    RelativeLayout sourceLayout;
    RelativeLayout destinationLayout;

    TextView destinationCityName;
    TextView destinationCityNameEn;
    TextView sourceCityName;
    TextView sourceCityNameEn;

    RelativeLayout startDateLayout;
    RelativeLayout endDateLayout;

    ImageView swipeImage;
    CardView searchButtonCard;

    /**
     * Every place that shows a picker sets its own builder and nulls the other, so at most one of
     * the two is non-null. applyPickedDate and SwitchCalendar test which one is null to learn the
     * calendar in use.
     */
    private SunDatePicker.Builder sunPickerBuilder = null;
    private GregorianDatePicker.Builder gregorianPickerBuilder = null;


    public TourFragment() {

    }



    public static TourFragment newInstance() {
        return new TourFragment();
    }

    /**
     * Records which date row opened the picker: 0 before any tap, 1 for departure, 2 for return.
     * applyPickedDate writes the return date for any value other than 1.
     */
    int dateField=0;
    /**
     * One criteria object for the fragment's lifetime. Every control fills it, and a successful
     * search passes it whole to TourListActivity.
     */
    SearchInfo searchInfo=new SearchInfo();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is not attached to the container here; the fragment manager attaches it.
        return inflater.inflate(R.layout.fragment_tour, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The context is cached once and reused by the listeners below and by the search intent.
        context=getContext();
         backgroundImage=view.findViewById(R.id.bg_image);
        // Reads the saved tour background value, defaulting to "empty" when none is stored, and
        // hands it with a local drawable to InitStyle.
        String TOUR_BG = MySharedPreferences.get(context, "TOUR_BG", "empty");
        InitStyle.set_background_image_picasso(context,backgroundImage,TOUR_BG, R.drawable.bg);

        typeSpinner= view.findViewById(R.id.spinner_type_search);

        radioTourType2=view.findViewById(R.id.radioButton_tour_type2);
        radioTourType3=view.findViewById(R.id.radioButton_tour_type3);

        radioTourKind0=view.findViewById(R.id.radioButton_tour_kind0);
        radioTourKind1=view.findViewById(R.id.radioButton_tour_kind1);
        radioTourKind2=view.findViewById(R.id.radioButton_tour_kind2);
        radioTourKind3=view.findViewById(R.id.radioButton_tour_kind3);

        cityCard=view.findViewById(R.id.cardView_city);
        dateCard=view.findViewById(R.id.cardView_date);

         swipeImage= view.findViewById(R.id.imageView_swipe);
         searchButtonCard=view.findViewById(R.id.button_search);

        InitStyle.set_style_button_search(context,searchButtonCard);

       sourceLayout=view.findViewById(R.id.relativeLayout_source);
        destinationLayout=view.findViewById(R.id.relativeLayout_destination);

        destinationCityName=view.findViewById(R.id.textView_destination_city_name);
        destinationCityNameEn=view.findViewById(R.id.textView_destination_city_name_en);
        sourceCityName=view.findViewById(R.id.textView_source_city_name);
        sourceCityNameEn=view.findViewById(R.id.textView_source_city_name_en);

        startDayOfWeek =view.findViewById(R.id.textView_start_date_day_of_week);
        startDayOfMonth =view.findViewById(R.id.textView_start_date_day_of_month);
        startMonth =view.findViewById(R.id.textView_start_date_month);

        endDayOfWeek =view.findViewById(R.id.textView_end_date_day_of_week);
        endDayOfMonth =view.findViewById(R.id.textView_end_date_day_of_month);
        endMonth =view.findViewById(R.id.textView_end_date_month);

        startDateLayout=view.findViewById(R.id.RelativeLayout_date_start);
        endDateLayout=view.findViewById(R.id.RelativeLayout_date_end);
        // Position 0 is simple search and position 1 is advanced search. The selection listener
        // relies on this order.
        String[] spinnerItem = new String[]{"جستجوی ساده", "جستجوی پیشرفته"};
        final CountSpinnerAdapter adapter=new CountSpinnerAdapter(context,R.layout.item_spinner,spinnerItem);
        typeSpinner.setAdapter(adapter);
        // Each selection sets type_search and shows the date card only in advanced mode. It also
        // clears both cities (labels emptied, type "" and id 0), so the search button demands a
        // fresh pick after the mode changes.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemSelected","onItemSelected");
                if (position == 0) { //جستجوی ساده
                    searchInfo.type_search=0;
                    dateCard.setVisibility(View.GONE);
                }
                else{//جستجوی پیشرفته
                    searchInfo.type_search=1;
                    dateCard.setVisibility(View.VISIBLE);
                }
                //پاکسازی
                sourceCityName.setText("");
                sourceCityNameEn.setText("");
                searchInfo.SourceType="";
                searchInfo.SourceId=0;

                destinationCityName.setText("");
                destinationCityNameEn.setText("");
                searchInfo.DestinationType="";
                searchInfo.DestinationId=0;

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
       // The two tour type buttons are kept exclusive by hand: each click checks its own button,
       // unchecks the other, and stores 2 or 3 in TourType.
       radioTourType2.setOnClickListener(v -> {
           radioTourType2.setChecked(true);
           radioTourType3.setChecked(false);
           searchInfo.TourType=2;
        });

        radioTourType3.setOnClickListener(v -> {
            radioTourType2.setChecked(false);
            radioTourType3.setChecked(true);
            searchInfo.TourType=3;
       });

        // The four tour kind buttons are kept exclusive the same way, with kind0 to kind3 mapping
        // to TourKind 0 to 3.
        radioTourKind0.setOnClickListener(v -> {
           radioTourKind0.setChecked(true);
           radioTourKind1.setChecked(false);
           radioTourKind2.setChecked(false);
           radioTourKind3.setChecked(false);
           searchInfo.TourKind=0;
         });
        radioTourKind1.setOnClickListener(v -> {
            radioTourKind0.setChecked(false);
            radioTourKind1.setChecked(true);
            radioTourKind2.setChecked(false);
            radioTourKind3.setChecked(false);
            searchInfo.TourKind=1;
        });
        radioTourKind2.setOnClickListener(v -> {
            radioTourKind0.setChecked(false);
            radioTourKind1.setChecked(false);
            radioTourKind2.setChecked(true);
            radioTourKind3.setChecked(false);
            searchInfo.TourKind=2;
        });
        radioTourKind3.setOnClickListener(v -> {
            radioTourKind0.setChecked(false);
            radioTourKind1.setChecked(false);
            radioTourKind2.setChecked(false);
            radioTourKind3.setChecked(true);
            searchInfo.TourKind=3;
       });

        // Sets dateField to 1 before showing the picker so onDateSet fills the departure. The
        // Persian picker preselects the saved departure when FromDate_long is above 0, otherwise
        // today, and today is the earliest day allowed.
        startDateLayout.setOnClickListener(view1 -> {
            dateField=1;
           long FromDate =PublicFunction.ConvertPersianToInt(new Date().getTime());

           if(searchInfo.FromDate_long>0) {
               FromDate =PublicFunction.ConvertPersianToInt(searchInfo.FromDate_long);
           }

           sunPickerBuilder = new SunDatePicker.Builder()
                    .id(view.getId())
                   .title("تاریخ رفت:")
                   .minTime(PublicFunction.ConvertPersianToInt(new Date().getTime()))
                   .selectedTime((int) FromDate)
                   .past(false)
                   .isSwitchable(true)
                   .closeYearAutomatically(true)
                   .future(true);
           // The Persian builder is kept and the Gregorian one cleared, so SwitchCalendar and
           // applyPickedDate treat the Persian calendar as active.
           sunPickerBuilder.build(this).show(lazyFragmentManager(), "");
           gregorianPickerBuilder = null;
       });

        // Sets dateField to 2 for the return date. The earliest allowed day is the saved
        // departure, or today if none. The default selection is three days later (1000*60*60*24*3
        // = 259,200,000 ms), and a saved return date replaces that default.
        endDateLayout.setOnClickListener(view1 -> {
            dateField=2;
            long FromDate =PublicFunction.ConvertPersianToInt(new Date().getTime());
            long ToDate =PublicFunction.ConvertPersianToInt(new Date().getTime()+(1000L *60*60*24*3));

            if(searchInfo.FromDate_long>0) {
                FromDate =PublicFunction.ConvertPersianToInt(searchInfo.FromDate_long);
                ToDate =PublicFunction.ConvertPersianToInt(searchInfo.FromDate_long+(1000L *60*60*24*3));
            }
            if(searchInfo.ToDate_long>0) {
                ToDate =PublicFunction.ConvertPersianToInt(searchInfo.ToDate_long);
            }

            sunPickerBuilder = new SunDatePicker.Builder()
                    .id(view.getId())
                    .title("تاریخ برگشت:")
                    .minTime((int) FromDate)
                    .selectedTime((int) ToDate)
                    .past(false)  .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);
            sunPickerBuilder.build(this).show(lazyFragmentManager(), "");
            gregorianPickerBuilder = null;
        });


        // Opens the destination city picker. The TourType extra is 1 in simple mode and 2 in
        // advanced mode, and Origin is always 0. The pick returns under REQUEST_Destination_CODE.
        destinationLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), CityOnlineActivity.class);
            intent.putExtra("title","جستجوی شهر مقصد...");
            if (searchInfo.type_search == 0) { //جستجوی ساده
                intent.putExtra("TourType", 1);
            }
            else {
                intent.putExtra("TourType", 2);
            }
            intent.putExtra("Origin", 0);
            startActivityForResult(intent, REQUEST_Destination_CODE);
        });

        // Opens the source city picker. TourType is always 2, and Origin is 3 in simple mode or 1
        // in advanced mode. The pick returns under REQUEST_Source_CODE.
        sourceLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), CityOnlineActivity.class);
            intent.putExtra("title","جستجوی شهر مبدا...");
            intent.putExtra("TourType",2);

            if (searchInfo.type_search == 0) {//جستجوی ساده
                intent.putExtra("Origin", 3);
            }
            else {
                intent.putExtra("Origin", 1);
            }
            startActivityForResult(intent, REQUEST_Source_CODE);
        });

        // Swaps the two cities through temporaries. The labels and the stored type and id swap
        // together, so each label still matches its searchInfo values.
        swipeImage.setOnClickListener(v -> {

            String tmpName=sourceCityName.getText().toString();
            String tmpNameEn=sourceCityNameEn.getText().toString();
            sourceCityName.setText(destinationCityName.getText().toString());
            sourceCityNameEn.setText(destinationCityNameEn.getText().toString());

            destinationCityName.setText(tmpName);
            destinationCityNameEn.setText(tmpNameEn);


            String SourceType =searchInfo.SourceType;
            int SourceId= searchInfo.SourceId;

            searchInfo.SourceType =searchInfo.DestinationType;
            searchInfo.SourceId= searchInfo.DestinationId;

            searchInfo.DestinationType =SourceType;
            searchInfo.DestinationId= SourceId;

        });
        // Checks run in order, and only the first failure is shown as a toast. Simple search
        // (type_search 0) needs only a destination. Advanced search also needs a source, both
        // dates, different source and destination ids, different departure and return instants,
        // and a departure no earlier than now.
        searchButtonCard.setOnClickListener(v -> {

            // nowTime_long is in milliseconds, the same unit that applyPickedDate stores in
            // FromDate_long.
            PersianDate nowTime=new PersianDate(new Date().getTime());
            Long nowTime_long=nowTime.getTime();
            if(Strings.isNullOrEmpty(searchInfo.DestinationType) || searchInfo.DestinationId==0){
                CustomDialog.Toast(getContext(),"مقصد مورد نظر را انتخاب کنید",1500,2);
            }
            else if (searchInfo.type_search == 1 && (Strings.isNullOrEmpty(searchInfo.SourceType) || searchInfo.SourceId==0)) {
                CustomDialog.Toast(getContext(),"مبدا مورد نظر را انتخاب کنید",1500,2);
            }
            else if (searchInfo.type_search == 1 && Strings.isNullOrEmpty(searchInfo.FromDate)) {
                CustomDialog.Toast(getContext(),"تاریخ رفت را انتخاب کنید",1500,2);
            }
            else if (searchInfo.type_search == 1 && Strings.isNullOrEmpty(searchInfo.ToDate)) {
                CustomDialog.Toast(getContext(),"تاریخ برگشت را انتخاب کنید",1500,2);
            }
            else if (searchInfo.type_search == 1 && searchInfo.DestinationId==searchInfo.SourceId) {
                CustomDialog.Toast(getContext(),"مبدا و مقصد یکی است",1500,2);
            }
            else if (searchInfo.type_search == 1 && (searchInfo.FromDate_long == null ? searchInfo.ToDate_long == null : searchInfo.FromDate_long.equals(searchInfo.ToDate_long))) {
                CustomDialog.Toast(getContext(),"تاریخ رفت و برگشت یکسان است",1500,2);
            }
            else if (searchInfo.type_search == 1 && searchInfo.FromDate_long<nowTime_long) {
                CustomDialog.Toast(getContext(),"تاریخ رفت به درستی انتخاب نشده است",1500,2);
            }
            else {
                // Reached only when every check passed. searchInfo goes whole as the search_info
                // extra, so TourListActivity receives the same criteria the form built.
                Intent intent = new Intent(context, TourListActivity.class);
                intent.putExtra("search_info", searchInfo);
                intent.putExtra("is_favorite", false);
                startActivity(intent);

            }
        });

        // Two seconds after the view is built, source and destination are preset to fixed cities
        // of type "city" with the ids shown. This replaces whatever the fields hold at that
        // moment, including a pick or mode change made within those two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sourceCityName.setText("مشهد");
                sourceCityNameEn.setText("");
                searchInfo.SourceType= "city";
                searchInfo.SourceId= 510020;
                destinationCityName.setText("کیش");
                destinationCityNameEn.setText("");
                searchInfo.DestinationType= "city";
                searchInfo.DestinationId= 760013;

                Log.e("DestinationType","DestinationType");

            }
        }, 2000);


    }

    /**
     * Runs on the main thread when a SwitchCalendar event is posted, and only while the fragment
     * is registered. It removes the extra fragments, then shows whichever calendar is not active.
     * A null Persian builder means the Gregorian picker was showing, so the Persian one opens;
     * otherwise the Gregorian one opens. If both builders are set, nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchCalendar(SwitchCalendar s) {

        // Indices 0 and 1 are kept. Each later fragment is removed in its own committed
        // transaction, with the list re-read on every pass.
        for(int i=0; i< lazyFragmentManager().getFragments().size(); i++) {
            if (i > 1) {
                lazyFragmentManager().beginTransaction().remove(lazyFragmentManager().getFragments().get(i)).commit();
            }
        }

        // A return date keeps its title, and in the Persian picker the departure as its first day.
        if (sunPickerBuilder == null) {
            sunPickerBuilder = new SunDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(dateField == 2 ? "تاریخ برگشت:" : getString(R.string.departure_date))
                    .minTime(dateField == 2 && searchInfo.FromDate_long > 0 ? PublicFunction.ConvertPersianToInt(searchInfo.FromDate_long) : 0)
                    .minYear(new PersianDate().getShYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            sunPickerBuilder.build(this).show(lazyFragmentManager(), "");
            gregorianPickerBuilder = null;
        } else if (gregorianPickerBuilder == null) {
            // The Gregorian picker's lower bound is only the current Gregorian year, with no
            // minimum day.
            gregorianPickerBuilder = new GregorianDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(dateField == 2 ? "تاریخ برگشت:" : getString(R.string.departure_date))
                    .minYear(new PersianDate().getGrgYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            gregorianPickerBuilder.build(this).show(lazyFragmentManager(), "");
            sunPickerBuilder = null;

        }
    }


    /**
     * Fetches the fragment manager on the first call and reuses the cached instance afterwards.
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
        // Registering in onStart and unregistering in onStop limits SwitchCalendar events to the
        // started state. EventBus rejects a second register of the same subscriber, so these two
        // calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Called by whichever picker is showing. It converts the picked Calendar to a PersianDate and
     * applies it to the date that dateField selects.
     */
    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
        PersianDate pdate = new PersianDate(calendar.getTime());
        applyPickedDate(dateField,pdate, calendar,year,month,day);
    }

    /**
     * The "l j F" pattern gives the weekday name, day of month and month name separated by spaces,
     * split here into the three label parts.
     */
    private void applyPickedDate(int dateField,PersianDate picked,  Calendar calendar,int year,int month, int day) {

        PersianDateFormat pdformater1 = new PersianDateFormat("l j F");
        String date = pdformater1.format(picked);

        String[] info = pdformater1.format(picked).split(" ");

        String day_of_week = info[0];
        String day_of_no = info[1];
        String month_name = info[2];

        Log.e("dateeeeee",picked.getTime()+"");

        // A null Gregorian builder means the Persian picker was used. Both branches store the
        // instant in milliseconds plus a year-month-day string built from the PersianDate's
        // Gregorian parts with no zero padding.
        if (gregorianPickerBuilder == null) {
            //Solar calendar

            if (dateField==1){
                searchInfo.FromDate_long=picked.getTime();
                searchInfo.FromDate= picked.getGrgYear()+"-"+picked.getGrgMonth()+"-"+picked.getGrgDay();
                startMonth.setText(month_name);
                startDayOfWeek.setText(day_of_week);
                startDayOfMonth.setText(day_of_no);
            }
            else{
                searchInfo.ToDate_long=picked.getTime();
                searchInfo.ToDate= picked.getGrgYear()+"-"+picked.getGrgMonth()+"-"+picked.getGrgDay();
                endMonth.setText(month_name);
                endDayOfWeek.setText(day_of_week);
                endDayOfMonth.setText(day_of_no);
            }

        } else if (sunPickerBuilder == null) {

            // In this Gregorian branch, the weekday comes from GregorianJDF over the picked year,
            // month and day.
            String day_of_week2 = new GregorianJDF(year,month,day).getWeekDayStr();
            //Gregorian calendar
            if (dateField==1){
                searchInfo.FromDate_long=picked.getTime();
                searchInfo.FromDate= picked.getGrgYear()+"-"+picked.getGrgMonth()+"-"+picked.getGrgDay();
                // The month name comes from R.array.gregorian_months at index month-1, so month is
                // treated as 1 to 12: month 1 reads index 0.
                startMonth.setText(getResources().getStringArray(R.array.gregorian_months)[month-1]);
                startDayOfWeek.setText(day_of_week2);
                startDayOfMonth.setText(String.valueOf(day));
            }
            else{
                searchInfo.ToDate_long=picked.getTime();
                searchInfo.ToDate= picked.getGrgYear()+"-"+picked.getGrgMonth()+"-"+picked.getGrgDay();
                endMonth.setText(month_name);
                endDayOfWeek.setText(day_of_week2);
                endDayOfMonth.setText(day_of_no);
            }
        }
    }

    /**
     * These request codes tell the two city picker results apart in onActivityResult.
     */
    private static final int REQUEST_Source_CODE = 101;
    private static final int REQUEST_Destination_CODE = 102;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results apply only when the picker returns RESULT_OK. A cancelled pick leaves the
        // current city in place.
        switch (requestCode) {


            case REQUEST_Source_CODE:
                if (resultCode == Activity.RESULT_OK) {

                    // The city id arrives as a string extra and is parsed to an Integer. The label
                    // pair shows the city name and its state name, and the type and id go into
                    // searchInfo for validation and the search.
                    Integer select_city_id = Integer.valueOf(data.getStringExtra("select_city_id_online"));
                    String select_city_name = data.getStringExtra("select_city_name_online");
                    String select_city_name_en = data.getStringExtra("select_city_name_en_online");
                    String select_state_name = data.getStringExtra("select_city_state_name_online");
                    String select_type = data.getStringExtra("select_city_type_online");

                    sourceCityName.setText(select_city_name);
                    sourceCityNameEn.setText(select_state_name);
                    searchInfo.SourceType= select_type;
                    searchInfo.SourceId= select_city_id;

                }
                break;

            case REQUEST_Destination_CODE:

                if (resultCode == Activity.RESULT_OK) {

                    // Parsed and applied the same way as the source pick, but into the destination
                    // fields.
                    Integer select_city_id = Integer.valueOf(data.getStringExtra("select_city_id_online"));
                    String select_city_name = data.getStringExtra("select_city_name_online");
                    String select_city_name_en = data.getStringExtra("select_city_name_en_online");
                    String select_state_name = data.getStringExtra("select_city_state_name_online");
                    String select_type = data.getStringExtra("select_city_type_online");


                    destinationCityName.setText(select_city_name);
                    destinationCityNameEn.setText(select_state_name);
                    searchInfo.DestinationType= select_type;
                    searchInfo.DestinationId= select_city_id;
                }
                break;
            // Request code 0 only logs, and control then reaches default, which does nothing.
            case 0:
                Timber.i("No city selected");
            default:
                 break;
        }
    }
}
