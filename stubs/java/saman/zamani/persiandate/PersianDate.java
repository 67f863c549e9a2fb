/*
 * Stand-in for the PersianDate library (saman.zamani.persiandate, served only on JitPack): a moment in
 * time read as a Jalali (Persian solar) date and as a Gregorian date in the device's time zone.
 * Only the members the app calls; the calendar arithmetic is written here.
 */
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;

public class PersianDate {

    static final String[] DAY_NAMES = {
            "شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنج\u200cشنبه", "جمعه"};
    static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final long time;
    private final int grgYear, grgMonth, grgDay;
    private final int shYear, shMonth, shDay;
    /** 0 = Saturday ... 6 = Friday. */
    private final int weekDay;

    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(Date date) {
        this(date.getTime());
    }

    public PersianDate(long time) {
        this.time = time;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        grgYear = c.get(Calendar.YEAR);
        grgMonth = c.get(Calendar.MONTH) + 1;
        grgDay = c.get(Calendar.DAY_OF_MONTH);
        weekDay = c.get(Calendar.DAY_OF_WEEK) % 7;
        int[] sh = toJalali(grgYear, grgMonth, grgDay);
        shYear = sh[0];
        shMonth = sh[1];
        shDay = sh[2];
    }

    /** Days since 1 March of year 0 of the proleptic Gregorian calendar (any fixed origin works). */
    private static long gregorianDays(int y, int m, int d) {
        if (m <= 2) {
            y--;
            m += 12;
        }
        return 365L * y + y / 4 - y / 100 + y / 400 + (153 * (m - 3) + 2) / 5 + d;
    }

    /** The 33-year rule of Jalali leap years. */
    private static boolean isJalaliLeap(int jy) {
        // 33-year cycle: leap years are those whose remainder is 1, 5, 9, 13, 17, 22, 26 or 30
        int r = jy % 33;
        return r == 1 || r == 5 || r == 9 || r == 13 || r == 17 || r == 22 || r == 26 || r == 30;
    }

    /** 1 Farvardin 1404 fell on 21 March 2025; other years are counted from it. */
    private static final int ANCHOR_YEAR = 1404;
    private static final long ANCHOR = gregorianDays(2025, 3, 21);

    private static long jalaliDays(int jy, int jm, int jd) {
        long days = ANCHOR;
        for (int y = ANCHOR_YEAR; y < jy; y++) days += isJalaliLeap(y) ? 366 : 365;
        for (int y = jy; y < ANCHOR_YEAR; y++) days -= isJalaliLeap(y) ? 366 : 365;
        days += jm <= 7 ? (jm - 1) * 31 : 186 + (jm - 7) * 30;
        return days + jd - 1;
    }

    static int[] toJalali(int gy, int gm, int gd) {
        long days = gregorianDays(gy, gm, gd);
        int jy = gy - 621;
        if (days < jalaliDays(jy, 1, 1)) jy--;
        long dayOfYear = days - jalaliDays(jy, 1, 1);
        int jm, jd;
        if (dayOfYear < 186) {
            jm = (int) (dayOfYear / 31) + 1;
            jd = (int) (dayOfYear % 31) + 1;
        } else {
            jm = (int) ((dayOfYear - 186) / 30) + 7;
            jd = (int) ((dayOfYear - 186) % 30) + 1;
        }
        return new int[]{jy, jm, jd};
    }

    public int getGrgYear() {
        return grgYear;
    }

    public int getGrgMonth() {
        return grgMonth;
    }

    public int getGrgDay() {
        return grgDay;
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public Long getTime() {
        return time;
    }

    /** The Persian name of the week day. */
    public String dayName() {
        return DAY_NAMES[weekDay];
    }

    /**
     * Package-private in this stub, while the library's monthName is public.
     */
    String monthName() {
        return MONTH_NAMES[shMonth - 1];
    }
}
