/*
 * Holds one flight offer's fields and derives a display date, an integer price and a charter flag
 * from them. The _class field maps to the JSON key class, which is a Java keyword.
 */
package com.calbedor.android.common.model;

import com.google.gson.annotations.SerializedName;
import com.calbedor.android.common.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

public class Flight {
    public Integer ptime;
    public String airlineP;
    public String date;
    public String capacity;
    public String departure;
    @SerializedName("class")
    public String _class;
    public String cityNameFrom;
    public String cityNameTo;
    public String from;
    public String to;
    public String flightNumber;
    public String airline;
    public Integer priceNumber;
    public String adlPrice;
    public String chdPrice;
    public String infrice;
    public String totalPrice;
    public String totalPriceNumber;
    public String datep;
    public Integer id;
    public int searchId;
    public String flightName;
    public String arrive;
    public Integer AirlineID;
    public String logo;
    public String bTypeP;
    public String bTypeE;


    public String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // date must be yyyy-MM-dd; it is shown as the day name followed by the Sh year,
            // two-digit month and two-digit day joined by slashes, and a parse failure prints the
            // trace and returns an empty string.
            Date d = sdf.parse(date);
            PersianDate hd2 = new PersianDate(d.getTime());
            return hd2.dayName() + " " + hd2.getShYear() + "/" + Utils.twoDigits(hd2.getShMonth()) + "/" + Utils.twoDigits(hd2.getShDay());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public Integer getPrice() {
        // Parses totalPrice, not priceNumber; a null or non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(totalPrice);
    }

    public boolean isCharteri() {
        // Tests bTypeP for a fixed Persian substring; a null bTypeP throws NullPointerException.
        return bTypeP.contains("چارتر");
    }
}
