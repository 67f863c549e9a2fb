/*
 * Serializable feature entry with an id, names in several fields, a description and an icon, all
 * strings starting null.
 */
package android.calbedor.com.hotel_context.model.hotel_detail;

import java.io.Serializable;

public class Features implements Serializable
{

    public String feature_id;
    public String name_fa;
    public String name_en;
    public String name;
    public String desc;
    public String icon;

}
