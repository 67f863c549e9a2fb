/*
 * Shared date state for the picker: getters and setters for year, month and day, Iranian and
 * Gregorian month and weekday name arrays, and the current year.
 */
package com.calbedor.android.common.sundatepicker.interfaces;

public interface DateInterface {
    int getYear();
    void setYear(int year);
    int getMonth();
    void setMonth(int month);
    int getDay();
    void setDay(int day);
    void setDate(int year, int month, int day);
    void setDay(int year, int month, int day);
    String[] getIranianMonths();
    String[] getIranianWeekDays();
    String[] getGregorianMonths();
    String[] getGregorianWeekDays();
    int getCurrentYear();
}
