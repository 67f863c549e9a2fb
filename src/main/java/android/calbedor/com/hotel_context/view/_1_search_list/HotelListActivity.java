/*
 * Shows the hotel search results for the search passed in the launching intent, as the first of
 * four booking steps. onCreate wires the views and starts loadHotels, which posts the search
 * fields to the hotel search service and, on success, stores the response in dataHotel.
 * refreshList then builds the visible list through HotelFunction's filter and optional sort and
 * hands it to HotelListAdapter. The filter screen edits dataHotel.filterOptions and returns them
 * through onActivityResult, and the sort button flips ascending. Both paths rebuild the list the
 * same way, and a swipe repeats the whole load.
 */
package android.calbedor.com.hotel_context.view._1_search_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.model.search_hotel.DataHotel;
import android.calbedor.com.hotel_context.model.search_hotel.FilterOptions;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;
import android.calbedor.com.hotel_context.repository.HotelInterface;
import android.calbedor.com.hotel_context.view.HotelFunction;
import android.calbedor.com.hotel_context.view.hotel_filter.FilterHotelActivity;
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
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.StepIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

public class HotelListActivity extends AppCompatActivity {

    /**
     * Aliases of this, so the lambdas and anonymous listeners below can pass the activity without
     * qualifying it.
     */
    Context context=this;
    Activity activity=this;
    RelativeLayout headerLayout;
    TextView headerText;
    ImageView filterButton,sortButton;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    HotelListAdapter adapter;
    LinearLayout errorLayer;
    TextView errorText;
    StepIndicator stepIndicator;

    /**
     * Flipped before each sort, so the first tap on the sort button sorts with ascending set to
     * false.
     */
    boolean ascending=true;

    SearchInfo searchInfo=new SearchInfo();

    /**
     * Last successful server result. Its filterOptions travel to the filter screen and back, and
     * refreshList filters from this object, not from hotelList.
     */
    DataHotel dataHotel=new DataHotel();

    /**
     * Replaced on every load, filter and sort rather than edited in place, so each new list must
     * be handed to the adapter again through setDataList.
     */
    List<HotelListData> hotelList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);

        headerLayout=(RelativeLayout)findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);
        headerText=(TextView)findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerText);

        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> onBackPressed());

        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.SwipeRefreshLayout);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        errorLayer=(LinearLayout)findViewById(R.id.layer_error);
        errorText=(TextView)findViewById(R.id.text_error);
        filterButton=(ImageView)findViewById(R.id.imageView_filter);
        sortButton=(ImageView)findViewById(R.id.imageView_sort);

        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        stepIndicator=(StepIndicator)findViewById(R.id.stepIndicator);
        // Four steps with position 0 marked as current, so this screen shows as the first step.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] lables={getResources().getString(R.string.hotel_step1),getResources().getString(R.string.hotel_step2),getResources().getString(R.string.hotel_step3),getResources().getString(R.string.hotel_step4),""};
        stepIndicator.setIcons(lables);
        stepIndicator.setCurrentStepPosition(0);

        // Replaces the default SearchInfo with the one the caller serialized. loadHotels reads its
        // fields, and the adapter forwards it to the detail screen.
        searchInfo=(SearchInfo) getIntent().getSerializableExtra("search_info");

        // Both buttons stay off until refreshList runs on a loaded list, so neither can act before
        // any data has arrived.
        filterButton.setEnabled(false);
        sortButton.setEnabled(false);

        // Request code 101 is the value onActivityResult matches to take the edited filter options
        // back.
        filterButton.setOnClickListener(view -> {
            Intent intent=new Intent(context,FilterHotelActivity.class);
            intent.putExtra("filterOptions",dataHotel.filterOptions);
            startActivityForResult(intent,101);
        });

        sortButton.setOnClickListener(view -> {
            ascending=!ascending;
            refreshList(true);
        });

        // The adapter starts with the empty list, so the RecyclerView has an adapter before the
        // asynchronous result arrives.
        hotelList.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter=new HotelListAdapter();
        adapter.setDataList(context,hotelList,searchInfo);
        recyclerView.setAdapter(adapter);

        // setRefreshing does not call the refresh listener, so loadHotels is called directly here
        // and the spinner is only shown.
        swipeRefreshLayout.setRefreshing(true);
        loadHotels();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch(requestCode) {
            // Request code 0 is only logged and changes nothing.
            case 0: {
                Timber.i("No filter tour");
                break;
            }
            case 101: {
                // Only RESULT_OK applies the returned options. A cancelled filter screen keeps the
                // previous options and list.
                if(resultCode == Activity.RESULT_OK) {
                    dataHotel.filterOptions=(FilterOptions) intent.getSerializableExtra("filterOptions");
                    refreshList(true);
                }
                break;
            }
        }
    }

    /**
     * Hides both the list and the error layer and disables the buttons for the length of the
     * request. showResult later reveals one of the two layers and stops the spinner.
     */
    private void loadHotels(){
        recyclerView.setVisibility(View.GONE);
        errorLayer.setVisibility(View.GONE);
        filterButton.setEnabled(false);
        sortButton.setEnabled(false);
        // Without a network connection no request is made and the connection error is shown at
        // once.
        if(PublicFunction.net_check(context)){
            HotelInterface apiInterface = ApiRetrofit2SetSetting.createService(HotelInterface.class);
            PrimaryJsonObject data = new PrimaryJsonObject(context);
            data.addProperty("CityId",searchInfo.CityId);
            data.addProperty("CheckIn",searchInfo.CheckIn);
            data.addProperty("CheckOut",searchInfo.CheckOut);
            data.addProperty("Nationality",searchInfo.Nationality);
            data.addProperty("AdultCount",Integer.valueOf(searchInfo.AdultCount));
            data.addProperty("ChildAges",Integer.valueOf(searchInfo.ChildAges));
            data.addProperty("RoomCount",Integer.valueOf(searchInfo.RoomCount));
            Call<Response<DataHotel>> mCall = apiInterface.HotelSearchList(data.toJsonObject());
            mCall.enqueue(new retrofit2.Callback<Response<DataHotel>>() {
                @Override
                public void onResponse(Call<Response<DataHotel>> call, retrofit2.Response<Response<DataHotel>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Response<DataHotel> ws=response.body();
                            // The envelope code 1 marks success. Any other code shows the server's
                            // own msg in the error layer.
                            if ((ws.code==1)) {
                                dataHotel=ws.data;
                                hotelList=dataHotel.data;
                                showResult(true,"");
                                // Filters without sorting, so the first display keeps the filter's
                                // order until the sort button is pressed.
                                refreshList(false);
                            } else {
                                showResult(false,ws.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showResult(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    } else {
                        if (response.errorBody() != null) {
                            Log.e("errorBody", "" + response.errorBody());
                            showResult(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<DataHotel>> call, Throwable t) {
                    showResult(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });
        }else{
            showResult(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }

    /**
     * A swipe reruns the full load with the same searchInfo, which discards the current list.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadHotels();
        }
    };

    /**
     * Both branches set the error text and stop the spinner. On success the text is empty and
     * hidden, and only the list layer is shown.
     */
    private void showResult(boolean success,String msg){
        if(success){
            errorText.setText(msg);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayer.setVisibility(View.GONE);
        }else{
            errorText.setText(msg);
            recyclerView.setVisibility(View.GONE);
            errorLayer.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void refreshList(boolean sort){
        // Checks the list from before filtering. For example, a load of 5 hotels enables both
        // buttons even if the filter that follows leaves 0.
        if(hotelList.size()>0){
            filterButton.setEnabled(true);
            sortButton.setEnabled(true);
        }
        // Rebuilds from dataHotel rather than from the list on screen, so repeated filter and sort
        // calls do not narrow results that were already narrowed.
        hotelList= HotelFunction.FilterTour(dataHotel);
        if(sort)
            hotelList=HotelFunction.SortTour(ascending,hotelList);
        adapter.setDataList(context,hotelList,searchInfo);
    }
}
