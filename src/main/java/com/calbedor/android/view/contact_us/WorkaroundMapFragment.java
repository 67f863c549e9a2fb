/*
 * Wraps the Google Maps SupportMapFragment with a transparent overlay that reports touches to a
 * registered listener. onCreateView adds a TouchableWrapper on top of the map's view. Its
 * dispatchTouchEvent calls the listener on press and release and then dispatches normally.
 * setListener must be called before the map is touched, because the listener is invoked without a
 * null check.
 */
package com.calbedor.android.view.contact_us;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {
    private OnTouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        // The overlay is added last with full-size layout params, so it sits above the map in
        // drawing and touch order; the cast assumes the map's root view is a ViewGroup.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());

        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // transparent overlay on top of the map to intercept touch events
        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    public void setListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN and ACTION_UP notify the listener, and moves and cancels pass
            // through silently. Returning the FrameLayout's own result, rather than true, leaves
            // the event free to reach the map underneath.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    touchListener.onTouch();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
