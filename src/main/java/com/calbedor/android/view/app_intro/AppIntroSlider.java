/*
 * Fragment that inflates whatever layout id it is given. newInstance stores the id in the
 * arguments bundle, onCreate reads it back, and onCreateView inflates it.
 */
package com.calbedor.android.view.app_intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AppIntroSlider extends Fragment {
    private int layoutResId;

    public static AppIntroSlider newInstance(int layoutResId) {
        AppIntroSlider appIntroSlider = new AppIntroSlider();
        Bundle args = new Bundle();
        // Passing the id in the arguments lets it survive fragment recreation, which a constructor
        // parameter would not.
        args.putInt("layoutResId", layoutResId);
        appIntroSlider.setArguments(args);
        return appIntroSlider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument, layoutResId stays 0.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }
}
