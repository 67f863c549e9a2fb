/*
 * Holds one step of a tour package program as text fields, with a foods list. The same record can
 * describe a hotel stay, a transport leg or a service, so most fields stay null for any one step.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;
import java.util.List;

public class PackageTravelProgram implements Serializable {
    public String id;
    public String title;
    public String title_service;
    public String desc;
    public String service_type;
    public String hotel_name ;
    public String hotel_name_en ;
    public String from_date;
    public String to_date ;
    public String from_time ;
    public String to_time ;
    public String dest_city_name;
    public String source_city_name;
    public String fly_num ;
    public String trans_type ;
    public String  capacity ;
    public String trans_class;
    /**
     * re_date and re_time sit beside from_date, to_date, date and date_start; nothing here keeps
     * these separate date fields in step.
     */
    public String re_date ;
    public String re_time ;
    /**
     * lat and lng are text; parse them before using them as coordinates.
     */
    public String lat;
    public String lng ;
    public String country_name ;
    public String city_name ;
    public String city_name_en ;
    public String type ;
    public String description ;
    public String date;
    public String time ;
    /**
     * order is text, so string sorting places "10" before "2".
     */
    public String order;
    /**
     * foods stays null unless set; check it before iterating.
     */
    public List<Integer> foods ;
    public String transportation_name;
    public String yata ;
    public String allow_bar;
    public String count_step ;
    public String  choose ;
    public String date_start ;
    public String date_end ;
    public String time_start ;
    public String time_end ;
    public String service_name ;
    /**
     * star is text here, while Packages.star is a boxed Integer, so convert before comparing the
     * two.
     */
    public String star ;
}
