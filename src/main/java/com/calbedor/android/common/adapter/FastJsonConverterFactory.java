/*
 * Converter factory that holds a Gson instance, chosen through one of two create methods; the
 * no-argument form uses a default Gson. It adds no converter methods of its own.
 */
package com.calbedor.android.common.adapter;

import com.google.gson.Gson;

import retrofit2.Converter;

public final class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return create(new Gson());
    }

    public static FastJsonConverterFactory create(Gson gson) {
        // A null Gson is rejected when the factory is built.
        if (gson == null) throw new NullPointerException("gson == null");
        return new FastJsonConverterFactory(gson);
    }

    private final Gson gson;

    private FastJsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

}
