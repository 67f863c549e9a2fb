/*
 * Shows the profile layout after giving the status bar a gradient.
 */
package com.calbedor.android.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.calbedor.android.common.utils.Utils;

public class ProfileActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is styled before setContentView inflates the layout.
        Utils.setStatusBarGradient(this);

        setContentView(R.layout.act_profile);
    }
}
