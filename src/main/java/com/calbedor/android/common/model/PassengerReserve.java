/*
 * Parcelable record of one guest entry in a reservation, holding room, name, contact, identity,
 * meal and count details as strings. It travels as a typed list inside TicketChange, and
 * createTypedArrayList uses CREATOR to rebuild each element.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerReserve implements Parcelable {
    public String room_name;
    public String count;
    public String first_name;
    public String last_name;
    public String email;
    public String national_code;
    public String passport_number;
    public String country_id;
    public String mealTypeMessage;
    public String adult_count;
    public String ExtraCount;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.room_name);
        dest.writeString(this.count);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.email);
        dest.writeString(this.national_code);
        dest.writeString(this.passport_number);
        dest.writeString(this.country_id);
        dest.writeString(this.mealTypeMessage);
        dest.writeString(this.adult_count);
        dest.writeString(this.ExtraCount);
    }

    public PassengerReserve() {
    }

    /**
     * Mirrors writeToParcel field for field; counts stay strings here, so no number parsing
     * happens during unparceling.
     */
    protected PassengerReserve(Parcel in) {
        this.room_name = in.readString();
        this.count = in.readString();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.email = in.readString();
        this.national_code = in.readString();
        this.passport_number = in.readString();
        this.country_id = in.readString();
        this.mealTypeMessage = in.readString();
        this.adult_count = in.readString();
        this.ExtraCount = in.readString();
    }

    public static final Creator<PassengerReserve> CREATOR = new Creator<PassengerReserve>() {
        @Override
        public PassengerReserve createFromParcel(Parcel source) {
            return new PassengerReserve(source);
        }

        @Override
        public PassengerReserve[] newArray(int size) {
            return new PassengerReserve[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
