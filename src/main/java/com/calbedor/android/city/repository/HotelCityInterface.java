/*
 * Retrofit interface that POSTs a Gson JSON body to the hotel city search endpoint and returns a
 * wrapped list of CityOnline.
 */
package com.calbedor.android.city.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.CityOnline;
import com.calbedor.android.common.model.Response;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HotelCityInterface {
    @POST("webservice/hotel/searchCity?dev=1")
    Call<Response<List<CityOnline>>> GetCity(@Body JsonObject primary);
}
