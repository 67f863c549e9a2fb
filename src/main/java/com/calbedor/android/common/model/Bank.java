/*
 * Parcelable bank record with an id, two names and a link, so it can be passed in an Intent or
 * Bundle.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable {
    public int id;
    public String name, nameP, link;

    public Bank() {
    }

    /**
     * Reads fields in the order writeToParcel writes them (id, name, nameP, link); changing one
     * order without the other misaligns every value.
     */
    protected Bank(Parcel in) {
        id = in.readInt();
        name = in.readString();
        nameP = in.readString();
        link = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Bank objects and arrays from a Parcel.
     */
    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(nameP);
        parcel.writeString(link);
    }
}
