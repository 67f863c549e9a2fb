/*
 * Retrofit interface that POSTs a Gson JSON body to the tour city endpoint and returns a wrapped
 * CityOnlineData result.
 */
package com.calbedor.android.city.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.CityOnlineData;
import com.calbedor.android.common.model.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CityOnlineInterface {

    @POST("webservice/tour/GetCityCountryNameTU?dev=1")
    Call<Response<CityOnlineData>> GetCityOnline(@Body JsonObject primary);
}
