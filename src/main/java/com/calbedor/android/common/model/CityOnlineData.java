/*
 * Wraps a list of CityOnline entries under the results field.
 */
package com.calbedor.android.common.model;

import java.util.List;

public class CityOnlineData {
    public List<CityOnline> results;
}
