/*
 * Serializable fare rule for an Airline and CityPair that holds RuleDetail entries. opened starts
 * false.
 */
package com.calbedor.android.flight.model.foreign_flight.rules;

import java.io.Serializable;
import java.util.List;

public class FareRule implements Serializable {
    public String Airline;
    public String CityPair;
    public List<RuleDetail> RuleDetails;
    public boolean opened = false;
}
