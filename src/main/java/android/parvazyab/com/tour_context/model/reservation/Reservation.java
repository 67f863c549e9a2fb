/*
 * Holds a reservation result: a list of Banks, the ParamsReserv request data, an id, and
 * whole-number amounts for total price, discount and price.
 */
package android.parvazyab.com.tour_context.model.reservation;

import com.calbedor.android.common.model.Banks;

import java.io.Serializable;
import java.util.List;

public class Reservation implements Serializable {

    public List<Banks> bank;
    public ParamsReserv params;
    public int id;
    public int mojodi;
    public int totalPrice;
    public int discount;
    public int etebar;
    public int price;

}
