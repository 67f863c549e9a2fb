/*
 * Hosts the two flight search screens in a tabbed pager, with foreign flights at position 0 and
 * domestic at position 1, matching the order FlightsFragmentAdapter returns them. newInstance
 * stores the starting tab in a static field, and onCreateView finds the pager and tab layout.
 * onViewCreated then adds the tabs, attaches the adapter, links tab and page selection both ways
 * and opens the chosen page.
 */
package com.calbedor.android.flight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.flight.R;

public class FlightFragment extends Fragment {

    Context context;

    private CustomViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Static, so the value from the latest newInstance call is shared by every FlightFragment and
     * outlives any one instance; it defaults to the domestic tab.
     */
    static int pageIndex = 1;

    public FlightFragment() {
    }

    public static FlightFragment newInstance(int _pageIndex) {
        pageIndex = _pageIndex;
        return new FlightFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.fragment_flight, container, false);
        viewPager = (CustomViewPager) inflate.findViewById(R.id.viewPager_fragment_flight);
        tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout_fragment_flight);
        return inflate;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();

        tabLayout.addTab(tabLayout.newTab().setText("پرواز خارجی"));
        tabLayout.addTab(tabLayout.newTab().setText("پرواز داخلی"));
        // pageIndex must be 0 or 1, since getTabAt returns null for any other index.
        tabLayout.getTabAt(pageIndex).select();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        InitStyle.set_style_tab_layout(context, tabLayout);

        // The tab count, two here, sets how many pages the adapter reports.
        final FlightsFragmentAdapter adapter = new FlightsFragmentAdapter(getChildFragmentManager(), tabLayout.getTabCount(), context);
        viewPager.setAdapter(adapter);
        // Page swipes update the selected tab here, and the tab listener below moves the pager,
        // keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
