/*
 * Shows the user's booking history in five tabs. onCreate binds views, styles the header and tabs,
 * adds the tabs in a fixed order and starts loadOrderHistory, which pull-to-refresh also runs. The
 * result comes back through the RetrofitConnectToServer callbacks: on success the response is
 * parsed and, if its code is 1, an OrderHistoryPagerAdapter is built from the data; otherwise, or
 * on any error, the error layer shows the message. showResult ends every path by stopping the
 * refresh spinner.
 */
package com.calbedor.android.view.order_history;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calbedor.android.R;
import com.calbedor.android.common.model.MyResponse;
import com.calbedor.android.common.retrofit2.ConnectServer;
import com.calbedor.android.common.retrofit2.RetrofitConnectToServer;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.model.order_history.OrderHistoryData;

public class OrderHistoryActivity extends AppCompatActivity implements RetrofitConnectToServer {

    @BindView(R.id.headers_text)
    TextView headers_text;
    @BindView(R.id.headers)
    RelativeLayout headers;
    @BindView(R.id.viewPager_fragment_flight)
    CustomViewPager viewPager;
    @BindView(R.id.tabLayout_fragment_flight)
    TabLayout tabLayout;
    @BindView(R.id.swipe_refreshLayout)
    SwipeRefreshLayout swipe_refreshLayout;
    @BindView(R.id.main_layer)
    RelativeLayout main_layer;
    @BindView(R.id.layer_error)
    LinearLayout layer_error;
    @BindView(R.id.text_error)
    TextView text_error;
    /**
     * Returned by ButterKnife.bind and released in onDestroy; the bound view fields are valid only
     * between those calls.
     */
    private Unbinder unbinder;
    Context context = this;
    Activity activity = this;

    /**
     * Pull-to-refresh reruns the same request as the first load.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadOrderHistory();
        }
    };

    @OnClick(R.id.toolbar_back)
    void finish_page() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the view fields are cleared during teardown; the
        // binding throws if unbind runs a second time.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // Must run right after setContentView: the @BindView fields are null until then, and every
        // later step uses them.
        unbinder = ButterKnife.bind(this);

        InitStyle.set_background_color_gradient_relative(context, headers);
        InitStyle.set_text_color(context, headers_text);

        InitStyle.set_background_color_gradient_relative(context, headers);
        InitStyle.set_text_color(context, headers_text);


        swipe_refreshLayout.setOnRefreshListener(refreshListener);


        InitStyle.set_style_tab_layout(context, tabLayout);

        // Tab indices 0 to 4 must match the positions OrderHistoryPagerAdapter.getItem maps to the
        // hotel, train, bus, international flight and domestic flight lists.
        tabLayout.addTab(tabLayout.newTab().setText("هتل"));  //0
        tabLayout.addTab(tabLayout.newTab().setText("قطار"));  //1
        tabLayout.addTab(tabLayout.newTab().setText("اتوبوس"));  //2
        tabLayout.addTab(tabLayout.newTab().setText("پرواز خارجی"));  //3
        tabLayout.addTab(tabLayout.newTab().setText("پرواز داخلی"));  //4
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        loadOrderHistory();
    }


    private void loadOrderHistory() {

        // Shows the spinner and hides both result layers until a callback calls showResult.
        swipe_refreshLayout.setRefreshing(true);
        main_layer.setVisibility(View.GONE);
        layer_error.setVisibility(View.GONE);

        // A new ConnectServer is made per load; request code 1 is sent with the endpoint and this
        // activity as callback target, and both callbacks ignore the code.
        ConnectServer connectServer = new ConnectServer();

        //------------------------------------ make parameters -----------------------------------------
        PrimaryJsonObject data = new PrimaryJsonObject(context);
        //------------------------------------ send request --------------------------------------------
        connectServer.transfer_data_server(context, this, 1,
                "webservice/userpanel/GetInfoUser?dev=1", data);
    }


    @Override
    public void OnErrorResponse(int code, String error_message) {
        Log.e("OnErrorResponse", error_message);
        // Transport failures go to the same error layer as a rejected response.
        showResult(false, error_message);
    }

    @Override
    public void OnSuccessResponse(int code, JsonObject data) {
        Log.e("OnSuccessResponse", "" + data);

        try {
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic type so Gson can build
            // OrderHistoryData inside MyResponse; a plain class literal would lose it.
            MyResponse<OrderHistoryData> jsonData = gson.fromJson(data.toString(), new TypeToken<MyResponse<OrderHistoryData>>() {
            }.getType());
            // Only code 1 counts as success; any other value shows the server's msg in the error
            // layer.
            if (jsonData.code == 1) {
                showResult(true, jsonData.msg);
                showOrderHistory(jsonData.data);
            } else {
                showResult(false, jsonData.msg);
            }

            Log.e("get data", "ok data");
        } catch (Exception error) {
            error.printStackTrace();
            Log.e("get data", "error data");
            showResult(false, error.getMessage());
        }
    }

    /**
     * isResult picks which of the two layers is visible, and text_error gets the text in both
     * branches. Clearing the refresh flag here ends the spinner started by loadOrderHistory on
     * every path.
     */
    private void showResult(boolean isResult, String text) {
        if (isResult) {
            text_error.setText(text);
            main_layer.setVisibility(View.VISIBLE);
            layer_error.setVisibility(View.GONE);
        } else {
            text_error.setText(text);
            main_layer.setVisibility(View.GONE);
            layer_error.setVisibility(View.VISIBLE);
        }
        swipe_refreshLayout.setRefreshing(false);
    }

    private void showOrderHistory(OrderHistoryData data) {
        // The tab count is 5 from onCreate and becomes the pager's page count.
        final OrderHistoryPagerAdapter adapter = new OrderHistoryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), data);
        viewPager.setAdapter(adapter);
        // The paired listeners keep tab and pager in step both ways: swiping moves the tab
        // indicator, and selecting a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Opens at index 4, which the pager adapter maps to the domestic flight page.
        viewPager.setCurrentItem(4);
        Utils.applyFontTab(tabLayout, ResourcesCompat.getFont(getApplicationContext(), R.font.iran_sans));
    }

}
