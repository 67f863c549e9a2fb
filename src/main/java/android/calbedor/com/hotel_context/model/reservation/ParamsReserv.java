/*
 * Serializable parameter set holding per-passenger values as separate lists, with nationality as
 * Integers, alongside single contact and trip fields and a list of TicketChange entries.
 */
package android.calbedor.com.hotel_context.model.reservation;

import java.io.Serializable;
import java.util.List;

public class ParamsReserv implements Serializable {

    public List<String> FirstName;
    public List<String> FirstNameE;
    public List<String> LastName;
    public List<String> LastNameE;
    public List<String> meliCode;
    public List<String> passNumber;
    public List<String> nationalityId;
    public List<Integer> nationality;
    public List<String> pType;

    public String passengersCount;
    public String cellphoneNumber;
    public String email;
    public String tripType;
    /**
     * discount and changeclass are boxed Integers, so they can be null and unboxing them unchecked
     * would throw.
     */
    public Integer discount;
    public Integer changeclass;
    public List<TicketChange> ticket_change;
    public String call;


}
