/*
 * Holds one package inside a Tour: company, nights and days counts, dates, and nested price,
 * service, travel program and transportation lists.
 */
package android.parvazyab.com.tour_context.model.packages;

import android.parvazyab.com.tour_context.model.DatePersian;
import android.parvazyab.com.tour_context.model.Prices;

import java.io.Serializable;
import java.util.List;

public class TourPackages implements Serializable {

    public String package_id;
    public String tour_id ;
    public String travel_company_name ;
    public String title ;
    public Integer nights_count;
    public Integer days_count;
    public String from_date;
    public String to_date;
    public String travel_company_yata ;
    public String online_reserve ;


    public List<Prices> two_bed_price ;
    public List<PackagePrice> price;
    public List<PackageService> service;
    public List<PackageTravelProgram> travel_program;
    public List<PackageTransportation> transportation;

    /**
     * Two separate boolean flags, both false by default.
     */
    public boolean expire_start;
    public boolean expire_end;

    /**
     * The same dates again as DatePersian parts, beside the from_date and to_date strings; nothing
     * here keeps the two forms in step.
     */
    public DatePersian from_date_j;
    public DatePersian to_date_j;
}
