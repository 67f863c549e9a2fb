/*
 * Tests the payment screen's refusals. Paying from credit with too little money is stopped first
 * by the app, and then, with a falsely high local balance, by the backend. An unpaid order older
 * than ten minutes closes the booking. Both tests build PaymentActivity from PaymentTest.payIntent
 * and read the order and user from the test backend's Store to show nothing changed.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.payment.view.PaymentActivity;
import com.calbedor.android.view.main.MainActivity;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The payment screen's answers: credit refused, and an unpaid order past its 10 minutes. */
@RunWith(AppTestRunner.class)
public class PaymentStatusRulesTest {

    @Test
    public void creditIsRefusedByTheAppOrByTheBackendWhenNotEnough() throws Exception {
        MainActivity main = DomesticFlow.start();
        // The two amounts become the user's mojodi and etebar; 1,000,000 with no etebar is below
        // the order price.
        Store.User user = DomesticFlow.login(main, 1_000_000, 0);
        TicketActivity ticket = DomesticFlow.reserveOneAdult(main);
        Store.Order order = DomesticFlow.lastOrder();

        Intent pay = PaymentTest.payIntent(ticket);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // Row 2 is the credit row after the two banks.
        PaymentTest.choose(payment, 2);
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        assertEquals("موجودی کافی نیست", DomesticFlow.dialogMessage());
        // paymentStatus 0 means the order is still unpaid after the local refusal.
        assertEquals(0, order.paymentStatus);

        // the phone still believes in an old, larger balance: the backend refuses and says why
        UserInformation.UpdateUserPrice(payment, 90_000_000, 0);
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        // The pay button is enabled again once the backend's answer is handled; the extra idle
        // lets the toast be posted.
        Screen.until(() -> payment.findViewById(R.id.button_activity_payment_do_pay).isEnabled());
        Screen.idle();
        assertEquals("اعتبار حساب برای این خرید کافی نیست", DomesticFlow.toastMessage());
        assertFalse(payment.isFinishing());
        assertEquals(0, order.paymentStatus);
        // The backend balance is unchanged, so the refused payment took nothing.
        assertEquals(1_000_000, user.mojodi);
    }

    @Test
    public void anUnpaidOrderPastTenMinutesClosesTheBooking() throws Exception {
        TicketActivity ticket = DomesticFlow.reserveOneAdult(DomesticFlow.start());
        Store.Order order = DomesticFlow.lastOrder();
        // registerdate counts in seconds here: 11 × 60 moves the order 11 minutes into the past,
        // one minute beyond the ten allowed.
        order.registerdate -= 11 * 60;
        Intent pay = PaymentTest.payIntent(ticket);
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class, pay).setup();
        PaymentActivity payment = controller.get();
        // The return link is delivered to the running screen, as after a bank visit, which makes
        // it ask the backend for the order's status.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("calbedor://payment/flight/id/" + order.id))).resume();
        Screen.until(payment::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());

        // A cancelled payment result makes TicketActivity finish, ending the booking.
        shadowOf(ticket).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertTrue(ticket.isFinishing());
    }
}
