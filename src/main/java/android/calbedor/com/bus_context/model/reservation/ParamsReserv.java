/*
 * Serializable reservation parameters carried inside a Reservation: contact details, the chosen
 * trip, origin and destination city names, trip type, passenger count, class change, discount and
 * prices. Each per-passenger field, such as names, birthday, gender, type, seat and national code,
 * is held as its own list of strings or integers.
 */
package android.calbedor.com.bus_context.model.reservation;

import java.io.Serializable;
import java.util.List;

public class ParamsReserv implements Serializable {


    public String call;

    public String email;

    public ListDid listdid;

    public String cityNameFrom;

    public String cityNameTo;

    public String cellphoneNumber;

    public List<String> FirstName;

    public List<String> LastName;

    public List<String> birthday;

    public List<Integer> nationality;

    public List<String> FirstNameE;

    public List<String> passNumber;

    public List<String> pGender;

    public List<String> pType;

    public List<String> exPass;

    public List<String> seat;

    public List<String> meliCode;

    public String tripType;

    public List<String> nationalityId;

    public String passengersCount;

    public Integer changeclass;

    public List<Integer> price;

    public Integer discount;

}
