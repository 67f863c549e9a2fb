/*
 * Holds the state of a Gregorian picker: the chosen day, month and year, plus the limits and flags
 * set before it opens. setDate and setDay store values unchecked, while setMonth and setYear pull
 * the day back into the new month. Code that changes month and year one at a time therefore never
 * keeps a day such as 31 in April. Week day and Calendar are derived on demand through
 * GregorianJDF, and the default year range runs from a century before today's year to ten years
 * after it.
 */
package com.calbedor.android.common.sundatepicker.components;

import java.util.Calendar;

/**
 * The state of a GregorianDatePicker: the selected Gregorian date (1-based month) and the settings
 * its Builder gave. It starts on today.
 */
public class GregorianDateItem {

    private int day, month, year;
    private int minYear, maxYear, maxMonth;
    private Long maxTime;
    private boolean futureDisabled, pastDisabled, switchable, showYearFirst, closeYearAutomatically;
    private String title = "";

    public GregorianDateItem() {
        GregorianJDF today = new GregorianJDF();
        setDate(today);
        // Example: in 2025 the defaults are 1925 to 2035.
        minYear = today.getGregorianYear() - 100;
        maxYear = today.getGregorianYear() + 10;
    }

    public void setDate(GregorianJDF date) {
        setDate(date.getGregorianDay(), date.getGregorianMonth(), date.getGregorianYear());
    }

    /**
     * Stores all three as given, without clamping, so the caller must pass a real date.
     */
    public void setDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    /**
     * No clamp here: the day is expected to fit the current month and year.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        clampDay();
    }

    public int getYear() {
        return year;
    }

    /**
     * Clamps against the new year, so 29 February 2024 moved to 2023 becomes 28 February.
     */
    public void setYear(int year) {
        this.year = year;
        clampDay();
    }

    // A day past the end of a newly chosen month (31 in a 30-day month) becomes its last day.
    private void clampDay() {
        // Reads year and month as they are now, which is why setMonth and setYear assign their
        // field before calling it.
        day = Math.min(day, GregorianJDF.gregorianMonthLength(year, month));
    }

    public int getCurrentYear() {
        // Read from the device clock on every call, independent of the selected date.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The week day of the selected date, 0 = Saturday, as index into the week-day names. */
    public int getGregorianDay() {
        // Built fresh from the fields each time, so it follows any later setDay, setMonth or
        // setYear.
        return new GregorianJDF(year, month, day).getDayOfWeek();
    }

    public Calendar getGregorianCalendar() {
        // A new Calendar on each call; changing it does not change this item.
        return new GregorianJDF(year, month, day).getGregorianCalendar();
    }

    public int getMinYear() {
        return minYear;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    /** 0 = no limit; otherwise the last month that can be picked in the current year. */
    public int getMaxMonth() {
        return maxMonth;
    }

    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
    }

    public void setMaxTime(Long maxTime) {
        this.maxTime = maxTime;
    }

    public boolean isFutureDisabled() {
        return futureDisabled;
    }

    public void setFutureDisabled(boolean futureDisabled) {
        this.futureDisabled = futureDisabled;
    }

    public void setPastDisabled(boolean pastDisabled) {
        this.pastDisabled = pastDisabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void isSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    public boolean shouldShowYearFirst() {
        return showYearFirst;
    }

    public void setShowYearFirst(boolean showYearFirst) {
        this.showYearFirst = showYearFirst;
    }

    public boolean shouldCloseYearAutomatically() {
        return closeYearAutomatically;
    }

    public void setCloseYearAutomatically(boolean closeYearAutomatically) {
        this.closeYearAutomatically = closeYearAutomatically;
    }
}
