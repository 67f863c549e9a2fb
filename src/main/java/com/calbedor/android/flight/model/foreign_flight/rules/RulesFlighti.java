/*
 * Serializable wrapper that joins a Rules reply with a Baggage reply.
 */
package com.calbedor.android.flight.model.foreign_flight.rules;

import java.io.Serializable;

public class RulesFlighti implements Serializable {
    public Rules rules;
    public Baggage baggage;
}
