/*
 * A pager whose swiping can be switched off. While scrollDisabled is true, both touch handlers
 * return false without calling the parent class. The flag starts true, so paging by touch stays
 * off until disableScroll(false) is called.
 */
package com.calbedor.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends RtlViewPager {

    private Boolean scrollDisabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        return !scrollDisabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return !scrollDisabled && super.onTouchEvent(event);
    }

    public void disableScroll(Boolean disable) {

        scrollDisabled = disable;
    }
}
