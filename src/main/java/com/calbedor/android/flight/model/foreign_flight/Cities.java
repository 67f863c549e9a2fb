/*
 * Serializable record of airport and search strings plus a boolean model flag. Every string field
 * starts unset.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;

public class Cities implements Serializable {
    public String airport;
    public String airportf;
    public String dataf;
    public boolean model;
    public String searchid;

    public String yata;
}
