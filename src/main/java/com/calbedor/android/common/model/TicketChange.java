/*
 * Parcelable ticket-change record: ten string fields, a nested HotelReserve and a list of
 * PassengerReserve guests. writeToParcel and the Parcel constructor share one positional sequence:
 * strings first, then the hotel, then the list. StatusResponse rebuilds its list of these through
 * CREATOR.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TicketChange implements Parcelable {
    public String email;
    public String status;
    public String namep1;
    public String mobile;
    public String tdate;
    public String finalprice;
    public String confirm;
    public String tdateP;
    public String redateP;
    public String days;
    public HotelReserve hotel;
    public List<PassengerReserve> ticket_change_passenger;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.status);
        dest.writeString(this.namep1);
        dest.writeString(this.mobile);
        dest.writeString(this.tdate);
        dest.writeString(this.finalprice);
        dest.writeString(this.confirm);
        dest.writeString(this.tdateP);
        dest.writeString(this.redateP);
        dest.writeString(this.days);
        // writeParcelable records the class name with the object, so readParcelable needs a class
        // loader that can find HotelReserve; a null hotel is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.hotel, flags);
        dest.writeTypedList(this.ticket_change_passenger);
    }

    public TicketChange() {
    }

    protected TicketChange(Parcel in) {
        this.email = in.readString();
        this.status = in.readString();
        this.namep1 = in.readString();
        this.mobile = in.readString();
        this.tdate = in.readString();
        this.finalprice = in.readString();
        this.confirm = in.readString();
        this.tdateP = in.readString();
        this.redateP = in.readString();
        this.days = in.readString();
        this.hotel = in.readParcelable(HotelReserve.class.getClassLoader());
        // A null list is written as a -1 length and comes back null rather than empty.
        this.ticket_change_passenger = in.createTypedArrayList(PassengerReserve.CREATOR);
    }

    public static final Parcelable.Creator<TicketChange> CREATOR = new Parcelable.Creator<TicketChange>() {
        @Override
        public TicketChange createFromParcel(Parcel source) {
            return new TicketChange(source);
        }

        @Override
        public TicketChange[] newArray(int size) {
            return new TicketChange[size];
        }
    };
}
