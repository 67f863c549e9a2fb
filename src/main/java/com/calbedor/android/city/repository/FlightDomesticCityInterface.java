/*
 * Retrofit interface that POSTs a Gson JSON body, carrying the search text as Name, to the
 * domestic flight city endpoint and returns wrapped FlightDomesticCity items.
 */
package com.calbedor.android.city.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.FlightDomesticCity;
import com.calbedor.android.common.model.Response;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FlightDomesticCityInterface {
    @POST("webservice/domesticflight/GetCityNameDF?dev=1")
    Call<Response<List<FlightDomesticCity>>> GetFlightCity(@Body JsonObject primary);
}
