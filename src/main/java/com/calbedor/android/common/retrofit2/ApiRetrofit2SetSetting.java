/*
 * Builds one shared Retrofit setup: the base URL comes from the "backend.url" system property,
 * with a fixed default. Requests go through an OkHttp client with a 30 second connect timeout and
 * a 90 second read timeout. JSON is converted by a lenient Gson. createService turns any annotated
 * interface into a callable service from that setup.
 */
package com.calbedor.android.common.retrofit2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit2SetSetting {

   public static final String API_BASE_URL = System.getProperty("backend.url", "https://booking-service.example");

   /**
    * Lenient parsing lets Gson accept slightly malformed JSON from the server instead of failing
    * the call.
    */
   private static Gson gson = new GsonBuilder()
      .setLenient()
      .create();

   private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);


   private static OkHttpClient httpClient = new OkHttpClient.Builder()
           .connectTimeout(30, TimeUnit.SECONDS)
           .readTimeout(90, TimeUnit.SECONDS)
           .build();

   private static Retrofit.Builder retrofitBuilder =
      new Retrofit.Builder()
         .baseUrl(API_BASE_URL)
         .client(httpClient)
         .addConverterFactory(GsonConverterFactory.create(gson));


   /**
    * Builds a new Retrofit from the shared builder on every call, so each service shares the same
    * client, converter and base URL.
    */
   public static <S> S createService(Class<S> serviceClass) {
      Retrofit retrofit = retrofitBuilder.build();
      return retrofit.create(serviceClass);
   }
}
