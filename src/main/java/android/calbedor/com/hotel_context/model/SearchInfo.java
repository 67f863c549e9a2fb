/*
 * Serializable hotel search criteria with preset defaults for city, nationality and one room.
 * Check-in and check-out are held both as strings and as Long values that start at 0.
 */
package android.calbedor.com.hotel_context.model;

import java.io.Serializable;

public class SearchInfo implements Serializable {

    public String CityId = "510020";
    public String CheckIn;
    public String CheckOut;
    public String Nationality = "IR";
    public int AdultCount = 0;
    public int ChildAges = 0;
    public int RoomCount = 1;
    public Long CheckIn_long = 0L;
    public Long CheckOut_long = 0L;
}
