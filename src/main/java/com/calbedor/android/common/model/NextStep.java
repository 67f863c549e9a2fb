package com.calbedor.android.common.model;

/**
 * Wraps one int step value, set once through the constructor.
 */
public class NextStep {
    public int step;

    public NextStep(int step) {
        this.step = step;
    }
}
