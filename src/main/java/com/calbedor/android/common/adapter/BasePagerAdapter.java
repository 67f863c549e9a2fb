/*
 * Feeds a pager from a caller-supplied fragment list, so both the page count and the fragment on
 * each page come straight from that list.
 */
package com.calbedor.android.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {

    /**
     * Only the caller's list reference is stored, so edits to it change the pages; getItem throws
     * for any position outside the list.
     */
    private List<Fragment> fragments;

    public BasePagerAdapter(FragmentManager fm , List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


}
