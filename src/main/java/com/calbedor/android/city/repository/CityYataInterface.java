/*
 * Retrofit interface that POSTs a Gson JSON body to the international flight city endpoint and
 * returns a wrapped list of CityYata.
 */
package com.calbedor.android.city.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.CityYata;
import com.calbedor.android.common.model.Response;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CityYataInterface {
    @POST("webservice/internationalflight/GetCityNameIF?dev=1")
    Call<Response<List<CityYata>>> GetCityYata(@Body JsonObject primary);
}
