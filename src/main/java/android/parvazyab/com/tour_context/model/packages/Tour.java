/*
 * Holds a tour's full detail: dates, source and destination, images, terms, price range, agent
 * contact, and nested lists of linked cities, packages and gallery images. Every scalar is a
 * String, so numbers such as prices and night counts must be parsed before any arithmetic.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;
import java.util.List;

public class Tour implements Serializable {

    public String telephone;
    public String from_date;
    public String to_date;
    public String source_city;
    public String tour_type ;
    public String tour_class;
    public String dest_city ;
    public String dest_country;
    public String thumbnail;
    public String image_big ;
    public String terms_and_conditions;
    public String TourNumber;
    public String min_stay_night;
    public String require_documents ;
    public List<CityConnect> tour_cities_connect ;
    public List<TourPackages> packages;
    public List<TourGallery> gallery;
    public String displayTour;
    public String save_type;
    public String link;
    public String source_country;
    public String title;
    public String title_en;
    public String min_price;
    public String min_nights_count ;
    public String short_desc;
    public String max_price;
    public String season_name;
    public AgentDetail agent_detail;
}
