/*
 * Captcha payload: an id, base64 text, a link, search data, and guests and infant counts.
 */
package com.calbedor.android.common.model;

public class DataCaptcha {
    public int captchaID;
    public String base64;
    public String link;
    public SearchCaptcha search;
    public int guests;
    public int infant;
}
