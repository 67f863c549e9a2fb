/*
 * Declares one POST endpoint that takes its target URL and JSON body per call and returns the JSON
 * reply.
 */
package com.calbedor.android.common.retrofit2;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ConnectToServerInterface {

   @POST
   Call<JsonObject> GetAllData(@Url String url, @Body JsonObject jsonObject);


}
