/*
 * Shows the about screen, filled partly from shared preferences and partly from a server request.
 * onCreate binds the views, styles the header and background, and sets the logo, slogan and rights
 * line from stored preferences. It then calls loadAboutData, which hides both the content and
 * error layers and shows the refresh spinner. The server answers through OnSuccessResponse or
 * OnErrorResponse, and both paths end in showContentOrError, which shows one layer and stops the
 * spinner. Pull-to-refresh reruns the same request. The Unbinder taken in onCreate is released in
 * onDestroy.
 */
package com.calbedor.android.view.about;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calbedor.android.R;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.model.MyResponse;
import com.calbedor.android.common.retrofit2.ConnectServer;
import com.calbedor.android.common.retrofit2.RetrofitConnectToServer;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.model.about_us.AboutUsData;
import com.squareup.picasso.Picasso;

public class AboutActivity extends AppCompatActivity implements RetrofitConnectToServer {
    /**
     * The activity itself, used as the context for styling, preferences, Picasso and the server
     * call.
     */
    Context context = AboutActivity.this;
    private Unbinder unbinder;
    @BindView(R.id.headers)
    RelativeLayout headers;
    @BindView(R.id.headers_text)
    TextView headers_text;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout SwipeRefreshLayout;
    @BindView(R.id.main_layer)
    LinearLayout main_layer;
    @BindView(R.id.layer_error)
    LinearLayout layer_error;
    @BindView(R.id.text_error)
    TextView text_error;
    @BindView(R.id.textView_act_about_logo)
    ImageView textView_act_about_logo;
    @BindView(R.id.slogan)
    TextView slogan;
    @BindView(R.id.main_scroll)
    ScrollView main_scroll;
    @BindView(R.id.layer_background)
    RelativeLayout layer_background;
    @BindView(R.id.textview_act_about_text_about)
    TextView text_about;
    @BindView(R.id.imageView_act_about_certificate)
    ImageView about_certificate;
    @BindView(R.id.textView_act_about_calbedor_law)
    TextView textView_act_about_calbedor_law;

    @Override
    protected void onDestroy() {
        // Releases the bound view references before the activity is torn down; this relies on
        // onCreate having run bind.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_about);
        unbinder = ButterKnife.bind(this);


        InitStyle.set_background_color_gradient_relative(context, headers);
        InitStyle.set_background_color_gradient_relative(context, layer_background);
        headers_text.setText("درباره ما");
        InitStyle.set_text_color(context, headers_text);
        // Any exception while starting the logo load is ignored, so the slogan, rights line and
        // request still get set up.
        try {
            Picasso.with(context).load(MySharedPreferences.get(context, "LOGO", "")).into(textView_act_about_logo);
        } catch (Exception e) {
        }
        slogan.setText(MySharedPreferences.get(context, "SLOGAN", ""));
        textView_act_about_calbedor_law.setText("تمامی حقوق برای " + MySharedPreferences.get(context, "componyNameSite", "") + " محفوظ است.");

        SwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Keep the scroll view's touches from being taken by the swipe-to-refresh parent
        main_scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This is requested on every event, so the parent swipe layout cannot intercept
                // the gesture. The event is then passed to the scroll view directly, and returning
                // true consumes it.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                v.onTouchEvent(event);
                return true;
            }
        });

        // The first load runs as soon as the screen is built, with the spinner showing until a
        // callback arrives.
        loadAboutData();
    }

    /**
     * The back image closes the screen the same way the back key does.
     */
    @OnClick(R.id.imageView_activity_ticket_back)
    void finish_page() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    private void loadAboutData() {

        // Both layers are hidden so that only the spinner is visible while the request is pending.
        SwipeRefreshLayout.setRefreshing(true);
        main_layer.setVisibility(View.GONE);
        layer_error.setVisibility(View.GONE);
        ConnectServer connectServer = new ConnectServer();
        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
        // This activity is passed as the callback target. The request type 1 is not inspected by
        // either callback here.
        connectServer.transfer_data_server(context, this, 1, "webservice/websiteinfo/AboutUs?dev=1", primaryJsonObject);
    }


    /**
     * This field is initialized when the object is constructed, so it already exists when onCreate
     * registers it.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadAboutData();
        }
    };

    @Override
    public void OnErrorResponse(int requestType, String result) {
        Log.e("OnErrorResponse", result);
        showContentOrError(false, result);
    }

    /**
     * Parses the reply into MyResponse with AboutUsData. Code 1 fills the HTML about text and the
     * certificate image and shows the content; any other code shows the server's msg. Any
     * exception, such as a malformed body or null data, is routed to OnErrorResponse with a fixed
     * retry message.
     */
    @Override
    public void OnSuccessResponse(int requestType, JsonObject result) {
        try {
            Log.e("result", result.toString() + "");

            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic argument, so data is deserialized as
            // AboutUsData. Because MyResponse is raw, the casts below are needed.
            MyResponse myResponses = gson.fromJson(result.toString(), new TypeToken<MyResponse<AboutUsData>>() {
            }.getType());
            if (myResponses.code == 1) {

                text_about.setText(Html.fromHtml(((AboutUsData) myResponses.data).getAbout_text().toString()));
                // If the image fails to load, the bundled certificate drawable is shown instead.
                Picasso.with(context).load(((AboutUsData) myResponses.data).getAbout_certificate().toString()).error(R.drawable.certificate).into(about_certificate);
                showContentOrError(true, "");
            } else {
                showContentOrError(false, myResponses.msg);
            }
            Log.e("get data", "ok data");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("get data", "error data");
            OnErrorResponse(requestType, "خطا در دریافت اطلاعات.مجددا تلاش کنید");
        }
    }

    /**
     * Every load outcome ends here. status true shows the content and false shows the error layer
     * with message, and the spinner is stopped in both cases.
     */
    private void showContentOrError(boolean status, String message) {
        if (status) {
            // On success the message passed is empty, which clears any earlier error text.
            text_error.setText(message);
            main_layer.setVisibility(View.VISIBLE);
            layer_error.setVisibility(View.GONE);
        } else {
            text_error.setText(message);
            main_layer.setVisibility(View.GONE);
            layer_error.setVisibility(View.VISIBLE);
        }

        SwipeRefreshLayout.setRefreshing(false);
    }
}
