/*
 * Serializable trip detail carried in the captcha response: identity, company, departure, type,
 * status, price, available seat count and the list of individual seats.
 */
package android.calbedor.com.bus_context.model.pre_reserve;

import java.io.Serializable;
import java.util.List;

public class BusSeatRaft implements Serializable {

    public String ID;

    public String Company;

    public String DepartureDate;

    public String Type;

    public String Status;

    public Integer Price;

    public Integer AvailableSeats;

    public String Description;

    public List<SEATES> Seates;

}
