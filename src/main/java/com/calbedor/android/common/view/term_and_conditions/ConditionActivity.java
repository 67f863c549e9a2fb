/*
 * Downloads terms and conditions text and shows it in seven fixed tabs over a pager. loadData
 * hides both the content and error layers, starts the refresh spinner and posts a request with
 * lang set to fa. ConnectServer reports back through OnSuccessResponse or OnErrorResponse, since
 * this activity is the callback. Both callbacks end in showResult, which shows one layer and stops
 * the spinner. A successful response also builds the pager, and pull-to-refresh repeats the whole
 * cycle.
 */
package com.calbedor.android.common.view.term_and_conditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calbedor.android.common.R;
import com.calbedor.android.common.model.ConditionData;
import com.calbedor.android.common.model.MyResponse;
import com.calbedor.android.common.retrofit2.ConnectServer;
import com.calbedor.android.common.retrofit2.RetrofitConnectToServer;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomViewPager;

public class ConditionActivity extends AppCompatActivity implements RetrofitConnectToServer {

    TabLayout tabLayout;
    CustomViewPager viewPager;
    TextView headersText;
    RelativeLayout headersLayout;

    LinearLayout mainLayer;
    LinearLayout errorLayer;
    TextView errorText;
    SwipeRefreshLayout swipeRefresh;
    ScrollView mainScroll;

    /**
     * Both fields simply alias this activity for calls that take a Context or an Activity.
     */
    private Context context = this;
    Activity activity = this;

    /* on create */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condition_activity);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        headersText = findViewById(R.id.headers_text);
        headersLayout = findViewById(R.id.headers);
        mainLayer = findViewById(R.id.main_layer);
        errorLayer = findViewById(R.id.layer_error);
        errorText = findViewById(R.id.text_error);
        swipeRefresh = findViewById(R.id.swipe_refreshLayout);
        mainScroll = findViewById(R.id.main_scroll);
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(view -> finish());
        InitStyle.set_background_color_gradient_relative(context, headersLayout);
        InitStyle.set_style_tab_layout(context, tabLayout);
        InitStyle.set_text_color(context, headersText);

        // Tab order must match the position switch in TermsAndConditionPagerAdapter, where tab
        // index i shows the page at position i.
        tabLayout.addTab(tabLayout.newTab().setText("تور"));
        tabLayout.addTab(tabLayout.newTab().setText("هتل"));
        tabLayout.addTab(tabLayout.newTab().setText("قطار"));
        tabLayout.addTab(tabLayout.newTab().setText("اتوبوس"));
        tabLayout.addTab(tabLayout.newTab().setText("پرواز خارجی"));
        tabLayout.addTab(tabLayout.newTab().setText("پرواز داخلی"));
        tabLayout.addTab(tabLayout.newTab().setText("ثبت نام"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // refreshListener is already set here: field initializers run at construction, before
        // onCreate.
        swipeRefresh.setOnRefreshListener(refreshListener);
        loadData();
    }//onCreate

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };

    /* loadData */
    private void loadData() {
        // Both layers stay hidden while the request runs, so only the spinner shows until
        // showResult picks one layer.
        swipeRefresh.setRefreshing(true);
        mainLayer.setVisibility(View.GONE);
        errorLayer.setVisibility(View.GONE);
        ConnectServer connectServer = new ConnectServer();
        PrimaryJsonObject jsonObject = new PrimaryJsonObject(context);
        jsonObject.addProperty("lang", "fa");
        // ConnectServer receives the context, this activity as the result callback and the JSON
        // body built above.
        connectServer.transfer_data_server(context, this, 1, "webservice" +
                "/websiteinfo/TermAndCondition?dev=1", jsonObject);
    }

    @Override
    public void OnErrorResponse(int APP_STATUS, String error_message) {
        Log.e("OnErrorResponse",error_message);
        showResult(false, error_message);

    }

    /**
     * Only response code 1 counts as success; any other code shows msg in the error layer. If
     * parsing or setupPager throws, the exception is logged and the error layer is shown.
     */
    @Override
    public void OnSuccessResponse(int APP_STATUS, JsonObject response) {
        Log.e("asd4", "" + "Exception" + response);
        try {

            Log.e("asd50", "" + response.toString());
            // The TypeToken carries ConditionData as the generic argument, so Gson builds data as
            // a ConditionData, and the cast below depends on that.
            MyResponse responseConditions = new Gson().fromJson(response.toString(), new TypeToken<MyResponse<ConditionData>>() {
            } .getType());

            if (responseConditions.code == 1) {
                // The pager is built before the content layer becomes visible, so it never shows
                // without pages.
                setupPager((ConditionData) responseConditions.data);
                showResult(true, "");
            } else {
                showResult(false, responseConditions.msg);
            }
            Log.e("get data", "ok data");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("get data", "error data");
            showResult(false, e.getMessage());
        }
    }

    /* show content or error layer */
    private void showResult(boolean success, String msg) {
        if (success) {
            // Setting an empty msg here clears any text left from an earlier failure.
            errorText.setText(msg);
            mainLayer.setVisibility(View.VISIBLE);
            errorLayer.setVisibility(View.GONE);
        } else {
            errorText.setText(msg);
            mainLayer.setVisibility(View.GONE);
            errorLayer.setVisibility(View.VISIBLE);
        }
        // The spinner stops on both paths, which ends the refresh that loadData started.
        swipeRefresh.setRefreshing(false);
    }


    private void setupPager(ConditionData conditions) {
        TermsAndConditionPagerAdapter adapter = new TermsAndConditionPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(),conditions);
        viewPager.setAdapter(adapter);
        // The two listeners keep tabs and pages in step: swiping selects the tab, and tapping a
        // tab moves the pager.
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
        // The pager opens on position 5, the sixth tab, whose page shows conditions.flight.
        viewPager.setCurrentItem(5);

        Utils.applyFontTab(tabLayout, ResourcesCompat.getFont(getApplicationContext(), R.font.iran_sans));

        mainScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch handler asks the parent not to intercept, then lets the scroll view
                // handle the event itself. Returning true marks the event as consumed.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                v.onTouchEvent(event);
                return true;
            }
        });

    }


}//class
