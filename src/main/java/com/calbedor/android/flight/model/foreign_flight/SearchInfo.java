/*
 * Serializable search request whose defaults give one adult, no children or infants, CabinType 0
 * and TripType 1 from MHD to IST. The two date strings start null and both long dates start at 0.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;

public class SearchInfo implements Serializable {
    public String Origin = "MHD";
    public String Destination_name = "استانبول";
    public String Origin_name = "مشهد";
    public String Destination = "IST";
    public String DepartDate, ReturnDate;
    public int Adult = 1;
    public int Child = 0;
    public int Infant = 0;
    public int CabinType = 0;
    public int TripType = 1;
    public Long FromDate_long = (long) 0;
    public Long ToDate_long = (long) 0;
}
