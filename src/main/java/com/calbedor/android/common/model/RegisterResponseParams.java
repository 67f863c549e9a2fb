/*
 * Plain Gson target holding single values for flight, route, date and contact details, plus List
 * fields that Gson fills from JSON arrays for names, identity numbers, genders, types and prices.
 */
package com.calbedor.android.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterResponseParams {
    public String airline;
    public String airlineP;
    public String arrive;
    public String cellphoneNumber;
    public Integer changeclass;
    public String cityNameFrom;
    public String cityNameTo;
    public String date;
    public String dateP;
    public String departure;
    public Integer discount;
    public String email;
    public List<String> exPass;
    public List<Integer> finalprice;
    public List<String> firstName;
    public List<String> firstNameE;
    public String flightName;
    public String flightNumber;
    public String from;
    public List<String> lastName;
    public List<String> lastNameE;
    public List<String> meliCode;
    public List<String> nationalityId;
    public List<String> pGender;
    public List<String> pType;
    public List<String> passNumber;
    public String passengersCount;
    public List<Integer> price;
    public String to;
    @SerializedName("class")
    public String _class;
}
