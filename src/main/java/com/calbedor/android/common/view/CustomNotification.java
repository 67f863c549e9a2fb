/*
 * Posts status-bar notifications in five variants that share one pattern: build a notification
 * with the shared small icon, ticker, title and text, optionally add a sound and a vibration, then
 * post it under the caller's notificationId, so a later call with the same id replaces the earlier
 * one. The Url variants add a tap action that opens Url with ACTION_VIEW. The Image variants also
 * fetch a bitmap through PublicFunction.GetBitmapFromUrl and show it in custom collapsed and
 * expanded layouts. DefaultNotificationUrl and NotificationImage first register channel
 * "channel-01" on Android O and later.
 */
package com.calbedor.android.common.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.calbedor.android.common.R;
import com.calbedor.android.common.utils.PublicFunction;

public class CustomNotification {

    /**
     * Every method uses this as the small icon; it is static and not final, so assigning it
     * changes the icon of every notification posted afterwards.
     */
    static int smallIcon = R.mipmap.main_logo;

    public static void DefaultNotification(Context context, String ticker, String title, String message, int notificationId, boolean sound, boolean vibrate, boolean autoCancel, String soundUri) {

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setAutoCancel(autoCancel)
                .setContentText(message);

            // When sound is true, soundUri must not be null: an empty string selects the system
            // default sound, and anything else is parsed as the sound's URI.
            if (sound) {

                if (soundUri.length() > 0) {

                    builder.setSound(Uri.parse(soundUri));
                } else {

                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
            }
            if (vibrate) {

                // The first value is the delay and the second the vibration length, so the device
                // waits 1000 ms and then vibrates for 1000 ms.
                builder.setVibrate(new long[]{1000, 1000});
            }

        // The LED uses the ARGB colour -0x10000 and stays on for 3000 ms, then off for 3000 ms,
        // repeating.
        builder.setLights(-0x10000, 3000, 3000);

        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    public static void DefaultNotificationUrl1(Context context, String ticker, String title, String message, int notificationId, String Url, boolean sound, boolean vibrate, boolean autoCancel, String soundUri) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Url));
        // Request code 0 and no flags; tapping launches whatever activity handles Url.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent);

            if (sound) {

                if (soundUri.length() > 0) {

                    builder.setSound(Uri.parse(soundUri));
                } else {

                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
            }
            if (vibrate) {

                builder.setVibrate(new long[]{1000, 1000});
            }

        builder.setLights(-0x10000, 3000, 3000);

        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    public static void DefaultNotificationUrl(Context context, String ticker, String title, String message, int notificationId, String Url, boolean sound, boolean vibrate, boolean autoCancel, String soundUri) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Url));
        // If the target activity is already in the task, the activities above it are closed
        // instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "channel-01";
        // Channels exist only from Android O, so older releases skip this block and
        // NotificationCompat ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);

            assert notificationManager != null;
            notificationManager.createNotificationChannel(notificationChannel);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent);

            if (sound) {

                if (soundUri.length() > 0) {

                    builder.setSound(Uri.parse(soundUri));
                } else {

                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
            }
            if (vibrate) {

                builder.setVibrate(new long[]{1000, 1000});
            }

        // TaskStackBuilder wraps intent in a back stack. With request code 0, FLAG_UPDATE_CURRENT
        // makes a later call refresh the extras of a matching PendingIntent instead of keeping the
        // old ones.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent deletePendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // This second setContentIntent overrides the one given to the builder, so a tap fires the
        // PendingIntent built from the task stack.
        builder.setContentIntent(deletePendingIntent);

        notificationManager.notify(notificationId, builder.build());
    }

    public static void NotificationImage(Context context, String ticker, String title, String message, int notificationId, String Url, String imageUrl, boolean sound, boolean vibrate, boolean autoCancel, String soundUri) {

        // The bitmap is fetched before any other notification work, and the same Bitmap feeds the
        // large icon and both custom layouts.
        Bitmap image = PublicFunction.GetBitmapFromUrl(imageUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Url));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "channel-01";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);

            assert notificationManager != null;
            notificationManager.createNotificationChannel(notificationChannel);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // smallViews holds the expanded layout and simpleLayout the collapsed one. Both are filled
        // through the same view ids, so both layouts must declare notification_title,
        // notification_message and notification_img.
        RemoteViews smallViews = new RemoteViews(context.getPackageName(), R.layout.view_expanded_notification);

        smallViews.setTextViewText(R.id.notification_title, title);
        smallViews.setTextViewText(R.id.notification_message, message);
        smallViews.setImageViewBitmap(R.id.notification_img, image);

        RemoteViews simpleLayout = new RemoteViews(context.getPackageName(), R.layout.view_collapsed_notification);

        simpleLayout.setTextViewText(R.id.notification_title, title);
        simpleLayout.setTextViewText(R.id.notification_message, message);
        simpleLayout.setImageViewBitmap(R.id.notification_img, image);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setLargeIcon(image)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(autoCancel)
                .setCustomContentView(simpleLayout)
                .setCustomBigContentView(smallViews)
                .setContentIntent(pendingIntent);

            if (sound) {

                if (soundUri.length() > 0) {

                    builder.setSound(Uri.parse(soundUri));
                } else {

                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
            }
            if (vibrate) {

                builder.setVibrate(new long[]{1000, 1000});
            }


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent deletePendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // As in DefaultNotificationUrl, the task-stack PendingIntent replaces pendingIntent as the
        // tap action.
        builder.setContentIntent(deletePendingIntent);

        notificationManager.notify(notificationId, builder.build());
    }

    public static void NotificationImage1(Context context, String ticker, String title, String message, int notificationId, String Url, String imageUrl, boolean sound, boolean vibrate, boolean autoCancel, String soundUri) {

        Bitmap image = PublicFunction.GetBitmapFromUrl(imageUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Url));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        RemoteViews smallViews = new RemoteViews(context.getPackageName(), R.layout.view_expanded_notification);

        smallViews.setTextViewText(R.id.notification_title, title);
        smallViews.setTextViewText(R.id.notification_message, message);
        smallViews.setImageViewBitmap(R.id.notification_img, image);

        RemoteViews simpleLayout = new RemoteViews(context.getPackageName(), R.layout.view_collapsed_notification);

        simpleLayout.setTextViewText(R.id.notification_title, title);
        simpleLayout.setTextViewText(R.id.notification_message, message);
        simpleLayout.setImageViewBitmap(R.id.notification_img, image);

        // This builder gets no channel id and no setContentTitle or setContentText, so the title
        // and message appear only through the custom layouts.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setLargeIcon(image)
                .setTicker(ticker)
                .setAutoCancel(autoCancel)
                .setCustomContentView(simpleLayout)
                .setCustomBigContentView(smallViews)
                .setContentIntent(pendingIntent);

            if (sound) {

                if (soundUri.length() > 0) {

                    builder.setSound(Uri.parse(soundUri));
                } else {

                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
            }
            if (vibrate) {

                builder.setVibrate(new long[]{1000, 1000});
            }

        builder.setLights(-0x10000, 3000, 3000);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }
}
