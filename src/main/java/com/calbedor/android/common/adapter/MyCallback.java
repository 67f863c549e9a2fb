/*
 * Callback contract that passes each result along with the Observable it came from, as either a
 * Response or a Throwable.
 */
package com.calbedor.android.common.adapter;

import io.reactivex.Observable;

import retrofit2.Response;

public interface MyCallback<T> {

    void onResponse(Observable<T> observable,
                    Response<T> response);

    void onFailure(Observable<T> observable, Throwable t);
}
