/*
 * One filter option with a display title, an Integer id and a boolean model flag.
 */
package android.parvazyab.com.tour_context.model;

import java.io.Serializable;

public class FilterList implements Serializable {

    public String title;
    public Integer id;
    public boolean model;
}
