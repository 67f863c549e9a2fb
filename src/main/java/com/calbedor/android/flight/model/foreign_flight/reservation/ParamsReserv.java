/*
 * Serializable reservation parameters that keep passenger data as one list per field, such as
 * types, names, birthdays, passports and nationality, rather than one object per passenger. Beside
 * those lists sit contact details, two ListDid flights (listdid and listrid), from and to cityName
 * records, trip type, passenger count, changeclass and discount.
 */
package com.calbedor.android.flight.model.foreign_flight.reservation;

import java.io.Serializable;
import java.util.List;

public class ParamsReserv implements Serializable {
    public List<String> pType, nationalityId;
    public List<String> pGender;
    public List<String> passNumber;
    public List<String> exPass;
    public List<String> birthday;
    public List<String> meliCode;
    public List<Integer> nationality;
    public List<String> FirstName, LastName;
    public List<String> FirstNameE;
    public List<Integer> price;
    public String cellphoneNumber;
    public String email;
    public String call;
    public ListDid listdid;
    public ListDid listrid;
    public String tripType;
    public cityName cityNameFrom;
    public cityName cityNameTo;
    public String passengersCount;
    public Integer changeclass;
    public Integer discount;
}
