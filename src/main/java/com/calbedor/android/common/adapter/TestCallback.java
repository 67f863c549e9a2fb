/*
 * Abstract MyCallback that sorts responses into success and failure. A 2xx response goes to
 * onSuccess with its body. For any other status, the error body is decoded into the caller's error
 * class with Retrofit's converters and passed to onFailure.
 */
package com.calbedor.android.common.adapter;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class TestCallback<RESPONSE, ERROR extends Throwable> implements MyCallback<RESPONSE> {

    private Retrofit retrofit;
    private Class<ERROR> errorClass;

    /**
     * Package-private, so only subclasses in this package can be built. The Retrofit instance
     * supplies the error-body converter.
     */
    TestCallback(Retrofit retrofit, Class<ERROR> errorClass) {
        this.retrofit = retrofit;
        this.errorClass = errorClass;
    }

    /**
     * Body may be null even on success, for example with an empty 2xx response.
     */
    abstract void onSuccess(Observable<RESPONSE> observable, RESPONSE response);

    @Override
    public void onResponse(Observable<RESPONSE> observable, Response<RESPONSE> response) {
        // isSuccessful means an HTTP status from 200 to 299.
        if (response.isSuccessful()) {
            onSuccess(observable, response.body());
        } else {
            if (response.errorBody() != null) {
                // Looked up among the converter factories registered on this Retrofit instance; if
                // none can produce errorClass, Retrofit throws here.
                Converter<ResponseBody, ERROR> errorConverter = retrofit.responseBodyConverter(errorClass, new Annotation[0]);
                try {
                    ERROR s = errorConverter.convert(response.errorBody());
                    onFailure(observable, s);
                } catch (IOException e) {
                    // A decode failure becomes a bare Throwable with no message or cause.
                    onFailure(observable , new Throwable());
                }
            } else {
                // Reached when an unsuccessful response has no error body; the failure again
                // carries no details.
                onFailure(observable , new Throwable());
            }
        }
    }


}
