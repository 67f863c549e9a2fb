/*
 * Sends a JSON body by POST to a caller-given URL and reports the result to a
 * RetrofitConnectToServer callback, tagged with the caller's request id. net_check is run first;
 * when there is no connected network, the error callback fires at once and no request is made.
 * Otherwise the call runs asynchronously through a service from ApiRetrofit2SetSetting. The result
 * becomes either a success callback with the parsed JsonObject or an error callback with a fixed
 * user-facing message.
 */
package com.calbedor.android.common.retrofit2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calbedor.android.common.utils.PrimaryJsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectServer {


   public boolean net_check(Context context)
   {
      ConnectivityManager connectivity_manager_obj = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // getActiveNetworkInfo returns null when no network is active, so the null check makes that
      // case count as offline.
      NetworkInfo networkInfo = connectivity_manager_obj.getActiveNetworkInfo();
      return (networkInfo != null && networkInfo.isConnected());
   }

   public void transfer_data_server(final Context context, final RetrofitConnectToServer callback , final int requestId, String urlAddress , PrimaryJsonObject jsonObject )
   {
      // When offline, OnErrorResponse is called synchronously on the caller's thread, before this
      // method returns.
      if ( net_check(context) )
      {
         // A fresh service is built for each transfer; it shares the client and base URL held by
         // ApiRetrofit2SetSetting.
         final ConnectToServerInterface jsonApi = ApiRetrofit2SetSetting.createService(ConnectToServerInterface.class);
         Log.e("UserInfoUserInfo",""+requestId);

         // urlAddress is given per call through @Url, and the PrimaryJsonObject is converted to a
         // Gson JsonObject to form the request body.
         Call<JsonObject> call = jsonApi.GetAllData(urlAddress, jsonObject.toJsonObject());

         call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> response, Response<JsonObject> responseJson) {

               Log.e("onResponse_response",""+requestId);
               Log.e("onResponse_body",""+(responseJson.body() != null));
               Log.e("onResponse_headers",""+responseJson.headers().size());
               Log.e("onResponse_isSuccessful",""+responseJson.isSuccessful());
               Log.e("onResponse_raw",""+responseJson.raw().protocol());
               Log.e("onResponse_message",""+responseJson.message());
               Log.e("onResponse_code",""+responseJson.code());
               Log.e("onResponse_errorBody",""+responseJson.errorBody());

               // For a successful status, the body is passed on as is. Any exception thrown here,
               // including one from the caller's OnSuccessResponse, is turned into an
               // OnErrorResponse with the connection message.
               if (responseJson.isSuccessful()){

                 try {
                    JsonObject body = responseJson.body();

                    callback.OnSuccessResponse(requestId,body);
                 }catch (Exception e)
                 {
                    e.printStackTrace();

                    callback.OnErrorResponse(requestId,"خطا در اتصال به اینترنت. مجددا تلاش کنید");
                 }

               }else if (!(responseJson.errorBody() == null)){

                  Log.e("errorBody",""+responseJson.errorBody());

                  callback.OnErrorResponse(requestId,"خطا در دریافت داده ها .مجددا تلاش کنید");

               }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
               Log.d("getStackTrace",""+t.getStackTrace());
               Log.d("getCause",""+t.getCause());
               Log.d("getMessage",""+t.getMessage());

               callback.OnErrorResponse(requestId,"خطا در اتصال به اینترنت. مجددا تلاش کنید");
            }
         });
      }
      else
      {
         callback.OnErrorResponse(requestId,"خطا در اتصال به اینترنت. اینترنت خود را چک کنید");
      }

   }

}
