/*
 * Serializable hotel detail record in which nearly every attribute, including numeric-looking ones
 * such as star, floors_count, lat and lng, is held as a String, so callers must parse them before
 * arithmetic or comparison. All fields start null, and user_rate_json is the only nested object.
 */
package android.calbedor.com.hotel_context.model.hotel_detail;

import java.io.Serializable;

public class Hotel implements Serializable
{

    public String hotel_id;
    public String name;
    public String name_fa;
    public String name_en;
    public String country_name;
    public String country_code;
    public String city_name;
    public String city_id;
    public String thumbnail;
    public String category_id;
    public String star;
    public String image_big;
    public String address;
    public String phone;
    public String website;
    public String short_desc;
    public String long_desc;
    public String grade;
    public String global_rank;
    public String score_avg;
    public String scores_count;
    public String user_rate;
    public String discount_percent;
    public String discharge_time;
    public String delivery_time;
    public String currency;
    public String extraditable;
    public String extraditable_conditions;
    public String extraditable_desc;
    public String floors_count;
    public String rebuilding_year;
    public String create_year;
    public String age_child;
    public String lat;
    public String lng;
    /**
     * Unlike user_rate, a plain string, this nests a UserRateJson object that holds five more
     * strings.
     */
    public UserRateJson user_rate_json;
    public String hotel_id_eghamat;
    public String social_json;

}
