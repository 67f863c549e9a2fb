/*
 * Serializable city record holding data, dataf and yata strings and two airport strings.
 */
package android.calbedor.com.bus_context.model.reservation;

import java.io.Serializable;

public class cityName implements Serializable {

    public String data;

    public String dataf;

    public String yata;

    public String airport;

    public String airportf;

}
