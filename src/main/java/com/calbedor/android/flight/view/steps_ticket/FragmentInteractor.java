/*
 * Callbacks that a host implements for the ticket-booking step pages. onPageChanged asks it to
 * move to step T, and the other methods carry ticket, flight, captcha, and registration data along
 * with the user.
 */
package com.calbedor.android.flight.view.steps_ticket;

import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.flight.pojo.CaptchaInfo;
import com.calbedor.android.flight.pojo.TicketInformation;

public interface FragmentInteractor<T> {
    void onPageChanged(T state);
    void setTicketInfo(TicketInformation ticketInformation);
    void SetFlightInfo(Flight flight);
    void SetCaptchaInfo(CaptchaInfo captchaInfo);
    void setDataToFactor(RegisterResponseData registerResponseData, User user);
}
