/*
 * Holds the inputs of an internal flight search and carries them between Android components as a
 * Parcelable. The inputs are the cities, the date, the one-way flag and the passenger counts.
 * writeToParcel and the Parcel constructor must stay in step field by field. Each boxed value gets
 * its own flag byte so that null survives the round trip. isValid runs its checks in a fixed order
 * and returns only the first failing message, or an empty string when all checks pass.
 */
package com.calbedor.android.flight.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Search data for an internal flight.
 */
public class InternalInfo implements Parcelable {

    /**
     * In the parcel this is one byte: 0 for null, 1 for true and 2 for false.
     */
    public Boolean isOneWay = true;
    public String originCity;
    public String goalCity;
    public String date;
    /**
     * date_long is written to the parcel after the strings, with a flag byte for null, so a
     * rebuilt copy keeps the chosen date.
     */
    public Long date_long = new Date().getTime();

    /**
     * The counts are boxed so that a null can round-trip through the parcel. Each starts at 0, so
     * isValid rejects a fresh object until adultCount is raised.
     */
    public Integer adultCount = 0;
    public Integer childCount = 0;
    public Integer babyCount = 0;


    public static final String ADULT_COUNT_KEY = "muscle_count";
    public static final String CHILD_COUNT_KEY = "child_count";
    public static final String BABY_COUNT_KEY = "baby_count";

    public InternalInfo() {
    }

    /**
     * The read order must match writeToParcel exactly: the flag byte, three strings, a flag byte
     * and optional long for date_long, then a flag byte and optional int for each count.
     */
    protected InternalInfo(Parcel in) {
        byte tmpIsOneWay = in.readByte();
        // Any byte other than 0 or 1 decodes as false, which matches the 2 that writeToParcel
        // writes for false.
        isOneWay = tmpIsOneWay == 0 ? null : tmpIsOneWay == 1;
        originCity = in.readString();
        goalCity = in.readString();
        date = in.readString();
        // A flag byte of 0 means null and no value follows. Any other flag means the value comes
        // next, and writeToParcel always writes 1 there.
        if (in.readByte() == 0) {
            date_long = null;
        } else {
            date_long = in.readLong();
        }
        if (in.readByte() == 0) {
            adultCount = null;
        } else {
            adultCount = in.readInt();
        }
        if (in.readByte() == 0) {
            childCount = null;
        } else {
            childCount = in.readInt();
        }
        if (in.readByte() == 0) {
            babyCount = null;
        } else {
            babyCount = in.readInt();
        }
    }



    /**
     * These helpers report whether the boxed fields hold a value, for example after a parcel
     * carried a 0 flag for one of them.
     */
    public Boolean isNotNullOneWay() {
        return isOneWay != null;
    }

    public Boolean isNotNullAdultCount() {
        return adultCount != null;
    }

    public Boolean isNotNullChildCount() {
        return childCount != null;
    }

    public Boolean isNotNullBabyCount() {
        return babyCount != null;
    }

    /**
     * Checks information correctness.
     *
     * @return an error message, or an empty string if everything is OK
     */
    public String isValid() {
        String result = "";
        // The first failing check decides the message. For example, the same city as origin and
        // goal with 0 adults returns the city message, not the passenger-count one.
        if (originCity == null || goalCity == null || date == null) {
            result = "اطلاعات سفر نامعتبر است";
        } else if (goalCity.equals(originCity)) {
            result = "شهر ها را اصلاح کنید";
        } else if (adultCount == 0) {
            result = "تعداد مسافرین انتخاب نشده است";
        } else if (adultCount + childCount > 9) {
            result = "تعداد مسافرین نباید بیش از ۹ نفر باشد";
        } else if (babyCount > 0 && babyCount > adultCount) {
            result = "به ازای هر نوزاد یک نفر همراه بزرگسال الزامی است";
        }
        return result;

    }

    /**
     * Rebuilds instances through the Parcel constructor. Android finds this public static field by
     * its CREATOR name when unparcelling.
     */
    public static final Creator<InternalInfo> CREATOR = new Creator<InternalInfo>() {
        @Override
        public InternalInfo createFromParcel(Parcel in) {
            return new InternalInfo(in);
        }

        @Override
        public InternalInfo[] newArray(int size) {
            return new InternalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same three-way encoding that the constructor decodes: null as 0, true as 1, false as 2.
        dest.writeByte((byte) (isOneWay == null ? 0 : isOneWay ? 1 : 2));
        dest.writeString(originCity);
        dest.writeString(goalCity);
        dest.writeString(date);
        // A lone 0 flag marks null. A 1 flag is followed by the value, which tells the reader
        // whether a long or int comes next.
        if (date_long == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(date_long);
        }
        if (adultCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(adultCount);
        }
        if (childCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(childCount);
        }
        if (babyCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(babyCount);
        }
    }
}
