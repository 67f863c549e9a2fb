/*
 * Declares a show call that takes a result listener, a hint, a starting year and month, and flags
 * that hide the year, month or day.
 */
package com.calbedor.android.common.view;

import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;

public interface ShowCalendar {
    void show(
            DateSetListener resultListener,
            String hint,
            int year,
            int month,
            boolean hideYear,
            boolean hideMonth,
            boolean hideDay
    );

}
