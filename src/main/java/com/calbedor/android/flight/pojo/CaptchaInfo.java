/*
 * Plain holder whose constructor sets id, data and searchId in one call. The fields are public and
 * not final, so they can still change later.
 */
package com.calbedor.android.flight.pojo;

/**
 * Captcha information
 */
public class CaptchaInfo {
    public String id;
    public String data;
    public String searchId;

    public CaptchaInfo(String id, String data, String searchId){
        this.id = id;
        this.data = data;
        this.searchId = searchId;
    }
}
