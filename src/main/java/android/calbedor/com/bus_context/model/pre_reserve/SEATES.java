/*
 * Serializable single seat with grid row, column, number and status, plus a position and a
 * selected flag.
 */
package android.calbedor.com.bus_context.model.pre_reserve;

import java.io.Serializable;

public class SEATES implements Serializable {

    public Integer Column;

    public Integer Row;

    public Integer Number;

    public String Status;

    public Integer position;

    public boolean selected;
}
