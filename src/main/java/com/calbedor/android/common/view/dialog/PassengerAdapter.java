/*
 * Supplies a pager with a fixed list of fragments. The page title at each position comes from a
 * parallel titles array at the same index. The page count is taken from the fragment list alone,
 * so titles needs at least as many entries.
 */
package com.calbedor.android.common.view.dialog;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PassengerAdapter extends FragmentPagerAdapter {

	/* fields */
	private List<Fragment> fragments;
	private String[] titles;

	/* ctor */
	public PassengerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {
		// An index past the end of titles throws ArrayIndexOutOfBoundsException rather than
		// returning null.
		return titles[position];
	}
}
