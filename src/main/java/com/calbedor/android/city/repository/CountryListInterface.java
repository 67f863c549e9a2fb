/*
 * Retrofit interface that POSTs a Gson JSON body to the international flight country list endpoint
 * and returns a wrapped list of CountryList.
 */
package com.calbedor.android.city.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.CountryList;
import com.calbedor.android.common.model.Response;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CountryListInterface {

    @POST("webservice/internationalflight/CountriListIF?dev=1")
    Call<Response<List<CountryList>>> GetCountryList(@Body JsonObject primary);
}
