/*
 * Serializable airport description made of airport, dataf, data, airportf and yata strings.
 */
package com.calbedor.android.flight.model.foreign_flight.reservation;

import java.io.Serializable;

public class cityName implements Serializable {
    public String airport;
    public String dataf;
    public String data;
    public String airportf;
    public String yata;
}
