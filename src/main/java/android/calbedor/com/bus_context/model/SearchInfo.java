/*
 * Serializable search criteria handed between screens; origin and destination start as preset
 * codes and names, with one adult, no children or infants and no departure date.
 */
package android.calbedor.com.bus_context.model;

import java.io.Serializable;

public class SearchInfo implements Serializable {

    public int Type = 1;

    public String Origin = "31310000";

    public String OriginCity = "مشهد";

    public String Destination = "11320000";

    public String DestinationCity = "تهران";

    public String DepartDate;

    public Long DepartDate_long=0L;

    public int Adult = 1;

    public int Child = 0;

    public int Infant = 0;
}
