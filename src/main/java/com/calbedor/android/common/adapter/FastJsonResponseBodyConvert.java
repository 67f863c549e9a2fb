/*
 * Converter factory that turns String parameters into JSON request bodies, so callers can send
 * JSON text they have already built. Every other parameter type is left to other registered
 * factories.
 */
package com.calbedor.android.common.adapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonResponseBodyConvert extends Converter.Factory {

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {

        // Exact class comparison; String is final, so no subtype can match.
        if (String.class == type) {
            return RequestBodyConverter.INSTANCE;
        }
        // Null lets Retrofit ask the next converter factory.
        return null;
    }

    /**
     * A single shared instance is enough because the converter keeps no state.
     */
    static final class RequestBodyConverter implements Converter {
        static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

        @Override
        public Object convert(Object value) throws IOException {
            // Only ever handed String values, because requestBodyConverter returns it only for
            // String.
            return toRequestBody((String) value);
        }

        public RequestBody toRequestBody(final String value) throws IOException {
            // The text is sent unchanged, encoded as UTF-8 and labelled as JSON; nothing here
            // checks that it is valid JSON.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            return RequestBody.create(mediaType, value);
        }
    }


}
