/*
 * Pairs two datalist entries, one for going and one for come_back.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;

public class ForeignTwoWay implements Serializable {
    public datalist going;
    public datalist come_back;
}
