/*
 * One price entry with its unit, values and unit label, all as strings.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;

public class PriceList implements Serializable {
    public String unit;
    public String values ;
    public String unit_label ;
}
