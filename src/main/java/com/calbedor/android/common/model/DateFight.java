/*
 * Tracks one day as a PersianDate parsed from a yyyy-MM-dd string, and steps it forward or back
 * one day at a time. It exposes the Sh day and month and prints the day as yyyy-MM-dd. today is
 * fixed at construction and bounds getPrevious: a step to a day before today returns null, though
 * current has already moved. Both step methods change this object and return it.
 */
package com.calbedor.android.common.model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

public class DateFight {

    private Integer grgDay, grgMonth, grgYear;
    private PersianDate current;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds; each step moves the timestamp by exactly this
     * amount.
     */
    private final int dayMillis = 24 * 60 * 60 * 1000;
    private PersianDate today;

    public DateFight(String string) {
        today = new PersianDate();
        String[] array = string.split("-");
        if (array[1].length() == 1) {
            array[1] = "0" + array[1];
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date d = sdf.parse(string);
            current = new PersianDate(d);
            grgDay = current.getGrgDay();
            grgMonth = current.getGrgMonth();
            grgYear = current.getGrgYear();

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    public DateFight getNext() {
        current = new PersianDate(current.getTime() + (dayMillis));
        grgDay = current.getGrgDay();
        grgMonth = current.getGrgMonth();
        grgYear = current.getGrgYear();
        return this;
    }

    public DateFight getPrevious() {
        current = new PersianDate((current.getTime() - (dayMillis)));
        grgDay = current.getGrgDay();
        grgMonth = current.getGrgMonth();
        grgYear = current.getGrgYear();
        // Example: with today and current both Sh 1400/05/10, stepping back gives 1400/05/09,
        // which is before today, so null is returned.
        if (isBeforeFirstDay()){
            return null;
        } else {
            return this;
        }
    }

    private boolean isBeforeFirstDay() {
        Log.i("", "invokePreviousDay: "+(current.getShDay() < today.getShDay()));
        // Compares Sh year, then month, then day; equal dates are not before, so stepping back
        // onto today itself is allowed.
        return current.getShYear() < today.getShYear()
                || (current.getShYear() == today.getShYear()
                && (current.getShMonth() < today.getShMonth()
                || (current.getShMonth() == today.getShMonth() && current.getShDay() < today.getShDay())));
    }

    public Integer getShDay() {
        return current.getShDay();
    }

    public Integer getShMonth() {
        return current.getShMonth();
    }

    @Override
    public String toString() {
        // The Grg parts come from current, not from the cached fields; month and day are padded,
        // so year 2021, month 3, day 7 prints as 2021-03-07.
        return current.getGrgYear() + "-" + padTwoDigits(current.getGrgMonth()) + "-" + padTwoDigits(current.getGrgDay());
    }

    private String padTwoDigits(Integer s) {
        // Only single-digit values get padded: 7 becomes 07, while 12 stays 12.
        if (s.toString().length() < 2) {
            return "0" + s.toString();
        } else {
            return s.toString();
        }
    }
}
