/*
 * Shows a non-cancelable dialog that pages through passengers, one tab per passenger. getInstance
 * puts the passenger list into the arguments. onCreateView inflates the layout and finds the
 * views. onViewCreated reads the list back and builds one PassengerFragment per passenger. The
 * pages are handed to a PassengerAdapter wrapped in DelegatingPagerAdapter, and the tab strip is
 * bound to the pager. The dialog closes only through the close image.
 */
package com.calbedor.android.common.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.calbedor.android.common.R;
import com.calbedor.android.common.adapter.DelegatingPagerAdapter;
import com.calbedor.android.common.model.Passenger;
import com.calbedor.android.common.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class PassengerDialog extends DialogFragment {
	/* fields */
	private SlidingTabLayout tabLayout;
	private CustomViewPager viewPager;
	/* ----------------------------------------- */

	/* new instance */
	public static DialogFragment getInstance(List<Passenger> passengers) {
		DialogFragment fragment = new PassengerDialog();
		// convert list to array-list
		ArrayList passengers1 = new ArrayList();
		passengers1.addAll(passengers);
		//Bundle
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("passengers", passengers1);
		fragment.setArguments(bundle);
		return fragment;
	}

	/* init views */
	private void initViews(View view) {
		// This listener is the only way out, since onViewCreated turns cancel-by-back and
		// outside-touch off.
		view.findViewById(R.id.imageView_dialog_passenger_close).setOnClickListener(view1 ->
				dismiss());
		tabLayout = view.findViewById(R.id.tabLayout_dialog_passenger);
		viewPager = view.findViewById(R.id.viewPager_dialog_passenger);
	}

	/* on destroy */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/* on create view */
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_passenger, container, false);
		// call init views
		initViews(view);
		return view;
	}

	/* on view created */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With this off, the back key and touches outside the dialog do nothing.
		setCancelable(false);
		// get data from arguments
		ArrayList<Passenger> passengers = getArguments().getParcelableArrayList("passengers");
		// create and add fragments
		List<Fragment> fragments = new ArrayList<>();
		// Titles are 1-based positions, so three passengers get tabs "1", "2" and "3".
		String titles[] = new String[passengers.size()];
		for (int i = 0; i < passengers.size(); i++) {
			Fragment f = PassengerFragment.getInstance(passengers.get(i));
			fragments.add(f);
			titles[i] = Integer.toString(i+1);
		}
		viewPager.setRtl(1);
		// The child fragment manager is used because the pages are nested inside this dialog
		// fragment rather than owned by the activity.
		viewPager.setAdapter(new DelegatingPagerAdapter(new PassengerAdapter(getChildFragmentManager
				(), fragments, titles)));
		// This binding runs after the adapter is set, so the tab strip can read the page count and
		// titles from it.
		tabLayout.setViewPager(viewPager);
		// Tab and pager both select index 1, the second passenger, or index 0 when there is only
		// one; keep the two calls on the same index.
		int current = passengers.size() > 1 ? 1 : 0;
		tabLayout.setCurrentTab(current);
		viewPager.setCurrentItem(current);
	}
}
