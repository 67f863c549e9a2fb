package com.calbedor.android.common.utils;

import retrofit2.Response;

/**
 * message() stays null, because no constructor here sets errorMessage.
 */
public class ApiException extends Exception {
    public int code;
    private String errorMessage;
    private  transient final Response<?> rawResponse;
    public ApiException(Response<?> response){
        this.rawResponse = response;
    }


    /** HTTP status code. */
    public int code() {
        // After deserialization the transient response is null, so this call then throws.
        return rawResponse.code();
    }

    /** Error message, or null if none was set. */
    public String message() {
        return errorMessage;
    }


    /**
     * The full HTTP response.
     * This may be null if the exception was serialized.
     */
    public Response<?> response() {
        return rawResponse;
    }


}
