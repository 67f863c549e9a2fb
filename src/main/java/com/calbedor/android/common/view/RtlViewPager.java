/*
 * Keeps two numberings of the pages, the caller's and the pager's own on-screen order, and they
 * differ only while rtl is on and an adapter is set. flip converts in both directions as count
 * minus one minus position. In RTL the caller's adapter is wrapped in ReversingAdapter, which
 * passes the caller's numbers to it, while the current-item methods and every page listener are
 * converted back through flip. setRtl installs the adapter again, so the page order switches while
 * the same page stays shown.
 */
package com.calbedor.android.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.android.common.adapter.DelegatingPagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that can run right to left: with setRtl(View.LAYOUT_DIRECTION_RTL) the first page
 * sits at the right and the next page comes in from the left. Callers keep using their own page
 * numbers (getAdapter, setCurrentItem, getCurrentItem and the page-change listeners see them
 * unreversed); only the pager itself lays the pages out in reverse.
 */
public class RtlViewPager extends ViewPager {

    /**
     * True only while the on-screen order is reversed, and changed only through setRtl.
     */
    private boolean rtl;
    /**
     * The caller's adapter, never wrapped: getAdapter returns it and flip reads its count.
     */
    private PagerAdapter userAdapter;
    /**
     * Maps each caller listener to the wrapper that was actually registered with super, so removal
     * can find that wrapper.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> listeners = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** View.LAYOUT_DIRECTION_RTL (1) turns the reversed order on, anything else off. */
    public void setRtl(int layoutDirection) {
        boolean wanted = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        // An unchanged direction needs no rebuild.
        if (wanted == rtl) return;
        // Read while rtl still has its old value, so it is the caller's page number under the old
        // order.
        int current = getCurrentItem();
        rtl = wanted;
        if (userAdapter != null) {
            // Setting the adapter again wraps or unwraps it for the new direction, and then the
            // same caller page is shown again without animation.
            setAdapter(userAdapter);
            setCurrentItem(current, false);
        }
    }

    private int flip(int position) {
        // With 5 pages, 0 and 4 swap, 1 and 3 swap, and 2 stays put. flip is its own inverse, so
        // one method converts both ways.
        return rtl && userAdapter != null ? userAdapter.getCount() - 1 - position : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Stored before super.setAdapter so that flip already sees the new count during the
        // pager's setup.
        userAdapter = adapter;
        super.setAdapter(adapter != null && rtl ? new ReversingAdapter(adapter) : adapter);
        // In RTL the caller's first page is the last one on screen, so the pager jumps there
        // (position 4 of 5) instead of staying at position 0.
        if (adapter != null && rtl) super.setCurrentItem(flip(0), false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return userAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Converts the pager's position into the caller's number.
        return flip(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        // Converts the caller's number into the pager's position.
        super.setCurrentItem(flip(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(flip(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Every listener is wrapped, even in LTR, because the wrapper reads rtl on each callback
        // and so keeps working after setRtl.
        OnPageChangeListener reversing = new ReversingListener(listener);
        listeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener reversing = listeners.remove(listener);
        // When no wrapper is recorded for this listener, it is passed to super unchanged.
        super.removeOnPageChangeListener(reversing != null ? reversing : listener);
    }

    /** Gives the wrapped adapter its own page numbers. */
    private class ReversingAdapter extends DelegatingPagerAdapter {

        ReversingAdapter(PagerAdapter delegate) {
            super(delegate);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager asks for a position in its own order, and the wrapped adapter gets the
            // caller's number for it.
            return super.instantiateItem(container, flip(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, flip(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, flip(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Negative results are the POSITION_UNCHANGED and POSITION_NONE markers, which pass
            // through without flipping.
            int position = super.getItemPosition(object);
            return position < 0 ? position : flip(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(flip(position));
        }

        @Override
        public float getPageWidth(int position) {
            // Each position on screen takes the width of the caller's page it shows.
            return super.getPageWidth(flip(position));
        }
    }

    /** Reports the caller's page numbers to a listener while the pages run right to left. */
    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // In RTL, scrolling between positions p and p+1 moves between the caller's pages
            // flip(p) and flip(p)-1, so the call reports from the lower one with the offset
            // mirrored. With 5 pages, position 1 at 0.25 becomes page 2 at 0.75, with pixels
            // measured from the other edge. An offset of 0 is simply flipped.
            if (rtl && offset > 0)
                listener.onPageScrolled(flip(position) - 1, 1 - offset, getWidth() - offsetPixels);
            else
                listener.onPageScrolled(flip(position), offset, offsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(flip(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The scroll state carries no position, so it passes through unchanged.
            listener.onPageScrollStateChanged(state);
        }
    }
}
