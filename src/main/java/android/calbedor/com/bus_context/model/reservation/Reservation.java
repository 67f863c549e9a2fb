/*
 * Serializable reply of the reservation endpoint: id, price, discount, total price, the submitted
 * parameters, the etebar, mojodi and b2b integers, and bank options.
 */
package android.calbedor.com.bus_context.model.reservation;

import com.calbedor.android.common.model.Banks;

import java.io.Serializable;
import java.util.List;

public class Reservation implements Serializable {

    public int id;

    public int price;

    public ParamsReserv params;

    public int discount;

    public int etebar;

    public int mojodi;

    public int totalPrice;

    public List<Banks> bank;

    public int b2b;

}
