/*
 * Supplies the pages for the flight pager: a new foreign-flight fragment at position 0 and a new
 * domestic one at position 1, with the page count given by the caller.
 */
package com.calbedor.android.flight.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calbedor.android.flight.view.domestic.DomesticFlightFragment;
import com.calbedor.android.flight.view.foreign.ForeignFlightFragment;

public class FlightsFragmentAdapter extends FragmentStatePagerAdapter {

    private Context context;
    int count;

    public FlightsFragmentAdapter(final FragmentManager fragmentManager, final int count, final Context context) {
        super(fragmentManager);
        this.count = count;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have a page, so count must not exceed 2; any other position
        // yields null.
        switch (position) {
            case 0:
                return ForeignFlightFragment.getInstance();
            case 1:
                return DomesticFlightFragment.getInstance();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
