/*
 * Drives one round-trip search through the shared flow helpers, opens the cheapest result and
 * checks the confirmation screen's going and return fields against the fixture flight. It then
 * confirms and checks the intent that starts the passenger screen: it must carry the same going
 * leg, the expected return leg and one blank passenger per seat. The expected dates are computed
 * from today because the search form keeps its default dates, tomorrow and five days later.
 */
package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.flight.model.foreign_flight.PassengerInformation;
import com.calbedor.android.flight.model.foreign_flight.datalist;
import com.calbedor.android.flight.view.foreign._1_search_flight.ForeignFlightListActivity;
import com.calbedor.android.flight.view.foreign._2_confirm_ticket.ConfirmForeignFlightTicketActivity;
import com.calbedor.android.flight.view.foreign._3_register_passengers.PassengerForeignFlightInfoActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The chosen pair is shown for confirmation and handed on with one blank passenger per seat. */
@RunWith(AppTestRunner.class)
public class ForeignConfirmTest {

    @Test
    public void showsTheChosenPairAndHandsOnThePassengers() throws Exception {
        // Two adults, one child and one infant make four seats, which is the passenger count
        // asserted at the end.
        ForeignFlightListActivity list = ForeignFlow.search("IKA", "FRA", true, 2, 1, 1);
        // cheapest first: Turkish via Istanbul
        ForeignFlow.row(list, 0).findViewById(R.id.main_layer).performClick();
        Intent intent = ForeignFlow.started(list);
        assertEquals(ConfirmForeignFlightTicketActivity.class.getName(), intent.getComponent().getClassName());
        // The going leg is kept so that its id can be compared after the next screen hands it on.
        datalist going = (datalist) intent.getSerializableExtra("going_data");
        ConfirmForeignFlightTicketActivity confirm = Screen.open(intent);

        // The search never sets dates, so these follow the form's defaults: depart tomorrow,
        // return five days later.
        String depart = LocalDate.now().plusDays(1).toString(), back = LocalDate.now().plusDays(5).toString();
        assertEquals("ترکیش ایرلاینز ( TK879-TK1591 )", Screen.text(confirm, R.id.going_text8));
        assertEquals("07:30", Screen.text(confirm, R.id.going_text3));
        assertEquals(depart, Screen.text(confirm, R.id.going_text4));
        assertEquals("13:55", Screen.text(confirm, R.id.going_text6));
        assertEquals("تهران ( IKA ) Imam Khomeini", Screen.text(confirm, R.id.going_text10));
        assertEquals("فرانکفورت ( FRA ) Frankfurt", Screen.text(confirm, R.id.going_text11));
        assertEquals("8h 55m", Screen.text(confirm, R.id.going_text13));
        // The return block is visible only because a round trip was searched.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.come_back_information).getVisibility());
        assertEquals(back, Screen.text(confirm, R.id.come_back_text4));
        assertEquals("08:15", Screen.text(confirm, R.id.come_back_text3));

        confirm.findViewById(R.id.select_ticket).performClick();
        Intent next = ForeignFlow.started(confirm);
        assertEquals(PassengerForeignFlightInfoActivity.class.getName(), next.getComponent().getClassName());
        // Equal ids show that the chosen going leg is forwarded unchanged, not searched again.
        assertEquals(going.id, ((datalist) next.getSerializableExtra("going_data")).id);
        assertEquals("TK1592-TK880", ((datalist) next.getSerializableExtra("come_back_data")).flightNumber);
        @SuppressWarnings("unchecked")
        List<PassengerInformation> passengers = (List<PassengerInformation>) next.getSerializableExtra("passenger_info");
        assertEquals(4, passengers.size());
        // Passengers are listed adults first, then the child, then the infant, so the expected
        // pType values are 1, 1, 2, 3.
        int[] types = {1, 1, 2, 3};
        for (int i = 0; i < 4; i++) assertEquals(types[i], passengers.get(i).pType);
    }
}
