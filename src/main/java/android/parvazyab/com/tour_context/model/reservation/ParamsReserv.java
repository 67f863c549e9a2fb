/*
 * Holds a call string and the ListDid being reserved.
 */
package android.parvazyab.com.tour_context.model.reservation;

import java.io.Serializable;

public class ParamsReserv implements Serializable {

    public String call ;
    public ListDid listdid ;


}
