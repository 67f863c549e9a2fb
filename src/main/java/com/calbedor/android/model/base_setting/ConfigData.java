/*
 * Gson model for a nested block of seven activation settings, each kept as the raw String found
 * under its JSON key.
 */
package com.calbedor.android.model.base_setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigData {
    /**
     * None of these fields is initialized, so any setting missing from the JSON stays null and
     * comparisons must allow for that.
     */
    @SerializedName("activeDF")
    @Expose
    public String activeDF;

    @SerializedName("activeTA")
    @Expose
    public String activeTA;

    @SerializedName("activeBU")
    @Expose
    public String activeBU;

    @SerializedName("activeTO")
    @Expose
    public String activeTO;

    @SerializedName("activeDH")
    @Expose
    public String activeDH;

    @SerializedName("activeIF")
    @Expose
    public String activeIF;

    @SerializedName("activeIH")
    @Expose
    public String activeIH;
}
