/*
 * Retrofit interface that POSTs a Gson JSON body to the domestic bus city endpoint and returns a
 * wrapped list of BusCity.
 */
package com.calbedor.android.city.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.BusCity;
import com.calbedor.android.common.model.Response;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BusCityInterface {
    @POST("webservice/domesticbus/getCityIR?dev=1")
    Call<Response<List<BusCity>>> GetBusCity(@Body JsonObject primary);
}
