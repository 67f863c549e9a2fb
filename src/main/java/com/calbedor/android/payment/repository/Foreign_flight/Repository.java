/*
 * Retrofit declarations for purchase and status calls for international flights, hotels, tours and
 * domestic buses, plus a hotel expiry query, each posting a JSON body. Unlike EndPoint, these
 * return Call rather than Observable, so callers must execute or enqueue each call themselves and
 * choose its thread. Every buy call decodes into Response<PaymentData>, and every status call
 * decodes into Response<StatusResponse>.
 */
package com.calbedor.android.payment.repository.Foreign_flight;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.HotelExpired;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Repository {

    @POST("webservice/internationalflight/BuyTicketIF?dev=1")
    Call<Response<PaymentData>> buy_credit(@Body JsonObject s);

    @POST("webservice/internationalflight/GetStatusIF?dev=1")
    Call<Response<StatusResponse>> get_status(@Body JsonObject s);

    @POST("webservice/hotel/BuyTicketHD?dev=1")
    Call<Response<PaymentData>> buy_credit_hotel(@Body JsonObject s);

    @POST("webservice/hotel/GetStatusHD?dev=1")
    Call<Response<StatusResponse>> get_status_hotel(@Body JsonObject s);

    @POST("webservice/tour/BuyTicketTU?dev=1")
    Call<Response<PaymentData>> buy_credit_tour(@Body JsonObject s);

    @POST("webservice/tour/GetStatusTU?dev=1")
    Call<Response<StatusResponse>> get_status_tour(@Body JsonObject s);

    @POST("webservice/domesticbus/BuyTicketBus?dev=1")
    Call<Response<PaymentData>> buy_credit_bus(@Body JsonObject s);

    @POST("webservice/domesticbus/GetStatusBus?dev=1")
    Call<Response<StatusResponse>> get_status_bus(@Body JsonObject s);

    /**
     * This is the one call whose reply decodes into Response<HotelExpired>.
     */
    @POST("webservice/hotel/ExpiredHD?dev=1")
    Call<Response<HotelExpired>> get_expired_hotel(@Body JsonObject s);

}
