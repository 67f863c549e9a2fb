/*
 * Comparator that orders flights by price with the highest first, because it compares o2 against
 * o1.
 */
package com.calbedor.android.common.model;

import java.util.Comparator;

public class SortFlight implements Comparator<Flight> {


    @Override
    public int compare(Flight o1, Flight o2) {
        return o2.getPrice().compareTo(o1.getPrice());
    }
}
