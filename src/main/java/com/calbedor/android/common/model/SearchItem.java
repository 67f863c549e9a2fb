/*
 * Plain name and value string pair with no behavior.
 */
package com.calbedor.android.common.model;

public class SearchItem {
    public String name;
    public String value;

}
