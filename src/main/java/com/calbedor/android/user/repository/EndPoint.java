/*
 * Declares the Retrofit login call as a JSON-body POST to the session-creation path, returned as
 * an RxJava Observable of a Response that wraps UserResponse.
 */
package com.calbedor.android.user.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.user.model.UserResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EndPoint {
    @Headers("Content-Type: application/json")
    @POST("webservice/Authenticate/CreateSession?dev=1")
    Observable<Response<UserResponse>> getLogin(@Body JsonObject object);
}
