/*
 * Seven string fields for one online city result, including country and state.
 */
package com.calbedor.android.common.model;

public class CityOnline  {
    public String name;
    public String name_en;
    public String type;
    public String country_id;
    public String country_code;
    public String state_name;
    public String city_id;
}
