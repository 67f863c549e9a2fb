/*
 * Turns incoming Firebase data messages into local notifications. onMessageReceived rewrites the
 * payload map's string form into JSON, and for each recognised key hands the nested object to
 * showAdvertise or showUpdateNewVersion. Each of those reads a fixed set of fields and calls
 * CustomNotification, and the update path first compares the advertised version with the installed
 * one. Parse errors are logged and dropped, so a bad message shows nothing.
 */
package com.calbedor.android.services.push_notification;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomNotification;

import org.json.JSONObject;

public class FCMService extends FirebaseMessagingService {
    /**
     * The field initialiser runs once the service object exists, so this holds the service itself
     * as the Context passed to the notification helpers.
     */
    Context context = this;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("ccc1", "refreshedToken: " + refreshedToken);

        Log.d("push notification", remoteMessage.getData().toString());
        // Messages with no data entries skip all parsing.
        if (remoteMessage.getData().size() > 0) {
            try {

                // The data map's toString form is patched into JSON before parsing
                String jsonResponse = remoteMessage.getData().toString();

                String newString;

                // Map.toString writes entries as key=value, so {Advertise={"ticker":...}} becomes
                // {"Advertise":{"ticker":...}} once the key is quoted; the value must already be a
                // JSON object string.
                if (jsonResponse.contains("Advertise=")) {
                    jsonResponse = jsonResponse.replace("Advertise=", "\"Advertise\":");
                    JSONObject json = new JSONObject(jsonResponse);

                    showAdvertise(json.getJSONObject("Advertise"));
                }

                // This is checked on jsonResponse after the Advertise rewrite, so a payload
                // holding both keys can reach both branches; the rewritten copy goes into
                // newString.
                if (jsonResponse.contains("UpdateNewVersion=")) {
                    newString = jsonResponse.replace("UpdateNewVersion=", "\"UpdateNewVersion\":");
                    JSONObject json = new JSONObject(newString);

                    showUpdateNewVersion(json.getJSONObject("UpdateNewVersion"));
                }

            } catch (Exception e) {
                Log.d("ccc111111111", "1" + e);
                e.printStackTrace();

            }
        }
    }

    private void showAdvertise(JSONObject data) {
        String ticker, title, message, url, image_url, sound_url;

        int notification_id;
        boolean sound, vibrate, cancelable;

        try {
            // Every key is required: a missing key or a wrong type throws, skips the notification
            // and only logs.
            ticker = data.getString("ticker");
            title = data.getString("title");
            message = data.getString("message");
            notification_id = data.getInt("notification_id");
            url = data.getString("url");
            image_url = data.getString("image_url");
            sound = data.getBoolean("sound");
            vibrate = data.getBoolean("vibrate");
            cancelable = data.getBoolean("cancelable");
            sound_url = data.getString("sound_url");

            Log.d("puuusssssshhh", "1");
            CustomNotification.NotificationImage(context, ticker, title, message, notification_id, url, image_url, sound, vibrate, cancelable, sound_url);

        } catch (Exception ex) {
            Log.d("ExceptionException", "Error parse json Advertise");
        }
    }

    private void showUpdateNewVersion(JSONObject data) {
        String ticker, title, message, url, new_version, sound_url;

        int notification_id;
        boolean sound, vibrate, cancelable;

        try {
            ticker = data.getString("ticker");
            title = data.getString("title");
            message = data.getString("message");
            notification_id = data.getInt("notification_id");
            url = data.getString("url");
            new_version = data.getString("new_version");
            sound = data.getBoolean("sound");
            vibrate = data.getBoolean("vibrate");
            cancelable = data.getBoolean("cancelable");
            sound_url = data.getString("sound_url");

            // Any string difference triggers the notification; for example, new_version "1.2"
            // against installed "1.2.0" still shows it, and only an exact match suppresses it.
            String CurrentVersionApp = PublicFunction.GetVersionName(context);
            if (!new_version.equals(CurrentVersionApp)) {
                CustomNotification.DefaultNotificationUrl(context, ticker, title, message, notification_id, url, sound, vibrate, cancelable, sound_url);
            }

        } catch (Exception ex) {
            Log.d("ExceptionException", "Error parse json");
        }
    }


}
