/*
 * Retrofit declarations for password recovery. One call posts the recovery form and the other
 * fetches a captcha; both send a JSON body and parse a Response wrapping DataCaptcha.
 */
package com.calbedor.android.user.interfaces;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RecoveryInterface {
    @POST("webservice/Authenticate/RecoveryPass?dev=1")
    public Call<Response<DataCaptcha>> Recovery(@Body JsonObject params);
    @POST("webservice/Authenticate/Captcha?dev=1")
    public Call<Response<DataCaptcha>> GetCaptcha(@Body JsonObject params);

}
