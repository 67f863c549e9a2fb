/*
 * Serializable room reservation entry with prices, a sell key, extra capacity and a selected
 * extra-guest count starting at 0, plus Guest and ExtraDetail lists that start null.
 */
package android.calbedor.com.hotel_context.model.data_reserv;

import java.io.Serializable;
import java.util.List;

public class RoomReserv implements Serializable {

   public int discountUser;
    public String SellKey = "";
  public int  rackPrice;
  public int  extraPrice;
  public int  selected_extra_guests=0;
  public int  roomExtraCapacity;
  public String  room_name = "";
public List<Guest> Guests;
public List<ExtraDetail> ExtraDetail;


}
