/*
 * Parcelable set of flight filter choices: five flags named Eight through TwentyFour, flags for
 * Charter and System, and a list of airline strings. clear resets a used object to the same values
 * a new instance has, so one filter can be reused.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlightFilter implements Parcelable {
    public boolean isEight = false;
    public boolean isEleven = false;
    public boolean isSeventeen = false;
    public boolean isTwentyOne = false;
    public boolean isTwentyFour = false;
    public boolean isCharter = false;
    public boolean isSystem = false;

    public List<String> airlines = new ArrayList<>();

    public FlightFilter() {

    }

    /**
     * Reads in the exact order writeToParcel writes, with isTwentyFour second rather than last;
     * changing one side alone shifts values between flags.
     */
    protected FlightFilter(Parcel in) {
        // Booleans travel as bytes, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        isEight = in.readByte() != 0;
        isTwentyFour = in.readByte() != 0;
        isEleven = in.readByte() != 0;
        isSeventeen = in.readByte() != 0;
        isTwentyOne = in.readByte() != 0;
        isCharter = in.readByte() != 0;
        isSystem = in.readByte() != 0;
        // createStringArrayList builds a new list, and it returns null rather than an empty list
        // when a null list was written.
        airlines = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isEight ? 1 : 0));
        dest.writeByte((byte) (isTwentyFour ? 1 : 0));
        dest.writeByte((byte) (isEleven ? 1 : 0));
        dest.writeByte((byte) (isSeventeen ? 1 : 0));
        dest.writeByte((byte) (isTwentyOne ? 1 : 0));
        dest.writeByte((byte) (isCharter ? 1 : 0));
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeStringList(airlines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlightFilter> CREATOR = new Creator<FlightFilter>() {
        @Override
        public FlightFilter createFromParcel(Parcel in) {
            return new FlightFilter(in);
        }

        @Override
        public FlightFilter[] newArray(int size) {
            return new FlightFilter[size];
        }
    };

    public void clear() {
        // airlines is emptied in place, so any other holder of the same list sees it emptied too.
        airlines.clear();
        isEight = false;
        isEleven = false;
        isSeventeen = false;
        isTwentyOne = false;
        isTwentyFour = false;
        isCharter = false;
        isSystem = false;
    }
}
