/*
 * Holds the HistoryTicket of one hotel order; nothing here sets the field, so getTicket returns
 * null until it is filled from outside.
 */
package com.calbedor.android.model.order_history;

import java.io.Serializable;

/**
 * One hotel order of the user's history.
 */
public class HotelHistory implements Serializable {
    private HistoryTicket ticket;

    public HistoryTicket getTicket() {
        return ticket;
    }
}
