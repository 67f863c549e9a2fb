/*
 * Declares the Retrofit endpoints for domestic flights: search, captcha and reservation. Each one
 * POSTs a JSON body as given and emits the reply, wrapped in Response, through an RxJava
 * Observable. RepositoryImpl calls these methods and adds error mapping and threading.
 */
package com.calbedor.android.flight.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.SearchData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EndPoint {
    @Headers("Content-Type: application/json")
    @POST("webservice/domesticflight/SerachDF?dev=1")
    Observable<Response<SearchData>> search(@Body JsonObject jsonObject);

    @Headers("Content-Type: application/json")
    @POST("webservice/domesticflight/CaptchaDF?dev=1")
    Observable<Response<DataCaptcha>> captcha(@Body JsonObject jsonObject);

    @Headers("Content-Type: application/json")
    @POST("webservice/domesticflight/ReservationDF?dev=1")
    Observable<Response<RegisterResponseData>> registerPassengerInfo(@Body JsonObject jsonObject);

}
