/*
 * Row type for the favorite_tour table. It holds a saved tour with its agent, cities, class, type,
 * dates, prices, company, titles and the search it came from. Room stores each public field in a
 * column of the same name. It implements Serializable, so a whole row can be put into an Intent or
 * Bundle extra.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "favorite_tour")
public class dataListFavorite implements Serializable {

    /**
     * Boxed so an unsaved row can leave it null and let Room assign the next key on insert.
     * TourListDao.DeleteById targets this value.
     */
    @PrimaryKey(autoGenerate = true)
    public Long local_id;


    public String TourKey;
    public String agent_id;
    public String agent_name;
    public String multi_countries;
    public String multi_cities;
    public Integer dest_city_id;

    public String dest_city;
    public Integer source_city_id;

    public String source_city;

    public String tour_class;
    public Integer tour_class_id;

    public Integer tour_type_id;

    public String tour_type;
    public String multi_steps;
    public String hotel_star_from;
    public String hotel_star_to;
    public String from_date;
    public String to_date;
    public Integer max_price;
    public Integer min_price;

    public String price_show;
    public String telephone;
    public Integer season;
    public String season_name;
    public String link;
    public String providerKey;
    public String CompanyLink;
    public Integer CompanyId;
    public String CompanyTitle;

    public String required_visa;

    public String displayTour;
    public String commission;
    public String commissionLink;
    public String buytype;
    public String max_nights_count;
    public String min_nights_count;

    public String attraction_desc;
    public String online_reserve;

    public String short_desc;
    public String ids;
    public String pricingType;
    public String title_en;

    public String title_fa;
    public String title;
    public String packageId;
    public String thumbnail;

    /**
     * Together with searchid, this is the key that TourListDao.search_tour matches on.
     */
    public String id;
    public Integer travel_type;
    public String api_use_sell;

    /**
     * Starts false for every new instance and is stored like the other fields.
     */
    public boolean opened = false;
    public Integer searchid;
    public String dest_city_search;
    public String source_city_search;
    public String user_id_api;

}
