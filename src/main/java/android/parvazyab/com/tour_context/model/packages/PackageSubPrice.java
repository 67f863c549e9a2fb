/*
 * Describes one sub-price within a package price, with string-valued price, capacity and type
 * fields and a nested PriceList.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;
import java.util.List;

public class PackageSubPrice implements Serializable {

    public String id;
    public String title ;
    public String room_price ;
    public String price_id ;
    public String tour_id ;
    public String package_id ;
    public String pre_price;
    public String fill_capacity;
    public String price_type ;
    public String type ;
    public String type_label;
    public String capacity;
    public String orders ;
    public List<PriceList> price_list;

    //counter
    public int my_count_selected = 0;
}
