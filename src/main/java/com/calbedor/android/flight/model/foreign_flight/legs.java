/*
 * Serializable flight segment with departure and arrival airport codes, airport names and city
 * names, plus times, local dates, carrier and flight number. numStops and legDurationMinute are
 * boxed Integers that stay null until set.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;

public class legs implements Serializable {
    public String carrierCode;
    public String departureAirport;
    public String departureAirportName;
    public String departureCityName;
    public String arrivalAirport;
    public String arrivalAirportName;
    public String arrivalCityName;
    public Integer numStops;
    public Integer legDurationMinute;
    public String departureTime;
    public String arrivalTime;
    public String localDepartureDate;
    public String localArrivalDate;
    public String flightNo;
}
