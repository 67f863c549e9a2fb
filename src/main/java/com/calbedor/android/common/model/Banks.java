/*
 * Serializable holder for the same four bank fields, without Parcel support.
 */
package com.calbedor.android.common.model;

import java.io.Serializable;

public class Banks implements Serializable {
    public int id;
    public String name;
    public String nameP;
    public String link;
}
