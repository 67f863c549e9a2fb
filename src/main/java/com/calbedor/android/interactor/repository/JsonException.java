/*
 * Turns a Retrofit response into a Gson parse exception that still carries the HTTP status code,
 * reason phrase and the response itself, so a JSON failure can be traced to the reply that caused
 * it.
 */
package com.calbedor.android.interactor.repository;

import com.google.gson.JsonParseException;

import retrofit2.Response;

public class JsonException extends JsonParseException {
    public int code;
    public String message;
    /**
     * Transient, so Java serialization skips it while code and message survive.
     */
    public transient Response<?> data;
    private static String buildMessage(Response<?> response) {
        // For a response with code 404 and message Not Found this yields Json 404 Not Found.
        return "Json " + response.code() + " " + response.message();
    }

    public JsonException(Response<?> data) {
        super(buildMessage(data));
        this.code = data.code();
        this.message = data.message();
        this.data = data;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    /**
     * The full HTTP response. This may be null if the exception was serialized.
     */
    public Response<?> response() {
        return data;
    }
}
