/*
 * Retrofit declarations for the two domestic-flight payment calls that RepositoryImpl wraps. Each
 * posts the given JSON body with an explicit JSON Content-Type and returns an Observable of the
 * server's Response wrapper: PaymentData for buying and StatusResponse for status.
 */
package com.calbedor.android.payment.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EndPoint {

    //flight
    @Headers("Content-Type: application/json")
    @POST("webservice/domesticflight/BuyTicketDF?dev=1")
    Observable<Response<PaymentData>> buyTicket(@Body JsonObject body);

    //status
    @Headers("Content-Type: application/json")
    @POST("webservice/domesticflight/GetStatusDF?dev=1")
    Observable<Response<StatusResponse>> getStatus(@Body JsonObject body);

}
