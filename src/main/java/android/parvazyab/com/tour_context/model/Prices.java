/*
 * One price entry held as strings: amount, display label and type.
 */
package android.parvazyab.com.tour_context.model;

import java.io.Serializable;

public class Prices implements Serializable {

    public String price;
    public String label;
    public String type;
}
