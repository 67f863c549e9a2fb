/*
 * Serializable reservation-side flight summary with airline, flight number and class. It holds
 * per-passenger-type prices and base fares as boxed Integers, and the same legs segments that
 * search results use.
 */
package com.calbedor.android.flight.model.foreign_flight.reservation;

import com.calbedor.android.flight.model.foreign_flight.legs;

import java.io.Serializable;
import java.util.List;

public class ListDid implements Serializable {
	public String airline;
    public String flightNumber;
    public String Class;
    public Integer adultPrice;
    public Integer childPrice;
    public Integer infantPrice;
    public Integer totalPrice;
    public Integer childBaseFare;
    public Integer baseFare;
    public Integer adultBaseFare;
    public Integer infantBaseFare;
    public List<legs> legs;
}
