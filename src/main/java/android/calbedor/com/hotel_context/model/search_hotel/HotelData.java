/*
 * Serializable hotel summary nested in each HotelListData, with every field a String except
 * user_rate.
 */
package android.calbedor.com.hotel_context.model.search_hotel;

import java.io.Serializable;

public class HotelData  implements Serializable{

    public String hotel_id;
    public String name;
    public String name_en;
    public String name_fa;
    public String category;
    public String star;
    public String thumbnail;
    public String image_big;
    public String address;
    public String short_desc;
    public String score_avg;
    public String scores_count;
    public String global_rank;
    public String website;
    public String discharge_time;
    public String delivery_time;
    public String currency;
    public String extraditable;
    /**
     * user_rate is an int here, while Hotel stores it as a String, so values cannot be copied
     * between them without conversion.
     */
    public int user_rate;
    public String lat;
    public String lng;
}
