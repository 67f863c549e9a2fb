/*
 * Wraps one PagerAdapter and forwards every page operation to it unchanged. The only logic is the
 * change relay, which lets a caller notify either adapter and still have the pager that holds the
 * wrapper refresh.
 */
package com.calbedor.android.common.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter that hands every call to another one (e.g. a FragmentPagerAdapter), so a pager
 * can change how positions are seen (RtlViewPager reverses them) without touching the adapter.
 * The wrapped adapter's notifyDataSetChanged reaches the pager through this one.
 */
public class DelegatingPagerAdapter extends PagerAdapter {

    /**
     * The adapter that owns all page data; it is fixed for the life of the wrapper.
     */
    private final PagerAdapter delegate;

    public DelegatingPagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
        // Listens on the wrapped adapter so any change it reports reaches this adapter's own
        // observers, which are the pager's.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Calls PagerAdapter's own notify, not the override below. The override forwards
                // to the delegate, whose notify fires this observer again, so using it here would
                // recurse without end.
                DelegatingPagerAdapter.super.notifyDataSetChanged();
            }
        });
    }

    public PagerAdapter getDelegate() {
        return delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Sends the change to the delegate first; its observer then notifies this adapter's
        // observers, so the pager hears of it exactly once.
        delegate.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }
}
