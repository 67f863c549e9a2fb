/*
 * Drives a booked tour from the wait screen to its invoice, into the payment screen, and then down
 * one of three paths: paying from the signed-in user's balance through to the issued ticket,
 * leaving for the bank gateway and coming back by link, or being refused for too small a balance.
 * Every test starts the app afresh with TourSteps.openTourTab and books the same Kish tour with
 * bookKish, so each asserted amount comes from that booking's 42,000,000 rial total. Screens are
 * never launched by Android here. Each intent is taken from the starting screen's shadow, passed
 * through a Parcel by TourSteps.parceled, and opened. Results go back to the caller with
 * receiveResult and the original request.
 */
package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.view._5_wait_reservation.WaitReservationActivity;
import android.parvazyab.com.tour_context.view._6_factor.FactorTourActivity;
import android.parvazyab.com.tour_context.view._7_get_ticket.GetTicketTourActivity;
import android.view.View;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.payment.view.tour.TourPaymentActivity;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** The reservation awaited, its invoice, paying (credit, or the bank) and the ticket. */
@RunWith(AppTestRunner.class)
public class TourPaymentTest {

    @Test
    public void paidFromCreditTheInvoiceOpensTheTicket() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        // The user has 50,000,000 in mojodi and nothing in etebar, enough for the 42,000,000
        // total.
        Store.User user = TourSteps.signIn(main, 50000000, 0);
        FactorTourActivity invoice = invoice(TourSteps.bookKish(main));
        assertEquals("42,000,000 ریال", Screen.text(invoice, R.id.text1));
        assertEquals(View.GONE, invoice.findViewById(R.id.layer_percent).getVisibility());

        // The IntentForResult is kept whole so that the payment's result can later be handed back
        // to the invoice against this same request.
        ShadowActivity.IntentForResult pay = openPayment(invoice);
        TourPaymentActivity payment = Screen.open(TourSteps.parceled(pay.intent));
        Screen.chooseBank(payment, "اعتبار");
        payment.findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).performClick();
        // Payment completes asynchronously, so the test polls until the screen finishes rather
        // than checking right after the click.
        Screen.until(payment::isFinishing);
        // 50,000,000 minus 42,000,000 leaves 8,000,000. The two fields are summed so the check
        // holds whichever of them the payment draws from.
        assertEquals(8000000, user.mojodi + user.etebar);

        // The payment's result is given back to the invoice as Android would deliver it, after a
        // trip through a Parcel. The invoice answers by starting the ticket screen.
        shadowOf(invoice).receiveResult(pay.intent, shadowOf(payment).getResultCode(), TourSteps.parceled(shadowOf(payment).getResultIntent()));
        Intent next = shadowOf(invoice).getNextStartedActivityForResult().intent;
        assertEquals(GetTicketTourActivity.class.getName(), next.getComponent().getClassName());
        GetTicketTourActivity ticket = Screen.open(TourSteps.parceled(next));
        // The order id is taken from the StatusResponse the invoice forwarded under "paymentData",
        // so the ticket screen must show that same id in its first text.
        String orderId = ((StatusResponse) next.getParcelableExtra("paymentData")).ticket.id;
        assertEquals(orderId, Screen.text(ticket, R.id.text1));
        assertEquals("هتل مریم", Screen.text(ticket, R.id.text3));
        assertEquals("کیش", Screen.text(ticket, R.id.text5));
        assertEquals("صادر شده-پرداخت شده", Screen.text(ticket, R.id.text15));
        // Opens the passenger list. The row shows the birthday that TourSteps.fillIranian picks
        // (1370/1/1) and the one adult's 42,000,000 price.
        ticket.findViewById(R.id.text16).performClick();
        assertEquals("1370/1/1 | 42,000,000 ریال", Screen.passenger(ticket, "علی رضایی"));

        // the header's back icon leaves the ticket and closes the booking screens
        ticket.findViewById(R.id.imageView_activity_ticket_back).performClick();
        assertTrue(ticket.isFinishing());
        // The closing signal is the string "close", stored under an empty-string key.
        assertEquals("close", shadowOf(ticket).getResultIntent().getStringExtra(""));
    }

    @Test
    public void theBankPathStaysUnpaidUntilTheBankHasPaid() throws Exception {
        // No one signs in on this path, so the balance plays no part.
        MainActivity main = TourSteps.openTourTab();
        FactorTourActivity invoice = invoice(TourSteps.bookKish(main));
        Intent pay = openPayment(invoice).intent;
        // This is the key under which Backend's Store keeps the order, read later to check its
        // paymentStatus.
        String orderId = pay.getStringExtra("order_id");
        // A controller is built instead of using Screen.open because returnFromBank needs to pause
        // the activity, send it a new intent and resume it.
        ActivityController<TourPaymentActivity> controller = Robolectric.buildActivity(TourPaymentActivity.class, TourSteps.parceled(pay)).setup();
        TourPaymentActivity payment = controller.get();
        Screen.chooseBank(payment, "بانک ملت");
        payment.findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).performClick();
        // The gateway opens as an ACTION_VIEW intent whose link carries the order id between
        // "/mellat/" and the next slash.
        Intent bank = TourSteps.started(payment);
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertTrue(bank.getDataString().contains("/mellat/" + orderId + "/"));

        // The first return comes before the backend marks the order paid. The screen is expected
        // to check, show the not-completed toast and stay open, and the order's paymentStatus
        // stays 0.
        returnFromBank(controller, orderId);
        Screen.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(payment.getString(com.calbedor.android.payment.R.string.the_purchase_has_not_been_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
        assertEquals(0, Backend.get().store.orders.get(orderId).paymentStatus);

        // Only after markPaid does a second identical return finish the screen. So the outcome
        // depends on the backend's state, not on the link alone.
        Backend.get().store.markPaid(orderId);
        returnFromBank(controller, orderId);
        Screen.until(payment::isFinishing);
        StatusResponse paid = shadowOf(payment).getResultIntent().getParcelableExtra("paymentData");
        assertNotNull(paid);
        // The StatusResponse carries paymentStatus as the string "1", while Store keeps it as an
        // int.
        assertEquals("1", paid.ticket.paymentStatus);
    }

    @Test
    public void creditBelowTheTotalIsRefused() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        // The user has 1,000,000, well short of the 42,000,000 total, so paying from credit must
        // be refused.
        TourSteps.signIn(main, 1000000, 0);
        FactorTourActivity invoice = invoice(TourSteps.bookKish(main));
        TourPaymentActivity payment = Screen.open(TourSteps.parceled(openPayment(invoice).intent));
        Screen.chooseBank(payment, "اعتبار");
        payment.findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).performClick();
        // The toast is read before the looper is idled, so the refusal must appear during the
        // click itself.
        assertEquals("موجودی کافی نیست", Screen.toast());
        // Idling lets any pending work run, so the checks below catch a late finish or a late
        // payment.
        Screen.idle();
        assertFalse(payment.isFinishing());
        assertEquals(0, Backend.get().store.orders.get(payment.getIntent().getStringExtra("order_id")).paymentStatus);
    }

    /** The wait screen's continue: the invoice. */
    private static FactorTourActivity invoice(WaitReservationActivity waiting) throws Exception {
        // The wait screen and the invoice both use the select_ticket id for their continue button.
        waiting.findViewById(R.id.select_ticket).performClick();
        Intent next = shadowOf(waiting).getNextStartedActivityForResult().intent;
        assertEquals(FactorTourActivity.class.getName(), next.getComponent().getClassName());
        FactorTourActivity invoice = Screen.open(TourSteps.parceled(next));
        // Idling lets the invoice fill its views before callers read the total from text1.
        Screen.idle();
        return invoice;
    }

    /**
     * Pressing the invoice's continue starts the payment screen for a result. The returned request
     * is what lets a caller hand that result back with receiveResult.
     */
    private static ShadowActivity.IntentForResult openPayment(FactorTourActivity invoice) {
        invoice.findViewById(R.id.select_ticket).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(invoice).getNextStartedActivityForResult();
        assertEquals(TourPaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        return pay;
    }

    /** The browser comes back to the app with the gateway's return link. */
    private static void returnFromBank(ActivityController<TourPaymentActivity> controller, String orderId) {
        controller.pause();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("calbedor://payment/tour/id/" + orderId)));
        controller.resume();
        Screen.idle();
    }
}
