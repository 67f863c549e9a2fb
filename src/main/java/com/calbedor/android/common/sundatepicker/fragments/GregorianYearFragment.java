/*
 * Gives a Gregorian year list by handing the arguments straight to SunYearFragment.newInstance and
 * returning its fragment; the private constructor means the class has no instances.
 */
package com.calbedor.android.common.sundatepicker.fragments;

import android.support.v4.app.Fragment;

import com.calbedor.android.common.sundatepicker.interfaces.DateInterface;

/**
 * The year list of the Gregorian picker. A year list does not depend on the calendar, so it is the
 * same list the Persian picker shows, over Gregorian years.
 */
public class GregorianYearFragment {

    private GregorianYearFragment() {
    }

    public static Fragment newInstance(DateInterface dateInterface, int startYear, int endYear) {
        return SunYearFragment.newInstance(dateInterface, startYear, endYear);
    }
}
