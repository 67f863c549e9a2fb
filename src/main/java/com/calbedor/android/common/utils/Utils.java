/*
 * Static helpers for views: tab fonts, keyboard hiding, status-bar colour and two-digit padding.
 * None keeps state; each works only on the views or activity passed in.
 */
package com.calbedor.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;

/** Small view helpers the screens share. */
public final class Utils {
    private Utils() {
    }

    /** Sets the typeface on the text of every tab. */
    public static void applyFontTab(TabLayout tabLayout, Typeface typeface) {
        // Relies on the TabLayout's first child being the strip that holds the tab views, and on
        // each tab being a ViewGroup; any other hierarchy throws ClassCastException here.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) strip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                View child = tab.getChildAt(j);
                // Only direct TextView children of a tab change; deeper views are left alone.
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(typeface);
                }
            }
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case nothing happens.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Colours the status bar with the start colour of the agency's header gradient. */
    public static void setStatusBarGradient(Activity activity) {
        // setStatusBarColor exists from API 21 on; older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                activity.getWindow().setStatusBarColor(
                        Color.parseColor(MySharedPreferences.get(activity, "HEADER_COLOR_START", "")));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                // no header colour saved yet: the theme's colour stays
            }
        }
    }

    /** 7 -> "07", 12 -> "12". */
    public static String twoDigits(int number) {
        // Only 0 to 9 get the leading zero; 10 and above print as they are.
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
