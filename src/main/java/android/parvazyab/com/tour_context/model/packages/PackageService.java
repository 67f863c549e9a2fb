/*
 * Holds one service of a tour package: its title, choose value, price, description, service name,
 * and its start and end dates and times as text.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;

public class PackageService implements Serializable {
    public String id;
    public String title;
    public String choose;
    /**
     * price is text; parse it before arithmetic.
     */
    public String price ;
    public String desc;
    public String service_name ;
    public String date_start ;
    public String date_end ;
    public String time_start ;
    public String time_end ;
}
