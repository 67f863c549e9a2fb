/*
 * Serializable filter group that holds FilterList children together with a title, a Drawable image
 * and a field string. Its fields are public and it has no logic.
 */
package com.calbedor.android.flight.model.foreign_flight;

import android.graphics.drawable.Drawable;

import com.calbedor.android.common.model.FilterList;

import java.io.Serializable;
import java.util.List;

public class FilterGroup implements Serializable {
    public String title;

    public Drawable image;
    public List<FilterList> children;
    public String field;
}
