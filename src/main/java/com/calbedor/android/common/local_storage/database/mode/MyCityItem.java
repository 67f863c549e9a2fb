/*
 * Plain name and value pair, with no id and no Room annotations.
 */
package com.calbedor.android.common.local_storage.database.mode;

public class MyCityItem {
    public String name;

    public String value;

}
