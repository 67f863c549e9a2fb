/*
 * Holds a date as separate string parts, each starting empty rather than null.
 */
package android.parvazyab.com.tour_context.model;

import java.io.Serializable;

public class DatePersian implements Serializable {
    public String year ="";
    public String month ="";
    public String day ="";
    public String weak ="";
}
