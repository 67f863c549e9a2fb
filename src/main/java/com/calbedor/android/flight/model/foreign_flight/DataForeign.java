/*
 * Serializable search result that groups a searchid with lists of datalist, Cities, Airlines and
 * Stops entries. Each list stays null until assigned.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;
import java.util.List;

public class DataForeign implements Serializable {
    public Integer searchid;

    public List<datalist> datalist;
    public List<Cities> CitiesT;
    public List<Airlines> AirlinesT;
    public List<Stops> StopsT;

}
