/*
 * Serializable flight option holding times, airline, identifiers, pricing data and its list of
 * legs. opened starts false, while stops, totalPriceFinal and searchId are boxed and stay null
 * until set.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;
import java.util.List;

public class datalist implements Serializable {
    public String takeoffTime;
    public String airline;
    public String airelineName;
    public String arriveTime;
    public String id;
    public String packageId;
    public String providerKey;
    public String pricingType;
    public String flightNumber;
    public String flightTime;
    public String sumWaiting;
    public String Class;
    public Integer stops;
    public Integer totalPriceFinal;
    public List<legs> legs;
    public boolean opened=false;
    public boolean returnFlight;
    public Integer searchId;
}
