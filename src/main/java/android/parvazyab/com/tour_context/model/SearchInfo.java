/*
 * Holds tour search parameters with preset defaults: a dateCity search from one fixed city id to
 * another, and empty date strings until dates are chosen.
 */
package android.parvazyab.com.tour_context.model;

import java.io.Serializable;

public class SearchInfo implements Serializable {

    //searchtour
    public int type_search = 0;
    public int TourType = 2;
    public int TourKind = 0;
    public String SourceType = "city";
    public int SourceId = 510020;
    public String DestinationType = "city";
    public String SearchType = "dateCity";
    public int DestinationId = 760013;
    public String FromDate = "";
    public String ToDate = "";
    /**
     * These Long dates sit beside the string dates and start at 0 rather than null.
     */
    public Long FromDate_long = 0L;
    public Long ToDate_long = 0L;

}
