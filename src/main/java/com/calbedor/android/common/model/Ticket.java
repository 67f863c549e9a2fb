/*
 * Parcelable, Gson-mapped ticket record of twenty-nine string fields covering route, dates,
 * prices, status, contact and payment details. writeToParcel and the Parcel constructor exchange
 * the fields purely by position. CREATOR feeds a Parcel to that constructor, which is how
 * StatusResponse rebuilds its nested ticket.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Ticket implements Parcelable {
    /**
     * Declared first but written and read last; the two Parcel methods share their own sequence,
     * not the declaration order.
     */
    public String expired;
    public String id;
    public String registerdate;
    public String from;
    /**
     * fromf and fromF are separate fields because Java names are case-sensitive; Gson maps each to
     * its own JSON key.
     */
    public String fromf;
    public String to;
    public String tof;
    public String price;
    public String statusF;
    public String finalPrice;
    public String discount;
    public String status;
    public String flightNumber;
    public String date;
    public String redate;
    public String departure;
    public String airline;
    @SerializedName("class")
    public String _class;
    public String email;
    public String cellphoneNumber;
    public String pnr;
    public String bTypeE;
    public String captchaID;
    public String passengersCount;
    public String paymentStatus;
    public String paymentStatusF;
    public String pdflink;
    public String dateF;
    public String fromF;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.registerdate);
        dest.writeString(this.from);
        dest.writeString(this.fromf);
        dest.writeString(this.to);
        dest.writeString(this.tof);
        dest.writeString(this.price);
        dest.writeString(this.statusF);
        dest.writeString(this.finalPrice);
        dest.writeString(this.discount);
        dest.writeString(this.status);
        dest.writeString(this.flightNumber);
        dest.writeString(this.date);
        dest.writeString(this.redate);
        dest.writeString(this.departure);
        dest.writeString(this.airline);
        dest.writeString(this._class);
        dest.writeString(this.email);
        dest.writeString(this.cellphoneNumber);
        dest.writeString(this.pnr);
        dest.writeString(this.bTypeE);
        dest.writeString(this.captchaID);
        dest.writeString(this.passengersCount);
        dest.writeString(this.paymentStatus);
        dest.writeString(this.paymentStatusF);
        dest.writeString(this.pdflink);
        dest.writeString(this.dateF);
        dest.writeString(this.fromF);
        dest.writeString(this.expired);
    }

    public Ticket() {
    }

    /**
     * Reads strings back in the writeToParcel sequence; a field written as null is read back as
     * null.
     */
    protected Ticket(Parcel in) {
        this.id = in.readString();
        this.registerdate = in.readString();
        this.from = in.readString();
        this.fromf = in.readString();
        this.to = in.readString();
        this.tof = in.readString();
        this.price = in.readString();
        this.statusF = in.readString();
        this.finalPrice = in.readString();
        this.discount = in.readString();
        this.status = in.readString();
        this.flightNumber = in.readString();
        this.date = in.readString();
        this.redate = in.readString();
        this.departure = in.readString();
        this.airline = in.readString();
        this._class = in.readString();
        this.email = in.readString();
        this.cellphoneNumber = in.readString();
        this.pnr = in.readString();
        this.bTypeE = in.readString();
        this.captchaID = in.readString();
        this.passengersCount = in.readString();
        this.paymentStatus = in.readString();
        this.paymentStatusF = in.readString();
        this.pdflink = in.readString();
        this.dateF = in.readString();
        this.fromF = in.readString();
        this.expired = in.readString();
    }

    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
