package com.calbedor.android.common.adapter;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * Callback that receives the Observable along with its response or failure.
 */
public interface MyCallback<T> {

    void onResponse(Observable<T> electronTicketObservable,
                    Response<T> electronTicketResponse);

    void onFailure(Observable<T> electronTicketObservable, Throwable t);
}
