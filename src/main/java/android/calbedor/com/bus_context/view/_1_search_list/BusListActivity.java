/*
 * Lists bus trips for the route, date and passenger counts passed in as the "search_info" extra,
 * fetched over Retrofit and shown in a RecyclerView through BusListAdapter. onCreate wires the
 * views, builds five departure-hour bands and starts loadBuses. A successful response replaces
 * busListData, and applyFilterAndSort then derives the shown list from it using the hour bands,
 * the filter options and the sort direction. The filter screen's result and the sort button rerun
 * applyFilterAndSort without a new request, while swipe-to-refresh and the previous/next day
 * buttons rerun loadBuses. currentCall holds the one request whose response may still update the
 * screen.
 */
package android.calbedor.com.bus_context.view._1_search_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.calbedor.com.bus_context.model.search_bus.BusList;
import android.calbedor.com.bus_context.model.search_bus.BusListData;
import android.calbedor.com.bus_context.model.search_bus.FilterOptions;
import android.calbedor.com.bus_context.repository.BusInterface;
import android.calbedor.com.bus_context.view.BusFunction;
import android.calbedor.com.bus_context.view.bus_filter.FilterBusActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.ConvertDate;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.TimeFilter;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.StepIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

import saman.zamani.persiandate.PersianDate;

import timber.log.Timber;

public class BusListActivity extends AppCompatActivity {

    Context context = this;
    Activity activity = this;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout errorLayout;
    TextView errorText;
    ImageView filterImage;
    ImageView sortImage;
    LinearLayout previousDayLayout;
    LinearLayout nextDayLayout;
    TextView previousDayText;
    TextView nextDayText;
    StepIndicator stepIndicator;
    BusListAdapter adapter;
    /**
     * Flipped by the sort button on each tap and read only by applyFilterAndSort, so it lasts
     * across reloads and day changes.
     */
    boolean sortAscending=true;

    RelativeLayout footerLayout;
    RelativeLayout headerLayout;
    TextView headerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);

        headerLayout=(RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);
        headerText=(TextView) findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerText);

        footerLayout=(RelativeLayout) findViewById(R.id.layer_ticket_footer);
        InitStyle.set_background_color_gradient_relative(context,footerLayout);

        // The five bands cover hours 0 to 24 with no gaps: each band's end_time is the next band's
        // start_time. All five start with model set to true, and the list is later sent to and
        // returned from FilterBusActivity.
        TimeFilter tf1=new TimeFilter();
        tf1.title="صبح";
        tf1.time="قبل 8";
        tf1.start_time=0;
        tf1.end_time=8;
        tf1.model=true;

        TimeFilter tf2=new TimeFilter();
        tf2.title="ظهر";
        tf2.time="8 تا 11";
        tf2.start_time=8;
        tf2.end_time=11;
        tf2.model=true;

        TimeFilter tf3=new TimeFilter();
        tf3.title="عصر";
        tf3.time="11 تا 14";
        tf3.start_time=11;
        tf3.end_time=14;
        tf3.model=true;

        TimeFilter tf4=new TimeFilter();
        tf4.title="شب";
        tf4.time="14 تا 20";
        tf4.start_time=14;
        tf4.end_time=20;
        tf4.model=true;

        TimeFilter tf5=new TimeFilter();
        tf5.title="نیمه شب";
        tf5.time="20 به بعد";
        tf5.start_time=20;
        tf5.end_time=24;
        tf5.model=true;

        timeFilters.add(tf1);
        timeFilters.add(tf2);
        timeFilters.add(tf3);
        timeFilters.add(tf4);
        timeFilters.add(tf5);


        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener((v) -> {
            onBackPressed();
        });
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerview);
        errorLayout =(LinearLayout) findViewById(R.id.layer_error);
        errorText =(TextView) findViewById(R.id.text_error);
        filterImage=(ImageView) findViewById(R.id.imageView_filter);
        sortImage=(ImageView) findViewById(R.id.imageView_sort);
        previousDayLayout=(LinearLayout) findViewById(R.id.select_ticket_previousDay);
        nextDayLayout=(LinearLayout) findViewById(R.id.select_ticket_nextDay);
        previousDayText=(TextView) findViewById(R.id.text_select_ticket_previousDay);
        nextDayText=(TextView) findViewById(R.id.text_select_ticket_nextDay);


        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        // Four steps, but the icon array below has five entries with an empty last one; step 0 is
        // marked as current because this list is the first screen of the flow.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);


        stepIndicator.setRadius(stepIndicator.dp2px(20));

        String icons[] = {
                getResources().getString(R.string.bus_step1),
                getResources().getString(R.string.bus_step2),
                getResources().getString(R.string.bus_step3),
                getResources().getString(R.string.bus_step4),
                ""
        };
        stepIndicator.setIcons(icons);


        stepIndicator.setCurrentStepPosition(0);

        // The rest of onCreate and every request read this object, and changeDay updates its date
        // fields in place.
        searchInfo= (SearchInfo) getIntent().getSerializableExtra("search_info");


        filterImage.setOnClickListener((v -> {
            Intent intent = new Intent(context, FilterBusActivity.class);

            // busListData.filterOptions only comes from a loaded response. This button stays
            // disabled until applyFilterAndSort runs after a successful load, so the filter screen
            // never opens before data has arrived.
            intent.putExtra("time_filter", (Serializable) timeFilters);
            intent.putExtra("filterOptions",busListData.filterOptions);

            startActivityForResult(intent, 101);
        }));

        sortImage.setOnClickListener(v -> {
            sortAscending=!sortAscending;
            applyFilterAndSort();
        });

        // Both buttons stay off until the first successful response; loadBuses disables them again
        // on every reload.
        filterImage.setEnabled(false);
        sortImage.setEnabled(false);

        busList.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new BusListAdapter();
        // Search id 0 is passed until a response supplies busListData.searchid.
        adapter.setDataList(context, busList,searchInfo,0);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(true);
        loadBuses();

        nextDayLayout.setOnClickListener((v)->{changeDay(true); });
        previousDayLayout.setOnClickListener((v)->{changeDay(false); });

        // 86,400,000 ms is one day. The labels show month-day of the days after and before the
        // departure date, both zero-padded by toConvertDate.
        selectedDate=toConvertDate(new PersianDate(searchInfo.DepartDate_long+86400000));
        nextDayText.setText("("+selectedDate.ShMonth+"-"+ selectedDate.ShDay+")");
        selectedDate=toConvertDate(new PersianDate(searchInfo.DepartDate_long-86400000));
        previousDayText.setText("("+selectedDate.ShMonth+"-"+ selectedDate.ShDay+")");


    }






    /**
     * These fields are declared below onCreate but are set when the object is constructed, so
     * timeFilters and busList already exist when onCreate fills or clears them.
     */
    SearchInfo searchInfo=new SearchInfo();
    BusListData busListData=new BusListData();
    List<BusList> busList = new ArrayList<>();
    List<TimeFilter> timeFilters=new ArrayList<>();
    Call<Response<BusListData>> currentCall;


    ConvertDate selectedDate=new ConvertDate();
    /**
     * Moves the search one day forward or back, but refuses any new time earlier than exactly 24
     * hours before now. For example, if the stored departure time is 12 hours before now, going
     * back gives 36 hours before now, which is below the cutoff, so only a toast is shown and
     * nothing changes.
     */
    private void changeDay(boolean next) {
        Long SelectedTime=searchInfo.DepartDate_long;
        Long CurrentTime =new PersianDate(new Date()).getTime();
        // days before yesterday may not be selected
        CurrentTime=CurrentTime-86400000;
        Long NewSelectedTime=0L;
        if(next)
        {
            NewSelectedTime=SelectedTime + 86400000;

        }
        else
        {
            NewSelectedTime=SelectedTime - 86400000;
        }

        if(NewSelectedTime<CurrentTime)
        {

            CustomDialog.Toast(context,getString(R.string.previous_day_cannot_to_be_shown),1500,2);
        }
        else
        {

            searchInfo.DepartDate_long=NewSelectedTime;
            selectedDate=toConvertDate(new PersianDate(NewSelectedTime));
            // DepartDate, the string sent to the server, is rebuilt from the Gregorian parts in
            // year-month-day order, with month and day padded to two digits.
            searchInfo.DepartDate=selectedDate.GrgYear+"-"+ selectedDate.GrgMonth+"-"+ selectedDate.GrgDay;

            swipeRefreshLayout.setRefreshing(true);
            // The new request is sent before the labels are updated. loadBuses cancels any request
            // still running, so only this day's answer is shown.
            loadBuses();

            selectedDate=toConvertDate(new PersianDate(searchInfo.DepartDate_long+86400000));
            nextDayText.setText("("+selectedDate.ShMonth+"-"+ selectedDate.ShDay+")");
            selectedDate=toConvertDate(new PersianDate(searchInfo.DepartDate_long-86400000));
            previousDayText.setText("("+selectedDate.ShMonth+"-"+ selectedDate.ShDay+")");
        }
    }

    /**
     * Splits one PersianDate into Gregorian and Shamsi year, month and day strings. Months and
     * days under 10 get a leading zero: month 3 becomes "03", and day 11 stays "11". Years are not
     * padded.
     */
    private ConvertDate toConvertDate(PersianDate pDate)
    {

        ConvertDate cd=new ConvertDate();

        int gy=pDate.getGrgYear();
        int gm=pDate.getGrgMonth();
        int gd=pDate.getGrgDay();

        cd.GrgYear=gy+"";
        if(gm<10)
            cd.GrgMonth="0"+gm;
        else
            cd.GrgMonth=gm+"";

        if(gd<10)
            cd.GrgDay="0"+gd;
        else
            cd.GrgDay=gd+"";


        int sy=pDate.getShYear();
        int sm=pDate.getShMonth();
        int sd=pDate.getShDay();

        cd.ShYear=sy+"";
        if(sm<10)
            cd.ShMonth="0"+sm;
        else
            cd.ShMonth=""+sm;

        if(sd<10)
            cd.ShDay="0"+sd;
        else
            cd.ShDay=""+sd;

        return cd;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            Timber.i("No filter tour");
        }



        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter screen sends back both the filter options and the edited hour-band
                // list. They replace the current ones, and the shown list is rebuilt from the data
                // already held, without a new request.
                busListData.filterOptions = (FilterOptions) data.getSerializableExtra("filterOptions");
                timeFilters= (ArrayList<TimeFilter>) data.getSerializableExtra("time_filter");
                applyFilterAndSort();
            }
        }

    }



    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadBuses();
        }
    };

    /**
     * Starts a fresh search for the current searchInfo. The list and the error panel are both
     * hidden while the request runs, and the refresh spinner is turned off only through showState.
     */
    private void loadBuses() {
        filterImage.setEnabled(false);
        sortImage.setEnabled(false);

        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Cancelling and dropping the old call makes the identity checks in both callbacks ignore
        // any answer that still arrives for it.
        if (currentCall != null) currentCall.cancel();
        currentCall = null;
        if (PublicFunction.net_check(context)) {

            BusInterface Interface = ApiRetrofit2SetSetting.createService(BusInterface.class);



            PrimaryJsonObject jo = new PrimaryJsonObject(context);
            jo.addProperty("Origin", searchInfo.Origin);
            jo.addProperty("Destination", searchInfo.Destination);
            jo.addProperty("DepartDate", searchInfo.DepartDate);
            jo.addProperty("Adult", searchInfo.Adult);
            jo.addProperty("Child", searchInfo.Child);
            jo.addProperty("Infant", searchInfo.Infant);
            // TripType is always sent as 1; every other field is taken from searchInfo.
            jo.addProperty("TripType", 1);
            jo.addProperty("Type", searchInfo.Type);

            // The callback swaps busListData and busList wholesale. If a day change starts a
            // second request, only the response to the latest request is shown.
            currentCall = Interface.BusSearchList(jo.toJsonObject());
            currentCall.enqueue(new Callback<Response<BusListData>>() {
                @Override
                public void onResponse(Call<Response<BusListData>> call, retrofit2.Response<Response<BusListData>> response) {
                    if (call != currentCall) return;

                    if (response.isSuccessful()) {

                        try {
                            Response Rs = response.body();
                            // A code other than 1 is a rejection reported in the body: its msg is
                            // shown in the error panel. Any exception while reading the body, such
                            // as a null body, shows the connection error text instead.
                            if (Rs.code == 1) {
                                busListData = (BusListData) Rs.data;
                                // busList is pointed at the raw downloaded list here, and
                                // applyFilterAndSort replaces it right after with the filtered and
                                // sorted copy.
                                busList = busListData.datalist;
                                showState(true,"");
                                applyFilterAndSort();

                            } else {
                                showState(false,Rs.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showState(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }

                    } else {
                        if (response.errorBody() != null) {
                            Log.e("errorBody", "" + response.errorBody());
                            showState(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    }


                }

                @Override
                public void onFailure(Call<Response<BusListData>> call, Throwable t) {
                    if (call != currentCall) return;
                    showState(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });


        } else {
            showState(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }

    /**
     * true shows the list and hides the error panel, and false does the reverse. msg is written to
     * the error text in both cases, and the refresh spinner is stopped either way.
     */
    private void showState(boolean show,String msg) {
        if (show) {
            errorText.setText(msg);

            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

        } else {

            errorText.setText(msg);

            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);


        }

        swipeRefreshLayout.setRefreshing(false);
    }




    /**
     * Filtering always starts from busListData, the full response, not from the previous busList.
     * Because of this, loosening a filter brings back trips that an earlier filter removed. The
     * adapter then gets the new list together with the response's searchid, and the filter and
     * sort buttons are enabled again.
     */
    private void applyFilterAndSort() {

        busList= BusFunction.FilterTour(busListData,timeFilters);
        busList=BusFunction.SortTour(sortAscending,busList);
        adapter.setDataList(context, busList,searchInfo,busListData.searchid);

        filterImage.setEnabled(true);
        sortImage.setEnabled(true);
    }

}
