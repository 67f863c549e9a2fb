/*
 * On the first launch only, onCreate writes the theme keys from defaultSettingsJson into
 * SharedPreferences; it then shows the cached splash image and sends the BaseSetting request with
 * this activity as its RetrofitConnectToServer. OnSuccessResponse acts only on reply code 1: it
 * stores the site info, a theme (the server's or the defaults, chosen by private_setting) and the
 * active-service flags, and may post an update notification. Every write goes through saveSetting
 * or MySharedPreferences.put with this activity's Context, so each successful reply overwrites the
 * same keys. Navigation is timed separately, so it happens whether or not the request has
 * succeeded, failed or finished.
 */
package com.calbedor.android.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.calbedor.android.common.view.CustomNotification;
import com.calbedor.android.model.base_setting.BaseSettingData;
import com.calbedor.android.model.base_setting.ConfigData;
import com.calbedor.android.view.app_intro.ShowIntro;
import com.calbedor.android.view.main.MainActivity;

import java.lang.reflect.Type;

/**
 * Shows the splash image, caches the base settings from the server and opens MainActivity after
 * one second (the app intro on the first launch).
 */
public class SplashActivity extends Activity implements RetrofitConnectToServer {


    /**
     * Set in onCreate and loaded again in OnSuccessResponse after a reply may have changed
     * SPLASH_BG.
     */
    ImageView splashImage;

    /**
     * The field initializer runs when the instance is built, so this holds the activity itself for
     * preference, network and notification calls.
     */
    Context context = this;

    /**
     * Default theme written on the first launch and whenever a reply has private_setting other
     * than 1. It has no splash_bg or optional-button keys, so those fields keep whatever
     * BaseSettingData gives them when absent; its empty image strings are still stored, because
     * images use threshold 0.
     */
    String defaultSettingsJson = "{\"header_color_start\":\"#eaeddc\",\"header_color_center\":\"#eaeddc\",\"header_color_end\":\"#eaeddc\",\"header_text_color\":\"#000000\",\"hotel_bg\":\"\",\"bus_bg\":\"\",\"tour_bg\":\"\",\"flight_bg\":\"\",\"tab_indicator_color\":\"#800040\",\"tab_text_color_normal\":\"#0c0a03\",\"tab_text_color_selected\":\"#030301\",\"tab_background_color\":\"#e80872\",\"menu_background_color\":\"#eaeddc\",\"search_button_color_start\":\"#decfe0\",\"search_button_color_center\":\"#bd8fc2\",\"search_button_color_end\":\"#eaeddc\",\"stepper_old_background\":\"#dd42ae\",\"stepper_icon_background\":\"#ffffff\",\"stepper_current_background\":\"#27240c\",\"bg_color_flighti_start\":\"#800040\",\"bg_color_flighti_center\":\"#800040\",\"bg_color_flighti_end\":\"#800040\",\"bg_color_flight_start\":\"#800040\",\"bg_color_flight_center\":\"#800040\",\"bg_color_flight_end\":\"#800040\",\"bg_color_bus_start\":\"#e32861\",\"bg_color_bus_center\":\"#e32861\",\"bg_color_bus_end\":\"#e32861\",\"bg_color_hotel_start\":\"#e32861\",\"bg_color_hotel_center\":\"#e32861\",\"bg_color_hotel_end\":\"#e32861\",\"bg_color_tour_start\":\"#800040\",\"bg_color_tour_center\":\"#e32861\",\"bg_color_tour_end\":\"#800040\",\"bg_color_contact_us_start\":\"#ffb9dc\",\"bg_color_contact_us_center\":\"#ffddee\",\"bg_color_contact_us_end\":\"#f2f2f2\",\"bg_color_about_us_start\":\"#ffb9dc\",\"bg_color_about_us_center\":\"#ffddee\",\"bg_color_about_us_end\":\"#f2f2f2\",\"icon_color_flighti\":\"#ffffff\",\"icon_color_flight\":\"#ffffff\",\"icon_color_bus\":\"#ffffff\",\"icon_color_hotel\":\"#ffffff\",\"icon_color_tour\":\"#ffffff\",\"icon_color_contact_us\":\"#454545\",\"icon_color_about_us\":\"#444444\",\"main_menu_bg\":\"\"}";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        splashImage= (ImageView) findViewById(R.id.splash_bg);

        // set default settings
        boolean firstLaunch = MySharedPreferences.get(context,"FIST_LOGIN",true);
        // FIST_LOGIN reads as true when unset and is set to false right after the defaults are
        // saved, so this block runs once per install. firstLaunch also chooses ShowIntro in the
        // delayed navigation.
        if (firstLaunch)
        {
            Gson gson = new GsonBuilder().create();
            BaseSettingData baseSettingData = gson.fromJson(defaultSettingsJson, BaseSettingData.class);
            saveBaseSettings(baseSettingData);
            MySharedPreferences.put(context,"FIST_LOGIN",false);
        }


        // Uses the SPLASH_BG value stored now, which on later launches is the one saved from the
        // previous successful reply, or "empty" when nothing is stored; launch_screen is passed as
        // the drawable resource.
        InitStyle.set_background_image_picasso(context,splashImage,MySharedPreferences.get(context,"SPLASH_BG","empty"),R.drawable.launch_screen);

        // get base_setting
        ConnectServer connectServer=new ConnectServer();
        // The request body comes from PrimaryJsonObject built with this Context, and this activity
        // is passed as the listener whose callbacks are below.
        PrimaryJsonObject PrimeryJsonObject = new PrimaryJsonObject(context);
        String URL = "webservice/websiteinfo/BaseSetting?dev=1";
        connectServer.transfer_data_server(context, this, 1, URL, PrimeryJsonObject);


        PublicFunction.SetLocalLang(context,"en");


        //  subscribe notification topics
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        // Both topic subscriptions run on every launch, not only the first.
        FirebaseMessaging.getInstance().subscribeToTopic("b2cexampleagency");

        // MainActivity (ShowIntro on the first launch) starts after 1000 ms whether or not the
        // settings request has finished. A later response is still handled, and its settings are
        // saved after navigation.
        new Handler().postDelayed(
                () -> {
                    // firstLaunch was captured before FIST_LOGIN was cleared, so it still reflects
                    // the first run. finish() keeps the splash off the back stack.
                    startActivity(new Intent(this, firstLaunch ? ShowIntro.class : MainActivity.class));
                    finish();
                }, 1000);

    }


    @Override
    public void OnErrorResponse(int active, String msg) {
        // Only logs; there is no retry, so the settings cached earlier stay in use.
        Log.e("OnErrorResponse",msg);
    }

    /**
     * The TypeToken keeps the generic BaseSettingData type inside MyResponse for Gson. Any
     * exception between parsing and the last write, including a null field, is caught and logged,
     * and the writes already made stay in place.
     */
    @Override
    public void OnSuccessResponse(int active, JsonObject PrimeryJsonObject) {
        Log.e("asd4", "Exception" + PrimeryJsonObject);
        try {
            Log.e("asd50", "" + PrimeryJsonObject.toString());
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<MyResponse<BaseSettingData>>() {
            }.getType();
            MyResponse<BaseSettingData> myResponse = gson.fromJson(PrimeryJsonObject.toString(), type);

            // Only code 1 saves anything; other codes fall through to the "ok data" log.
            if (myResponse.code == 1) {
                // save base data in local storage
                saveSetting("alert", myResponse.data.alert, 0);
                // These site-info writes, from alert onward, use threshold 0, so any non-null
                // string, even an empty one, replaces the stored value, while a null one throws
                // and ends the handler.
                saveSetting("componyNameSite", myResponse.data.componyNameSite, 0);
                saveSetting("LOGO", myResponse.data.logo, 0);
                saveSetting("TELL", myResponse.data.tell, 0);
                saveSetting("ADDRESS", myResponse.data.address, 0);
                saveSetting("EMAIL", myResponse.data.email, 0);
                saveSetting("SLOGAN", myResponse.data.slogan, 0);
                saveSetting("GA_TRACKINGID", myResponse.data.ga_trackingId, 0);




                // private settings
                if (myResponse.data.private_setting==1)
                {
                    // A value of 1 stores the server's theme; any other value rewrites the bundled
                    // defaults, replacing a server theme saved on an earlier launch.
                    Log.e("set_base_data","set_base_data");
                    saveBaseSettings(myResponse.data);
                }
                else
                {
                    Gson gson1 = new GsonBuilder().create();
                    BaseSettingData baseSettingData = gson1.fromJson(defaultSettingsJson, BaseSettingData.class);
                    saveBaseSettings(baseSettingData);
                }


                String version = myResponse.data.version;
                String url = myResponse.data.update_url;


                // active services
                ConfigData myConfig = myResponse.data.config;

                // The service flags go straight to MySharedPreferences.put with no length check. A
                // null config throws here and skips the version check and image reload.
                MySharedPreferences.put(SplashActivity.this, "ACTIVEDF", myConfig.activeDF);
                MySharedPreferences.put(SplashActivity.this, "ACTIVEIF", myConfig.activeIF);
                MySharedPreferences.put(SplashActivity.this, "ACTIVEBU", myConfig.activeBU);
                MySharedPreferences.put(SplashActivity.this, "ACTIVETA", myConfig.activeTA);
                MySharedPreferences.put(SplashActivity.this, "ACTIVETO", myConfig.activeTO);
                MySharedPreferences.put(SplashActivity.this, "ACTIVEDH", myConfig.activeDH);
                MySharedPreferences.put(SplashActivity.this, "ACTIVEIH", myConfig.activeIH);




                // Any mismatch with the installed version name, higher or lower, posts the
                // notification with update_url and id 1367; equal strings skip it. A null version
                // throws at this call.
                if (!version.equals(PublicFunction.GetVersionName(context))) {
                    CustomNotification.DefaultNotificationUrl(context, "نسخه جدید در دسترس است", "نسخه جدید در دسترس است", "نسخه جدید بر روی سرور قرار گرفته است . با کلیک بر روی متن میتوانید برنامه خود را بروز رسانی کنید", 1367, url,true,true,true,"");

                }
                // set splash image if change
                InitStyle.set_background_image_picasso(context,splashImage,MySharedPreferences.get(context,"SPLASH_BG","empty"),R.drawable.launch_screen);
            }


            Log.e("get data", "ok data");

        } catch (Exception e) {
            Log.e("get data", "error data");
            e.printStackTrace();
        }
    }


    /**
     * Writes each theme key in a fixed order inside one try, so a null field throws at its write
     * and every later key keeps its old value. Colors use threshold 4, so a shorter string such as
     * "" or "#ff" leaves the old color, while image, text and URL fields use 0 and accept an empty
     * string.
     */
    private void saveBaseSettings(BaseSettingData data)
    {
        try {
            // splash image
            saveSetting("SPLASH_BG", data.splash_bg, 0);

            // header
            saveSetting("HEADER_COLOR_START",data.header_color_start,4);
            saveSetting("HEADER_COLOR_CENTER",data.header_color_center,4);
            saveSetting("HEADER_COLOR_END",data.header_color_end,4);
            saveSetting("HEADER_TEXT_COLOR",data.header_text_color,4);

            // main pages images
            saveSetting("HOTEL_BG", data.hotel_bg, 0);
            saveSetting("BUS_BG", data.bus_bg, 0);
            saveSetting("TOUR_BG", data.tour_bg, 0);
            saveSetting("FLIGHT_BG", data.flight_bg, 0);


            // tabs
            saveSetting("TAB_INDICATOR_COLOR",data.tab_indicator_color,4);
            saveSetting("TAB_TEXT_COLOR_NORMAL",data.tab_text_color_normal,4);
            saveSetting("TAB_TEXT_COLOR_SELECTED",data.tab_text_color_selected,4);
            saveSetting("TAB_BACKGROUND_COLOR",data.tab_background_color,4);

            // main menu
            saveSetting("MENU_BACKGROUND_COLOR",data.menu_background_color,4);

            // search button
            saveSetting("SEARCH_BUTTON_COLOR_START",data.search_button_color_start,4);
            saveSetting("SEARCH_BUTTON_COLOR_CENTER",data.search_button_color_center,4);
            saveSetting("SEARCH_BUTTON_COLOR_END",data.search_button_color_end,4);

            // stepper
            saveSetting("STEPPER_OLD_BACKGROUND",data.stepper_old_background,4);
            saveSetting("STEPPER_ICON_BACKGROUND",data.stepper_icon_background,4);
            saveSetting("STEPPER_CURRENT_BACKGROUND",data.stepper_current_background,4);


            // background color for main items
            saveSetting("BG_COLOR_FLIGHTI_START",data.bg_color_flighti_start,4);
            saveSetting("BG_COLOR_FLIGHTI_CENTER",data.bg_color_flighti_center,4);
            saveSetting("BG_COLOR_FLIGHTI_END",data.bg_color_flighti_end,4);

            saveSetting("BG_COLOR_FLIGHT_START",data.bg_color_flight_start,4);
            saveSetting("BG_COLOR_FLIGHT_CENTER",data.bg_color_flight_center,4);
            saveSetting("BG_COLOR_FLIGHT_END",data.bg_color_flight_end,4);

            saveSetting("BG_COLOR_BUS_START",data.bg_color_bus_start,4);
            saveSetting("BG_COLOR_BUS_CENTER",data.bg_color_bus_center,4);
            saveSetting("BG_COLOR_BUS_END",data.bg_color_bus_end,4);

            saveSetting("BG_COLOR_HOTEL_START",data.bg_color_hotel_start,4);
            saveSetting("BG_COLOR_HOTEL_CENTER",data.bg_color_hotel_center,4);
            saveSetting("BG_COLOR_HOTEL_END",data.bg_color_hotel_end,4);

            saveSetting("BG_COLOR_TOUR_START",data.bg_color_tour_start,4);
            saveSetting("BG_COLOR_TOUR_CENTER",data.bg_color_tour_center,4);
            saveSetting("BG_COLOR_TOUR_END",data.bg_color_tour_end,4);

            saveSetting("BG_COLOR_CONTACT_US_START",data.bg_color_contact_us_start,4);
            saveSetting("BG_COLOR_CONTACT_US_CENTER",data.bg_color_contact_us_center,4);
            saveSetting("BG_COLOR_CONTACT_US_END",data.bg_color_contact_us_end,4);

            saveSetting("BG_COLOR_ABOUT_US_START",data.bg_color_about_us_start,4);
            saveSetting("BG_COLOR_ABOUT_US_CENTER",data.bg_color_about_us_center,4);
            saveSetting("BG_COLOR_ABOUT_US_END",data.bg_color_about_us_end,4);



            // icon color for main items
            saveSetting("ICON_COLOR_FLIGHTI",data.icon_color_flighti,4);
            saveSetting("ICON_COLOR_FLIGHT",data.icon_color_flight,4);
            saveSetting("ICON_COLOR_BUS",data.icon_color_bus,4);
            saveSetting("ICON_COLOR_HOTEL",data.icon_color_hotel,4);
            saveSetting("ICON_COLOR_TOUR",data.icon_color_tour,4);
            saveSetting("ICON_COLOR_CONTACT_US",data.icon_color_contact_us,4);
            saveSetting("ICON_COLOR_ABOUT_US",data.icon_color_about_us,4);

            // main background
            saveSetting("MAIN_MENU_BG",data.main_menu_bg,0);


            // optional button
            MySharedPreferences.put(context,"OPTIONAL_BTN_SHOW",data.optional_btn_show);
            saveSetting("OPTIONAL_BTN_TEXT",data.optional_btn_text,0);
            saveSetting("BG_COLOR_OPTIONAL_BTN_START",data.bg_color_optional_btn_start,4);
            saveSetting("BG_COLOR_OPTIONAL_BTN_CENTER",data.bg_color_optional_btn_center,4);
            saveSetting("BG_COLOR_OPTIONAL_BTN_END",data.bg_color_optional_btn_end,4);

            // Like OPTIONAL_BTN_SHOW above, this value is stored as it comes, without the length
            // check the string fields get.
            MySharedPreferences.put(context,"OPTIONAL_BTN_OPEN_URL_TYPE",data.optional_btn_open_url_type);
            saveSetting("OPTIONAL_BTN_URL",data.optional_btn_url,0);
            saveSetting("OPTIONAL_BTN_ICON_COLOR",data.optional_btn_icon_color,4);

        } catch (Exception e) {
            Log.e("errrrrrrrrroooorrrr","aaaaaaaaassssddd");
            e.printStackTrace();
        }
    }

    /**
     * Stores value under key only when its length is at least checkStringLengthSize. With 4,
     * "#fff" (length 4) is stored and "abc" is skipped; with 0, every string, even an empty one,
     * is stored. A null value throws NullPointerException, which the callers' try blocks catch.
     */
    private void saveSetting(String key, String value, int checkStringLengthSize) {
        if (value.length() >= checkStringLengthSize) {
            MySharedPreferences.put(context, key, value);
        }
    }

}
