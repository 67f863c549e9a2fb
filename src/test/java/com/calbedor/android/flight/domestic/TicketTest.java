/*
 * Pays for a one-adult order from credit, hands the result back to TicketActivity and checks page
 * 4, GetTicketFragment. The tracking number is the order id, the paid price is formatted by
 * PublicFunction.Pool with its currency suffix, and the route, passenger and status come from the
 * order. The test then opens the passenger dialog and presses the ticket button, which starts an
 * ACTION_VIEW intent for the PDF carrying the order id.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.dialog.PassengerDialog;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketFragment;
import com.calbedor.android.payment.view.PaymentActivity;
import com.calbedor.android.view.main.MainActivity;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Page 4 shows the issued ticket, its passengers and the ticket's PDF link. */
@RunWith(AppTestRunner.class)
public class TicketTest {

    @Test
    public void showsTheIssuedTicket() throws Exception {
        MainActivity main = DomesticFlow.start();
        // 80,000,000 in mojodi is enough for the order, so the credit payment succeeds.
        DomesticFlow.login(main, 80_000_000, 0);
        TicketActivity ticket = DomesticFlow.reserveOneAdult(main);
        Store.Order order = DomesticFlow.lastOrder();
        Intent pay = PaymentTest.payIntent(ticket);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // Row 2 is the credit row after the two banks.
        PaymentTest.choose(payment, 2);
        payment.findViewById(R.id.button_activity_payment_do_pay).performClick();
        Screen.until(payment::isFinishing);
        // The payment result is passed back by hand, which moves TicketActivity to page 4.
        shadowOf(ticket).receiveResult(pay, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        assertEquals(4, DomesticFlow.page(ticket));

        View page = DomesticFlow.step(ticket, GetTicketFragment.class).getView();
        assertEquals(order.id, text(page, R.id.textView_fragment_get_ticket_tracking_number_value));
        // The expected price is built with the same PublicFunction.Pool call, so the check follows
        // that formatting rather than fixing its digits.
        assertEquals(PublicFunction.Pool(String.valueOf(order.price)) + " ریال", text(page, R.id.textView_fragment_get_ticket_paid_price_value));
        // The origin is shown by its Persian name and the destination by its code.
        assertEquals("تهران", text(page, R.id.textView_fragment_get_ticket_origin_city_name_fa));
        assertEquals("MHD", text(page, R.id.textView_fragment_get_ticket_goal_city_name_en));
        assertEquals("علی رضایی", text(page, R.id.textView_fragment_fight_info_passenger_info_value));
        assertEquals("خرید شده-پرداخت شده", text(page, R.id.textView_fragment_fight_info_status_order_value));

        page.findViewById(R.id.textView_fragment_get_ticket_visit_passengers).performClick();
        Screen.idle();
        assertTrue(DomesticFlow.topDialog(ticket) instanceof PassengerDialog);
        // The passenger row shows the birth date, a bar and the formatted price.
        assertEquals("1368/4/12 | " + PublicFunction.Pool(String.valueOf(order.price)) + " ریال", Screen.passenger(ticket, "علی رضایی"));

        page.findViewById(R.id.button_fragment_get_ticket).performClick();
        Intent pdf = Screen.nextStarted(ticket);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The PDF address ends with the order id.
        assertEquals("https://tickets.example/flight/pdf/" + order.id, pdf.getDataString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
