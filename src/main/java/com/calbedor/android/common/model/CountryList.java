/*
 * One country entry: an id, a code and three name strings.
 */
package com.calbedor.android.common.model;

public class CountryList {
    public String id;
    public String code;
    public String fname;
    public String ename;
    public String cname;
}
