/*
 * Parcelable holder for one hotel's details as thirteen string fields, so it can travel inside an
 * Android Parcel, including nested inside TicketChange. writeToParcel writes every field in
 * declaration order, the Parcel constructor reads them back in that same order, and CREATOR hands
 * the Parcel to that constructor.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelReserve implements Parcelable {
    public String hotel_id;
    public String name;
    public String name_fa;
    public String name_en;
    public String short_desc;
    public String long_desc;
    public String thumbnail;
    public String image_big;
    public String lat;
    public String lng;
    public String city_name;
    public String address;
    public String star;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hotel_id);
        dest.writeString(this.name);
        dest.writeString(this.name_fa);
        dest.writeString(this.name_en);
        dest.writeString(this.short_desc);
        dest.writeString(this.long_desc);
        dest.writeString(this.thumbnail);
        dest.writeString(this.image_big);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.city_name);
        dest.writeString(this.address);
        dest.writeString(this.star);
    }

    public HotelReserve() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a field written as null comes back as null.
     */
    protected HotelReserve(Parcel in) {
        this.hotel_id = in.readString();
        this.name = in.readString();
        this.name_fa = in.readString();
        this.name_en = in.readString();
        this.short_desc = in.readString();
        this.long_desc = in.readString();
        this.thumbnail = in.readString();
        this.image_big = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.city_name = in.readString();
        this.address = in.readString();
        this.star = in.readString();
    }

    public static final Creator<HotelReserve> CREATOR = new Creator<HotelReserve>() {
        @Override
        public HotelReserve createFromParcel(Parcel source) {
            return new HotelReserve(source);
        }

        @Override
        public HotelReserve[] newArray(int size) {
            return new HotelReserve[size];
        }
    };
}
