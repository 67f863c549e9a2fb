/*
 * Parcelable wrapper for a single id string.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelExpired  implements Parcelable {
    public String id;

    public HotelExpired() {
    }

    protected HotelExpired(Parcel in) {
        // readValue uses the type tag that writeValue stored, so the written String comes back as
        // a String, and a null id comes back as null.
        id = (String) in.readValue(Integer.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag ahead of the value, and the constructor's readValue depends
        // on that tag.
        dest.writeValue(id);
    }
    public static final Parcelable.Creator<HotelExpired> CREATOR = new Parcelable.Creator<HotelExpired>() {
        @Override
        public HotelExpired createFromParcel(Parcel in) {
            return new HotelExpired(in);
        }

        @Override
        public HotelExpired[] newArray(int size) {
            return new HotelExpired[size];
        }

    };
}
