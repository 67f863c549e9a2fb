/*
 * One passenger of a ticket. Gson fills it from JSON through the @SerializedName keys, and the
 * paired writeToParcel and Parcel constructor copy it across Parcels. getType turns the numeric
 * pType code into a display label, and getNationality turns nationality into an int.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Passenger implements Parcelable {
    /**
     * Labels returned by getType for pType codes 1, 2 and 3, in that order.
     */
    private final String labelForType1 = "بزرگسال";
    private final String labelForType2 = "کودک";
    private final String labelForType3 = "نوزاد";
    @SerializedName("id")
    public String id;
    @SerializedName("ticket_id")
    public String ticketId;
    @SerializedName("pGender")
    public String pGender;
    /**
     * Name, ID and birthday fields start as empty strings; Gson builds the object through the
     * public no-arg constructor, so these stay empty rather than null when the JSON omits the key.
     */
    @SerializedName("FirstName")
    public String firstName = "";
    @SerializedName("LastName")
    public String lastName = "";
    @SerializedName("FirstNameE")
    public String firstNameE = "";
    @SerializedName("LastNameE")
    public String lastNameE = "";
    @SerializedName("meliCode")
    public String meliCode = "";
    @SerializedName("passNumber")
    public String passNumber = "";
    @SerializedName("birthday")
    public String birthday = "";
    @SerializedName("pType")
    public String pType;
    @SerializedName("nationality")
    public String nationality;
    @SerializedName("price")
    public String price;
    @SerializedName("farePrice")
    public String farePrice;
    @SerializedName("tfcPrice")
    public String tfcPrice;
    @SerializedName("finalPrice")
    public String finalPrice;
    @SerializedName("nationalityId")
    public String nationalityId;
    @SerializedName("ticketNumber")
    public String ticketNumber;
    @SerializedName("pnr")
    public String pnr;

    public String getType() {
        // Starts at 1 so a null or non-numeric pType, which makes parseInt throw, falls back to
        // the first label; for example "2" gives the second label, while "7" matches no branch and
        // gives an empty string.
        int x = 1;
        try {
            x = Integer.parseInt(pType);
        } catch (Exception ignored) {
        }
        if (x == 1) {
            return labelForType1;
        } else if (x == 2) {
            return labelForType2;
        } else if (x == 3) {
            return labelForType3;
        } else {
            return "";
        }
    }

    public int getNationality() {
        // Throws NumberFormatException when nationality is null or not an integer string such as
        // "abc"; there is no default value.
        return Integer.parseInt(nationality);
    }

    public Passenger() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ticketId);
        dest.writeString(this.pGender);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.firstNameE);
        dest.writeString(this.lastNameE);
        dest.writeString(this.meliCode);
        dest.writeString(this.passNumber);
        dest.writeString(this.birthday);
        dest.writeString(this.pType);
        dest.writeString(this.nationality);
        dest.writeString(this.price);
        dest.writeString(this.farePrice);
        dest.writeString(this.tfcPrice);
        dest.writeString(this.finalPrice);
        dest.writeString(this.nationalityId);
        dest.writeString(this.ticketNumber);
        dest.writeString(this.pnr);
    }

    /**
     * Reading overwrites the empty-string defaults, so a field that was null when written comes
     * back null here, not empty.
     */
    protected Passenger(Parcel in) {
        this.id = in.readString();
        this.ticketId = in.readString();
        this.pGender = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.firstNameE = in.readString();
        this.lastNameE = in.readString();
        this.meliCode = in.readString();
        this.passNumber = in.readString();
        this.birthday = in.readString();
        this.pType = in.readString();
        this.nationality = in.readString();
        this.price = in.readString();
        this.farePrice = in.readString();
        this.tfcPrice = in.readString();
        this.finalPrice = in.readString();
        this.nationalityId = in.readString();
        this.ticketNumber = in.readString();
        this.pnr = in.readString();
    }

    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
