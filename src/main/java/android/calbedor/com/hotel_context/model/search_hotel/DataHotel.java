/*
 * Serializable hotel search result with a HotelListData list, FilterOptions, search and captcha
 * ids, a captcha image string and a city name.
 */
package android.calbedor.com.hotel_context.model.search_hotel;

import java.io.Serializable;
import java.util.List;

public class DataHotel  implements Serializable{

    public List<HotelListData> data;
    public FilterOptions filterOptions;
    public int search_id;
    public int captcha_id;
    public String captcha_img;
    public String CityName;
    public int facturePrice;
    public int Triptype;
}
