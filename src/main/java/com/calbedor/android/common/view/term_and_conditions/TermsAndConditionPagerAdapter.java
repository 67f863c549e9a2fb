/*
 * Maps pager positions 0 to 6 to the text fields of one ConditionData and builds a
 * ConditionsFragment for each page. FragmentStatePagerAdapter may discard pages that are off
 * screen and call getItem again later, so each page is rebuilt from the same conditions object.
 */
package com.calbedor.android.common.view.term_and_conditions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calbedor.android.common.model.ConditionData;

public class TermsAndConditionPagerAdapter extends FragmentStatePagerAdapter {

    int count;
    ConditionData conditions;

    public TermsAndConditionPagerAdapter(FragmentManager fm, int count,ConditionData conditions) {
        super(fm);
        // count is supplied by the caller, the tab count in ConditionActivity, and must not exceed
        // 7, since only positions 0 to 6 have pages.
        this.count = count;
        this.conditions=conditions;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Position 4 shows flightInternal and position 5 shows flight; every other position
        // matches the field named in its case.
        switch (position) {
            case 0:
                return ConditionsFragment.newInstance(conditions.tour);
            case 1:
                return ConditionsFragment.newInstance(conditions.hotel);
            case 2:
                return ConditionsFragment.newInstance(conditions.train);
            case 3:
                return ConditionsFragment.newInstance(conditions.bus);
            case 4:
                return ConditionsFragment.newInstance(conditions.flightInternal);
            case 5:
                return ConditionsFragment.newInstance(conditions.flight);
            case 6:
                return ConditionsFragment.newInstance(conditions.register);
        }

        // Positions outside 0 to 6 produce no fragment.
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }
}
