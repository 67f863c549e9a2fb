/*
 * Serializable room offer with a sell key, capacity and extra capacity, integer prices, inventory,
 * counts, an online flag, a meal type and a per-night Nights list that starts null.
 */
package android.calbedor.com.hotel_context.model.search_hotel;

import java.io.Serializable;
import java.util.List;

public class Rooms  implements Serializable{

    public int SourceRoomId;
    public String SourceRoomModel;
    public String sellKey;
    public String Name;
    public int room_capacity;
    public int room_extra_capacity;
    public int extraPrice;
    public int price;
    public int rackPrice;
    public int inventory;
    public int count;
    public int my_count_select_room;
    public boolean isOnline;
    public int nightCount;
    public String MealType;
    public List<Nights> nights;

}
