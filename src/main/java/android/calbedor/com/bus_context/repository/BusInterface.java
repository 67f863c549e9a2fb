/*
 * Retrofit endpoints for bus search, the captcha pre-reserve step and reservation. Each one posts
 * a JSON object body to its path with dev=1. Each returns a Call whose Response wrapper holds the
 * typed payload, and nothing is sent until the caller executes or enqueues that Call.
 */
package android.calbedor.com.bus_context.repository;

import android.calbedor.com.bus_context.model.pre_reserve.BusPreReserve;
import android.calbedor.com.bus_context.model.reservation.Reservation;
import android.calbedor.com.bus_context.model.search_bus.BusListData;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BusInterface {
    @POST("webservice/domesticbus/SearchBus?dev=1")
    Call<Response<BusListData>> BusSearchList(@Body JsonObject body);

    @POST("webservice/domesticbus/CaptchaBus?dev=1")
    Call<Response<BusPreReserve>> pre_reserve_bus(@Body JsonObject body);

    @POST("webservice/domesticbus/ReservationBus?dev=1")
    Call<Response<Reservation>> reserve_bus(@Body JsonObject body);
}
