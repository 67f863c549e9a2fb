/*
 * Holds the HistoryTicket of one train order; nothing here sets the field, so getTicket returns
 * null until it is filled from outside.
 */
package com.calbedor.android.model.order_history;

import java.io.Serializable;

/**
 * One train order of the user's history.
 */
public class TrainHistory implements Serializable {
    private HistoryTicket ticket;

    public HistoryTicket getTicket() {
        return ticket;
    }
}
