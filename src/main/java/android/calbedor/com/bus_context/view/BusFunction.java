/*
 * Static helpers for the result screens that filter trips by company and departure hour and sort
 * trips by price or seats by row.
 */
package android.calbedor.com.bus_context.view;

import android.calbedor.com.bus_context.model.pre_reserve.SEATES;
import android.calbedor.com.bus_context.model.search_bus.BusList;
import android.calbedor.com.bus_context.model.search_bus.BusListData;

import com.calbedor.android.common.model.FilterListItems;
import com.calbedor.android.common.model.TimeFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusFunction {

    /**
     * Builds a new list and keeps a trip unless a company option matching its CompanyPersianName,
     * or an inclusive hour range containing its departure hour, has model false. For example,
     * departure "07:45" gives hour 7, and a 6–9 range with model false drops it.
     */
    public static List<BusList> FilterTour(BusListData busListData, List<TimeFilter> timeFilterList) {
        List<BusList> busList1 = new ArrayList<>();
        for (BusList res : busListData.datalist) {
            boolean inset = true;
            if (busListData.filterOptions.Busco.size() > 0) {
                for (FilterListItems bus : busListData.filterOptions.Busco) {
                    if (res.CompanyPersianName.equals(bus.value) && !bus.model) {
                        inset = false;
                    }
                }
            }
            // The hour check is skipped once a company option has already dropped the trip.
            if (timeFilterList.size() > 0 && inset) {
                for (TimeFilter start_t : timeFilterList) {
                    int starttime = Integer.valueOf(res.DepartureTime.split(":")[0]);
                    if (starttime >= start_t.start_time && starttime <= start_t.end_time) {
                        if (!start_t.model) {
                            inset = false;
                        }
                    }
                }
            }
            if (inset) {
                busList1.add(res);
            }
        }
        return busList1;
    }

    /**
     * Sorts the given list in place by totalPriceFinal, cheapest first when ascending, and returns
     * that same list.
     */
    public static List<BusList> SortTour(boolean ascending, List<BusList> data) {
        if (data.size() > 1) {
            if (ascending) {
                Collections.sort(data, (tour1, t1) -> tour1.totalPriceFinal.compareTo(t1.totalPriceFinal));
            } else {
                Collections.sort(data, (tour1, t1) -> t1.totalPriceFinal.compareTo(tour1.totalPriceFinal));
            }
        }
        return data;
    }

    /**
     * Sorts in place by Row, highest first, and returns the same list.
     */
    public static List<SEATES> SortSeats(List<SEATES> data) {
        if (data.size() > 1) {
            Collections.sort(data, (s1, s2) -> s2.Row.compareTo(s1.Row));
        }
        return data;
    }
}
