/*
 * Gson model for the app's base settings: version and update details, contact information,
 * branding and color strings, integer switches, a city-update marker and a nested ConfigData.
 * Every String field starts as an empty string, so keys missing from the JSON read as empty rather
 * than null. Int fields default to 0, and config defaults to null.
 */
package com.calbedor.android.model.base_setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseSettingData {
    @SerializedName("version")
    @Expose
    public String version = "";

    @SerializedName("update_url")
    @Expose
    public String update_url = "";

    @SerializedName("logo")
    @Expose
    public String logo = "";

    @SerializedName("tell")
    @Expose
    public String tell = "";

    @SerializedName("address")
    @Expose
    public String address = "";

    @SerializedName("email")
    @Expose
    public String email = "";

    @SerializedName("alert")
    @Expose
    public String alert = "";

    @SerializedName("componyNameSite")
    @Expose
    public String componyNameSite = "";
    public String slogan = "";
    public String splash_bg = "";
    public String header_color_start = "";
    public String header_color_center = "";
    public String header_color_end = "";
    public String header_text_color = "";
    public String hotel_bg = "";
    public String bus_bg = "";
    public String tour_bg = "";
    public String flight_bg = "";
    public String tab_indicator_color = "";
    public String tab_text_color_normal = "";
    public String tab_text_color_selected = "";
    public String tab_background_color = "";
    public String menu_background_color = "";
    public String search_button_color_start = "";
    public String search_button_color_center = "";
    public String search_button_color_end = "";
    public String stepper_old_background = "";
    public String stepper_icon_background = "";
    public String stepper_current_background = "";
    public String bg_color_flighti_start = "";
    public String bg_color_flighti_center = "";
    public String bg_color_flighti_end = "";
    public String bg_color_flight_start = "";
    public String bg_color_flight_center = "";
    public String bg_color_flight_end = "";
    public String bg_color_bus_start = "";
    public String bg_color_bus_center = "";
    public String bg_color_bus_end = "";
    public String bg_color_hotel_start = "";
    public String bg_color_hotel_center = "";
    public String bg_color_hotel_end = "";
    public String bg_color_tour_start = "";
    public String bg_color_tour_center = "";
    public String bg_color_tour_end = "";
    public String bg_color_contact_us_start = "";
    public String bg_color_contact_us_center = "";
    public String bg_color_contact_us_end = "";
    public String bg_color_about_us_start = "";
    public String bg_color_about_us_center = "";
    public String bg_color_about_us_end = "";
    public String icon_color_flighti = "";
    public String icon_color_flight = "";
    public String icon_color_bus = "";
    public String icon_color_hotel = "";
    public String icon_color_tour = "";
    public String icon_color_contact_us = "";
    public String icon_color_about_us = "";
    public String main_menu_bg = "";
    /**
     * Plain int with no initializer, so a missing key reads as 0.
     */
    public int private_setting;
    public String optional_btn_text = "";
    public String optional_btn_icon_color = "";
    public String bg_color_optional_btn_start = "";
    public String bg_color_optional_btn_center = "";
    public String bg_color_optional_btn_end = "";
    /**
     * Like private_setting, these two ints fall back to 0 when their keys are absent.
     */
    public int optional_btn_show;
    public int optional_btn_open_url_type;
    public String optional_btn_url = "";
    public String ga_trackingId = "";

    /**
     * Primitive int, so a missing last_update_city reads as 0.
     */
    @SerializedName("last_update_city")
    @Expose
    public int last_update_city;

    /**
     * Nested object with no default, so it stays null when the reply has no config key; readers
     * must check for null before using it.
     */
    @SerializedName("config")
    @Expose
    public ConfigData config;

}
