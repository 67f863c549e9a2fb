package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.PublicFunction;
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

/** Job 7: the invoice, payment from credit (BuyTicketIF, GetStatusIF) or the bank, and the ticket. */
@RunWith(AppTestRunner.class)
public class ForeignPaymentTest {

    @Test
    public void paysFromCreditAndShowsTheTicket() throws Exception {
        Store.User user = ForeignFlow.login(RuntimeEnvironment.getApplication(), 50000000, 0);
        FactorForeignFlightTicketActivity factor = ForeignFlow.reserveOneAdult("IKA", "IST");
        // Mahan is the cheapest: one adult, 31,000,000
        assertEquals(PublicFunction.Pool("31000000") + " ریال", Screen.text(factor, R.id.text1));
        assertEquals(View.GONE, factor.findViewById(R.id.layer_percent).getVisibility());
        assertEquals("W5112", Screen.text(factor, R.id.going_text5));

        factor.findViewById(R.id.select_ticket).performClick();
        Intent pay = ForeignFlow.started(factor);
        assertEquals(ForiegnFlightPaymentActivity.class.getName(), pay.getComponent().getClassName());
        ForiegnFlightPaymentActivity payment = Screen.open(pay);
        // the two banks and the account's credit
        assertEquals(3, ForeignFlow.rows(payment, R.id.recycler_view_list_bank).getAdapter().getItemCount());
        ForeignFlow.row(ForeignFlow.rows(payment, R.id.recycler_view_list_bank), 2).findViewById(R.id.select_bank).performClick();
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        Screen.until(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertEquals(19000000, user.mojodi);

        shadowOf(factor).receiveResult(pay, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        Intent ticketIntent = ForeignFlow.started(factor);
        assertEquals(GetTicketForeignFlightActivity.class.getName(), ticketIntent.getComponent().getClassName());
        GetTicketForeignFlightActivity ticket = Screen.open(ticketIntent);
        Store.Order order = ForeignFlow.lastOrder();
        assertEquals(order.id, Screen.text(ticket, R.id.text1));
        assertEquals("صادر شده-پرداخت شده", Screen.text(ticket, R.id.text15));
        assertEquals("تهران", Screen.text(ticket, R.id.text3));
        assertEquals("استانبول", Screen.text(ticket, R.id.text5));
        ticket.findViewById(R.id.button_fragment_get_ticket).performClick();
        assertEquals(Uri.parse("https://travel-agency.example/flighti/pdf/" + order.id), ForeignFlow.started(ticket).getData());
    }

    @Test
    public void bankPaymentCountsOnlyOnceTheBankHasPaid() throws Exception {
        FactorForeignFlightTicketActivity factor = ForeignFlow.reserveOneAdult("IKA", "DXB");
        factor.findViewById(R.id.select_ticket).performClick();
        Intent pay = ForeignFlow.started(factor);
        ActivityController<ForiegnFlightPaymentActivity> controller = Robolectric.buildActivity(ForiegnFlightPaymentActivity.class, pay).setup();
        ForiegnFlightPaymentActivity payment = controller.get();
        // signed out: only the banks
        assertEquals(2, ForeignFlow.rows(payment, R.id.recycler_view_list_bank).getAdapter().getItemCount());
        ForeignFlow.row(ForeignFlow.rows(payment, R.id.recycler_view_list_bank), 0).findViewById(R.id.select_bank).performClick();
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        Store.Order order = ForeignFlow.lastOrder();
        Intent bank = ForeignFlow.started(payment);
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertEquals("https://travel-agency.example/flighti/payment/mellat/" + order.id + "/APP?dev=1", bank.getDataString());

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("https://travel-agency.example/flighti/return/id/" + order.id));
        controller.pause().newIntent(back).resume();
        Screen.until(() -> payment.getString(R.string.the_purchase_has_not_been_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(payment.isFinishing());

        Backend.get().store.markPaid(order.id);
        controller.pause().newIntent(back).resume();
        Screen.until(payment::isFinishing);
        StatusResponse status = shadowOf(payment).getResultIntent().getParcelableExtra("paymentData");
        assertEquals("3", status.ticket.status);
        assertTrue(order.paymentStatus == 1);
    }
}
