/*
 * Shows a list of tours, loaded either from local favorites storage or from a remote search.
 * onCreate reads the search_info and is_favorite extras, binds the adapter to tourList, disables
 * filter and sort, and loads from one source; swipe-to-refresh repeats the same load. Remote
 * results come back through the RetrofitConnectToServer callbacks. A success parses into
 * tourDataSearch, runs FilterTour and then SortTour, and hands the result to the adapter.
 * showResultState switches between the list and the error layer. The filter button sends
 * tourDataSearch to FilterActivity under request 101, and the object that comes back is filtered
 * and sorted again.
 */
package android.parvazyab.com.tour_context.view._1_search_tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.Packages;
import android.parvazyab.com.tour_context.model.Prices;
import android.parvazyab.com.tour_context.model.SearchInfo;
import android.parvazyab.com.tour_context.model.TourDataSearch;
import android.parvazyab.com.tour_context.model.dataList;
import android.parvazyab.com.tour_context.storage.PackageListModel;
import android.parvazyab.com.tour_context.storage.PackagesFavorite;
import android.parvazyab.com.tour_context.storage.PricesFavorite;
import android.parvazyab.com.tour_context.storage.PricesModel;
import android.parvazyab.com.tour_context.storage.TourListModel;
import android.parvazyab.com.tour_context.storage.dataListFavorite;
import android.parvazyab.com.tour_context.view.TourFunction;
import android.parvazyab.com.tour_context.view.tour_filter.FilterActivity;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calbedor.android.common.model.MyResponse;
import com.calbedor.android.common.retrofit2.ConnectServer;
import com.calbedor.android.common.retrofit2.RetrofitConnectToServer;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.view.StepIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TourListActivity extends AppCompatActivity implements RetrofitConnectToServer {
    Context context=this;
    Activity activity=this;
    StepIndicator stepIndicator;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TourListAdapter tourAdapter;
    LinearLayout errorLayer;
    TextView errorText;
    ImageView filterButton, sortButton;
    /**
     * Starts true, and loaded lists are sorted ascending. The sort button flips the flag before
     * sorting, so the first press switches to descending.
     */
    boolean sortAscending = true;
    SearchInfo searchInfo = new SearchInfo();
    /**
     * Holds the whole parsed response, including the filter lists that FilterTour reads and
     * FilterActivity edits.
     */
    TourDataSearch tourDataSearch = new TourDataSearch();
    /**
     * Reassigned to the lists that FilterTour and SortTour return. The adapter keeps its own
     * reference, so setDataList must follow every reassignment.
     */
    List<dataList> tourList = new ArrayList<>();
    boolean isFavoriteList;
    RelativeLayout headerLayout;
    TextView headerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_list);

        headerLayout=findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);
        headerText=findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerText);
        findViewById(R.id.imageView_activity_ticket_back)
                .setOnClickListener(view -> onBackPressed());

        refreshLayout = findViewById(R.id.SwipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        errorLayer = findViewById(R.id.layer_error);
        errorText = findViewById(R.id.text_error);

        filterButton = findViewById(R.id.imageView_filter);
        sortButton = findViewById(R.id.imageView_sort);

        refreshLayout.setOnRefreshListener(refreshListener);


        stepIndicator = findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] icons = new String[5];
        icons[0] = getResources().getString(R.string.tour_step1);
        icons[1] =getResources().getString(R.string.tour_step2);
        icons[2] =getResources().getString(R.string.tour_step3);
        icons[3] =getResources().getString(R.string.tour_step4);
        icons[4] = "";
        stepIndicator.setIcons(icons);
        // Position 0 marks this list as the first of the four steps.
        stepIndicator.setCurrentStepPosition(0);

        // Used only by loadRemoteTours to build the search request.
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        isFavoriteList = getIntent().getBooleanExtra("is_favorite", false);

        tourList.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tourAdapter = new TourListAdapter();
        tourAdapter.setDataList(context,tourList);
        recyclerView.setAdapter(tourAdapter);

        // Flips the direction and re-sorts the current list in place. Filtering is not run again,
        // so the same tours are simply reordered.
        sortButton.setOnClickListener(view -> {
            sortAscending=!sortAscending;
            tourList= TourFunction.SortTour(sortAscending,tourList);
            tourAdapter.setDataList(context,tourList);
        });

        filterButton.setOnClickListener(view -> {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("tour_data_search",tourDataSearch);
            startActivityForResult(intent, 101 );
        });
        // Stays disabled until a remote load succeeds; showResultState never enables these buttons
        // for the favorites list.
        filterButton.setEnabled(false);
        sortButton.setEnabled(false);
        if(isFavoriteList){
            loadFavoriteTours();
        }
        else{
            loadRemoteTours();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 only logs. A request 101 result is applied only when the user confirmed and
        // the list came from a remote search.
        switch (requestCode) {
            case 0:
                Timber.i("No filter tour");
                break;
            case 101:
                if (resultCode == RESULT_OK && !isFavoriteList) {
                    tourDataSearch = (TourDataSearch) data.getSerializableExtra("tour_data_search");
                    tourList.clear();
                    // FilterTour builds a fresh list from tourDataSearch.dataList, so the clear
                    // above empties only the old list, which the adapter still shows until the
                    // setDataList call below.
                    tourList = TourFunction.FilterTour(tourDataSearch);
                    tourList = TourFunction.SortTour(sortAscending, tourList);
                    tourAdapter.setDataList(context, tourList);
                }
                break;
        }
    }




    /**
     * Rebuilds tourList synchronously from three storage levels: favorite tours, their packages
     * looked up by the tour's local_id, and each package's prices looked up by the package's
     * local_id. Fields are copied into the search model classes so the same adapter can show them.
     * No filtering or sorting is applied.
     */
    private void loadFavoriteTours() {
        tourList.clear();
        List<dataListFavorite> tours = TourListModel.GetAll(context);
        for(dataListFavorite d:tours) {
            Log.e("dataListFavorite"+d.local_id, "" +d.local_id+"  "+d.title+"  "+d.title_fa);
        }
        for (dataListFavorite t : tours) {
            dataList dataList = new dataList();
            dataList.local_id = t.local_id;
            dataList.thumbnail = t.thumbnail;
            dataList.title = t.title;
            dataList.min_price = t.min_price;
            dataList.source_city = t.source_city;
            dataList.tour_type = t.tour_type;
            dataList.season_name = t.season_name;
            dataList.id = t.id;
            dataList.searchid = t.searchid;
            dataList.displayTour = t.displayTour;
            dataList.packages = new ArrayList<>();
            List<PackagesFavorite> packagesFavoriteList = PackageListModel.GetByTourId(context, t.local_id);
            List<Packages> packages_tmp = new ArrayList<Packages>();
            for (PackagesFavorite p : packagesFavoriteList) {
                Packages packages = new Packages();
                packages.local_id = p.local_id;
                packages.local_tour_id = p.local_tour_id;
                packages.from_date = p.from_date;
                packages.to_date = p.to_date;
                packages.carrier = p.carrier;
                packages.company = p.company;
                packages.company_yata = p.company_yata;
                packages.travel_type = p.travel_type;
                packages.nights_count = p.nights_count;
                packages.star = p.star;
                packages.starTitle = p.starTitle;
                packages.id = p.id;
                packages.title = p.title;
                packages.model = p.model;
                packages.two_bed_price = new ArrayList<>();
                List<PricesFavorite> priceList = PricesModel.GetByPackageId(context, p.local_id);
                List<Prices> prices_tmp = new ArrayList<Prices>();
                for (PricesFavorite pr : priceList) {
                    Prices prices = new Prices();
                    prices.label = pr.label;
                    prices.price = pr.price;
                    prices.type = pr.type;
                    prices_tmp.add(prices);
                }
                packages.two_bed_price.addAll(prices_tmp);
                packages_tmp.add(packages);
            }
            dataList.packages.addAll(packages_tmp);
            tourList.add(dataList);
        }

        tourAdapter.setDataList(context, tourList);
        // An empty favorites table shows the error layer with the empty-list message.
        if (tourList.size() > 0) {
            showResultState(true, "");
        } else {
            showResultState(false, "لیست علاقه مندی های تور خالی است");
        }
    }

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if(isFavoriteList) {
                loadFavoriteTours();
            }
            else {
                loadRemoteTours();
            }
        }
    };

    /**
     * Shows the refresh spinner, hides both the list and the error layer, and sends the search
     * fields with request code 1. The reply arrives later through OnSuccessResponse or
     * OnErrorResponse. Both end in showResultState, which stops the spinner. The callbacks do not
     * check the request code.
     */
    private void loadRemoteTours() {
        refreshLayout.setRefreshing(true);
        filterButton.setEnabled(false);
        sortButton.setEnabled(false);
        recyclerView.setVisibility(View.GONE);
        errorLayer.setVisibility(View.GONE);
        ConnectServer connectServer = new ConnectServer();
        PrimaryJsonObject par = new PrimaryJsonObject(context);
        par.addProperty("SourceType", searchInfo.SourceType);
        par.addProperty("TourType", searchInfo.TourType);
        par.addProperty("TourKind", searchInfo.TourKind);
        par.addProperty("SearchType", searchInfo.SearchType);
        par.addProperty("SourceId", searchInfo.SourceId);
        par.addProperty("DestinationType", searchInfo.DestinationType);
        par.addProperty("DestinationId", searchInfo.DestinationId);
        par.addProperty("FromDate", searchInfo.FromDate);
        par.addProperty("ToDate", searchInfo.ToDate);
        par.addProperty("type_search", searchInfo.type_search);
        connectServer.transfer_data_server(context, this, 1,
                "webservice/tour/SearchTU?dev=1", par);

    }

    @Override
    public void OnErrorResponse(int requestCode, String error) {
        // Any transport error hides the list and shows the error text in its place.
        Log.e("OnErrorResponse", error);
        showResultState(false, error);
    }

    @Override
    public void OnSuccessResponse(int requestCode, JsonObject response) {
        Log.e( "asd4", "Exception"+response);
        try {
            Log.e("asd50", "" + response.toString());
            Gson gson = new Gson();
            Type type = new TypeToken<MyResponse<TourDataSearch>>() {
            }.getType();

            MyResponse<TourDataSearch> myResponse = gson.fromJson(response.toString(), type);
            // A code of 1 means data was returned. Any other code shows the server's msg in the
            // error layer.
            if (myResponse.code.intValue() == 1) {
                tourDataSearch = myResponse.data;
                tourList.clear();
                tourList.addAll(tourDataSearch.dataList);
                // The filter lists that come with the response decide which tours appear. The sort
                // direction is the one currently chosen by the user.
                tourList = TourFunction.FilterTour(tourDataSearch);
                tourList = TourFunction.SortTour(sortAscending, tourList);
                tourAdapter.setDataList(context, tourList);
                // Emptiness is judged on the unfiltered dataList, not on tourList.
                if (tourDataSearch.dataList.size() > 0) {
                    showResultState(true, "");
                } else {
                    showResultState(false, "تور با مشخصات مورد نظر یافت نشد");
                }
            } else {
                showResultState(false, myResponse.msg);
            }
            Log.e("get data", "ok data");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("get data", "error data");
            showResultState(false, e.getMessage());
        }

    }

    /**
     * The one place that ends a load. It always stops the spinner and either shows the list or
     * shows the error layer with the message. Filter and sort are enabled only on success for a
     * remote list.
     */
    private void showResultState(boolean isResponseOk, String message) {
        if (isResponseOk) {
            errorText.setText(message);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayer.setVisibility(View.GONE);
            if(!isFavoriteList) {
                filterButton.setEnabled(true);
                sortButton.setEnabled(true);
            }
        } else {
            errorText.setText(message);
            recyclerView.setVisibility(View.GONE);
            errorLayer.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
    }


}
