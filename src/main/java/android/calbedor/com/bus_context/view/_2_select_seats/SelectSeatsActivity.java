/*
 * Second step of a four-step booking flow: it fetches a pre-reservation for the chosen bus over
 * Retrofit, lays its seats out as a five-column grid, and lets the user pick up to four available
 * seats before going on to passenger registration. loadSeats runs on create and on
 * pull-to-refresh. On success it stores the reply in preReserve, the shared state that
 * ChangeSelectSeat, countSelectedSeats and refreshSeats all read or change. Seat taps come back
 * from SeatsListAdapter through ChangeSelectSeat, which flips a flag and calls refreshSeats to
 * rebuild the grid. A close result from the next screen is passed up and this screen finishes.
 */
package android.calbedor.com.bus_context.view._2_select_seats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.bus_context.PresenterView;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.SearchInfo;
import android.calbedor.com.bus_context.model.pre_reserve.BusPreReserve;
import android.calbedor.com.bus_context.model.pre_reserve.SEATES;
import android.calbedor.com.bus_context.model.search_bus.BusList;
import android.calbedor.com.bus_context.repository.BusInterface;
import android.calbedor.com.bus_context.view.BusFunction;
import android.calbedor.com.bus_context.view._3_register_passengers.BusRegisterPassengersActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.common.view.guide.GuideBusFragment;

import retrofit2.Call;
import retrofit2.Callback;

public class SelectSeatsActivity extends AppCompatActivity implements PresenterView.ActivityActivitySelectSeat {
    Context context=this;
    Activity activity=this;
    RelativeLayout headerLayer;
    TextView headerText;
    RecyclerView recyclerView;
    LinearLayout errorLayer,guideLayer,seatsLayer;
    TextView errorText;
    Button searchButton;
    SwipeRefreshLayout swipeRefresh;
    SeatsListAdapter adapter;
    /**
     * Sent with the pre-reserve request and forwarded to the next step; it is 0 when the extra is
     * missing.
     */
    int searchId;
    StepIndicator stepIndicator;
    SEATES seats[][];
    SearchInfo searchInfo;
    BusList busList;
    /**
     * Set only after a successful reply. Its seat list holds the selected flags that record the
     * user's picks, so code that reads it must not run before loadSeats succeeds.
     */
    BusPreReserve preReserve;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seats);
        headerLayer = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayer);
        headerText = (TextView) findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headerText);
        // loadSeats needs bus_data and search_info; if either is missing, building the request
        // throws a NullPointerException.
        busList= (BusList) getIntent().getSerializableExtra("bus_data");
        searchId= getIntent().getIntExtra("searchid",0);
        searchInfo= (SearchInfo) getIntent().getSerializableExtra("search_info");

        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> {
            onBackPressed();
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        errorLayer=(LinearLayout) findViewById(R.id.layer_error);
        guideLayer=(LinearLayout)findViewById(R.id.guide);
        errorText = (TextView) findViewById(R.id.text_error);
        searchButton = (Button) findViewById(R.id.button_search);
        seatsLayer = (LinearLayout) findViewById(R.id.show_list_seat);
        InitStyle.set_background_color_gradient_button(context, searchButton);

        swipeRefresh.setOnRefreshListener(refreshListener);
        stepIndicator= (StepIndicator) findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] labels = {getResources().getString(R.string.bus_step1), getResources().getString(R.string.bus_step2),
                getResources().getString(R.string.bus_step3), getResources().getString(R.string.bus_step4), ""};
        stepIndicator.setIcons(labels);
        stepIndicator.setCurrentStepPosition(1);
        // An empty grid with five columns lets the adapter attach with zero rows before any data
        // arrives.
        seats=new SEATES[0][5];
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter= new SeatsListAdapter();
        adapter.setDataList(context,seats,searchInfo,this);
        recyclerView.setAdapter(adapter);
        // The seats and the continue button stay hidden, and the spinner shows, until loadSeats
        // reports through showResult.
        seatsLayer.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
        loadSeats();
        // Only refreshSeats makes this button visible, and only after a reply with seats, so
        // preReserve is set whenever this click runs.
        searchButton.setOnClickListener(v -> {
            if(countSelectedSeats()>0){
                Intent goto_ = new Intent(context, BusRegisterPassengersActivity.class);
                goto_.putExtra("response_data",preReserve);
                goto_.putExtra("bus_data",busList);
                goto_.putExtra("searchid",searchId);
                goto_.putExtra("search_info",searchInfo);
                // Request code 1367 is matched in onActivityResult to catch the close signal. The
                // preReserve passed here carries the selected flags.
                startActivityForResult(goto_,1367);
            }else{
                CustomDialog.Toast(context,"برای ثبت مسافران باید حداقل یک صندلی انتخاب کنید",2000,2);
            }
        });

        guideLayer.setOnClickListener(v -> {
            GuideBusFragment
                    .getInstance()
                    .show(getSupportFragmentManager(), "");
        });
    }

    /**
     * Enforces a four-seat limit. Below four, an available seat toggles. At four, a selected seat
     * can still be unselected, but tapping an unselected one only shows a toast. Example: with
     * four selected, tapping one of them drops the count to three, and then one more available
     * seat can be picked.
     */
    @Override
    public void ChangeSelectSeat(int _position) {
        // _position is the index set in refreshSeats, so it matches the current list order. The
        // Status check keeps booked seats from changing.
        if(countSelectedSeats()<4){
            if(preReserve.busseatraft.Seates.get(_position).Status.equals("Available"))
                preReserve.busseatraft.Seates.get(_position).selected=!preReserve.busseatraft.Seates.get(_position).selected;
        }else {
            if(preReserve.busseatraft.Seates.get(_position).selected){
                if(preReserve.busseatraft.Seates.get(_position).Status.equals("Available"))
                    preReserve.busseatraft.Seates.get(_position).selected=!preReserve.busseatraft.Seates.get(_position).selected;
            }else{
                CustomDialog.Toast(context,"شما قادر به انتخاب 4 مسافر میباشید!",1500,2);
            }
        }
        // The whole grid is rebuilt instead of updating just the tapped cell.
        refreshSeats();
    }
    /**
     * Counts selected flags across the whole seat list; preReserve must be non-null.
     */
    private int countSelectedSeats(){
        int seatCount=0;
        for(SEATES seat : preReserve.busseatraft.Seates){
            if(seat.selected)
                seatCount++;
        }
        return seatCount;
    }

    /**
     * Hides all result views, then either sends the request or reports no connection. Each path
     * that reaches showResult also stops the refresh spinner.
     */
    private void loadSeats() {
        searchButton.setVisibility(View.GONE);
        seatsLayer.setVisibility(View.GONE);
        errorLayer.setVisibility(View.GONE);
        if(PublicFunction.net_check(this)){
            BusInterface apiService = ApiRetrofit2SetSetting.createService(BusInterface.class);
            PrimaryJsonObject jsonObject=new PrimaryJsonObject(this);
            jsonObject.addProperty("searchid", searchId);
            jsonObject.addProperty("id",busList.id);
            jsonObject.addProperty("Origin", searchInfo.Origin);
            jsonObject.addProperty("Destination",searchInfo.Destination);
            jsonObject.addProperty("DepartDate",searchInfo.DepartDate);
            jsonObject.addProperty("TripType",1);
            jsonObject.addProperty("Adult",searchInfo.Adult);
            jsonObject.addProperty("Child",searchInfo.Child);
            jsonObject.addProperty("Infant",searchInfo.Infant);
            // On Android, enqueue runs the call off the main thread and delivers the callback on
            // the main thread, so views can be touched directly.
            Call<Response<BusPreReserve>> load = apiService.pre_reserve_bus(jsonObject.toJsonObject());
            load.enqueue(new Callback<Response<BusPreReserve>>() {
                @Override
                public void onResponse(Call<Response<BusPreReserve>> call, retrofit2.Response<Response<BusPreReserve>> response) {
                    if(response.isSuccessful()){
                        try{
                            Response<BusPreReserve> res = response.body();
                            // Only code 1 counts as success; otherwise the server's msg is shown.
                            // A null body throws here and the generic connection message is shown
                            // instead. A null data passes this check, but then refreshSeats throws
                            // and the catch switches to the error layer.
                            if(res.code==1){
                                preReserve=res.data;
                                showResult(true,"");
                                refreshSeats();
                            }else{
                                showResult(false,res.msg);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            showResult(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    }
                    else{
                        if(response.errorBody()!=null){
                            Log.e("errorBody",""+response.errorBody());
                            showResult(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<BusPreReserve>> call, Throwable t) {
                    showResult(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });
        }
        else{
            showResult(false,"خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }



    /**
     * The text is written in both branches, so a success call with an empty string clears any old
     * error. The spinner is stopped either way.
     */
    private void showResult(boolean ok,String error_msg){
        if(ok){
            errorText.setText(error_msg);
            seatsLayer.setVisibility(View.VISIBLE);
            errorLayer.setVisibility(View.GONE);
        }
        else{
            errorText.setText(error_msg);
            seatsLayer.setVisibility(View.GONE);
            errorLayer.setVisibility(View.VISIBLE);
        }
        swipeRefresh.setRefreshing(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK&&requestCode==1367) {
            try{
                // Only a result whose extra under the empty-string key equals "close" finishes
                // this screen. A null data or a missing extra throws inside the try and is
                // ignored, so the screen stays open. The same extra is returned with RESULT_OK so
                // the caller can close in turn.
                if(data.getStringExtra("").equals("close")){
                    Intent return_ = new Intent();
                    return_.putExtra("","close");
                    setResult(Activity.RESULT_OK,return_);
                    finish();
                }
            }catch (Exception e){}
        }
    }
    /**
     * Sorts the list, sets each seat's position to its index, and places it at
     * seats[Row-1][Column-1]. Example: a seat with Row 3 and Column 2 goes to seats[2][1]. Column
     * must be 1 to 5 and Row no larger than the row count, or the array store throws.
     */
    private void refreshSeats(){
        int rows=0;
        if(preReserve.busseatraft.Seates.size()>0){
            searchButton.setVisibility(View.VISIBLE);
            // Sorting can reorder the list, so positions are set again below after every sort.
            preReserve.busseatraft.Seates= BusFunction.SortSeats(preReserve.busseatraft.Seates);
            // after sorting, the first seat's row gives the number of rows
            rows=preReserve.busseatraft.Seates.get(0).Row;
        }
        // With an empty list, rows stays 0, the grid has no rows, and the continue button stays
        // hidden as loadSeats left it.
        seats=new SEATES[rows][5];
        for(int i=0;i<preReserve.busseatraft.Seates.size();i++){
            preReserve.busseatraft.Seates.get(i).position=i;
            seats[preReserve.busseatraft.Seates.get(i).Row-1][preReserve.busseatraft.Seates.get(i).Column-1]=preReserve.busseatraft.Seates.get(i);
        }
        adapter.setDataList(context,seats,searchInfo,this);
    }


    /**
     * Pull-to-refresh fetches again and replaces preReserve, which drops any current selection.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadSeats();
        }
    };

}
