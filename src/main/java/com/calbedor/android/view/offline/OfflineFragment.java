/*
 * Shows the offline layout and uses ButterKnife to bind its try-again button, so each tap on it
 * calls invokeTryAgain.
 */
package com.calbedor.android.view.offline;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calbedor.android.R;

public class OfflineFragment extends Fragment {
    /**
     * Holds the binding created in onCreateView. onDestroy releases it, so onCreateView must have
     * run before the fragment is destroyed.
     */
    private Unbinder unbinder;

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_offline, container, false);
        // Binding after inflation attaches the @OnClick method to button_act_offline_try_again in
        // this new view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button_act_offline_try_again)
    void invokeTryAgain() {
    }
}
