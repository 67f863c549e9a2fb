/*
 * A titled group of FilterList children for one field, with an optional Drawable that defaults to
 * null.
 */
package com.calbedor.android.common.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class FilterGroup implements Serializable {
    public String title;
    public String field;
    public Drawable image = null;
    public List<FilterList> children;
}
