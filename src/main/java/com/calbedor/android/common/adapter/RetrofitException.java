/*
 * Wraps any failure of a Retrofit call in one unchecked type tagged with a Kind. The four static
 * factories are the only way to build one outside the package. Only httpError fills in the URL,
 * the response and the Retrofit; they stay null for the other kinds.
 */
package com.calbedor.android.common.adapter;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed call as the Rx call adapters hand it on: what kind of failure it was, and for an HTTP
 * error the URL, the response and the Retrofit that made it.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        /** An IOException while talking to the server. */
        NETWORK,
        /** A non-2xx HTTP status. */
        HTTP,
        /** An answer that is not the JSON the call expects. */
        JSON,
        /** Anything else. */
        UNEXPECTED
    }

    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    /**
     * Package-private so callers go through the factories; the cause is null only for HTTP errors.
     */
    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        // The message is the status code and reason, e.g. a 404 with reason Not Found gives "404
        // Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        // Takes the message from the cause, so it may be null when the IOException has none.
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException jsonSyntaxException(JsonSyntaxException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.JSON, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    public String getUrl() {
        return url;
    }

    public Response getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
