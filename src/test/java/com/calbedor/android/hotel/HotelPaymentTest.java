/*
 * Takes a confirmed single-room Alborz reservation to its invoice and drives the payment screen
 * three ways. These are paying from account credit, going to a bank gateway and returning before
 * and after the backend marks the order paid, and paying after the hold has lapsed. Each test
 * first signs in a user with a given balance, then toInvoice and openPayment produce the invoice
 * and the payment request. The payment activity is built with a Robolectric controller so it can
 * be paused, resumed and given new intents. voucher hands the payment's result to the invoice and
 * opens the voucher screen the invoice then starts.
 */
package com.calbedor.android.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.view._4_register_passengers.HotelPassengerInfoActivity;
import android.calbedor.com.hotel_context.view._5_wait_reservation.WaitReservationActivity;
import android.calbedor.com.hotel_context.view._6_factor.FactorHotelTicketActivity;
import android.calbedor.com.hotel_context.view._7_get_ticket.GetTicketHotelActivity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.payment.view.hotel.HotelPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import backend.Store;

/** Invoice -> payment (credit, bank, more time after the hold lapsed) -> the voucher. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HotelPaymentTest {

    @Test
    public void creditPaysAndTheVoucherShows() throws Exception {
        // The balance is large enough for credit to pay in full, as the balance check after
        // payment confirms.
        Store.User user = signedIn(500_000_000);
        FactorHotelTicketActivity invoice = toInvoice();
        ShadowActivity.IntentForResult pay = openPayment(invoice);
        ActivityController<HotelPaymentActivity> payment = Robolectric.buildActivity(HotelPaymentActivity.class, pay.intent).setup();
        // The credit row is the last in the bank list, so its index is the row count minus one.
        choose(payment.get(), bankRows(payment.get()) - 1);
        payment.get().findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).performClick();
        // Success ends with the payment screen finishing, so until polls for that.
        Screen.until(() -> payment.get().isFinishing());

        Store.Order order = HotelSteps.lastOrder();
        assertEquals(1, order.paymentStatus);
        // Credit payment takes exactly the order price from mojodi: a price of 2,000,000 would
        // leave 498,000,000.
        assertEquals(500_000_000 - order.price, user.mojodi);

        GetTicketHotelActivity voucher = voucher(invoice, pay, payment.get());
        assertEquals(order.id, Screen.text(voucher, R.id.text1));
        assertEquals("هتل البرز", Screen.text(voucher, R.id.text3));
        assertEquals("تهران", Screen.text(voucher, R.id.text5));
        assertEquals("صادر شده-پرداخت شده", Screen.text(voucher, R.id.text15));

        // the guests, and the voucher's download
        voucher.findViewById(R.id.text16).performClick();
        Screen.idle();
        // text16 expands the guest list; each guest's line ends with a separator, the order price
        // grouped by PublicFunction.Pool, and the rial suffix.
        assertEquals(" | " + PublicFunction.Pool(String.valueOf(order.price)) + " ریال", Screen.passenger(voucher, "علی رضایی"));
        voucher.findViewById(R.id.button_fragment_get_ticket).performClick();
        // The download starts a view intent whose URL ends in the order id.
        assertEquals("https://booking.example/hotel/pdf/" + order.id, Screen.nextStarted(voucher).getDataString());
    }

    @Test
    public void theBankLeavesItUnpaidUntilTheBankPays() throws Exception {
        // With a zero balance, this test uses the bank row at index 0.
        signedIn(0);
        FactorHotelTicketActivity invoice = toInvoice();
        ShadowActivity.IntentForResult pay = openPayment(invoice);
        ActivityController<HotelPaymentActivity> payment = Robolectric.buildActivity(HotelPaymentActivity.class, pay.intent).setup();
        choose(payment.get(), 0);
        payment.get().findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).performClick();
        // The bank route leaves the app: the started intent is a plain ACTION_VIEW on the gateway
        // URL, not an app component.
        Intent gateway = shadowOf(payment.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        Store.Order order = HotelSteps.lastOrder();
        // The URL ends with the order id and then /APP?dev=1, which ties the gateway page to this
        // order.
        assertTrue(gateway.getDataString().endsWith("/" + order.id + "/APP?dev=1"));

        // back from the gateway without paying: still unpaid, the screen stays
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("calbedor://payment/hotel/id/" + order.id));
        // Returning from the gateway is simulated by pausing, delivering the deep link as a new
        // intent and resuming.
        payment.pause().newIntent(back).resume();
        // The pay button turning enabled again marks the end of the check that follows the return.
        Screen.until(() -> payment.get().findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay).isEnabled());
        // paymentStatus 0 is unpaid, against the 1 the credit test sees after paying.
        assertEquals(0, order.paymentStatus);
        assertTrue(!payment.get().isFinishing());

        // The order is marked paid on the backend's store while holding the store's monitor, so
        // the change does not interleave with other code synchronized on it.
        synchronized (Backend.get().store) {
            Backend.get().store.markPaid(order.id);
        }
        // The same deep link, delivered again, now finds the order paid, and the screen finishes.
        payment.pause().newIntent(back).resume();
        Screen.until(() -> payment.get().isFinishing());
        GetTicketHotelActivity voucher = voucher(invoice, pay, payment.get());
        assertEquals("صادر شده-پرداخت شده", Screen.text(voucher, R.id.text15));
    }

    @Test
    public void aLapsedHoldAsksForMoreTimeAndTheWaitStartsAgain() throws Exception {
        signedIn(500_000_000);
        FactorHotelTicketActivity invoice = toInvoice();
        Store.Order order = HotelSteps.lastOrder();
        // holdUntil is a millisecond time, as the later comparison with currentTimeMillis shows,
        // so 0 puts the hold's end in the past.
        HotelSteps.setDetail(order, "holdUntil", 0);

        ShadowActivity.IntentForResult pay = openPayment(invoice);
        ActivityController<HotelPaymentActivity> payment = Robolectric.buildActivity(HotelPaymentActivity.class, pay.intent).setup();
        Button button = payment.get().findViewById(com.calbedor.android.payment.R.id.button_activity_payment_do_pay);
        choose(payment.get(), bankRows(payment.get()) - 1);
        button.performClick();
        // not bought: the hold has lapsed
        Screen.until(() -> button.getText().toString().equals("درخواست زمان بیشتر"));
        assertEquals(0, order.paymentStatus);

        // After the refusal the same button requests more time instead of paying.
        button.performClick();
        Screen.until(() -> payment.get().isFinishing());
        // The payment screen finishes with retry_wait in its result for the invoice to act on.
        assertEquals("retry_wait", shadowOf(payment.get()).getResultIntent().getStringExtra(""));
        // Asking for more time moved the hold's end into the future and cleared the confirmation,
        // so the reservation waits again.
        assertTrue(HotelSteps.details(order).get("holdUntil").getAsLong() > System.currentTimeMillis());
        assertTrue(!HotelSteps.details(order).get("confirmed").getAsBoolean());
    }

    private static Store.User signedIn(int mojodi) throws Exception {
        // A bare Activity, built and set up, serves as the context for signing in before any app
        // screen is open.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        return HotelSteps.signIn(any, mojodi, 0);
    }

    /** One online room of the Alborz reserved and confirmed: its invoice. */
    private static FactorHotelTicketActivity toInvoice() throws Exception {
        HotelPassengerInfoActivity guests = HotelSteps.toGuests("هتل البرز", "اتاق یک تخته", 1);
        HotelSteps.fillIranians(guests);
        // The wait screen's select_ticket becomes visible once the reservation is confirmed, so
        // until waits for that before tapping it.
        WaitReservationActivity wait = HotelSteps.reserve(guests);
        Screen.until(() -> wait.findViewById(R.id.select_ticket).getVisibility() == View.VISIBLE);
        wait.findViewById(R.id.select_ticket).performClick();
        // select_ticket starts the invoice for a result, and that intent is opened as a real
        // activity.
        Intent next = shadowOf(wait).getNextStartedActivityForResult().intent;
        FactorHotelTicketActivity invoice = Screen.open(next);
        Screen.idle();
        return invoice;
    }

    private static ShadowActivity.IntentForResult openPayment(FactorHotelTicketActivity invoice) {
        // The invoice's own select_ticket starts the payment for a result; the returned request is
        // used later to deliver the payment's outcome.
        invoice.findViewById(R.id.select_ticket).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(invoice).getNextStartedActivityForResult();
        assertEquals(HotelPaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        return pay;
    }

    private static int bankRows(HotelPaymentActivity payment) {
        // Counts all rows of the bank list, including the credit row.
        return ((RecyclerView) payment.findViewById(com.calbedor.android.payment.R.id.recycler_view_list_bank)).getAdapter().getItemCount();
    }

    /** Taps the bank list's row (the credit row is the last). */
    private static void choose(HotelPaymentActivity payment, int position) {
        RecyclerView banks = payment.findViewById(com.calbedor.android.payment.R.id.recycler_view_list_bank);
        // The tap goes to the row's select_bank control, not to the row view itself.
        Screen.row(banks, position).findViewById(com.calbedor.android.payment.R.id.select_bank).performClick();
    }

    /** The payment's result handed to the invoice: the voucher screen it opens. */
    private static GetTicketHotelActivity voucher(FactorHotelTicketActivity invoice, ShadowActivity.IntentForResult pay, HotelPaymentActivity payment) throws Exception {
        // The payment's result code and intent are delivered to the invoice against the original
        // request, and the invoice is then expected to start the voucher screen.
        shadowOf(invoice).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        Intent next = shadowOf(invoice).getNextStartedActivityForResult().intent;
        assertEquals(GetTicketHotelActivity.class.getName(), next.getComponent().getClassName());
        GetTicketHotelActivity voucher = Screen.open(next);
        Screen.idle();
        return voucher;
    }
}
