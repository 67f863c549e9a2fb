/*
 * Gson model of the register reply, holding a numeric code, a message and the user data, each
 * mapped by its serialized name. Plain getters and setters read and write it, and the class itself
 * gives no meaning to any code value.
 */
package com.calbedor.android.user.model.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calbedor.android.user.model.UserResponse;

public class RegisterResult {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private UserResponse data;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserResponse getData() {
        return this.data;
    }

    public void setData(UserResponse data) {
        this.data = data;
    }
}
