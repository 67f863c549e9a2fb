/*
 * Stand-in for SilenceDut's ExpandableLayout (com.silencedut.expandablelayout, served only on JitPack):
 * a vertical layout whose first child is a header that stays visible; the other children are the
 * content, collapsed at first. A tap on the header (or a click on the layout) expands or collapses the content and tells the
 * listener the new state.
 */
package com.silencedut.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    public interface OnExpandListener {
        void onExpand(boolean expanded);
    }

    private boolean expanded;
    private OnExpandListener listener;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) return;
        OnClickListener toggle = v -> {
            expanded = !expanded;
            showContent();
            if (listener != null) listener.onExpand(expanded);
        };
        // a click on the header, or on the layout itself, expands or collapses the content
        getChildAt(0).setOnClickListener(toggle);
        setOnClickListener(toggle);
        showContent();
    }

    private void showContent() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }
}
