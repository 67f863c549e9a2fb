/*
 * Keeps the width a day cell gets from its parent and makes the height follow it, so cells stay
 * square in a seven-column grid.
 */
package com.calbedor.android.common.sundatepicker.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A day cell of the month grids: a text view as tall as it is wide.
 */
public class SquareTextView extends AppCompatTextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height is measured under the
        // width's constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
