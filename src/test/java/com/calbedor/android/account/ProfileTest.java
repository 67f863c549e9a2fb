/*
 * Stores a session before the app starts and checks that the drawer header then shows the user's
 * name and opens ProfileActivity rather than LoginActivity.
 */
package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.user.ProfileActivity;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A signed-in user's tap on the drawer's header opens the profile, not the login. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Test
    public void theHeaderOpensTheProfileWhenSignedIn() throws Exception {
        // Must run before start, since the drawer reads the stored user when the main screen is
        // created.
        Account.signedIn();
        MainActivity main = Account.start();
        assertEquals(Account.NAME, Screen.text(main, R.id.textView_menu_right_user_name));

        Intent profile = Account.click(main, R.id.relativeLayout_menu_right_user);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The header tap starts exactly one screen.
        assertNull(Screen.nextStarted(main));
        // Creating the profile screen with the stored session must not throw.
        Screen.open(profile);
    }
}
