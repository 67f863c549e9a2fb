/*
 * Serializable reservation reply carrying integer totalPrice, id, price, discount, mojodi, etebar
 * and b2b values, a ParamsReserv and a list of Banks.
 */
package com.calbedor.android.flight.model.foreign_flight.reservation;

import com.calbedor.android.common.model.Banks;

import java.io.Serializable;
import java.util.List;

public class Reservation implements Serializable {
	public int totalPrice;
    public int id;
    public int price;
    public int discount;
    public int mojodi;
    public int etebar;
    public int b2b;
    public ParamsReserv params;
    public List<Banks> bank;

}
