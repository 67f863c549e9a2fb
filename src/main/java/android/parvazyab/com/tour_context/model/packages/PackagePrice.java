/*
 * One price option of a package, holding per-hotel prices and sub-prices; the opened flag starts
 * false.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;
import java.util.List;

public class PackagePrice implements Serializable {
    public String id;
    public String title;
    public String min_price;
    public String des;

    public List<PackageHotelPrice> hotel_price;
    public List<PackageSubPrice> sub_price;
    public boolean opened =false;


}
