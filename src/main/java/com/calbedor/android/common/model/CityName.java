/*
 * Pairs an iata code with a city name and has no logic.
 */
package com.calbedor.android.common.model;

public class CityName {
    public String iata;
    public String cityName;
}
