/*
 * Stand-in for Google Maps' support map fragment (the served builds are AndroidX, and the map
 * renderer is a host this machine lacks): a plain support Fragment whose view is the empty frame
 * the map would be drawn in.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame stays empty in this stub, while Google's fragment draws a map in it.
        return new FrameLayout(getActivity());
    }
}
