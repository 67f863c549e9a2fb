/*
 * Holds one transport leg of a tour package as text fields. It covers the outbound and return date
 * and time, the cities, the carrier and flight data, the class, and the prices per passenger type.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;

public class PackageTransportation implements Serializable {

    public String id;
    public String date;
    public String re_date ;
    public String re_time ;
    public String time;
    public String source_city_name ;
    public String dest_city_name;
    public String count_step ;
    public String  air_bus_type ;

    public String transportation_name;
    public String transportation_company_yata ;
    public String fly_num ;
    public String allow_bar ;
    /**
     * capacity and count_step are text like the rest, so parse them before comparing them as
     * counts.
     */
    public String  capacity ;
    public String fly_type;

    public String type ;
    public String desc ;

    //price
    public String trans_class;
    public String trans_class_name;

    /**
     * Per-passenger prices are text; parse each before summing, since "100" + "50" concatenates to
     * "10050".
     */
    public String adult_price;
    public String child_price ;
    public String baby_price;
}
