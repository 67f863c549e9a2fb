/*
 * Serializable set of five strings, rate, price, facility, position and room, all starting null.
 */
package android.calbedor.com.hotel_context.model.hotel_detail;

import java.io.Serializable;

public class UserRateJson implements Serializable
{

    public String rate;
    public String price;
    public String facility;
    public String position;
    public String room;

}
