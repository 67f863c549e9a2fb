/*
 * Serializable guest record whose string fields default to empty and whose nationality and pGender
 * default to 1, so an unset field is never null. Each Guest can also carry further people in two
 * GuestsItems lists, which start null and must be created before use; opened starts false.
 */
package android.calbedor.com.hotel_context.model.data_reserv;

import java.io.Serializable;
import java.util.List;

public class Guest implements Serializable {
    public String Age = "";
    public String CountryId = "";
    public String FirstName = "";
    public String FirstNameE = "";
    public String LastName = "";
    public String LastNameE = "";
    public int maxPassenger;
    public int nationality = 1;
    public String NationalityCode = "";
    public String PassportNumber = "";
    public String Phone = "";
    public String exPass = "";
    public String meliCode = "";
    public String nationalityId = "";
    public String passNumber = "";

    public int pGender = 1;

    public List<GuestsItems> guestsItems;
    public List<GuestsItems> guestsExtraItems;
    public boolean opened=false;

}
