/*
 * Envelope of an int code, a message and SearchData results.
 */
package com.calbedor.android.common.model;

public class Search {
    public int code;
    public String msg;
    public SearchData data;
}
