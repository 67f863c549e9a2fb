/*
 * Data source that the payment presenter depends on: two asynchronous payment requests that take a
 * prepared JSON body, and a synchronous read of the current user.
 */
package com.calbedor.android.payment.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;

import io.reactivex.Observable;

public interface Repository {

    Observable<Response<PaymentData>> buyTicket(JsonObject s);

    Observable<Response<StatusResponse>> getStatus (JsonObject s);
    User getUSerInfo();
}
