/*
 * Callback pair that returns a request's JSON reply or error message with its request id.
 */
package com.calbedor.android.common.retrofit2;

import com.google.gson.JsonObject;

public interface RetrofitConnectToServer {

   void OnSuccessResponse(int requestId , JsonObject response);

   void OnErrorResponse(int requestId, String errorMessage);
}
