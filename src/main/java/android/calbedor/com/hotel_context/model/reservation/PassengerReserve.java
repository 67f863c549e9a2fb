/*
 * Serializable passenger line of a TicketChange. Every field, including the counts and finalprice,
 * is a string starting null, so numbers need parsing.
 */
package android.calbedor.com.hotel_context.model.reservation;

import java.io.Serializable;

public class PassengerReserve implements Serializable {

    public String first_name;
    public String last_name;
    public String room_name;
    public String mealTypeMessage;
    public String count;
    public String adult_count;
    public String ExtraCount;
    public String finalprice;
    public String national_code;
    public String passport_number;
    public String country_id;
    public String email;

}
