/*
 * Walks a login through the main screen's drawer. The login form posts the seeded user's
 * credentials and finishes with RESULT_OK, and that result is handed back to the main screen by
 * hand, since Robolectric does not deliver activity results on its own. The drawer must then show
 * the user's name, phone and balances from the backend's store, and logout, behind a confirmation
 * dialog, clears both the drawer and the stored token. A wrong password must keep the form open
 * and the token empty.
 */
package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.view.main.MainActivity;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Log in from the drawer's header, see the user and balances there, log out again. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Checks that the intent targets LoginActivity before creating the screen, then lets pending
     * work run.
     */
    private static LoginActivity loginScreen(MainActivity main, Intent login) throws Exception {
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Screen.open(login);
        Screen.idle();
        return screen;
    }

    @Test
    public void loginShowsTheUserInTheDrawerAndLogoutClearsIt() throws Exception {
        MainActivity main = Account.start();
        Intent login = Account.click(main, R.id.relativeLayout_menu_right_user);
        LoginActivity screen = loginScreen(main, login);

        View form = screen.getWindow().getDecorView();
        Account.type(form, R.id.editText_act_login_phone_number, Account.PHONE);
        Account.type(form, R.id.editText_act_login_pass, Account.PASSWORD);
        screen.findViewById(R.id.button_frg_login).performClick();
        // The form finishes only after a successful answer, so this wait also fails on a rejected
        // login.
        Screen.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // login_status 1 marks success; 0 is the default read when the extra is missing.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("login_status", 0));

        // receiveResult calls the main screen's onActivityResult for the same intent the drawer
        // started, standing in for the framework's delivery.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(Account.NAME, Screen.text(main, R.id.textView_menu_right_user_name));
        assertEquals(Account.PHONE, Screen.text(main, R.id.textView_menu_right_user_phone_number));
        Store.User user = Backend.get().store.users.get(Account.PHONE);
        // Both balances must show the store's numbers with the currency label.
        assertEquals("موجودی : " + user.mojodi + " ریال", Screen.text(main, R.id.mojudi));
        assertEquals("اعتبار : " + user.etebar + " ریال", Screen.text(main, R.id.etebar));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout_menu_right_logout).getVisibility());

        main.findViewById(R.id.linearLayout_menu_right_logout).performClick();
        // Logout asks first, so the latest dialog is that question, and its done button confirms.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.textView_dialog_rtl_done).performClick();
        // After logout the header falls back to the go-to-account string.
        assertEquals(main.getString(R.string.go_to_user_account), Screen.text(main, R.id.textView_menu_right_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.mojudi).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearLayout_menu_right_logout).getVisibility());
        // Logout leaves an empty token behind rather than no user at all.
        assertEquals("", UserInformation.getUser(main).token);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        MainActivity main = Account.start();
        LoginActivity screen = loginScreen(main, Account.click(main, R.id.relativeLayout_menu_right_user));
        View form = screen.getWindow().getDecorView();
        Account.type(form, R.id.editText_act_login_phone_number, Account.PHONE);
        Account.type(form, R.id.editText_act_login_pass, "654321");
        screen.findViewById(R.id.button_frg_login).performClick();

        // The message comes from the backend's answer, not from a check in the form.
        Account.untilDialog("شماره موبایل یا رمز عبور اشتباه است");
        assertFalse(screen.isFinishing());
        // The login button is enabled again after the failed attempt, so the user can retry.
        assertTrue(screen.findViewById(R.id.button_frg_login).isEnabled());
        assertEquals("", UserInformation.getUser(main).token);
    }
}
