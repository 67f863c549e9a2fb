/*
 * Checks the agency's info screens reached from the main screen: about us and contact us through
 * the home tiles, and the terms through login and then register. Each test waits until the
 * screen's main_layer is visible and takes that as the sign its content has loaded. It then
 * compares the shown texts with the backend's seeded settings. The contact test also counts the
 * store's messages, to prove that only the valid form reaches the backend.
 */
package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.common.view.term_and_conditions.ConditionActivity;
import com.calbedor.android.common.view.term_and_conditions.ConditionsFragment;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.user.register.RegisterActivity;
import com.calbedor.android.view.about.AboutActivity;
import com.calbedor.android.view.contact_us.ContactUsActivity;
import com.calbedor.android.view.main.MainActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

/** About us and contact us from the home tiles, the terms from the register form. */
@RunWith(AppTestRunner.class)
public class InfoPagesTest {

    @Test
    public void aboutUsShowsTheAgencysTextAndName() throws Exception {
        MainActivity main = Account.start();
        // The intent the tile started, taken after earlier intents are drained.
        Intent about = Account.click(main, R.id.about_us_layer);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Screen.open(about);
        Screen.until(() -> screen.findViewById(R.id.main_layer).getVisibility() == View.VISIBLE);

        // The about text has to include the agency's name from the settings.
        assertTrue(Screen.text(screen, R.id.textview_act_about_text_about).contains("Calbedor Travel"));
        // The rights line embeds the same agency name inside a fixed sentence.
        assertEquals("تمامی حقوق برای Calbedor Travel محفوظ است.", Screen.text(screen, R.id.textView_act_about_calbedor_law));
        assertEquals("Travel with us", Screen.text(screen, R.id.slogan));
    }

    @Test
    public void contactUsShowsTheAgencyAndSendsAValidMessage() throws Exception {
        MainActivity main = Account.start();
        Intent contact = Account.click(main, R.id.contact_us_layer);
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        ContactUsActivity screen = Screen.open(contact);
        Screen.until(() -> screen.findViewById(R.id.main_layer).getVisibility() == View.VISIBLE);

        assertEquals("info@agency.example", Screen.text(screen, R.id.email1));
        // These checks pin which social icons the seeded settings show and which they hide.
        assertEquals(View.GONE, screen.findViewById(R.id.linkedin).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.telegram).getVisibility());

        View form = screen.getWindow().getDecorView();
        // The message count before sending, so the final check counts only this test's message.
        int before = Backend.get().store.messages.size();
        Account.type(form, R.id.name_family, "سارا کریمی");
        // A four-digit mobile number fails the form's check. The error dialog is read straight
        // after the click with no wait, and the button stays enabled.
        Account.type(form, R.id.mobile_number, "0912");
        Account.type(form, R.id.message_text, "ساعت کاری دفتر؟");
        screen.findViewById(R.id.send_message).performClick();
        assertEquals("شماره موبایل خود را به طور صحیح وارد کنید", Account.dialogMessage());
        assertTrue(screen.findViewById(R.id.send_message).isEnabled());

        Account.type(form, R.id.mobile_number, "09127654321");
        screen.findViewById(R.id.send_message).performClick();
        // A valid form disables the send button while the request runs.
        assertFalse(screen.findViewById(R.id.send_message).isEnabled());
        Account.untilDialog("پیام شما ارسال شد");
        // The button is enabled again once the success dialog has shown.
        assertTrue(screen.findViewById(R.id.send_message).isEnabled());
        // Exactly one new stored message proves the invalid attempt sent nothing.
        assertEquals(before + 1, Backend.get().store.messages.size());
    }

    @Test
    public void termsShowSevenTabsAndOpenOnDomesticFlights() throws Exception {
        MainActivity main = Account.start();
        // With no stored user, the drawer header opens login.
        LoginActivity login = Screen.open(Account.click(main, R.id.relativeLayout_menu_right_user));
        Screen.idle();
        login.findViewById(R.id.relativeLayout_register).performClick();
        RegisterActivity register = Screen.open(Screen.nextStarted(login));
        register.findViewById(R.id.term_and_condition).performClick();
        Intent terms = Screen.nextStarted(register);
        assertEquals(ConditionActivity.class.getName(), terms.getComponent().getClassName());
        ConditionActivity screen = Screen.open(terms);
        Screen.until(() -> screen.findViewById(R.id.main_layer).getVisibility() == View.VISIBLE);
        Screen.idle();

        assertEquals(7, ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
        // Of the seven tabs, the pager opens on item 5, and that page must hold the domestic
        // flight terms.
        assertEquals(5, ((CustomViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        boolean shown = false;
        // Several ConditionsFragments can be alive at once; getUserVisibleHint picks the one on
        // the current page.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConditionsFragment && f.getUserVisibleHint()) {
                // The text is passed as the assertion message, so a failure prints what was
                // actually shown.
                String text = ((TextView) f.getView().findViewById(R.id.txt_condition)).getText().toString();
                assertTrue(text, text.contains("یک ساعت پیش از پرواز داخلی"));
                shown = true;
            }
        }
        // Fails when no visible ConditionsFragment was found at all.
        assertTrue(shown);
    }
}
