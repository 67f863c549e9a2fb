/*
 * Contract the flight screens use for domestic search, captcha and passenger reservation calls.
 * Each takes a ready-built JSON request and returns an Observable of the wrapped reply; a
 * synchronous read of the cached user is also offered.
 */
package com.calbedor.android.flight.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.SearchData;

import io.reactivex.Observable;

public interface Repository {


    Observable<Response<SearchData>> search(JsonObject jsonObject, int journeyType);

    Observable<Response<DataCaptcha>> captcha(JsonObject jsonObject);

    Observable<Response<RegisterResponseData>> registerPassengerInfo(JsonObject jsonObject);

    User getUserInfo();
}
