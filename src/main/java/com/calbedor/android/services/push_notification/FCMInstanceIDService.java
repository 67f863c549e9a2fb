/*
 * Reacts to Firebase instance-ID token refreshes by reading the new registration token and writing
 * it to the error log; nothing else keeps the token.
 */
package com.calbedor.android.services.push_notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("aaaaaaaaa", "aaaaaaaaaaaaaaaaa: " + refreshedToken);
    }
}
