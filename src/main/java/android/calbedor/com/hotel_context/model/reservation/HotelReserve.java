/*
 * Serializable hotel summary used by TicketChange. Its fields are a subset of Hotel's strings:
 * names, images, star, descriptions, city name, address and coordinates.
 */
package android.calbedor.com.hotel_context.model.reservation;

import java.io.Serializable;

public class HotelReserve implements Serializable {


    public String hotel_id;
    public String name;
    public String name_fa;
    public String name_en;
    public String thumbnail;
    public String image_big;
    public String star;
    public String short_desc;
    public String long_desc;
    public String city_name;
    public String address;
    public String lat;
    public String lng;
}
