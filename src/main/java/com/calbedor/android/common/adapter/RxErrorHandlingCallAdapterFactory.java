/*
 * Retrofit call adapter factory that builds each adapter through the RxJava2 factory and wraps it.
 * Errors from the resulting Observable are turned into RetrofitException before reaching
 * subscribers. The wrapper keeps the Retrofit instance so HTTP errors can be built against it.
 */
package com.calbedor.android.common.adapter;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Builds the underlying Rx adapters; this class only rewrites their errors.
     */
    private final RxJava2CallAdapterFactory rxAdapterFactory;

    private RxErrorHandlingCallAdapterFactory() {
        rxAdapterFactory = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> delegate = rxAdapterFactory.get(returnType, annotations, retrofit);
        // Null hands the return type back to Retrofit so the next factory is tried.
        if (delegate == null) {
            return null;
        }
        return new RxErrorHandlingCallAdapter<>(retrofit, delegate);
    }

    /**
     * Raw CallAdapter type, so adapt takes an untyped Call and returns Object.
     */
    private static class RxErrorHandlingCallAdapter<R> implements CallAdapter {
        private final Retrofit retrofit;
        private final CallAdapter<R, ?> delegate;

        @Override
        public Object adapt(Call call) {
            return adaptWithErrorHandling(call);
        }

        public RxErrorHandlingCallAdapter(Retrofit retrofit, CallAdapter<R, ?> delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        public Observable<R> adaptWithErrorHandling(Call<R> call) {
            // The delegate's result is cast to Observable, so service methods routed here are
            // expected to return Observable; other Rx types would fail the cast.
            return ((Observable) delegate
                    .adapt(call))
                    .onErrorResumeNext(error -> { //this error will go to subscribe error
                        return Observable.error(toRetrofitException((Throwable) error));
                    });
        }

        private RetrofitException toRetrofitException(Throwable e) {
            // A JSON parse failure is checked first and reported as unexpectedError.
            // ErrorHandlingAdapter, by contrast, uses jsonSyntaxException for it.
            if (e instanceof JsonSyntaxException) {
                return RetrofitException.unexpectedError(e);
            }

            if (e instanceof HttpException) {
                Response response = ((HttpException) e).response();
                // The failing URL comes from the raw OkHttp request behind the response.
                return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
            } else if (e instanceof IOException) {
                // Any IOException, such as a timeout or refused connection, becomes a network
                // error.
                return RetrofitException.networkError((IOException) e);
            } else {
                return RetrofitException.unexpectedError(e);
            }
        }
    }
}
