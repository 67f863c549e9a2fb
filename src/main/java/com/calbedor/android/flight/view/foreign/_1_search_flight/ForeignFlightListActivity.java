/*
 * Shows the foreign flight results for a search passed in through the intent, and lets the user
 * filter and sort them. onCreate builds five time-of-day filters, wires the views, picks an
 * adapter by TripType and starts loadFlights(2). That request's reply replaces dataForeign and
 * then chains a type 4 request, whose reply is merged in with duplicate airlines, cities and stops
 * skipped. updateList then filters and sorts the merged data, and for trips other than TripType 1
 * it pairs going and return flights. The filter screen gets dataForeign and timeFilters, and hands
 * back both through request code 101.
 */
package com.calbedor.android.flight.view.foreign._1_search_flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.TimeFilter;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.Airlines;
import com.calbedor.android.flight.model.foreign_flight.Cities;
import com.calbedor.android.flight.model.foreign_flight.DataForeign;
import com.calbedor.android.flight.model.foreign_flight.ForeignTwoWay;
import com.calbedor.android.flight.model.foreign_flight.SearchInfo;
import com.calbedor.android.flight.model.foreign_flight.Stops;
import com.calbedor.android.flight.model.foreign_flight.datalist;
import com.calbedor.android.flight.repository.foreign_flight.ForeignFlightListInterface;
import com.calbedor.android.flight.view.foreign.ForeignFlightFunction;
import com.calbedor.android.flight.view.foreign.filter.FilterForeignFlightActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

public class ForeignFlightListActivity extends AppCompatActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout layerError;
    TextView errorText;

    ImageView filterButton, sortButton;

    Context context = this;
    Activity activity = this;
    StepIndicator stepIndicator;

    /**
     * Five contiguous hour windows built in onCreate. They are sent to the filter screen, replaced
     * by its result, and passed to FilterTour on every updateList.
     */
    List<TimeFilter> timeFilters = new ArrayList<>();

    /**
     * Flipped by the sort button and passed to SortTour; starts ascending.
     */
    boolean sortAscending = true;

    /**
     * Only one of these two adapters is created, chosen by searchInfo.TripType; the other stays
     * null, and updateList uses the same test to pick which one to update.
     */
    ForeignFlightGoingListAdapter goingListAdapter;
    ForeignFlightGoingComeBackListAdapter comeBackListAdapter;
    SearchInfo searchInfo = new SearchInfo();
    /**
     * Holds the merged results of the type 2 and type 4 requests, and is the source that
     * updateList filters each time. A filter-screen result overwrites it.
     */
    DataForeign dataForeign = new DataForeign();
    /**
     * Reassigned on each updateList to the filtered and sorted list, so the adapter receives a new
     * list object each time.
     */
    List<datalist> flightList = new ArrayList<>();
    /**
     * The same list instance is given to the round-trip adapter in onCreate, and updateList clears
     * and refills it.
     */
    List<ForeignTwoWay> twoWayList = new ArrayList<>();
    RelativeLayout headersLayout;
    TextView headersText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_flight_list);

        headersLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headersLayout);

        headersText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headersText);
        //تنظیمات زمان جستجو
        TimeFilter model1 = new TimeFilter();
        model1.title = "صبح";
        model1.time = "قبل 8";
        // Hours run 0–8, 8–11, 11–14, 14–20 and 20–24, so the five windows meet end to start and
        // cover the whole day; each one starts with model set to true.
        model1.start_time = 0;
        model1.end_time = 8;
        model1.model = true;

        TimeFilter model2 = new TimeFilter();
        model2.title = "ظهر";
        model2.time = "8 تا 11";
        model2.start_time = 8;
        model2.end_time = 11;
        model2.model = true;

        TimeFilter model3 = new TimeFilter();
        model3.title = "عصر";
        model3.time = "11 تا 14";
        model3.start_time = 11;
        model3.end_time = 14;
        model3.model = true;

        TimeFilter model4 = new TimeFilter();
        model4.title = "شب";
        model4.time = "14 تا 20";
        model4.start_time = 14;
        model4.end_time = 20;
        model4.model = true;

        TimeFilter model5 = new TimeFilter();
        model5.title = "نیمه شب";
        model5.time = "20 به بعد";
        model5.start_time = 20;
        model5.end_time = 24;
        model5.model = true;

        // Insertion order sets the order of the list sent to the filter screen.
        timeFilters.add(model1);
        timeFilters.add(model2);
        timeFilters.add(model3);
        timeFilters.add(model4);
        timeFilters.add(model5);
        // تنظیمات کلیک دکمه بازگشت
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> onBackPressed());
        //تنظیمات ویو local
        swipeRefreshLayout = findViewById(R.id.SwipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        layerError = findViewById(R.id.layer_error);
        errorText = findViewById(R.id.text_error);
        //تنظیمات دکمه های مرتب سازی و فیلتر
        filterButton = findViewById(R.id.imageView_filter);
        sortButton = findViewById(R.id.imageView_sort);
//بارگزاری مجدد داده ها
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        //استپ اندیکاتور
        stepIndicator = findViewById(R.id.stepIndicator);
        // Four steps, with position 0 marking the first step, which is this flight list.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));

        String[] Icon = {
                getResources().getString(R.string.foreign_flight_step1),
                getResources().getString(R.string.foreign_flight_step2),
                getResources().getString(R.string.foreign_flight_step3),
                getResources().getString(R.string.foreign_flight_step4),
                ""
        };
        stepIndicator.setIcons(Icon);
        stepIndicator.setCurrentStepPosition(0);

        //دریافت اطلاعات جستجو
        try {
            // If the extra has the wrong type, the exception is swallowed and searchInfo keeps the
            // empty instance created at the field.
            searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        } catch (Exception ignored) {
        }
        //رویداد کلیک روی فیلتر
        filterButton.setOnClickListener(v -> {
                    Intent intent = new Intent(context, FilterForeignFlightActivity.class);
                    intent.putExtra("all_foreign_flight", dataForeign);
                    intent.putExtra("time_filter", (Serializable) timeFilters);
                    // Request code 101 is the only code onActivityResult acts on.
                    startActivityForResult(intent, 101);
                }
        );
        //رویداد کلیک روی مرتب سازی
        sortButton.setOnClickListener(v -> {
                    // Re-sorting calls updateList, which re-filters dataForeign from scratch
                    // before sorting in the new direction.
                    sortAscending = !sortAscending;
                    updateList();
                }
        );
        //حالت اولیه درحال بارگزاری پروازها هستیم
        filterButton.setEnabled(false);
        sortButton.setEnabled(false);
        flightList.clear();
        twoWayList.clear();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //تنظیمات لیست پروازها
        if (searchInfo.TripType == 1) {
            goingListAdapter = new ForeignFlightGoingListAdapter();
            goingListAdapter.setDataList(context, flightList, searchInfo);
            recyclerView.setAdapter(goingListAdapter);
        } else {
            comeBackListAdapter = new ForeignFlightGoingComeBackListAdapter();
            comeBackListAdapter.setDataList(context, twoWayList, searchInfo);
            recyclerView.setAdapter(comeBackListAdapter);
        }
        swipeRefreshLayout.setRefreshing(true);
        // Loading starts with request type 2, which then chains type 4.
        loadFlights(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 only logs; no activity in this class starts one.
        switch (requestCode) {
            case 0:
                Timber.i("No filter tour");
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    // Both the data and the time filters come back from the filter screen, and
                    // updateList rebuilds the visible list from them.
                    dataForeign = (DataForeign) data.getSerializableExtra("all_foreign_flight");
                    timeFilters = (ArrayList<TimeFilter>) data.getSerializableExtra("time_filter");
                    Log.e("time_filter1", "" + timeFilters.size());


                    updateList();
                }
                break;
        }
    }

    /**
     * A pull-to-refresh restarts the chain at type 2, whose reply replaces dataForeign, so older
     * results are not merged twice.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadFlights(2);
        }
    };

    /**
     * Sends one search request of the given type. Type 2 resets dataForeign and then calls this
     * method again with 4. Type 4 merges into dataForeign and then shows the list or an error. The
     * buttons and list stay hidden until showMessage or updateList runs.
     */
    private void loadFlights(int type) {

        filterButton.setEnabled(false);
        sortButton.setEnabled(false);
        recyclerView.setVisibility(View.GONE);
        layerError.setVisibility(View.GONE);

        // With no connectivity, the error layer is shown at once and no request is made.
        if (PublicFunction.net_check(context)) {
            ForeignFlightListInterface connection = ApiRetrofit2SetSetting.createService(ForeignFlightListInterface.class);

            // All search fields are copied from searchInfo; only Type differs between the two
            // chained requests.
            PrimaryJsonObject param = new PrimaryJsonObject(context);
            param.addProperty("Type", type);
            param.addProperty("Origin", searchInfo.Origin);
            param.addProperty("Destination", searchInfo.Destination);
            param.addProperty("DepartDate", searchInfo.DepartDate);
            param.addProperty("ReturnDate", searchInfo.ReturnDate);
            param.addProperty("Adult", searchInfo.Adult);
            param.addProperty("Child", searchInfo.Child);
            param.addProperty("Infant", searchInfo.Infant);
            param.addProperty("CabinType", searchInfo.CabinType);
            param.addProperty("TripType", searchInfo.TripType);

            connection.FlightList(param.toJsonObject()).enqueue(new retrofit2.Callback<Response<DataForeign>>() {
                @Override
                public void onResponse(Call<Response<DataForeign>> call, retrofit2.Response<Response<DataForeign>> response) {
                    if (response.isSuccessful()) {
                        try {

                            Response<DataForeign> result = response.body();

                            // A type 2 reply with code 1 replaces dataForeign entirely. Any other
                            // code resets dataForeign to an empty instance. Either way, the type
                            // 4 request follows.
                            if (type == 2) {
                                if (result.code == 1) {
                                    dataForeign = result.data;
                                } else {
                                    dataForeign = new DataForeign();
                                }
                                // The refresh spinner is not stopped here. It keeps spinning until
                                // the type 4 reply, or a failure, reaches showMessage.
                                loadFlights(4);
                            } else {
                                if (result.code == 1) {
                                    // Flights from the type 4 reply are appended, not
                                    // deduplicated.
                                    dataForeign.datalist.addAll(result.data.datalist);

                                    // An airline is added only if no existing entry has an equal
                                    // name. The inner loop keeps scanning after a match, so the
                                    // check runs in time proportional to both list sizes.
                                    for (Airlines airlines : result.data.AirlinesT) {
                                        boolean check_is_exist = false;
                                        for (Airlines tmp_airlines : dataForeign.AirlinesT) {
                                            if (airlines.name.equals(tmp_airlines.name)) {
                                                check_is_exist = true;
                                            }
                                        }
                                        if (!check_is_exist) {
                                            dataForeign.AirlinesT.add(airlines);
                                        }
                                    }

                                    // Cities are matched on yata in the same way as airlines are
                                    // matched on name.
                                    for (Cities cities : result.data.CitiesT) {
                                        boolean check_is_exist = false;
                                        for (Cities tmp_cities : dataForeign.CitiesT) {
                                            if (cities.yata.equals(tmp_cities.yata)) {
                                                check_is_exist = true;
                                            }
                                        }
                                        if (!check_is_exist) {
                                            dataForeign.CitiesT.add(cities);
                                        }
                                    }

                                    // Stops are compared with ==, so two stops count as the same
                                    // only when that comparison is true for their name values.
                                    for (Stops stops : result.data.StopsT) {
                                        boolean check_is_exist = false;
                                        for (Stops tmp_stops : dataForeign.StopsT) {
                                            if (stops.name == tmp_stops.name) {
                                                check_is_exist = true;
                                            }
                                        }
                                        if (!check_is_exist) {
                                            dataForeign.StopsT.add(stops);
                                        }
                                    }
                                }

                                // The check uses the merged total. For example, zero type 2
                                // flights plus three type 4 flights still shows the list.
                                if (dataForeign.datalist.size() > 0) {
                                    updateList();
                                    showMessage(true, "");
                                } else {
                                    showMessage(false, "پرواز با مشخصات مورد نظر یافت نشد");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    } else if (response.errorBody() != null) {

                        // A failed HTTP status is logged and shown as the connection error; if
                        // errorBody is null, nothing is shown and the spinner keeps running.
                        Log.e("errorBody", "" + response.errorBody());
                        showMessage(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                    }
                }

                @Override
                public void onFailure(Call<Response<DataForeign>> call, Throwable t) {
                    showMessage(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });

        } else {
            showMessage(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }

    /**
     * Switches between the list and the error layer. msg is written to errorText in both cases,
     * and the spinner is stopped either way.
     */
    private void showMessage(boolean isShowList, String msg) {
        if (isShowList) {
            errorText.setText(msg);
            recyclerView.setVisibility(View.VISIBLE);
            layerError.setVisibility(View.GONE);
        } else {
            errorText.setText(msg);
            recyclerView.setVisibility(View.GONE);
            layerError.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Re-enables filter and sort, then rebuilds the shown list from dataForeign, timeFilters and
     * sortAscending. Any caller can use it to redraw after the data or the settings change.
     */
    private void updateList() {

        filterButton.setEnabled(true);
        sortButton.setEnabled(true);

        // Filtering always starts from the full dataForeign, so flights removed by one filter come
        // back when it is relaxed.
        flightList = ForeignFlightFunction.FilterTour(dataForeign, timeFilters);

        flightList = ForeignFlightFunction.SortTour(sortAscending, flightList);

        if (searchInfo.TripType == 1) {
            goingListAdapter.setDataList(context, flightList, searchInfo);
        } else {
            twoWayList.clear();
            // Each going flight is paired with every return flight that shares its providerKey,
            // pricingType and packageId. For example, one going flight with two matching returns
            // gives two rows, and a going flight with no match gives none.
            for (datalist going_datalist : flightList) {
                if (!going_datalist.returnFlight) {
                    for (datalist comeBack_datalist : flightList) {
                        if (comeBack_datalist.returnFlight
                                && comeBack_datalist.providerKey.equals(going_datalist.providerKey)
                                && comeBack_datalist.pricingType.equals(going_datalist.pricingType)
                                && comeBack_datalist.packageId.equals(going_datalist.packageId)) {
                            ForeignTwoWay foreignTwoWay = new ForeignTwoWay();

                            foreignTwoWay.going = going_datalist;
                            foreignTwoWay.come_back = comeBack_datalist;

                            twoWayList.add(foreignTwoWay);
                        }
                    }
                }
            }
            // The pair order follows the sorted going flights, because the outer loop walks
            // flightList in order.
            comeBackListAdapter.setDataList(context, twoWayList, searchInfo);
        }
    }
}
