/*
 * Filters and sorts the hotel results of a search. FilterTour builds a new list from a DataHotel,
 * dropping hotels whose star or category matches a filter option that is switched off. SortTour
 * orders a list by MinPrice in place.
 */
package android.calbedor.com.hotel_context.view;

import android.calbedor.com.hotel_context.model.search_hotel.DataHotel;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;

import com.calbedor.android.common.model.FilterListItems;
import com.calbedor.android.common.utils.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotelFunction {
    /**
     * A hotel is dropped when any star option with its star value has model false; category
     * options are checked only if the hotel survived, and skip empty values on either side. Values
     * with no matching option keep the hotel.
     */
    public static List<HotelListData> FilterTour(DataHotel s) {
        List<HotelListData> FlightList = new ArrayList<>();
        for (HotelListData flight : s.data) {
            boolean isFlightValid = true;
            if (s.filterOptions.star.size() > 0) {
                for (FilterListItems item : s.filterOptions.star) {
                    if (flight.HotelData.star.equals(item.value) && !item.model)
                        isFlightValid = false;
                }
            }

            if (s.filterOptions.category.size() > 0 && isFlightValid) {
                for (FilterListItems item : s.filterOptions.category) {
                    if (!Strings.isNullOrEmpty(item.value) && !Strings.isNullOrEmpty(flight.HotelData.category) && flight.HotelData.category.equals(item.value) && !item.model) {
                        isFlightValid = false;
                    }
                }
            }

            if (isFlightValid)
                FlightList.add(flight);

        }
        return FlightList;
    }

    /**
     * Sorts the given list itself and returns that same list; lists of 0 or 1 item are returned
     * unchanged.
     */
    public static List<HotelListData> SortTour(boolean isPriceASC, List<HotelListData> tourListData) {
        if (tourListData.size() > 1) {
            if (isPriceASC) {
                Collections.sort(tourListData, (flightData, t1) -> flightData.MinPrice.compareTo(t1.MinPrice));
            } else {
                Collections.sort(tourListData, (flightData, t1) -> t1.MinPrice.compareTo(flightData.MinPrice));
            }
        }
        return tourListData;
    }
}
