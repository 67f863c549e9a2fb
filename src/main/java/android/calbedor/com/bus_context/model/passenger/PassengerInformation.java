/*
 * Serializable form data for one passenger; text fields start as empty strings rather than null,
 * gender and nationality default to 1, and type and seat default to 0.
 */
package android.calbedor.com.bus_context.model.passenger;

import java.io.Serializable;

public class PassengerInformation implements Serializable {
    public int pGender = 1;
    public int pType;
    public String meliCode = "";
    public String FirstNameE = "";
    public String LastNameE = "";
    public String birthday = "";
    public String FirstName = "";
    public String LastName = "";
    public String exPass = "";
    public int nationality = 1;
    public String passNumber = "";
    public String nationalityId = "";
    public String nationalityc = "";
    public int seat;

}
