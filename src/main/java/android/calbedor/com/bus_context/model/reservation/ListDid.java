/*
 * Serializable trip reference holding an integer id and departure time text.
 */
package android.calbedor.com.bus_context.model.reservation;

import java.io.Serializable;

public class ListDid implements Serializable {

    public Integer id;

    public String DepartureTime;
}
