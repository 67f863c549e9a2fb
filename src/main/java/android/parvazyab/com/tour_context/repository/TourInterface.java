/*
 * Declares three Retrofit POST endpoints under webservice/tour. Each takes a Gson JsonObject as
 * the request body and returns a Call that deserializes into a Response wrapper of the named
 * model.
 */
package android.parvazyab.com.tour_context.repository;

import android.parvazyab.com.tour_context.model.packages.TourDataDetail;
import android.parvazyab.com.tour_context.model.reservation.Reservation;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TourInterface {

    /**
     * The dev=1 query flag is fixed in each path, so every request sends it.
     */
    @POST("webservice/tour/DetailTU?dev=1")
    Call<Response<TourDataDetail>> TourDetail(@Body JsonObject hello);

    @POST("webservice/tour/CaptchaTU?dev=1")
    Call<Response<DataCaptcha>> get_captcha(@Body JsonObject hello);

    @POST("webservice/tour/ReservationTU?dev=1")
    Call<Response<Reservation>> get_reservation(@Body JsonObject hello);
}
