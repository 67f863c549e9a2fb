/*
 * Carries one order's details as plain strings, the one shape that every service's history wrapper
 * returns from getTicket. Callers must parse numeric fields such as finalPrice and passengersCount
 * themselves, and any field can be null when it was never filled.
 */
package com.calbedor.android.model.order_history;

import java.io.Serializable;

/**
 * One order as GetInfoUser lists it. Every field is text as the server sends it: ids, prices and
 * counts included. The F-suffixed fields are the server's display forms (Persian names and dates).
 */
public class HistoryTicket implements Serializable {
    public String id;
    public String registerdateF;
    public String paymentStatusF;
    public String statusF;
    public String airline;
    public String from;
    public String fromf;
    public String to;
    public String tof;
    public String stops;
    public String passengersCount;
    public String pnr;
    public String dateF;
    public String departure;
    public String finalPrice;
    public String pdfLink;
}
