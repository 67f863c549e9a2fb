/*
 * Serializable baggage entry for one FlightNo with its Departure, Arrival and Baggage strings.
 */
package com.calbedor.android.flight.model.foreign_flight.rules;

import java.io.Serializable;

public class BaggageInfo implements Serializable {
    public String Departure;
    public String Baggage;
    public String Arrival;
    public String FlightNo;
}
