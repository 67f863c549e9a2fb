/*
 * Tests passenger validation at two levels: PassengerInfo.isNotNull on single forms built by
 * passenger, and the passenger page's pay button. The button checks in turn the passenger forms,
 * the email, the mobile number, the terms box and the local captcha, and only then asks the
 * backend to check the captcha. Each step fixes exactly one piece so the next message in that
 * order appears, read through DomesticFlow.dialogMessage. The last step compares the last stored
 * order id before and after, to show that a refused captcha reserves nothing.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.flight.pojo.PassengerInfo;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The passenger checks: each form (PassengerInfo), then the page's contact, terms and captcha checks. */
@RunWith(AppTestRunner.class)
public class PassengerRulesTest {

    /**
     * All names, gender and birthday are valid. Only nationality and the two id fields vary, so
     * each case isolates the id rule.
     */
    private static PassengerInfo passenger(int nationality, String code, String passport, String expiry) {
        PassengerInfo p = new PassengerInfo();
        p.firstNameFa = "علی";
        p.lastNameFa = "رضایی";
        p.firstNameEn = "Ali";
        p.lastNameEn = "Rezaei";
        p.gender = 1;
        p.birthDate = "1370/01/01";
        p.nationality = nationality;
        p.melliCode = code;
        p.passportId = passport;
        p.expiredDatePassport = expiry;
        return p;
    }

    @Test
    public void aPassengerNeedsNamesGenderBirthdayAndAnIdOfItsNationality() {
        // Nationality 1 needs melliCode and ignores the passport, while nationality 2 needs
        // passportId. A national code alone does not pass for nationality 2.
        assertTrue(passenger(1, "0012345678", "", "").isNotNull());
        assertFalse(passenger(1, "", "P123", "").isNotNull());
        assertTrue(passenger(2, "", "P123", "").isNotNull());
        assertFalse(passenger(2, "0012345678", "", "").isNotNull());
        PassengerInfo shortName = passenger(1, "0012345678", "", "");
        // A two-letter English first name is refused, so the name rule needs more than two
        // letters.
        shortName.firstNameEn = "Al";
        assertFalse(shortName.isNotNull());
        PassengerInfo noBirthday = passenger(1, "0012345678", "", "");
        noBirthday.birthDate = "";
        assertFalse(noBirthday.isNotNull());
    }

    @Test
    public void thePageRefusesEachMissingPieceAndAWrongCaptcha() throws Exception {
        TicketActivity ticket = DomesticFlow.search(DomesticFlow.form(DomesticFlow.start()));
        // The first flight is chosen and confirmed to reach the passenger page.
        DomesticFlow.choose(ticket, 0);
        ticket.findViewById(R.id.button_fragment_fight_info_select_ticket).performClick();
        PassengerInfoFragment page = DomesticFlow.passengersPage(ticket);
        View v = page.getView();
        View pay = v.findViewById(R.id.button_fragment_passenger_info_register_info_pay);

        // With nothing filled, the passenger form check fails first.
        pay.performClick();
        assertEquals("اطلاعات مسافر نامعتبر است", DomesticFlow.dialogMessage());

        RecyclerView forms = v.findViewById(R.id.recyclerView_fragment_passenger_info);
        DomesticFlow.fillPassenger(ticket, forms.getChildAt(0), "علی", "رضایی", "Ali", "Rezaei", "0012345678");
        set(v, R.id.editText_fragment_passenger_info_email_address, "not-an-email");
        pay.performClick();
        assertEquals("آدرس ایمیل نامعتبر است", DomesticFlow.dialogMessage());

        set(v, R.id.editText_fragment_passenger_info_email_address, "ali@example.com");
        set(v, R.id.editText_fragment_passenger_info_phone_number, "0912123");
        pay.performClick();
        assertEquals("شماره تلفن همراه نامعتبر است.", DomesticFlow.dialogMessage());

        set(v, R.id.editText_fragment_passenger_info_phone_number, "09121234567");
        pay.performClick();
        assertEquals("قوانین تایید نشده است", DomesticFlow.dialogMessage());

        ((CheckBox) v.findViewById(R.id.checkbox_fragment_passenger_info_role)).setChecked(true);
        pay.performClick();
        // An empty captcha is refused on the phone, before any backend call.
        assertEquals("کد امنیتی نامعتبر است", DomesticFlow.dialogMessage());

        // the backend's check: a wrong answer is refused and nothing is reserved
        String before = String.valueOf(DomesticFlow.lastOrder() == null ? null : DomesticFlow.lastOrder().id);
        set(v, R.id.editText_fragment_passenger_info_captcha, "0");
        // The wrong answer "0" passes the local checks, so it reaches the backend, whose refusal
        // arrives later as a dialog; hence the wait.
        pay.performClick();
        Screen.until(() -> "کد امنیتی اشتباه است".equals(DomesticFlow.dialogMessage()));
        // The flow stays on page 2, the passenger page.
        assertEquals(2, DomesticFlow.page(ticket));
        assertEquals(before, String.valueOf(DomesticFlow.lastOrder() == null ? null : DomesticFlow.lastOrder().id));
    }

    private static void set(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
