/*
 * Drives password recovery from the login screen. recoveryScreen walks from the main screen
 * through login to recovery, then waits until the captcha image holds a bitmap, taken as the sign
 * the captcha was fetched. shownAnswer takes the answer of the captcha with the highest key in the
 * store, and send fills in the form and taps send. Each test then waits for the backend's message
 * in a dialog.
 */
package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.user.recovery.RecoveryActivity;
import com.calbedor.android.view.main.MainActivity;

import backend.Backend;
import backend.Store;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Password recovery from the login screen, behind a captcha. */
@RunWith(AppTestRunner.class)
public class RecoveryTest {

    private static RecoveryActivity recoveryScreen() throws Exception {
        MainActivity main = Account.start();
        LoginActivity login = Screen.open(Account.click(main, R.id.relativeLayout_menu_right_user));
        Screen.idle();
        login.findViewById(R.id.relativeLayout_recovery).performClick();
        Intent recovery = Screen.nextStarted(login);
        assertEquals(RecoveryActivity.class.getName(), recovery.getComponent().getClassName());
        RecoveryActivity screen = Screen.open(recovery);
        Screen.until(() -> captchaShown(screen));
        return screen;
    }

    private static boolean captchaShown(RecoveryActivity screen) {
        Drawable image = ((ImageView) screen.findViewById(R.id.imageView_captcha)).getDrawable();
        // A placeholder drawable, or a BitmapDrawable without a bitmap, counts as not shown yet.
        return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != null;
    }

    /** The answer of the captcha the screen shows: the newest one the backend issued. */
    private static String shownAnswer() {
        Store store = Backend.get().store;
        synchronized (store) {
            // Collections.max picks the highest key; an empty map would throw
            // NoSuchElementException.
            return store.captchas.get(Collections.max(store.captchas.keySet())).answer;
        }
    }

    private static void send(RecoveryActivity screen, String phone, String answer) {
        View form = screen.getWindow().getDecorView();
        Account.type(form, R.id.forgetPassCellphone, phone);
        Account.type(form, R.id.text_captcha, answer);
        screen.findViewById(R.id.button_send).performClick();
    }

    @Test
    public void theRightCaptchaSendsThePasswordToTheAccountsPhone() throws Exception {
        RecoveryActivity screen = recoveryScreen();
        send(screen, Account.PHONE, shownAnswer());
        // The success message repeats the phone the password was sent to.
        Account.untilDialog("رمز عبور به شماره " + Account.PHONE + " پیامک شد");
    }

    @Test
    public void aWrongCaptchaIsRefused() throws Exception {
        RecoveryActivity screen = recoveryScreen();
        String answer = shownAnswer();
        // Always a wrong answer: "1000", or "1001" when "1000" happens to be the right one.
        send(screen, Account.PHONE, answer.equals("1000") ? "1001" : "1000");
        Account.untilDialog("کد امنیتی اشتباه است");
    }

    @Test
    public void anUnknownPhoneIsRefused() throws Exception {
        RecoveryActivity screen = recoveryScreen();
        // A phone no user has, sent with the right captcha, so only the phone can be refused.
        send(screen, "09390000000", shownAnswer());
        Account.untilDialog("حساب کاربری با این مشخصات یافت نشد");
    }
}
