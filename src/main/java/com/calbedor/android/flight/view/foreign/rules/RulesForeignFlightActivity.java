/*
 * Shows the baggage allowances and fare rules for one foreign flight, both fetched by a single
 * server request. onCreate reads the flight identifiers from the launching intent, attaches each
 * list to its adapter and starts loadRules; a swipe-to-refresh repeats the same request. loadRules
 * hides the content and error layers while the spinner runs, and its outcomes end in showResult,
 * which reveals one layer and stops the spinner. In a successful response, the baggage and rules
 * sections succeed or fail independently, and each has its own inline error.
 */
package com.calbedor.android.flight.view.foreign.rules;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.rules.BaggageInfo;
import com.calbedor.android.flight.model.foreign_flight.rules.FareRule;
import com.calbedor.android.flight.model.foreign_flight.rules.RulesFlighti;
import com.calbedor.android.flight.repository.foreign_flight.ForeignFlightListInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class RulesForeignFlightActivity extends AppCompatActivity {
    Context context = this;
    Activity activity = this;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView baggageRecyclerView, rulesRecyclerView;
    LinearLayout errorLayer;
    TextView errorText;
    ScrollView mainLayer;
    RulesAdapter rulesAdapter;
    BaggageAdapter baggageAdapter;
    /**
     * Comes from the searchid extra; it is 0 when the extra is absent.
     */
    int searchId;
    TextView baggageErrorText, rulesErrorText;
    LinearLayout baggageErrorLayer, rulesErrorLayer;
    /**
     * Both identifiers are replaced in onCreate by the id and rid extras, and getStringExtra
     * yields null when an extra is missing.
     */
    String itemId = "";
    String ruleId = "";
    /**
     * These lists are handed to the two adapters. Each load empties and refills them in place, and
     * refreshAdapters then passes them to the adapters again.
     */
    List<BaggageInfo> baggageInfos = new ArrayList<>();
    List<FareRule> fareRules = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_foreign_flight);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshLayout);
        baggageRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        rulesRecyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        errorLayer = (LinearLayout) findViewById(R.id.layer_error);
        errorText = (TextView) findViewById(R.id.text_error);
        mainLayer = (ScrollView) findViewById(R.id.main_layer);
        baggageErrorText = (TextView) findViewById(R.id.text1);
        rulesErrorText = (TextView) findViewById(R.id.text2);
        baggageErrorLayer = (LinearLayout) findViewById(R.id.layer1);
        rulesErrorLayer = (LinearLayout) findViewById(R.id.layer2);
        findViewById(R.id.image1).setOnClickListener(v -> onBackPressed());

       searchId =  getIntent().getIntExtra("searchid",0);
        itemId = getIntent().getStringExtra("id");
        ruleId = getIntent().getStringExtra("rid");

        swipeRefreshLayout.setOnRefreshListener(refreshListener);


        baggageInfos.clear();
        baggageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        baggageAdapter = new BaggageAdapter();
        baggageAdapter.setDataList(context, baggageInfos);
        baggageRecyclerView.setAdapter(baggageAdapter);


        fareRules.clear();
        rulesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rulesAdapter = new RulesAdapter();
        rulesAdapter.setDataList(context, fareRules);
        rulesRecyclerView.setAdapter(rulesAdapter);
        // The first load runs immediately; later loads come from the swipe gesture through
        // refreshListener.
        loadRules();
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadRules();
        }
    };

    private void loadRules() {
        // Both layers are hidden while the spinner shows, so results from an earlier load are not
        // visible during a refresh.
        swipeRefreshLayout.setRefreshing(true);
        mainLayer.setVisibility(View.GONE);
        errorLayer.setVisibility(View.GONE);


        // only request when a network connection is available
        if (PublicFunction.net_check(context)) {
            // The cached user supplies the phone number and token that are sent with the three
            // flight identifiers.
            User user = UserInformation.getUser(context);
           ForeignFlightListInterface ffli = ApiRetrofit2SetSetting.createService(ForeignFlightListInterface.class);
            PrimaryJsonObject object = new PrimaryJsonObject(context);
            object.addProperty("id", itemId);
            object.addProperty("searchid", searchId);
            object.addProperty("rid", ruleId);
            object.addProperty("UserCellphone", user.phoneNumber);
            object.addProperty("token", user.token);
            Call<Response<RulesFlighti>> call = ffli.get_rules(object.toJsonObject());
            // The request runs asynchronously, and Retrofit on Android delivers these callbacks on
            // the main thread, so they can touch views directly.
            call.enqueue(new Callback<Response<RulesFlighti>>() {
                @Override
                public void onResponse(Call<Response<RulesFlighti>> call, retrofit2.Response<Response<RulesFlighti>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Response<RulesFlighti>   assist = response.body();
                            // Code 1 marks an accepted request; any other code puts the server's
                            // msg text in the error layer instead.
                            if (assist.code == 1) {
                                // The main layer is revealed before the sections are read; if
                                // reading them throws, the catch below switches back to the error
                                // layer.
                                showResult(true, "");
                                // Both lists are emptied first, so a refresh replaces entries
                                // rather than appending to them.
                                baggageInfos.clear();
                                fareRules.clear();
                                // Each section carries its own Success flag. For example, baggage
                                // can fail and show its Error message inline while the rules list
                                // still fills and stays visible.
                                if (!assist.data.baggage.Success) {
                                    baggageErrorText.setText(assist.data.baggage.Error.Message);
                                    baggageErrorLayer.setVisibility(View.VISIBLE);
                                    baggageRecyclerView.setVisibility(View.GONE);
                                } else {
                                    baggageInfos.addAll(assist.data.baggage.BaggageInfoes);
                                    baggageErrorLayer.setVisibility(View.GONE);
                                    baggageRecyclerView.setVisibility(View.VISIBLE);
                                }

                                if (!assist.data.rules.Success) {
                                    rulesErrorText.setText(assist.data.rules.Error.Message);
                                    rulesErrorLayer.setVisibility(View.VISIBLE);
                                    rulesRecyclerView.setVisibility(View.GONE);
                                } else {
                                    fareRules.addAll(assist.data.rules.FareRules);
                                    rulesErrorLayer.setVisibility(View.GONE);
                                    rulesRecyclerView.setVisibility(View.VISIBLE);
                                }
                                // Passes the refilled lists back to both adapters so they show the
                                // new entries.
                                refreshAdapters();
                            } else {
                                showResult(false, assist.msg);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the body, such as a null body or a
                            // missing section, produces the same fixed connection message.
                            e.printStackTrace();
                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    } else {
                        // For an HTTP error status, the error body is logged and the connection
                        // message is shown.
                        if (response.errorBody() != null) {
                            Log.e("errorBody", response.errorBody() + "");
                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<RulesFlighti>> call, Throwable t) {
                    // Transport-level failures, such as timeouts or unreachable hosts, end here.
                    showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });
        } else {
            // Without a connection, no request is made and the error layer appears at once.
            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }

    /**
     * Makes either the main layer or the error layer visible according to result, and always ends
     * the refresh spinner. The message is written in both cases; on success it is empty.
     */
    private void showResult(boolean result, String message) {
        if (result) {
            errorText.setText(message);
            mainLayer.setVisibility(View.VISIBLE);
            errorLayer.setVisibility(View.GONE);
        } else {
            errorText.setText(message);
            mainLayer.setVisibility(View.GONE);
            errorLayer.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void refreshAdapters() {
        baggageAdapter.setDataList(context, baggageInfos);
        rulesAdapter.setDataList(context, fareRules);
    }
}
