/*
 * Groups a list of filter options under one title and field name, together with a Drawable image.
 */
package android.parvazyab.com.tour_context.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class FilterGroup implements Serializable {
    public String title;
    public String field;
    public List<FilterList> children;
    public Drawable image;

}
