/*
 * Serializable pair of an integer value and a type label that defaults to empty.
 */
package android.calbedor.com.hotel_context.model.data_reserv;

import java.io.Serializable;

public class ExtraDetail implements Serializable {

    public int value;
    public String type = "";

}
