/*
 * Wraps an about-us reply as a status code, a message and an AboutUsData payload, each filled by
 * Gson.
 */
package com.calbedor.android.model.about_us;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsResult {
    /**
     * Primitive int, so a reply without a code key leaves it at 0 rather than null.
     */
    @SerializedName("code")
    @Expose
    private int code;

    /**
     * The JSON key is msg, which is why the accessors are getMsg and setMsg even though the field
     * is message.
     */
    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private AboutUsData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return message;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public AboutUsData getData() {
        return data;
    }

    public void setData(AboutUsData data) {
        this.data = data;
    }
}
