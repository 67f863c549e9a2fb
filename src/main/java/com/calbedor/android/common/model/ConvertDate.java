/*
 * Holds one date as Grg and Sh year, month and day strings, plus long_time.
 */
package com.calbedor.android.common.model;

public class ConvertDate {
    public String GrgYear;
    public String GrgMonth;
    public String GrgDay;
    public Long long_time;
    public String ShDay;
    public String ShMonth;
    public String ShYear;
}
