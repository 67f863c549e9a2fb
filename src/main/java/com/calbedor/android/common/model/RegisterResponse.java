/*
 * Response envelope: numeric code, message text, and registration details in data.
 */
package com.calbedor.android.common.model;

public class RegisterResponse {
    public Integer code;
    public String msg;
    public RegisterResponseData data;
}
