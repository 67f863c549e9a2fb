/*
 * Drives registration from the main screen's user menu, through the login screen, to the register
 * screen, then checks the backend store and the main screen after each outcome. registerScreen
 * opens that chain and keeps the login intent in a field, because the first test must answer that
 * same request with the forwarded result. fill enters a complete form, ticks the checkbox and
 * submits, so each test only varies the phone and the repeated password.
 */
package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.user.register.RegisterActivity;
import com.calbedor.android.view.main.MainActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Register from the login screen; the new user is signed in, a taken phone is refused. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    /**
     * Set by registerScreen to the main screen's request for the login screen; reused later to
     * hand the register screen's result back to the main screen.
     */
    private Intent login;

    private RegisterActivity registerScreen(MainActivity main) throws Exception {
        login = Account.click(main, R.id.relativeLayout_menu_right_user);
        LoginActivity loginScreen = Screen.open(login);
        Screen.idle();
        loginScreen.findViewById(R.id.relativeLayout_register).performClick();
        // The login screen starts the register screen itself, so its started intent is read from
        // the login screen's shadow.
        Intent register = Screen.nextStarted(loginScreen);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // the register screen takes the login screen's place, and its result goes to the main screen
        assertTrue(loginScreen.isFinishing());
        assertTrue((register.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        return Screen.open(register);
    }

    private static void fill(RegisterActivity screen, String phone, String pass2) {
        View form = screen.getWindow().getDecorView();
        Account.type(form, R.id.editText_frg_register_name, "مریم احمدی");
        Account.type(form, R.id.editText_frg_register_phone, phone);
        Account.type(form, R.id.editText_frg_register_email, "maryam@mail.example");
        Account.type(form, R.id.editText_frg_register_pass1, "secret1");
        Account.type(form, R.id.editText_frg_register_pass2, pass2);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        screen.findViewById(R.id.button_frg_register).performClick();
    }

    @Test
    public void registeringSignsTheNewUserIn() throws Exception {
        MainActivity main = Account.start();
        RegisterActivity screen = registerScreen(main);

        fill(screen, "09351112233", "secret1");
        // Registration answers asynchronously, so the test waits for the screen to finish before
        // reading its result code and the store.
        Screen.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(Backend.get().store.users.containsKey("09351112233"));

        // the forwarded result reaches the main screen's login request
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("مریم احمدی", Screen.text(main, R.id.textView_menu_right_user_name));
        assertEquals("09351112233", Screen.text(main, R.id.textView_menu_right_user_phone_number));
        // A newly registered account holds no money, so the balance line shows zero rial.
        assertEquals("موجودی : 0 ریال", Screen.text(main, R.id.mojudi));
    }

    @Test
    public void aPhoneThatIsTakenIsRefusedWithAMessage() throws Exception {
        RegisterActivity screen = registerScreen(Account.start());
        // Account.PHONE already belongs to a stored user, as the password check below shows, so
        // this attempt must be turned down.
        fill(screen, Account.PHONE, "secret1");

        Account.untilDialog("با این شماره موبایل قبلا ثبت نام شده است");
        assertFalse(screen.isFinishing());
        // The stored user still has Account.PASSWORD rather than secret1, so the refused attempt
        // overwrote nothing.
        assertEquals(Account.PASSWORD, Backend.get().store.users.get(Account.PHONE).password);
    }

    @Test
    public void aMismatchedRepeatIsNotSent() throws Exception {
        RegisterActivity screen = registerScreen(Account.start());
        // secret2 differs from the first password secret1, so the form's own check fails.
        fill(screen, "09351112299", "secret2");

        assertEquals("تکرار رمز عبور را به طور صحیح وارد کنید", Account.dialogMessage());
        // A hidden progress bar and an absent phone in the store together show that the form never
        // reached the backend.
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(Backend.get().store.users.containsKey("09351112299"));
    }
}
