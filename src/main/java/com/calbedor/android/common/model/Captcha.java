/*
 * Response wrapper holding a numeric code, a message and a DataCaptcha payload.
 */
package com.calbedor.android.common.model;

public class Captcha {
    public int code;
    public String msg;
    public DataCaptcha data;
}
