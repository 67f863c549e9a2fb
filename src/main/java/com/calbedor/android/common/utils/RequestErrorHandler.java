/*
 * Applied with compose() on an Observable. onErrorResumeNext only swaps which error ends the
 * stream, so the result still ends with an error. A new Gson instance is created for each failed
 * request.
 */
package com.calbedor.android.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.io.IOException;

import retrofit2.adapter.rxjava2.HttpException;

/*
Turns the error body of an HTTP error into an ApiException when it can be parsed;
any other error is passed on unchanged.
 */
public class RequestErrorHandler {
    public static <T> ObservableTransformer<T, T> parseHttpErrors() {
        return observable -> observable.onErrorResumeNext(throwable -> {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Gson gson = new Gson();
                ApiException apiException = null;

                try {
                    // string() reads and consumes the error body, so it cannot be read again
                    // downstream. An empty body makes fromJson return null, which keeps the
                    // original HttpException.
                    apiException = gson.fromJson(httpException.response().errorBody().string(),
                            ApiException.class);
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }

                return (apiException == null) ? Observable.error(throwable) : Observable.error(apiException);
            } else {
                return Observable.error(throwable);
            }
        });
    }
}
