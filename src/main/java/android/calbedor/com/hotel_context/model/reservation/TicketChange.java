/*
 * Serializable change entry whose fields, including finalprice and days, are strings, together
 * with a PassengerReserve list and a HotelReserve.
 */
package android.calbedor.com.hotel_context.model.reservation;

import java.io.Serializable;
import java.util.List;

public class TicketChange implements Serializable {
    public String confirm;
    public String status;
    public String finalprice;
    public String days;
    public String tdate;
    public String tdateP;
    public String redateP;
    public String mobile;
    public String email;
    public String namep1;
    public List<PassengerReserve> ticket_change_passenger;
    public HotelReserve hotel;
}
