/*
 * Serializable set of eight strings, one for each service, which Gson reads and writes under the
 * names in @SerializedName. Every field carries @Expose, so a Gson built to skip unexposed fields
 * still includes all of them.
 */
package com.calbedor.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConditionData implements Serializable {

    @SerializedName("register")
    @Expose
    public String register;
    /**
     * The JSON key flighti maps to flightInternal, and hoteli maps to hotelInternal in the same
     * way.
     */
    @SerializedName("flighti")
    @Expose
    public String flightInternal;
    @SerializedName("flight")
    @Expose
    public String flight;
    @SerializedName("hoteli")
    @Expose
    public String hotelInternal;
    @SerializedName("hotel")
    @Expose
    public String hotel;
    @SerializedName("tour")
    @Expose
    public String tour;
    @SerializedName("train")
    @Expose
    public String train;
    @SerializedName("bus")
    @Expose
    public String bus;

}
