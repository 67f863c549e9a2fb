/*
 * Converts one calendar day between Gregorian and Jalali by turning each side into a day count on
 * a common scale and comparing the counts. setGregorianDate fills both sets of fields.
 * setIranianDate finds the Gregorian date and then goes through setGregorianDate, so the six
 * fields always describe the same day. Jalali counts step year by year from the 1404 anchor, so
 * their cost grows with the distance from that year, and week days are counted from the anchor
 * too.
 */
package com.calbedor.android.common.sundatepicker.components;

import java.util.Calendar;

/**
 * One day in both calendars: the Gregorian date and its Jalali (Iranian) counterpart, converted by
 * counting days. Jalali leap years follow the 33-year rule; 1 Farvardin 1404 fell on 21 March 2025.
 * Months are 1-based in both calendars.
 */
public class GregorianJDF {

    private static final String[] WEEK_DAYS = {
            "Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
    private static final int ANCHOR_YEAR = 1404;
    /**
     * Day count of 1 Farvardin 1404; every Jalali day count is an offset from it.
     */
    private static final long ANCHOR = gregorianDays(2025, 3, 21);

    private int gregorianYear, gregorianMonth, gregorianDay;
    private int iranianYear, iranianMonth, iranianDay;

    /** Today. */
    public GregorianJDF() {
        this(Calendar.getInstance());
    }

    public GregorianJDF(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** A Gregorian date. */
    public GregorianJDF(int year, int month, int day) {
        setGregorianDate(year, month, day);
    }

    public void setGregorianDate(int year, int month, int day) {
        gregorianYear = year;
        gregorianMonth = month;
        gregorianDay = day;
        long days = gregorianDays(year, month, day);
        // Example: 1 January 2025 gives 1404, but 1404 starts later, so the year drops to 1403.
        int jy = year - 621;
        if (days < iranianDays(jy, 1, 1)) jy--;
        int dayOfYear = (int) (days - iranianDays(jy, 1, 1));
        iranianYear = jy;
        // The first six Jalali months have 31 days, 186 in all, and the rest have 30. Example: 23
        // September 2025 is day 186 of 1404, giving month 7, day 1, while day 185 gives month 6,
        // day 31.
        if (dayOfYear < 186) {
            iranianMonth = dayOfYear / 31 + 1;
            iranianDay = dayOfYear % 31 + 1;
        } else {
            iranianMonth = (dayOfYear - 186) / 30 + 7;
            iranianDay = (dayOfYear - 186) % 30 + 1;
        }
    }

    public void setIranianDate(int year, int month, int day) {
        long days = iranianDays(year, month, day);
        // walk back from the Gregorian year that holds most of this Jalali year
        int gy = year + 621;
        // Both checks move gy to the Gregorian year that really holds the day, because the last
        // Jalali months fall in January to March of the next Gregorian year.
        if (days < gregorianDays(gy, 1, 1)) gy--;
        if (days >= gregorianDays(gy + 1, 1, 1)) gy++;
        int gm = 1;
        while (gm < 12 && days >= gregorianDays(gy, gm + 1, 1)) gm++;
        // Example: 1 Farvardin 1404 walks to gm 3, since 1 April is later, and 20 days past 1
        // March plus one gives 21 March 2025.
        setGregorianDate(gy, gm, (int) (days - gregorianDays(gy, gm, 1)) + 1);
    }

    public int getGregorianYear() {
        return gregorianYear;
    }

    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }

    public int getIranianYear() {
        return iranianYear;
    }

    public int getIranianMonth() {
        return iranianMonth;
    }

    public int getIranianDay() {
        return iranianDay;
    }

    /** 0 = Saturday ... 6 = Friday, the order of the week-day name arrays. */
    public int getDayOfWeek() {
        // 22 March 2025, the day after ANCHOR, was a Saturday
        return (int) (((gregorianDays(gregorianYear, gregorianMonth, gregorianDay) - ANCHOR - 1) % 7 + 7) % 7);
    }

    public String getWeekDayStr() {
        return WEEK_DAYS[getDayOfWeek()];
    }

    /** This day as a Gregorian calendar at the present time of day. */
    public Calendar getGregorianCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the minus one; the time of day from getInstance is
        // kept.
        calendar.set(gregorianYear, gregorianMonth - 1, gregorianDay);
        return calendar;
    }

    public static boolean isIranianLeap(int year) {
        // Remainder within the 33-year cycle: 1403 leaves 17 and is leap, while 1404 leaves 18 and
        // is not.
        int r = year % 33;
        return r == 1 || r == 5 || r == 9 || r == 13 || r == 17 || r == 22 || r == 26 || r == 30;
    }

    public static int iranianMonthLength(int year, int month) {
        // Esfand, month 12, is the only month whose length depends on the year.
        return month <= 6 ? 31 : month <= 11 ? 30 : isIranianLeap(year) ? 30 : 29;
    }

    public static int gregorianMonthLength(int year, int month) {
        // Length is the gap to the next month's first day, with December rolling into January of
        // the next year; February 2024 gives 29.
        return (int) (gregorianDays(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 1) - gregorianDays(year, month, 1));
    }

    /** Days from a fixed origin. */
    private static long gregorianDays(int y, int m, int d) {
        // January and February count as months 13 and 14 of the year before, so the leap day ends
        // a counted year and the month term needs no leap test.
        if (m <= 2) {
            y--;
            m += 12;
        }
        // (153*(m-3)+2)/5 is the number of days from 1 March to the start of month m: 0 for March,
        // 31 for April, 306 for January.
        return 365L * y + y / 4 - y / 100 + y / 400 + (153 * (m - 3) + 2) / 5 + d;
    }

    private static long iranianDays(int jy, int jm, int jd) {
        long days = ANCHOR;
        // Only one of the two loops runs: it adds whole years after 1404 or takes away those
        // before it.
        for (int y = ANCHOR_YEAR; y < jy; y++) days += isIranianLeap(y) ? 366 : 365;
        for (int y = jy; y < ANCHOR_YEAR; y++) days -= isIranianLeap(y) ? 366 : 365;
        // Days before the month starts: six 31-day months make 186 before month 7, then 30 per
        // month.
        days += jm <= 7 ? (jm - 1) * 31 : 186 + (jm - 7) * 30;
        return days + jd - 1;
    }
}
