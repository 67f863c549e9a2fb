/*
 * Holds one tour package summary: company, title, star rating, dates in two string forms, nights
 * count and a list of two-bed prices.
 */
package android.parvazyab.com.tour_context.model;

import java.io.Serializable;
import java.util.List;

public class Packages implements Serializable {

    public String id;
    public String company;
    public String company_yata;
    public String title;
    public Integer travel_type;
    public Integer carrier;
    public Long local_tour_id;
    public Long local_id;
    public Integer star;
    public String starTitle;
    public String from_dateP;
    public String to_dateP;
    public String from_date;
    public String to_date;
    public String nights_count;

    /**
     * Each Prices entry carries its own price, label and type strings.
     */
    public List<Prices> two_bed_price ;

    /**
     * A plain flag that starts false.
     */
    public boolean model;

}
