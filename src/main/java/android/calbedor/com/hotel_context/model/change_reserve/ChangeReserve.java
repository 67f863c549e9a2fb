/*
 * Serializable response wrapper holding a message that defaults to empty, a numeric code and a
 * Reservation in viewparams.
 */
package android.calbedor.com.hotel_context.model.change_reserve;

import android.calbedor.com.hotel_context.model.reservation.Reservation;

import java.io.Serializable;

public class ChangeReserve implements Serializable
{

    public String msg="";
    public Reservation viewparams;
    public int code;

}
