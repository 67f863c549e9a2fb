/*
 * Gson model for contact details: two emails, a phone and a mobile number, six social profile
 * strings and a map position. Every field is a private String bound to an identically named JSON
 * key and exposed through a plain getter and setter pair. There are no defaults or checks, so any
 * key absent from the reply reads as null and any value is stored as received.
 */
package com.calbedor.android.model.contact_us;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUsData {
    @SerializedName("email1")
    @Expose
    private String email1;

    @SerializedName("email2")
    @Expose
    private String email2;

    @SerializedName("tell")
    @Expose
    private String tell;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("linkedin")
    @Expose
    private String linkedin;

    @SerializedName("twitter")
    @Expose
    private String twitter;


    @SerializedName("telegram")
    @Expose
    private String telegram;

    @SerializedName("instagram")
    @Expose
    private String instagram;

    @SerializedName("facebook")
    @Expose
    private String facebook;

    /**
     * The accessors for this field are getgPlus and setgPlus, keeping the lowercase g from the
     * field name.
     */
    @SerializedName("gPlus")
    @Expose
    private String gPlus;


    /**
     * Coordinates are kept as text. Callers must convert lat and lng to numbers themselves and
     * must handle a null or non-numeric value.
     */
    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("lng")
    @Expose
    private String lng;

    public String getEmail1() {
        return email1;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getTell() {
        return tell;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getTelegram() {
        return telegram;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getgPlus() {
        return gPlus;
    }

    public void setgPlus(String gPlus) {
        this.gPlus = gPlus;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
