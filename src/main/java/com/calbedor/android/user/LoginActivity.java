/*
 * Hosts the login screen by placing a LoginFragment into its container on first creation.
 */
package com.calbedor.android.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        // On recreation the fragment manager restores the fragment that was already added, so
        // adding only when the state is null avoids a duplicate.
        if (savedInstanceState == null) {
            addFragment(new LoginFragment());
        }
    }

    private void addFragment(Fragment fragment) {
        if (!fragment.isResumed()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout_act_login_container, fragment)
                    .commit();
        }
    }
}
