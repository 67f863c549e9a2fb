/*
 * Holds a single identifier string and has no behavior.
 */
package com.calbedor.android.common.model;

public class PaymentData {
    public String id;
}
