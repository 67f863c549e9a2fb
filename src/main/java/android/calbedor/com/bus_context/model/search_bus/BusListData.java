/*
 * Serializable search response: the trips, the company filter options and the search id.
 */
package android.calbedor.com.bus_context.model.search_bus;

import java.io.Serializable;
import java.util.List;

public class BusListData implements Serializable {

    public List<BusList> datalist;

    public FilterOptions filterOptions;

    public int searchid;

}
