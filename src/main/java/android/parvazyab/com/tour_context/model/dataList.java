/*
 * A plain Serializable record for one tour in a search result list, holding its names, cities,
 * class, type, dates, price range, company data and the nested packages list. Gson fills fields
 * whose JSON keys match the field names by default, and package is the one key renamed through an
 * annotation. The class has only the implicit no-argument constructor, so Gson keeps the field
 * initializers when a key is absent.
 */
package android.parvazyab.com.tour_context.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class dataList implements Serializable {

    public String id;
    public String title;
    public String title_fa;
    public String title_en;
    public String telephone;
    public String short_desc;
    public String displayTour;
    public String dest_city;
    /**
     * The city, class and type ids are boxed Integers beside their text names, so a missing id
     * stays null, and unboxing it throws NullPointerException.
     */
    public Integer dest_city_id;
    public String tour_class;
    public Integer tour_class_id;
    public String tour_type;
    public Integer tour_type_id;
    public String source_city;
    public Integer source_city_id;
    public String link;
    public String from_date;
    public String to_date;
    public String hotel_star_from;
    public String hotel_star_to;
    public String season_name;
    public String online_reserve;
    public String save_type;
    /**
     * min_price and max_price are boxed and may be null; unboxing a null throws.
     */
    public Integer  min_price;
    public Integer  max_price;

    public Integer season;
    public String packageId;

    /**
     * Starts at 0 rather than null.
     */
    public Long local_id = 0L;
    /**
     * Starts false on every new instance, and it keeps that value after parsing when no opened key
     * is present.
     */
    public boolean opened = false;

    /**
     * package is a Java keyword, so the JSON key is mapped onto packages.
     */
    @SerializedName("package")
    public List<Packages> packages ;

    //filter search
    public Integer searchid ;
    public String price_show;
    public String CompanyTitle;
    public String CompanyLink;
    public String TourKey;
    public Integer CompanyId;
    public String providerKey;
    public String commission;
    public String commissionLink;
    public String required_visa;
    public String api_use_sell;
    public String buytype;
    public String source_city_search;
    public String dest_city_search;
    public Integer travel_type;
    public String attraction_desc;
    public String multi_steps;
    public String pricingType;
    /**
     * These night counts are text, unlike the Integer nights_count in TourPackages, so parse them
     * before comparing.
     */
    public String min_nights_count;
    public String max_nights_count;
    public String multi_cities;
    public String multi_countries;

    //kfp
    public String agent_name;
    public String agent_id;
    public String user_id_api;
    public String thumbnail;
    /**
     * ids is one String, not a list, so split or parse it before using the ids one by one.
     */
    public String ids;



}
