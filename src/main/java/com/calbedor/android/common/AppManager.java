/*
 * Static helpers that show a long-lasting Toast in the given context and write an info-level log
 * line under a tag.
 */
package com.calbedor.android.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class AppManager {

    public static void showMessage(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void log(String tag, String message){
        Log.i(tag, message);
    }
}
