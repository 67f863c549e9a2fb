/*
 * Gson model for the about-us payload: two strings bound to snake_case JSON keys, with accessors
 * named after those keys rather than after the camelCase fields.
 */
package com.calbedor.android.model.about_us;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsData {
    @SerializedName("about_text")
    @Expose
    private String aboutText;

    @SerializedName("about_certificate")
    @Expose
    private String aboutCertificate;

    public String getAbout_text() {
        return aboutText;
    }

    public void setAbout_text(String aboutText) {
        this.aboutText = aboutText;
    }

    public String getAbout_certificate() {
        return aboutCertificate;
    }

    public void setAbout_certificate(String aboutCertificate) {
        this.aboutCertificate = aboutCertificate;
    }

}
