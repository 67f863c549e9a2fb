package com.calbedor.android.common.utils;

import com.google.gson.JsonParseException;

import retrofit2.Response;

/*
This exception is for case that we receive data from server
but it's not valid data (not json, not our model)
 */
public class JsonException extends JsonParseException {
    public int code;

    public String message;

    /**
     * transient, so the response is dropped when the exception is serialized; code and message are
     * plain fields and survive.
     */
    public transient Response<?> data;

    /**
     * For example, a 200 "OK" response gives "Json 200 OK".
     */
    private static String formatMessage(Response<?> response) {
        return "Json " + response.code() + " " + response.message();
    }

    public JsonException(Response<?> response) {
        super(formatMessage(response));

        code = response.code();
        message = response.message();
        data = response;
    }

    /**
     * HTTP status code.
     */
    public int code() {
        return code;
    }

    /**
     * HTTP status message.
     */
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
