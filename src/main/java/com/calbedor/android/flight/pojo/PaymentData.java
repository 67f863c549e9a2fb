/*
 * Holder for a single payment id string, which the no-argument constructor leaves null.
 */
package com.calbedor.android.flight.pojo;

public class PaymentData{
    public String id;

    public PaymentData() {
    }
}
