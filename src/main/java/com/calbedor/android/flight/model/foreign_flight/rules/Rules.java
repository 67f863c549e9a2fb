/*
 * Serializable fare-rule reply with an Errors object, a Success flag and a FareRule list.
 */
package com.calbedor.android.flight.model.foreign_flight.rules;

import java.io.Serializable;
import java.util.List;

public class Rules implements Serializable {
    public Errors Error;
    public boolean Success;
    public List<FareRule> FareRules;
}
