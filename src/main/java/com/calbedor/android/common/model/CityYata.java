/*
 * Twelve string fields for a city or airport entry, the same fields by name and type as
 * FlightDomesticCity.
 */
package com.calbedor.android.common.model;

public class CityYata {
    public String data;
    public String dataf;
    public String dis;
    public String yata;
    public String country_id;
    public String countryNameE;
    public String countryNameP;
    public String country;
    public String parent;
    public String city_id;
    public String airport;
    public String airportf;
}
