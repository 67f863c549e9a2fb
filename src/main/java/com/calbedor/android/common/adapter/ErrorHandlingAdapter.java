/*
 * Retrofit call adapter factory that lets the RxJava2 factory build each adapter and then wraps
 * it, so errors from Single, Observable and Completable calls reach subscribers as
 * RetrofitException. The wrapper calls the Rx delegate's adapt first, then chains
 * onErrorResumeNext on the result. That handler maps each throwable by type in
 * toRetrofitException, using the Retrofit instance so HTTP errors can be built against it. Any
 * other return type is passed through unchanged.
 */
package com.calbedor.android.common.adapter;

import android.support.annotation.NonNull;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ErrorHandlingAdapter extends CallAdapter.Factory {

    /**
     * Does the real Rx adaptation; this class only adds error mapping.
     */
    private final RxJava2CallAdapterFactory rxAdapterFactory;

    private ErrorHandlingAdapter() {
        rxAdapterFactory = RxJava2CallAdapterFactory.create();
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static CallAdapter.Factory create() {
        return new ErrorHandlingAdapter();
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // A non-null result of the Rx factory is wrapped as the delegate.
        CallAdapter<?, ?> rxAdapter = rxAdapterFactory.get(type, annotations, retrofit);
        // Returning null tells Retrofit this factory cannot handle the return type, and Retrofit
        // tries the next registered factory.
        if (rxAdapter == null) return null;
        // Unchecked cast so the delegate can be called with any Call type inside the wrapper.
        return new ErrorHandlingCallAdapter<>(retrofit, (CallAdapter<Object, Object>) rxAdapter);
    }

    private static class ErrorHandlingCallAdapter<R> implements CallAdapter<R, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<R, Object> delegate;

        public ErrorHandlingCallAdapter(Retrofit retrofit, CallAdapter<R, Object> delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @Override
        public Object adapt(@NonNull Call<R> call) {
            // Rx-wrapped type comes from the delegate; error mapping is layered on afterwards,
            // keyed on which Rx type it is.
            Object o = delegate.adapt(call);
            // Types other than Single, Observable and Completable, such as Flowable or Maybe, fall
            // to the final branch and keep their original errors.
            if (o instanceof Single) {
                return ((Single<R>) o).onErrorResumeNext(new Function<Throwable, SingleSource<R>>() {
                    @Override
                    public SingleSource<R> apply(@NonNull Throwable throwable) throws Exception {
                        return Single.error(toRetrofitException(throwable));
                    }
                });
            } else if (o instanceof Observable) {
                return ((Observable<R>) o).onErrorResumeNext(new Function<Throwable, ObservableSource<R>>() {
                    @Override
                    public ObservableSource<R> apply(@NonNull Throwable throwable) throws Exception {
                        // Only the Observable branch does this. A socket timeout, or an unresolved
                        // host whose message contains that text, is replaced by a plain Throwable
                        // with a fixed user-facing message. Because the new Throwable is not an
                        // IOException, toRetrofitException then maps it to unexpectedError, not
                        // networkError.
                        if (throwable instanceof SocketTimeoutException
                                || (throwable.getMessage() != null && throwable.getMessage().contains("No address associated with hostname"))) {
                            throwable = new Throwable("اینترنت دردسترس نیست!");
                        }
                        return Observable.error(toRetrofitException(throwable));
                    }
                });
            } else if (o instanceof Completable) {
                // Same mapping as Single but without the timeout rewrite.
                return ((Completable) o).onErrorResumeNext(throwable -> Completable.error(toRetrofitException(throwable)));
            } else return o;
        }

        /**
         * HttpException is checked first; IOException covers network failures including timeouts
         * reaching the Single and Completable branches. JsonSyntaxException is unchecked, not an
         * IOException, so it gets its own branch. Anything else becomes unexpectedError.
         */
        private RetrofitException toRetrofitException(Throwable throwable) {
            RetrofitException exception = null;
            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).response();
                // The URL is taken from the raw OkHttp request behind the response, so the
                // exception records which endpoint failed.
                exception = RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
            } else if (throwable instanceof IOException) {
                exception = RetrofitException.networkError((IOException) throwable);
            } else if (throwable instanceof JsonSyntaxException) {
                exception = RetrofitException.jsonSyntaxException((JsonSyntaxException) throwable);
            } else {
                exception = RetrofitException.unexpectedError(throwable);
            }
            return exception;
        }
    }
}
