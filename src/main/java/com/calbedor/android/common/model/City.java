/*
 * Response wrapper whose data list reuses the CityItem database entity directly.
 */
package com.calbedor.android.common.model;

import com.calbedor.android.common.local_storage.database.mode.CityItem;

import java.util.List;

public class City {
    public int code;
    public String msg;
    public List<CityItem> data;
}
