/*
 * Callback for a chosen date: year, month and day, an optional Gregorian Calendar, and an int
 * named of.
 */
package com.calbedor.android.common.sundatepicker.interfaces;

import android.support.annotation.Nullable;

import java.util.Calendar;

public interface DateSetListener {
    void onDateSet(int year, @Nullable Calendar gregorian, int month, int day, int of);
}
