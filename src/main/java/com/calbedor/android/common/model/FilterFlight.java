/*
 * Holds two flags, both set at construction, and has no other behavior.
 */
package com.calbedor.android.common.model;

public class FilterFlight {
    public boolean isSystemi;
    public boolean isCharteri;

    public FilterFlight(boolean isSystemi, boolean isCharteri) {
        this.isSystemi = isSystemi;
        this.isCharteri = isCharteri;
    }
}
