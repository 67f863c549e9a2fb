/*
 * Holds the HistoryTicket of one domestic flight order; nothing here sets the field, so getTicket
 * returns null until it is filled from outside.
 */
package com.calbedor.android.model.order_history;

import java.io.Serializable;

/**
 * One domestic flight order of the user's history.
 */
public class DomesticFlightHistory implements Serializable {
    private HistoryTicket ticket;

    public HistoryTicket getTicket() {
        return ticket;
    }
}
