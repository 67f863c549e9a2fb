/*
 * Serializable airline entry holding a name, a boxed count and a model flag.
 */
package com.calbedor.android.flight.model.foreign_flight;

import java.io.Serializable;

public class Airlines implements Serializable {
    public String name;
    public Integer count;
    public boolean model;
}
