/*
 * Describes one city linked to a tour: its names, its country, an ordering value and its
 * coordinates, all kept as strings.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;

public class CityConnect implements Serializable {

    public String id;
    public String type;
    public String city_id ;
    public String city_name;
    public String city_name_en;
    public String country_name;
    public String orders ;
    public String lat ;
    public String lng ;
}
