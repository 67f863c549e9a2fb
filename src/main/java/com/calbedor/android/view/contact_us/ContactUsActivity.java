/*
 * Shows a contact screen that fetches contact details from the server, binds them into text views,
 * social icons and a map WebView, and posts a message form back. Both server calls go through
 * ConnectServer with this activity as the RetrofitConnectToServer callback. Request code 1 is the
 * contact-info load and code 2 is the message send, and OnSuccessResponse and OnErrorResponse
 * switch on that code to choose the view updates. The layout must be set and ButterKnife bound in
 * onCreate before any bound view is used, and onDestroy releases those bindings.
 */
package com.calbedor.android.view.contact_us;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Validation;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.model.contact_us.ContactUsData;

public class ContactUsActivity extends FragmentActivity implements RetrofitConnectToServer {

    @BindView(R.id.headers)
    RelativeLayout headers;
    @BindView(R.id.headers_text)
    TextView headers_text;
    @BindView(R.id.swipe_refreshLayout)
    SwipeRefreshLayout swipe_refreshLayout;
    @BindView(R.id.main_layer)
    ScrollView main_layer;
    @BindView(R.id.layer_error)
    LinearLayout layer_error;
    @BindView(R.id.text_error)
    TextView text_error;
    @BindView(R.id.progress_bar_loading)
    ProgressBar progress_bar_loading;

    @BindView(R.id.label_title_form)
    TextView label_title_form;
    @BindView(R.id.label_tell)
    TextView label_tell;
    @BindView(R.id.label_email)
    TextView label_email;
    @BindView(R.id.email1)
    TextView email1;
    @BindView(R.id.email2)
    TextView email2;
    @BindView(R.id.tell)
    TextView tell;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.linkedin)
    ImageView linkedin;
    @BindView(R.id.telegram)
    ImageView telegram;
    @BindView(R.id.instagram)
    ImageView instagram;
    @BindView(R.id.twitter)
    ImageView twitter;
    @BindView(R.id.facebook)
    ImageView facebook;
    @BindView(R.id.gPlus)
    ImageView gPlus;

    @BindView(R.id.name_family)
    TextInputEditText name_family;
    @BindView(R.id.mobile_number)
    TextInputEditText mobile_number;
    @BindView(R.id.email_address)
    TextInputEditText email_address;
    @BindView(R.id.send_message)
    Button send_message;
    @BindView(R.id.message_text)
    EditText message_text;

    WebView webView;
    /**
     * Variable to store a reference to the ButterKnife Unbinder object. Used to unbind all view references.
     */
    private Unbinder unbinder;

    /**
     * Both fields refer to this same instance; context is the one handed to the style, dialog,
     * preference, server and PublicFunction helpers below, including from inside lambdas.
     */
    Activity activity = this;
    Context context = this;


    /**
     * Loaded once in onCreate from font resources; regularFont is then applied to the labels,
     * contact fields and form controls.
     */
    Typeface regularFont, boldFont;

    /**
     * When this Activity is being destroyed, unbind all butterknife views.
     */
    @Override
    protected void onDestroy() {
        // Unbinding sets every bound view field to null and removes the back icon's listener, so
        // it runs before super.onDestroy as the last use of those views.
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // Must follow setContentView: the binding looks up each @BindView id in the inflated
        // layout and throws if one is missing or of another type.
        unbinder = ButterKnife.bind(this);

        regularFont = ResourcesCompat.getFont(this, R.font.iran_sans);
        boldFont = ResourcesCompat.getFont(this, R.font.iran_sans_bold);

        InitStyle.set_background_color_gradient_relative(context, headers);
        InitStyle.set_background_color_gradient_relative(context, headers);
        InitStyle.set_text_color(context, headers_text);
        // Pulling down reruns loadContactInfo through refreshListener, which is a field
        // initializer and so is already set when this line runs.
        swipe_refreshLayout.setOnRefreshListener(refreshListener);

        tell.setTypeface(regularFont);
        mobile.setTypeface(regularFont);
        email1.setTypeface(regularFont);
        email2.setTypeface(regularFont);
        message_text.setTypeface(regularFont);
        send_message.setTypeface(regularFont);

        label_tell.setTypeface(regularFont);
        label_email.setTypeface(regularFont);
        label_title_form.setTypeface(regularFont);

        InitStyle.set_background_color_gradient_button(context, send_message);


        // The form title embeds the company name read from shared preferences under the key
        // componyNameSite, with an empty-string default passed in.
        label_title_form.setText("فرم زیر این امکان را به شما می دهد تا برای " + MySharedPreferences.get(context, "componyNameSite", "") +
                " پیام ارسال نمایید");

        // The WebView is not a @BindView field, so it is looked up here; JavaScript and DOM
        // storage are enabled for the map page that bindContactData later loads into it.
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // Checks run in order and only the first failure shows a toast: empty name, then a mobile
        // number Validation.mobile rejects, then empty message text. email_address is not checked.
        // Only when all three pass does sendMessage run.
        send_message.setOnClickListener(view -> {

            if (Strings.isNullOrEmpty(name_family.getText().toString())) {
                CustomDialog.Toast(context, "نام و نام خانوادگی خود را وارد کنید", 1500, 3);
            } else if (!Validation.mobile(mobile_number.getText().toString())) {
                CustomDialog.Toast(context, "شماره موبایل خود را به طور صحیح وارد کنید", 1500, 3);
            } else if (Strings.isNullOrEmpty(message_text.getText().toString())) {
                CustomDialog.Toast(context, "متن پیام خود را وارد کنید", 1500, 3);
            } else {
                sendMessage();
            }

        });

        // Starts the first load; the content and error layers stay hidden until request code 1
        // returns through one of the callbacks.
        loadContactInfo();
    }

    @OnClick(R.id.icon_back)
    void finish_page() {

        finish();
    }

    /**
     * Back press finishes the activity directly, the same as the back icon handled by finish_page.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Called when a request fails, and also from OnSuccessResponse when parsing or binding throws.
     * Code 1 replaces the content with the error layer showing the message. Code 2 shows the
     * message as a toast and reverses the sending state set by sendMessage, so the user can retry.
     */
    @Override
    public void OnErrorResponse(int requestCode, String message) {
        Log.e("OnErrorResponse", message);
        switch (requestCode) {

            case 1: {
                showContentOrError(false, message);
            }

            break;

            case 2: {
                CustomDialog.Toast(context, message, 1500, 2);
                progress_bar_loading.setVisibility(View.INVISIBLE);
                send_message.setEnabled(true);
            }

            break;


        }


    }

    @Override
    public void OnSuccessResponse(int requestCode, JsonObject result) {

        Log.e("result", "" + result.toString());

        // Any exception while parsing the body or binding the data is routed to OnErrorResponse
        // with the same request code, so the screen still leaves its loading state.
        try {
            Gson gson = new Gson();
            MyResponse myResponse;
            switch (requestCode) {

                case 1: {
                    // The body is parsed into a MyResponse carrying ContactUsData; only code 1
                    // binds the data and shows the content, and any other code shows its msg in
                    // the error layer.
                    myResponse = gson.fromJson(result.toString(),
                            new TypeToken<MyResponse<ContactUsData>>() {
                            }.getType());
                    if (myResponse.code == 1) {
                        bindContactData((ContactUsData) myResponse.data);
                        showContentOrError(true, "");

                    } else {
                        showContentOrError(false, myResponse.msg);
                    }

                }

                break;

                case 2: {
                    // The send reply is parsed the same way, but only msg is used, shown as a
                    // toast whatever the code; the progress bar and button are then restored
                    // exactly as in the error path.
                    myResponse = gson.fromJson(result.toString(),
                            new TypeToken<MyResponse<ContactUsData>>() {
                            }.getType());
                    CustomDialog.Toast(context, myResponse.msg, 1500, 2);
                    progress_bar_loading.setVisibility(View.INVISIBLE);
                    send_message.setEnabled(true);

                }

                break;


            }
            Log.e("get data", "ok data");
        } catch (Exception ex) {
            Log.e("get data", "error data");
            ex.printStackTrace();
            OnErrorResponse(requestCode, "خطا در دریافت اطلاعات.مجددا تلاش کنید");
        }
    }


    /**
     * Toggles between the scrolling content and the error layer: true shows the content, false
     * shows the error text. Either way it stops the swipe indicator that loadContactInfo started.
     */
    private void showContentOrError(boolean status, String message) {

        if (status) {

            text_error.setText(message);
            main_layer.setVisibility(View.VISIBLE);
            layer_error.setVisibility(View.GONE);

        } else {
            text_error.setText(message);
            main_layer.setVisibility(View.GONE);
            layer_error.setVisibility(View.VISIBLE);
        }

        swipe_refreshLayout.setRefreshing(false);
    }

    /**
     * Setting refresh listener for swipe refresh layout to run refresh dynamic content method
     */

    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::loadContactInfo;


    /**
     * Issues request code 1 to the contact-info endpoint, with a PrimaryJsonObject built from the
     * context as the body. It runs from onCreate and on each swipe refresh, hiding both layers
     * behind the refresh spinner until a callback settles the view.
     */
    private void loadContactInfo() {

        swipe_refreshLayout.setRefreshing(true);
        main_layer.setVisibility(View.GONE);
        layer_error.setVisibility(View.GONE);
        ConnectServer server = new ConnectServer();
        PrimaryJsonObject encryption = new PrimaryJsonObject(context);
        server.transfer_data_server(context, this, 1, "webservice/websiteinfo/ContactUs?dev=1", encryption);
    }

    private void sendMessage() {

        // The visible progress bar and disabled button block repeated sends while one is pending;
        // both code-2 callback paths undo these two steps.
        progress_bar_loading.setVisibility(View.VISIBLE);
        send_message.setEnabled(false);

        ConnectServer server = new ConnectServer();
        // The four form values are added as string properties to the body that PrimaryJsonObject
        // starts from the context.
        PrimaryJsonObject json_data = new PrimaryJsonObject(context);
        json_data.addProperty("name_family", name_family.getText().toString());
        json_data.addProperty("mobile_number", mobile_number.getText().toString());
        json_data.addProperty("email_address", email_address.getText().toString());
        json_data.addProperty("message_text", message_text.getText().toString());

        server.transfer_data_server(context, this, 2, "webservice/websiteinfo/ContactUsSendMessage?dev=1", json_data);

    }

    /**
     * Fills the contact views from the parsed response and wires their clicks. Each listener
     * captures this contactUsData, so a later refresh replaces the listeners with ones that use
     * the new data.
     */
    private void bindContactData(ContactUsData contactUsData) {

        email1.setText(contactUsData.getEmail1());
        email2.setText(contactUsData.getEmail2());

        // Phone numbers are displayed in the TellStyle format, while the dial listeners below pass
        // the raw values.
        tell.setText(PublicFunction.TellStyle(contactUsData.getTell()));
        mobile.setText(PublicFunction.TellStyle(contactUsData.getMobile()));

        tell.setOnClickListener(v -> PublicFunction.Call_Dial(context, contactUsData.getTell(), 0));
        mobile.setOnClickListener(v -> PublicFunction.Call_Dial(context, contactUsData.getMobile(), 0));
        email1.setOnClickListener(v -> PublicFunction.OpenEmail(context, contactUsData.getEmail1()));
        email2.setOnClickListener(v -> PublicFunction.OpenEmail(context, contactUsData.getEmail2()));

        // An empty link hides its icon. Icons are never made visible again here, so an icon hidden
        // by an earlier load stays hidden after a refresh. Listeners are still attached to hidden
        // icons, but a GONE view receives no clicks.
        if (contactUsData.getLinkedin().length() == 0)
            linkedin.setVisibility(View.GONE);

        if (contactUsData.getTelegram().length() == 0)
            telegram.setVisibility(View.GONE);

        if (contactUsData.getInstagram().length() == 0)
            instagram.setVisibility(View.GONE);

        if (contactUsData.getTwitter().length() == 0)
            twitter.setVisibility(View.GONE);

        if (contactUsData.getFacebook().length() == 0)
            facebook.setVisibility(View.GONE);

        if (contactUsData.getgPlus().length() == 0)
            gPlus.setVisibility(View.GONE);


        linkedin.setOnClickListener(view -> PublicFunction.OpenUrl(context, contactUsData.getLinkedin()));
        telegram.setOnClickListener(view -> PublicFunction.OpenUrl(context, contactUsData.getTelegram()));
        instagram.setOnClickListener(view -> PublicFunction.OpenUrl(context, contactUsData.getInstagram()));
        twitter.setOnClickListener(view -> PublicFunction.OpenUrl(context, contactUsData.getTwitter()));
        facebook.setOnClickListener(view -> PublicFunction.OpenUrl(context, contactUsData.getFacebook()));
        gPlus.setOnClickListener(view -> PublicFunction.OpenUrl(context, contactUsData.getgPlus()));

        Log.e("location", "lat ,lng2 ");
        Log.e("location", "lat ,lng1 ");
        Log.e("location", "https://agency.example/common/Location/web_location?lat=" + contactUsData.getLat() + "&lng=" +
                contactUsData.getLng() +
                "&zoom=10&dev=1");
        // The map page gets the response's lat and lng as query values, and it reloads on every
        // successful refresh.
        webView.loadUrl("https://agency.example/common/Location/web_location?lat=" + contactUsData.getLat() + "&lng=" +
                contactUsData.getLng() +
                "&zoom=15&dev=1");

    }

}
