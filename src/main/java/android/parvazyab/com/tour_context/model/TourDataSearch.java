/*
 * Holds one search response: the result list, plus one FilterList list for each filter category.
 */
package android.parvazyab.com.tour_context.model;

import java.io.Serializable;
import java.util.List;

public class TourDataSearch implements Serializable {


    /**
     * The field shares its name with its element type dataList; Java keeps type and field names
     * apart, so both resolve.
     */
    public List<dataList> dataList;
    public List<FilterList> Type;
    public List<FilterList> TourType;
    public List<FilterList> Star;
    public List<FilterList> Season;
    public List<FilterList> Company;
    public List<FilterList> Class;
    public List<FilterList> Destination;
    public List<FilterList> Origin;
    public List<FilterList> TravelType;
    public List<FilterList> TravelTypeFilter;

}
