/*
 * Serializable per-night pricing row with a date, a jalaliDate and integer prices.
 */
package android.calbedor.com.hotel_context.model.search_hotel;

import java.io.Serializable;

public class Nights  implements Serializable{


    public String date;
    public String jalaliDate;
    public int price;
    public int childPrice;
    public int extraPrice;
}
