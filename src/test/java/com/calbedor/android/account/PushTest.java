/*
 * Feeds FCMService push intents built by hand, then reads back, through the NotificationManager's
 * shadow, the ids those messages carry. deliver puts the JSON under the given key, and that key
 * chooses the message kind. fields gives both kinds the same base fields plus one kind-specific
 * field.
 */
package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.services.push_notification.FCMService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message of the Advertise or UpdateNewVersion kind becomes a notification. */
@RunWith(AppTestRunner.class)
public class PushTest {

    /**
     * The intent mimics a Firebase message: the MESSAGING_EVENT action with the sender and the
     * data as extras.
     */
    private static NotificationManager deliver(String key, String json) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        message.putExtra("from", "/topics/all");
        message.putExtra(key, json);
        // startCommand runs onStartCommand once, with flags 0 and start id 1.
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * notification_id picks the id the notification is posted under, so each test reads it back by
     * that id.
     */
    private static String fields(int id, String extra) {
        return "{\"ticker\":\"tour\",\"title\":\"تور کیش\",\"message\":\"۲۰٪ تخفیف\",\"notification_id\":" + id
                + ",\"url\":\"https://booking.example/tour\",\"sound\":false,\"vibrate\":true,\"cancelable\":true,"
                + "\"sound_url\":\"\"," + extra + "}";
    }

    @Test
    public void anAdvertiseBecomesANotification() {
        NotificationManager manager = deliver("Advertise", fields(41, "\"image_url\":\"\""));
        Notification shown = shadowOf(manager).getNotification(41);
        assertNotNull(shown);
        assertEquals("تور کیش", shadowOf(shown).getContentTitle().toString());
        assertEquals("۲۰٪ تخفیف", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void anUpdateNotifiesOnlyWhenTheVersionDiffers() {
        NotificationManager manager = deliver("UpdateNewVersion", fields(42, "\"new_version\":\"1.0\""));
        // A new_version of 1.0 counts as no update, so nothing is posted under 42.
        assertNull(shadowOf(manager).getNotification(42));

        // A second id keeps the two checks apart in the same manager.
        deliver("UpdateNewVersion", fields(43, "\"new_version\":\"2.0\""));
        assertEquals("تور کیش", shadowOf(shadowOf(manager).getNotification(43)).getContentTitle().toString());
    }
}
