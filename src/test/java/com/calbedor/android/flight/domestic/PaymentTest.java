/*
 * Covers paying for a reserved order. payIntent presses the invoice's pay button and returns the
 * started intent after a Parcel round trip, so PaymentActivity gets its extras as the system would
 * deliver them. choose taps a row in the payment list, where rows 0 and 1 are banks and row 2 is
 * credit. Credit payment finishes the screen with a StatusResponse, which the test passes back to
 * TicketActivity to reach page 4. Bank payment opens a browser intent and then handles the return
 * link twice, before and after the test backend marks the order paid.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.Bank;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.payment.view.PaymentActivity;

import java.util.ArrayList;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The invoice (page 3) opens the payment screen; paying from credit or through the bank. */
@RunWith(AppTestRunner.class)
public class PaymentTest {

    @Test
    public void payFromCreditGivesTheTicketPage() throws Exception {
        com.calbedor.android.view.main.MainActivity main = DomesticFlow.start();
        // The user has 50,000,000 mojodi plus 10,000,000 etebar, 60,000,000 in all.
        Store.User user = DomesticFlow.login(main, 50_000_000, 10_000_000);
        TicketActivity ticket = DomesticFlow.reserveOneAdult(main);
        Store.Order order = DomesticFlow.lastOrder();
        assertEquals("مبلغ پرداختی:", DomesticFlow.text(ticket, R.id.textView_fragment_factor_sum_payment_name));

        Intent pay = payIntent(ticket);
        ArrayList<Bank> banks = pay.getParcelableArrayListExtra("bank_list");
        // The invoice passes two banks, so the credit row lands at index 2.
        assertEquals(2, banks.size());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        choose(payment, 2);   // the credit row comes after the two banks
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        Screen.until(payment::isFinishing);

        // RESULT_OK with a StatusResponse whose ticket id is the order id is how the payment
        // screen reports success.
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        Intent result = shadowOf(payment).getResultIntent();
        assertEquals(order.id, ((StatusResponse) result.getParcelableExtra("paymentData")).ticket.id);
        // Only the sum of both balances is checked: 60,000,000 minus the price, whichever of the
        // two the payment drew from.
        assertEquals(60_000_000 - order.price, (long) user.mojodi + user.etebar);
        // The result is handed back by hand, as Robolectric does not link the two activities;
        // TicketActivity then moves to page 4.
        shadowOf(ticket).receiveResult(pay, Activity.RESULT_OK, result);
        assertEquals(4, DomesticFlow.page(ticket));
    }

    @Test
    public void bankPaymentComesBackThroughTheReturnLink() throws Exception {
        TicketActivity ticket = DomesticFlow.reserveOneAdult(DomesticFlow.start());
        Store.Order order = DomesticFlow.lastOrder();
        Intent pay = payIntent(ticket);
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class, pay).setup();
        PaymentActivity payment = controller.get();
        choose(payment, 0);
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        Intent bank = Screen.nextStarted(payment);
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        // The bank address carries the order id, so the bank knows which order it is paying.
        assertEquals("https://tickets.example/flight/payment/mellat/" + order.id + "/APP?dev=1", bank.getDataString());

        // the bank sends the user back through the link the manifest declares
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("calbedor://payment/flight/id/" + order.id));
        // A link opened from a browser carries CATEGORY_BROWSABLE; resolving it proves the
        // manifest routes the return link to PaymentActivity.
        back.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = payment.getPackageManager().resolveActivity(back, 0);
        assertEquals(PaymentActivity.class.getName(), target.activityInfo.name);

        // not paid yet: the screen says so and stays
        controller.pause().newIntent(back).resume();
        Screen.until(() -> payment.findViewById(R.id.button_activity_payment_do_pay).isEnabled());
        Screen.idle();
        assertFalse(payment.isFinishing());
        assertEquals(payment.getString(com.calbedor.android.payment.R.string.the_purchase_has_not_been_completed),
                DomesticFlow.toastMessage());

        // the bank's answer (the test's own call), then the return link again
        Backend.get().store.markPaid(order.id);
        // The same return link now finds the order paid, so the screen finishes with OK and the
        // payment data.
        controller.pause().newIntent(back).resume();
        Screen.until(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertTrue(shadowOf(payment).getResultIntent().hasExtra("paymentData"));
    }

    /** The invoice's pay button: the intent it starts PaymentActivity with, as the system hands it on (parceled). */
    static Intent payIntent(TicketActivity ticket) {
        ticket.findViewById(R.id.button_fragment_factor_register_info_pay).performClick();
        Intent pay = Screen.nextStarted(ticket);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Writing and reading back the intent drops anything shared in memory, so the extras reach
        // PaymentActivity only in the form their parcel code writes and reads.
        Parcel parcel = Parcel.obtain();
        pay.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is read completely before recycle returns it to the pool.
        parcel.recycle();
        return delivered;
    }

    /** Taps the payment choice in the given row. */
    static void choose(PaymentActivity payment, int row) {
        RecyclerView list = payment.findViewById(R.id.recycler_view_list_bank);
        // Idling lets the list lay out its rows; findViewHolderForAdapterPosition returns null for
        // a row that has not been laid out.
        Screen.idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.select_bank).performClick();
    }
}
