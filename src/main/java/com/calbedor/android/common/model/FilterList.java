/*
 * One filter option: a title, an id, a boolean model and a desc that defaults to empty.
 */
package com.calbedor.android.common.model;

import java.io.Serializable;

public class FilterList implements Serializable {
    public String title;
    public String desc = "";
    public boolean model;
    public String id;
}
