/*
 * One option with a title, a value and a boolean model.
 */
package com.calbedor.android.common.model;

import java.io.Serializable;

public class FilterListItems implements Serializable {
    public String title;
    public boolean model;
    public String value;
}
