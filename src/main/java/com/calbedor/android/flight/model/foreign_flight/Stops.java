/*
 * Serializable stop-filter entry in which both name and count are Integer values, plus a model
 * flag.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;

public class Stops implements Serializable {
    public Integer name;
    public Integer count;
    public boolean model;
}
