/*
 * Serializable baggage reply with an Errors object, a Success flag and a BaggageInfo list.
 */
package com.calbedor.android.flight.model.foreign_flight.rules;

import java.io.Serializable;
import java.util.List;

public class Baggage implements Serializable {
    public Errors Error;
    public boolean Success;
    public List<BaggageInfo> BaggageInfoes;
}
