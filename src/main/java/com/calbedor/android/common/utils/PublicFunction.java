/*
 * Static helpers with no shared state: switching the locale, reading the app's version, fetching a
 * bitmap over HTTP, and starting call, dial, browser, email and share intents. They also check
 * connectivity and format phone numbers, prices and Persian dates. OpenUrl and OpenEmail catch
 * failures to start an activity and show a toast instead.
 */
package com.calbedor.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.calbedor.android.common.view.CustomDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;

public class PublicFunction {
    /**
     * Changes the locale of the Resources reached through this context, so strings loaded
     * afterwards come from sLang; views already on screen keep their text until they are reloaded.
     * sLang is lowercased first, so "FA" and "fa" give the same locale.
     */
    public static void SetLocalLang(Context context, String sLang) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        Locale local = new Locale(sLang.toLowerCase());
        conf.setLocale(local);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Falls back to 0 when the package lookup throws; GetVersionName falls back to an empty string
     * in the same case.
     */
    public static int GetVersionCode(Context context) {
        int verCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            verCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    public static String GetVersionName(Context context) {
        String verName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            verName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Connects and decodes on the calling thread, so it cannot run on the main thread, where
     * Android throws NetworkOnMainThreadException. Any failure gives null, and so does a body that
     * BitmapFactory cannot decode.
     */
    public static Bitmap GetBitmapFromUrl(String img) {
        try {
            URL url = new URL(img);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream((connection.getInputStream()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Without the CALL_PHONE permission, this only requests it with request code 1 and places no
     * call; the caller must call again once permission is granted. An empty Tell does nothing.
     */
    public static void CallSim(Activity activity, Context context, String Tell, int SimID) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    1);
        } else {
            if (Tell.length() > 0) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + Tell));
                // SimID travels in the com.android.phone.extra.slot extra; whether it picks a SIM
                // depends on the phone app that handles the call.
                intent.putExtra("com.android.phone.extra.slot", SimID);
                context.startActivity(intent);
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so it needs no permission. An
     * empty Tell does nothing.
     */
    public static void Call_Dial(Context context, String Tell, int SimID) {
        if (Tell.length() > 0) {
            Uri number = Uri.parse("tel:" + Tell);
            Intent intent = new Intent(Intent.ACTION_DIAL, number);
            context.startActivity(intent);
        }
    }

    /**
     * Splits 11 or more characters into groups of 4, 3 and 4: 01234567890 becomes 0123-456-7890.
     * Characters after the eleventh are dropped, and shorter input comes back unchanged.
     */
    public static String TellStyle(String tell) {
        String tell_style = tell;
        if (tell.length() >= 11) {
            tell_style = tell.substring(0, 4) + "-" + tell.substring(4, 7) + "-" + tell.substring(7, 11);
        }

        return tell_style;
    }

    /**
     * Inserts a comma every three characters, counting from the right. For 1234567 the loop takes
     * 567 and then 234 and leaves 1, so the result is 1,234,567. For 123456 the loop stops at num
     * 3 and gives 123,456. Three characters or fewer come back unchanged.
     */
    public static String Pool(String Price) {
        Integer num = Price.length();
        String cont = "";
        String tmp = "";
        if (num > 3) {
            while (num - 3 > 0) {
                tmp = Price.substring(num - 3, num);
                cont = tmp + "," + cont;
                num = num - 3;
            }
            tmp = Price.substring(0, num);
            cont = tmp + "," + cont;
            String cont2 = cont.substring(0, cont.length() - 1); // drop trailing ,
            return cont2;
        } else return Price;


    }


    public static void OpenUrl(Context context, String url) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            CustomDialog.Toast(context, "خطا در اجرای عملیات", 1500, 2);
        }
    }

    public static void OpenEmail(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("plain/text");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
            context.startActivity(Intent.createChooser(i, "ارسال ایمیل..."));
        } catch (Exception e) {
            CustomDialog.Toast(context, "خطا در اجرای عملیات", 1500, 2);
        }
    }

    /**
     * True only when an active network exists and reports connected; needs the
     * ACCESS_NETWORK_STATE permission.
     */
    public static boolean net_check(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    public static void sharing(Context context, String subject, String body, String title, String imageUrl) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.setType("*/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }


    /**
     * Packs the Solar Hijri year, month and day of the given value into one integer, zero-padding
     * month and day to two digits. Month 7 and day 5 append 0705 after the year, so the result
     * equals year*10000 + month*100 + day.
     */
    public static int ConvertPersianToInt(Long date) {
        int year = new PersianDate(date).getShYear();
        int month = new PersianDate(date).getShMonth();
        int day = new PersianDate(date).getShDay();
        String CreationTime = year +
                (month < 10 ? "0" + month : "" + month) +
                (day < 10 ? "0" + day : "" + day);
        return Integer.valueOf(CreationTime);
    }

    /**
     * Same packing for parts passed in directly; for example, month 12 and day 9 append 1209 after
     * the year.
     */
    public static int ConvertPersianToInt(int Y, int M, int D) {
        int year = Y;
        int month = M;
        int day = D;
        String CreationTime = year +
                (month < 10 ? "0" + month : "" + month) +
                (day < 10 ? "0" + day : "" + day);
        return Integer.valueOf(CreationTime);
    }

}
