/*
 * Searches with one adult and one child, chooses the second listed flight, and checks that page 1
 * of TicketActivity shows that flight's cities, times, number, airline and summed price. It then
 * checks that the page's button moves the pager on to the passengers' page once that page is
 * built.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.flight.view.domestic.DomesticFlightFragment;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.confirm_ticket_2.ConfirmTicketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Page 1 shows the chosen flight and goes on to the passengers. */
@RunWith(AppTestRunner.class)
public class ConfirmFlightTest {

    @Test
    public void showsTheChosenFlightAndGoesOn() throws Exception {
        // an adult and a child
        DomesticFlightFragment form = DomesticFlow.form(DomesticFlow.start());
        ((Spinner) form.getView().findViewById(R.id.spinner_fragment_internal_airplane_landing_child_count)).setSelection(1);
        // Spinner position 1 adds one child to the default adult, which is why the total below
        // adds the adult and child prices.
        TicketActivity ticket = DomesticFlow.search(form);
        // Index 1 picks the second row; the Flight returned is read from the adapter before the
        // click.
        Flight flight = DomesticFlow.choose(ticket, 1);
        assertEquals(1, DomesticFlow.page(ticket));
        assertEquals("اطلاعات پرواز", DomesticFlow.text(ticket, R.id.textView_activity_ticket_title));

        View page = DomesticFlow.step(ticket, ConfirmTicketFragment.class).getView();
        assertEquals("تهران", text(page, R.id.textView_fragment_fight_info_origin_title));
        assertEquals("مشهد", text(page, R.id.textView_fragment_fight_info_goal_title));
        assertEquals(flight.departure, text(page, R.id.textView_fragment_fight_info_origin_time));
        assertEquals(flight.arrive, text(page, R.id.textView_fragment_fight_info_goal_time));
        assertEquals(flight.flightNumber, text(page, R.id.textView_fragment_fight_info_fight_date_value));
        assertEquals(flight.airlineP, text(page, R.id.imageView_fragment_fight_info_name));
        // For example, adlPrice "1200000" and chdPrice "900000" give 2100000, which
        // PublicFunction.Pool then formats before the currency word is appended.
        int total = Integer.parseInt(flight.adlPrice) + Integer.parseInt(flight.chdPrice);
        assertEquals(PublicFunction.Pool(String.valueOf(total)) + " ریال", text(page, R.id.textView_fragment_fight_info_sum_price_value));

        page.findViewById(R.id.button_fragment_fight_info_select_ticket).performClick();
        assertEquals(2, DomesticFlow.page(ticket));
        // Fails if the passengers' forms never finish building.
        DomesticFlow.passengersPage(ticket);
    }

    /**
     * Reads any view under root as a TextView, including ids that are named as image views.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
