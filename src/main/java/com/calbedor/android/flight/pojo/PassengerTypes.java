/*
 * Counts passengers by type and turns those counts into one ordered label per passenger: adults
 * first, then children, then infants. getTitles numbers the labels of a type only when that type
 * has more than one member. getType rebuilds the titles and classifies a position by which type
 * word its label contains. getIcons sizes its Drawable array from the same total.
 */
package com.calbedor.android.flight.pojo;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * PassengerTypes
 */
public class PassengerTypes {
    /**
     * getType matches labels against these same words, so changing one of them changes how
     * positions map to types.
     */
    private static final String ADULT = "بزرگسال";
    private final String CHILD = "کودک";
    private final String BABY = "نوزاد";
    private final String SPACE = " ";

    public int adultCount = 0;


    public int childCount = 0;


    public int babyCount = 0;

    @SuppressWarnings("WeakerAccess")
    public int size() {
        return adultCount + childCount + babyCount;
    }

    /**
     * create title for each passenger type
     * according to their index and count of each type,
     * number will be added
     * @return titles of all passengers
     */
    public String[] getTitles() {
        // Example: 2 adults, 1 child and 2 infants give ADULT 1, ADULT 2, CHILD, BABY 1, BABY 2,
        // with SPACE before each number.
        String[] titles = new String[size()];
        for (int i = 1; i <= adultCount; i++) {
            if (adultCount > 1)
                titles[i - 1] = ADULT + SPACE + i;
            else
                titles[i - 1] = ADULT;
        }

        // i is a 1-based position after the adults. Subtracting adultCount restarts the child
        // numbers at 1, so with 2 adults and 2 children, positions 3 and 4 become CHILD 1 and
        // CHILD 2.
        for (int i = adultCount + 1; i <= childCount + adultCount; i++) {

            if (childCount > 1)
                titles[i - 1] = CHILD + SPACE + (i - adultCount);
            else
                titles[i - 1] = CHILD;
        }

        // Same scheme for infants: subtracting adults plus children restarts the numbering at 1
        // after the last child.
        for (int i = childCount + adultCount + 1; i <= babyCount + adultCount + childCount; i++) {

            if (babyCount > 1)
                titles[i - 1] = BABY + SPACE + (i - (adultCount + childCount));
            else
                titles[i - 1] = BABY;
        }

        return titles;
    }

    public Drawable[] getIcons(Context c) {
        Drawable[] drawables = new Drawable[size()];
        for (int i = 1; i <= adultCount; i++) {

        }

        for (int i = adultCount + 1; i <= childCount + adultCount; i++) {

        }

        for (int i = childCount + adultCount + 1; i <= babyCount + adultCount + childCount; i++) {

        }

        return drawables;
    }

    /**
     * Return Passenger type
     *
     * @param i position
     * @return Adult -> 1
     * Child -> 2
     * Baby -> 3
     * other -> -1
     */
    public int getType(int i) {
        // i is a 0-based position below size(), or the array access throws. Each branch rebuilds
        // the titles, so one call can build them up to three times.
        if (getTitles()[i].contains(ADULT)) {
            return 1;
        } else if (getTitles()[i].contains(CHILD)) {
            return 2;
        } else if (getTitles()[i].contains(BABY)) {
            return 3;
        } else
            return -1;
    }
}
