/*
 * Fulfils Repository by delegating the two payment requests to the Retrofit EndPoint and reading
 * the user from ApiCache. Each request passes through RequestErrorHandler.parseHttpErrors, is
 * subscribed on the background scheduler and is observed on the main scheduler, so presenter
 * observers can update views directly.
 */
package com.calbedor.android.payment.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.RequestErrorHandler;

import io.reactivex.Observable;

import javax.inject.Inject;

public class RepositoryImpl implements Repository {
    private EndPoint endPoint;
    private ApiCache apiCache;
    private final SchedulerProvider schedulerProvider;


    @Inject
    RepositoryImpl(EndPoint endPoint, ApiCache apiCache, SchedulerProvider schedulerProvider) {
        this.endPoint = endPoint;
        this.apiCache = apiCache;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Observable<Response<PaymentData>> buyTicket(JsonObject body) {
        // observeOn comes last so that every downstream callback, including errors raised by
        // parseHttpErrors, is delivered on the main thread; subscribeOn moves the HTTP call itself
        // off that thread.
        return endPoint
                .buyTicket(body)
                .compose(RequestErrorHandler.parseHttpErrors())
                .subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread());

    }

    @Override
    public Observable<Response<StatusResponse>> getStatus(JsonObject id) {
        return endPoint
                .getStatus(id)
                .compose(RequestErrorHandler.parseHttpErrors())
                .subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread());
    }

    /**
     * Unlike the two requests, this returns its result directly on the caller's thread.
     */
    @Override
    public User getUSerInfo() {
        return apiCache.getUser();
    }
}
