/*
 * Parcelable status result combining a Ticket, bank entries, two Integer amounts, passengers and
 * ticket changes. Its Parcel pair nests the other Parcelable models: writeParcelable for the
 * Ticket and typed lists for the rest, each rebuilt with its own class's CREATOR.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StatusResponse implements Parcelable {
    public Ticket ticket;
    public List<Bank> bank;
    public Integer etebar;
    public Integer wallet;
    public List<Passenger> passengers;
    public List<TicketChange> ticket_change;

    public Integer getCredit() {
        // Both fields are unboxed before adding, so a null etebar or wallet throws
        // NullPointerException; for example 200 and 50 give 250.
        return etebar + wallet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ticket, flags);
        dest.writeTypedList(this.bank);
        // writeValue stores a type tag with each Integer, so a null amount survives the round trip
        // and readValue returns null.
        dest.writeValue(this.etebar);
        dest.writeValue(this.wallet);
        dest.writeTypedList(this.passengers);
        dest.writeTypedList(this.ticket_change);
    }

    public StatusResponse() {
    }

    protected StatusResponse(Parcel in) {
        this.ticket = in.readParcelable(Ticket.class.getClassLoader());
        this.bank = in.createTypedArrayList(Bank.CREATOR);
        this.etebar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.wallet = (Integer) in.readValue(Integer.class.getClassLoader());
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.ticket_change = in.createTypedArrayList(TicketChange.CREATOR);
    }

    public static final Parcelable.Creator<StatusResponse> CREATOR = new Parcelable.Creator<StatusResponse>() {
        @Override
        public StatusResponse createFromParcel(Parcel source) {
            return new StatusResponse(source);
        }

        @Override
        public StatusResponse[] newArray(int size) {
            return new StatusResponse[size];
        }
    };
}
