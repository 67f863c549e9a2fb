/*
 * Retrofit declaration for registration: it posts a JSON body to the register endpoint and parses
 * the reply into a RegisterResult.
 */
package com.calbedor.android.user.interfaces;

import com.google.gson.JsonObject;
import com.calbedor.android.user.model.register.RegisterResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegisterInterface {

    @POST("webservice/Authenticate/RegisterUser?dev=1")
    Call<RegisterResult> GetRegister(@Body JsonObject jsonObject);
}
