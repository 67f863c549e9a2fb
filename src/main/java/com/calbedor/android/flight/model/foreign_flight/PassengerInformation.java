/*
 * Serializable passenger record of names, birthday, passport and identity strings. pGender and
 * nationality both start at 1, while pType starts at 0.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;

public class PassengerInformation implements Serializable {
    public int pType;
    public int pGender = 1;
    public String FirstName, FirstNameE, LastName, LastNameE;
    public String birthday;
    public String passNumber;
    public String exPass;
    public String nationalityc;
    public String nationalityId;
    public String meliCode;
    public int nationality = 1;
}
