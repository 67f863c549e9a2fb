/*
 * Retrofit declarations for international flights: list search, captcha, reservation and fare
 * rules, each a POST of a JSON body that returns the reply wrapped in Response. Unlike EndPoint
 * these return Call, so the caller must execute or enqueue each request itself, and no Rx
 * threading or error mapping is applied.
 */
package com.calbedor.android.flight.repository.foreign_flight;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.flight.model.foreign_flight.DataForeign;
import com.calbedor.android.flight.model.foreign_flight.reservation.Reservation;
import com.calbedor.android.flight.model.foreign_flight.rules.RulesFlighti;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * this class take urls when it needs to call form api, so we run these functions
 */
public interface ForeignFlightListInterface {
    @POST("webservice/internationalflight/SearchIF?dev=1")
    Call<Response<DataForeign>> FlightList(@Body JsonObject jsonObject);

    @POST("webservice/internationalflight/CaptchaIF?dev=1")
    Call<Response<DataCaptcha>> get_captcha(@Body JsonObject jsonObject);

    @POST("webservice/internationalflight/ReservationIF?dev=1")
    Call<Response<Reservation>> get_reservation(@Body JsonObject jsonObject);


    @POST("webservice/internationalflight/RulesIF?dev=1")
    Call<Response<RulesFlighti>> get_rules(@Body JsonObject jsonObject);

}
