/*
 * Declares the Retrofit endpoint that posts a Gson JsonObject body to fetch the city list and
 * returns the server's response wrapper as an Observable.
 */
package com.calbedor.android.interactor;

import com.google.gson.JsonObject;
import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApInterface {


    /**
     * The dev=1 query string is fixed in the path, so every call sends it, and the header marks
     * the body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("webservice/domesticflight/GetCityDF?dev=1")
    Observable<Response<List<CityItem>>> city(@Body JsonObject requestModel);
}
