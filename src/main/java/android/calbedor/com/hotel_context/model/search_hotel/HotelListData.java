/*
 * Serializable search hit that ties several hotel and city ids to one HotelData, its Rooms and a
 * night count. MinPrice and discountSite are boxed Integers and may be null, while sort and star
 * are ints defaulting to 0.
 */
package android.calbedor.com.hotel_context.model.search_hotel;

import java.io.Serializable;
import java.util.List;

public class HotelListData implements Serializable{

    public int SearchId;
    public int SourceHotelId;
    public String SourceCityId;
    public String SourceHotelApi;
    public String AfraHotelId;
    public String AfraCityId;
    public String HotelName;
    public int nightCount;
    public Integer MinPrice;
    public Integer discountSite;
    public List<Rooms> Rooms;
    public HotelData HotelData;
    public int sort;
    public int star;

}
