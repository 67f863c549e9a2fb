/*
 * Two tests of paying for a foreign reservation. In the first, a signed-in user with credit
 * reserves a round trip for an adult and a child with a discount code. It checks the invoice
 * total, pays from credit and checks the debit, then passes the payment result back to the invoice
 * and checks the ticket screen. The second test pays as a guest through a bank. It checks the
 * browser intent, then imitates the bank sending the user back by giving the payment activity a
 * new intent. The payment is refused while unpaid and accepted after the backend marks the order
 * paid.
 */
package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.flight.view.foreign._3_register_passengers.PassengerForeignFlightInfoActivity;
import com.calbedor.android.flight.view.foreign._4_factor.FactorForeignFlightTicketActivity;
import com.calbedor.android.flight.view.foreign._5_get_ticket.GetTicketForeignFlightActivity;
import com.calbedor.android.payment.view.foreign_flight.ForiegnFlightPaymentActivity;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The invoice, payment from credit (BuyTicketIF, GetStatusIF) or the bank, and the ticket. */
@RunWith(AppTestRunner.class)
public class ForeignPaymentTest {

    @Test
    public void paysARoundTripWithACodeFromCreditAndShowsTheTicket() throws Exception {
        // Credit of 220,000,000 covers the 218,000,000 total before the discount, which the
        // payment screen requires.
        Store.User user = ForeignFlow.login(RuntimeEnvironment.getApplication(), 220000000, 0);
        // Turkish both ways (the cheapest), an adult and a child, with a 10% code
        PassengerForeignFlightInfoActivity page = ForeignFlow.passengers(ForeignFlow.confirm(ForeignFlow.search("IKA", "FRA", true, 1, 1, 0), 0));
        int expiry = java.time.LocalDate.now().getYear() + 3;
        ForeignFlow.fillPassenger(page, 0, "علی", "رضایی", "Ali", "Rezaei", "K12345678", expiry, "0012345678");
        ForeignFlow.fillPassenger(page, 1, "سارا", "رضایی", "Sara", "Rezaei", "K12345679", expiry, "0012345679");
        for (int passenger = 0; passenger < 2; passenger++) {
            ForeignFlow.pickCountry(page, passenger, R.id.label_tabeat, "IRN");
            ForeignFlow.pickCountry(page, passenger, R.id.label_sader, "IRN");
        }
        ((TextView) page.findViewById(R.id.textView_fragment_passenger_info_discount_input)).setText("SAFAR10");
        ForeignFlow.register(page, "ali@example.com", ForeignFlow.captchaAnswer());
        Screen.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        FactorForeignFlightTicketActivity factor = Screen.open(ForeignFlow.started(page));
        // 2 x 62,000,000 + 2 x 47,000,000 = 218,000,000, less 10%
        assertEquals(PublicFunction.Pool("196200000") + " ریال", Screen.text(factor, R.id.text1));

        factor.findViewById(R.id.select_ticket).performClick();
        Intent pay = ForeignFlow.started(factor);
        assertEquals(ForiegnFlightPaymentActivity.class.getName(), pay.getComponent().getClassName());
        ForiegnFlightPaymentActivity payment = Screen.open(pay);
        // the two banks and the account's credit
        assertEquals(3, ForeignFlow.rows(payment, R.id.recycler_view_list_bank).getAdapter().getItemCount());
        // Position 2 is the credit row.
        ForeignFlow.row(ForeignFlow.rows(payment, R.id.recycler_view_list_bank), 2).findViewById(R.id.select_bank).performClick();
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        // Credit payment ends with the activity finishing, not with a browser launch.
        Screen.until(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        // the payment screen asks for credit that covers the total before the discount; the price is debited
        assertEquals(220000000 - 196200000, user.mojodi);

        // The invoice gets the payment result under its own request and answers by starting the
        // ticket screen.
        shadowOf(factor).receiveResult(pay, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        Intent ticketIntent = ForeignFlow.started(factor);
        assertEquals(GetTicketForeignFlightActivity.class.getName(), ticketIntent.getComponent().getClassName());
        GetTicketForeignFlightActivity ticket = Screen.open(ticketIntent);
        Store.Order order = ForeignFlow.lastOrder();
        // The ticket number shown is the backend order id.
        assertEquals(order.id, Screen.text(ticket, R.id.text1));
        assertEquals("صادر شده-پرداخت شده", Screen.text(ticket, R.id.text15));
        assertEquals("تهران", Screen.text(ticket, R.id.text3));
        assertEquals("فرانکفورت", Screen.text(ticket, R.id.text5));
        // the return leg runs the other way
        assertEquals("فرانکفورت", Screen.text(ticket, R.id.text10));
        assertEquals("FRA", Screen.text(ticket, R.id.text11));
        assertEquals("تهران", Screen.text(ticket, R.id.text8));
        assertEquals("IKA", Screen.text(ticket, R.id.text9));
        // The tap shows the passenger list that Screen.passenger reads.
        ticket.findViewById(R.id.text16).performClick();
        // The child's line: 1368/12/14 is the picked 1990-03-05 in the Persian calendar, and
        // 94,000,000 is 2 x 47,000,000, the child fare for both legs.
        assertEquals("1368/12/14 | " + PublicFunction.Pool("94000000") + " ریال", Screen.passenger(ticket, "سارا رضایی"));
        ticket.findViewById(R.id.button_fragment_get_ticket).performClick();
        // The ticket button opens a PDF address that ends with the order id.
        assertEquals(Uri.parse("https://travel-agency.example/flighti/pdf/" + order.id), ForeignFlow.started(ticket).getData());
    }

    @Test
    public void bankPaymentCountsOnlyOnceTheBankHasPaid() throws Exception {
        FactorForeignFlightTicketActivity factor = ForeignFlow.reserveOneAdult("IKA", "DXB");
        factor.findViewById(R.id.select_ticket).performClick();
        Intent pay = ForeignFlow.started(factor);
        // The controller is kept so that the activity can be paused and given new intents later,
        // as when the bank's browser returns.
        ActivityController<ForiegnFlightPaymentActivity> controller = Robolectric.buildActivity(ForiegnFlightPaymentActivity.class, pay).setup();
        ForiegnFlightPaymentActivity payment = controller.get();
        // signed out: only the banks
        assertEquals(2, ForeignFlow.rows(payment, R.id.recycler_view_list_bank).getAdapter().getItemCount());
        ForeignFlow.row(ForeignFlow.rows(payment, R.id.recycler_view_list_bank), 0).findViewById(R.id.select_bank).performClick();
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        // Tapping pay creates the order; it is read now so that its id can be checked in the bank
        // address.
        Store.Order order = ForeignFlow.lastOrder();
        Intent bank = ForeignFlow.started(payment);
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        // The bank address carries the order id, so the bank's return can be matched to it.
        assertEquals("https://travel-agency.example/flighti/payment/mellat/" + order.id + "/APP?dev=1", bank.getDataString());

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("https://travel-agency.example/flighti/return/id/" + order.id));
        // The return address with the order id arrives as a new intent between pause and resume.
        controller.pause().newIntent(back).resume();
        // While the order is unpaid the activity shows the not-completed toast and stays open.
        Screen.until(() -> payment.getString(R.string.the_purchase_has_not_been_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(payment.isFinishing());

        // The backend now reports the order as paid, so the same return is accepted.
        Backend.get().store.markPaid(order.id);
        controller.pause().newIntent(back).resume();
        Screen.until(payment::isFinishing);
        // The finished payment returns the backend's status response; its ticket status is
        // checked.
        StatusResponse status = shadowOf(payment).getResultIntent().getParcelableExtra("paymentData");
        assertEquals("3", status.ticket.status);
        // The backend order itself is marked with payment status 1.
        assertTrue(order.paymentStatus == 1);
    }
}
