/*
 * Checks GregorianJDF conversions in both directions. jalali builds a date from Gregorian parts
 * and reads back the Iranian fields. gregorian sets an Iranian date on an empty instance and reads
 * the Gregorian fields plus the weekday name. The cases sit on either side of the Iranian new
 * year, so a wrong leap rule shifts a result by one day and fails.
 */
package com.calbedor.android.shared;

import static org.junit.Assert.assertEquals;

import com.calbedor.android.common.sundatepicker.components.GregorianJDF;

import org.junit.Test;

/** The Jalali calendar behind the Persian date picker: Nowruz around leap years, both directions. */
public class JalaliCalendarTest {

    /**
     * Joins year, month and day with slashes and no zero padding, so month 1 reads "1", not "01";
     * the expected strings must use the same form.
     */
    private static String jalali(int y, int m, int d) {
        GregorianJDF date = new GregorianJDF(y, m, d);
        return date.getIranianYear() + "/" + date.getIranianMonth() + "/" + date.getIranianDay();
    }

    /**
     * Uses the no-argument constructor and then setIranianDate. The result is dash-joined and
     * unpadded, followed by a space and the weekday name from getWeekDayStr.
     */
    private static String gregorian(int y, int m, int d) {
        GregorianJDF date = new GregorianJDF();
        date.setIranianDate(y, m, d);
        return date.getGregorianYear() + "-" + date.getGregorianMonth() + "-" + date.getGregorianDay() + " " + date.getWeekDayStr();
    }

    @Test
    public void convertsAcrossNowruzAndLeapYears() {
        assertEquals("1399/1/1", jalali(2020, 3, 20));
        assertEquals("1403/12/30", jalali(2025, 3, 20)); // 1403 is a leap year
        assertEquals("1404/1/1", jalali(2025, 3, 21));
        assertEquals("1404/12/29", jalali(2026, 3, 20)); // 1404 is not
        assertEquals("1405/1/1", jalali(2026, 3, 21));
        assertEquals("1403/10/11", jalali(2024, 12, 31));
        assertEquals("2026-1-1 Thursday", gregorian(1404, 10, 11));
        assertEquals("2031-4-9 Wednesday", gregorian(1410, 1, 20));
        // The last Iranian month has 30 days in leap year 1403 and 29 in 1404, which agrees with
        // the day-before-new-year cases above.
        assertEquals(30, GregorianJDF.iranianMonthLength(1403, 12));
        assertEquals(29, GregorianJDF.iranianMonthLength(1404, 12));
        assertEquals(29, GregorianJDF.gregorianMonthLength(2024, 2));
    }
}
