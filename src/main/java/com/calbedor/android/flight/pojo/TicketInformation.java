/*
 * Wraps a StatusResponse given through the constructor. The field is public and can be reassigned
 * afterwards.
 */
package com.calbedor.android.flight.pojo;

import com.calbedor.android.common.model.StatusResponse;

/**
 * Ticket payment status
 */
public class TicketInformation {
    public StatusResponse paymentData;

    public TicketInformation(StatusResponse paymentData) {
        this.paymentData = paymentData;
    }
}
