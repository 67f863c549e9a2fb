/*
 * Passenger entry whose fields start as empty strings and zeros, with a check that decides whether
 * enough of them are filled in. The check reads nationality first. Above 1 it needs passport data,
 * and at 1 or below it needs melliCode. Then it requires names, gender, birth date and a
 * nationality above 0.
 */
package com.calbedor.android.flight.pojo;

/**
 * Passenger pojo
 */
public class PassengerInfo {

    public String firstNameFa, lastNameFa;
    public String firstNameEn, lastNameEn;
    public String birthDate;
    public String expiredDatePassport;
    public String melliCode;
    public int nationality;
    public String nationalityId;
    public int gender;
    public int pType;
    public String passportId;

    public PassengerInfo(){
        // default values specified here
        firstNameFa = "";
        lastNameFa = "";
        firstNameEn = "";
        lastNameEn = "";
        birthDate = "";
        expiredDatePassport = "";
        melliCode = "";
        nationality = 0;
        nationalityId = "";
        gender = 0;
        pType = 0;
        passportId = "";
    }

    /**
     * check if enough information is set
     * @return validity
     */
    public boolean isNotNull(){
        boolean validity = false;
        // Nationality above 1 needs at least one of passport expiry or passport id, not
        // necessarily both. Nationality 1 or below takes the other branch.
        if(nationality > 1 ) {
            if (!(expiredDatePassport.length() > 0 || passportId.length() > 0))
                return false;
        }
        else{
            // Calling this clears passportId and expiredDatePassport for these nationalities, even
            // when the method then returns false.
            passportId = "";
            expiredDatePassport = "";
            if(!(melliCode.length() > 0)){
                return false;
            }
        }
        // Each name needs at least three characters, so "abc" passes and "ab" fails. Nationality 0
        // gets through the melliCode branch but fails here.
        if(nationality > 0
                && firstNameFa.length() > 2
                && firstNameEn.length() > 2
                && lastNameFa.length() > 2
                && lastNameEn.length() > 2
                && gender > 0
                && birthDate.length()> 0)
            validity = true;
        
        return validity;
    }
}
