/*
 * Wraps one Flight, given at construction, in a public field.
 */
package com.calbedor.android.common.model;

public class ShowFightDetail {
    public Flight flight;

    public ShowFightDetail(Flight flight) {
        this.flight = flight;
    }
}
