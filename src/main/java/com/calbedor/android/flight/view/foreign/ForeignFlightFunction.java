/*
 * Filters and sorts foreign flight results. FilterTour drops each row that matches any stop,
 * airline or takeoff-hour filter entry whose model flag is false. SortTour orders rows by
 * totalPriceFinal.
 */
package com.calbedor.android.flight.view.foreign;

import com.calbedor.android.common.model.TimeFilter;
import com.calbedor.android.flight.model.foreign_flight.Airlines;
import com.calbedor.android.flight.model.foreign_flight.DataForeign;
import com.calbedor.android.flight.model.foreign_flight.Stops;
import com.calbedor.android.flight.model.foreign_flight.datalist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForeignFlightFunction {
    /**
     * A row that matches no filter entry stays visible. Once show turns false, the later loops are
     * skipped, and the kept rows stay in datalist order.
     */
    public static List<datalist> FilterTour(DataForeign data, List<TimeFilter> tm_airport) {
        List<datalist> resualt = new ArrayList<>();

        for (datalist item : data.datalist) {
            boolean show = true;

            if (data.StopsT.size() > 0)
                for (Stops tbs : data.StopsT) {
                    // Stop counts are compared as ints, so a row with 1 stop is hidden if the
                    // Stops entry named 1 has model false.
                    if (item.stops.intValue() == tbs.name.intValue()) {
                        if (!tbs.model) {//not pass filter
                            show = false;
                        }
                    }
                }

            if (data.AirlinesT.size() > 0)
                if (show)
                    for (Airlines sp : data.AirlinesT) {

                        if (item.airline.equals(sp.name)) {
                            if (!sp.model) {
                                show = false;
                            }
                        }
                    }

            //--------------------------------------- Time Filter -------------------------------------
            if (tm_airport.size() > 0)
                if (show)
                    for (TimeFilter tm : tm_airport) {
                        // Only the part before the first colon is used. A takeoff of 14:30 gives
                        // hour 14, which falls in a 12 to 18 bucket. Integer.valueOf throws if
                        // that part is not a number.
                        String[] times = item.takeoffTime.split(":");
                        int hour = Integer.valueOf(times[0]);

                        // The end hour belongs to the next bucket.
                        if (hour >= tm.start_time && hour < tm.end_time) {
                            if (!tm.model) {
                                show = false;
                            }
                        }
                    }

            if (show)
                resualt.add(item);
        }

        return resualt;
    }

    /**
     * Sorts the given list in place and returns the same list: true sorts ascending, false
     * descending. A list of zero or one rows is returned untouched.
     */
    public static List<datalist> SortTour(boolean sort, List<datalist> data) {
        if (data.size() > 1) {
            if (sort) {
                //از کم به زیاد
                Collections.sort(data, (av1, av2) -> av1.totalPriceFinal.compareTo(av2.totalPriceFinal));
            } else {
                //از زیاد به کم
                Collections.sort(data, (av1, av2) -> av2.totalPriceFinal.compareTo(av1.totalPriceFinal));
            }
        }

        return data;
    }
}
