/*
 * Five string fields describing one bus city entry, with no behavior.
 */
package com.calbedor.android.common.model;

public class BusCity {
    public String data;
    public String dataf;
    public String dis;
    public String id;
    public String parent;
}
