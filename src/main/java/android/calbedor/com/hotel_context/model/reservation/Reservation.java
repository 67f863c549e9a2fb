/*
 * Serializable reservation with its id, a ParamsReserv, integer price figures including etebar and
 * mojodi, and a list of Banks.
 */
package android.calbedor.com.hotel_context.model.reservation;

import com.calbedor.android.common.model.Banks;

import java.io.Serializable;
import java.util.List;

public class Reservation implements Serializable {

    public int id;
    public ParamsReserv params;
    public int totalPrice;
    public int price;
    public int discount;
    public int etebar;
    public int mojodi;
    public List<Banks> bank;



}
