/*
 * Holds two strings, CheckInF and CheckOutF, with no logic.
 */
package com.calbedor.android.common.model;

public class SearchCaptcha {
    public String CheckInF;
    public String CheckOutF;
}
