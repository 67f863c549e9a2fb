/*
 * Callback the passenger adapter uses to open a date picker, passing the listener for the picked
 * date, a label, two ints and three flags.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;

public interface ShowCalendar {

    void show(DateSetListener listener,
              String label,
              int year,
              int month,
              boolean persianDate,
              boolean future,
              boolean currentDate);

}
