/*
 * Holds one passenger's booking form data. Every string starts empty, and gender and nationality
 * start at 1, so a new instance never reads null and can be filled field by field.
 */
package android.parvazyab.com.tour_context.model;

import java.io.Serializable;

public class PassengerInformation implements Serializable {

    public int pType;
    public String price_title ="";
    public int pGender =1;
    public String FirstName ="";
    public String LastName ="";
    public String FirstNameE ="";
    public String LastNameE ="";
    public String birthday ="";
    public int nationality =1;
    public String nationalityId ="";
    public String passNumber ="";
    public String exPass ="";
    public String meliCode ="";
    public String nationalityc ="";

    public String packagePriceId =""; //packagePriceId
    public String subPriceId =""; //subPriceId
}
