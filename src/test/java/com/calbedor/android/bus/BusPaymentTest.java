/*
 * Takes a one-passenger bus booking to its invoice and pays it in three ways: from the user's
 * credit, through a bank gateway that leaves the app and returns by a deep link, and with too
 * little credit. invoice and openPayment build the path up to the started payment screen, and
 * results are handed back with receiveResult. The bank test keeps an ActivityController so that
 * returnFromBank can pause the payment screen, give it the return link as a new intent and resume
 * it.
 */
package com.calbedor.android.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.view._4_factor.FactorBusTicketActivity;
import android.calbedor.com.bus_context.view._5_get_ticket.GetTicketBusActivity;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.payment.view.bus.BusPaymentActivity;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** The invoice, paying (credit, or the bank), and the ticket. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class BusPaymentTest {

    @Test
    public void paidFromCreditTheInvoiceOpensTheTicket() throws Exception {
        MainActivity main = BusSteps.openBusTab();
        // Signs in a user whose two balances total 7,000,000, which covers the 3,100,000 ticket.
        Store.User user = BusSteps.signIn(main, 2000000, 5000000);
        FactorBusTicketActivity invoice = invoice(main, 9);
        assertEquals("مشهد", Screen.text(invoice, R.id.text_origin_city));
        assertEquals("تهران", Screen.text(invoice, R.id.text_goal_city));
        assertEquals("08:30", Screen.text(invoice, R.id.text_time));
        // One passenger on seat 9 costs 3,100,000, shown with thousands separators.
        assertEquals("3,100,000 ریال", Screen.text(invoice, R.id.text_sum_payment_value));

        ShadowActivity.IntentForResult pay = openPayment(invoice);
        BusPaymentActivity payment = Screen.open(pay.intent);
        Screen.chooseBank(payment, "اعتبار");
        payment.findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).performClick();
        // A credit payment settles without leaving the app, and the screen finishes once it is
        // done.
        Screen.until(payment::isFinishing);
        // The two balances together drop by the price: 7,000,000 − 3,100,000 = 3,900,000. Which
        // balance pays is not checked.
        assertEquals(7000000 - 3100000, user.mojodi + user.etebar);

        // The payment result goes back to the invoice with its original request, and the invoice
        // then starts the ticket screen.
        shadowOf(invoice).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        Intent next = BusSteps.startedIntent(invoice, GetTicketBusActivity.class);
        GetTicketBusActivity ticket = Screen.open(next);
        // paymentData carries the StatusResponse whose ticket id is shown on the ticket and ends
        // the PDF link.
        String orderId = ((StatusResponse) next.getParcelableExtra("paymentData")).ticket.id;
        assertEquals(orderId, Screen.text(ticket, R.id.text1));
        assertEquals("سیر و سفر", Screen.text(ticket, R.id.text16));
        assertEquals("علی رضایی", Screen.text(ticket, R.id.text12));
        assertEquals("صادر شده-پرداخت شده", Screen.text(ticket, R.id.text19));
        // Clicking text20 comes before Screen.passenger reads the passenger's line.
        ticket.findViewById(R.id.text20).performClick();
        // The birth date appears as entered in the Persian calendar, followed by the passenger's
        // share of the price.
        assertEquals("1370/1/1 | 3,100,000 ریال", Screen.passenger(ticket, "علی رضایی"));

        ticket.findViewById(R.id.button_fragment_get_ticket).performClick();
        Intent pdf = BusSteps.startedView(ticket);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The ticket PDF opens in another app through ACTION_VIEW on a link that ends in the order
        // id.
        assertTrue(pdf.getDataString().endsWith("/" + orderId));
    }

    @Test
    public void theBankPathStaysUnpaidUntilTheBankHasPaid() throws Exception {
        MainActivity main = BusSteps.openBusTab();
        FactorBusTicketActivity invoice = invoice(main, 10);
        Intent pay = openPayment(invoice).intent;
        String orderId = pay.getStringExtra("order_id");
        // Built with a controller instead of Screen.open, so that returnFromBank can drive the
        // activity's lifecycle.
        ActivityController<BusPaymentActivity> controller = Robolectric.buildActivity(BusPaymentActivity.class, pay).setup();
        BusPaymentActivity payment = controller.get();
        Screen.chooseBank(payment, "بانک ملت");
        payment.findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).performClick();
        Intent bank = BusSteps.startedView(payment);
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        // The gateway link carries the bank's path segment and the order id.
        assertTrue(bank.getDataString().contains("/mellat/" + orderId + "/"));

        // The first return happens before the order is paid, so the screen must stay open and show
        // the not-completed message.
        returnFromBank(controller, orderId);
        Screen.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(payment.getString(com.calbedor.android.payment.R.string.the_purchase_has_not_been_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
        assertEquals(0, Backend.get().store.orders.get(orderId).paymentStatus);

        // markPaid sets the order paid in the store, so the second return finds it paid and the
        // screen finishes with the result.
        Backend.get().store.markPaid(orderId);
        returnFromBank(controller, orderId);
        Screen.until(payment::isFinishing);
        StatusResponse paid = shadowOf(payment).getResultIntent().getParcelableExtra("paymentData");
        assertNotNull(paid);
        // The paid state arrives as the string "1" in the ticket.
        assertEquals("1", paid.ticket.paymentStatus);
    }

    @Test
    public void creditBelowTheTotalIsRefused() throws Exception {
        MainActivity main = BusSteps.openBusTab();
        // Balances of 0 and 1000 fall short of the 3,100,000 price.
        BusSteps.signIn(main, 0, 1000);
        FactorBusTicketActivity invoice = invoice(main, 11);
        BusPaymentActivity payment = Screen.open(openPayment(invoice).intent);
        Screen.chooseBank(payment, "اعتبار");
        payment.findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).performClick();
        // The refusal toast is read right after the click, without waiting.
        assertEquals("موجودی کافی نیست", Screen.toast());
        Screen.idle();
        assertFalse(payment.isFinishing());
        // The order made for this invoice stays unpaid, with status 0.
        assertEquals(0, Backend.get().store.orders.get(payment.getIntent().getStringExtra("order_id")).paymentStatus);
    }

    /** Default route, the cheapest bus, the given seat, an Iranian passenger: the invoice. */
    private static FactorBusTicketActivity invoice(MainActivity main, int seat) throws Exception {
        return BusSteps.toInvoice(BusSteps.choose(BusSteps.openSeats(BusSteps.search(main), 0), seat));
    }

    private static ShadowActivity.IntentForResult openPayment(FactorBusTicketActivity invoice) {
        invoice.findViewById(R.id.select_ticket).performClick();
        ShadowActivity.IntentForResult pay = BusSteps.started(invoice, BusPaymentActivity.class);
        // Fails here if the select button did not start BusPaymentActivity.
        assertNotNull(pay);
        return pay;
    }

    /** The browser comes back to the app with the gateway's return link, which the manifest routes to the bus payment. */
    private static void returnFromBank(ActivityController<BusPaymentActivity> controller, String orderId) {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("calbedor://payment/bus/id/" + orderId));
        // Checks that the package manager resolves the return link to BusPaymentActivity, as a
        // browser's return would.
        assertEquals(BusPaymentActivity.class.getName(),
                controller.get().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        // The activity is paused before newIntent and resumed after, the order in which Android
        // delivers a new intent to a running activity.
        controller.pause();
        controller.newIntent(back);
        controller.resume();
        Screen.idle();
    }
}
