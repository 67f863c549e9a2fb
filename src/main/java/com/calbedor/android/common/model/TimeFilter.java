package com.calbedor.android.common.model;

import java.io.Serializable;

/**
 * Serializable filter entry with a title, int start and end times, a time string and a boolean
 * flag.
 */
public class TimeFilter implements Serializable {
    public String title;
    public int start_time;
    public int end_time;
    public String time;
    public boolean model;
}
