/*
 * Holds one hotel's prices within a package price, with a string for each bed arrangement (single,
 * two-bed, extra bed, child with or without bed, and suite), plus hotel details, food codes, stay
 * dates and times.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;
import java.util.List;

public class PackageHotelPrice implements Serializable {
    public String id;
    public String room_view;
    public String single_bed_price ;
    public String two_bed_price ;
    public String extra_bed_price;
    public String child_price ;
    public String child_without_bed_price;
    public String hotel_name;
    public String hotel_id ;
    public String star ;
    public String suite_price;
    public List<Integer> foods ;
    public String from_date;
    public String to_date ;
    public String from_time ;
    public String to_time ;
    public String service_type ;

}
