/*
 * Declares a Retrofit service of five POST calls to a hotel web service: hotel detail,
 * reservation, search by city, reservation status check and captcha. For each call, the caller
 * builds a Gson JsonObject as the request body. Each returns a Call whose JSON reply is read into
 * the shared Response wrapper around the matching model. Every path carries the query dev=1.
 */
package android.calbedor.com.hotel_context.repository;

import android.calbedor.com.hotel_context.model.change_reserve.ChangeReserve;
import android.calbedor.com.hotel_context.model.hotel_detail.HotelDetail;
import android.calbedor.com.hotel_context.model.reservation.Reservation;
import android.calbedor.com.hotel_context.model.search_hotel.DataHotel;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HotelInterface {
    @POST("webservice/hotel/hotelDetail?dev=1")
    Call<Response<HotelDetail>> HotelDetail(@Body JsonObject id);

    @POST("webservice/hotel/ReservationHD?dev=1")
    Call<Response<Reservation>> HotelReservation(@Body JsonObject body);

    @POST("webservice/hotel/searchHotelByCity?dev=1")
    Call<Response<DataHotel>> HotelSearchList(@Body JsonObject hotelRequest);

    @POST("webservice/hotel/CheckReserveStatusHD?dev=1")
    Call<Response<ChangeReserve>> check_reserve_status(@Body JsonObject body);

    @POST("webservice/hotel/CaptchaHD?dev=1")
    Call<Response<DataCaptcha>> get_captcha(@Body JsonObject body);
}
