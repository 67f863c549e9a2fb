/*
 * Room entity for one row of favorite_package, where each public field maps to a column of the
 * same name.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "favorite_package")
public class PackagesFavorite implements Serializable {
    /**
     * Left null on insert so that SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    public Long local_id;

    public Long local_tour_id;

    public String from_date;
    public String to_date;
    public Integer carrier;
    public String company;
    public String company_yata;
    public Integer travel_type;
    public String nights_count;
    public Integer star;
    public String starTitle;
    public String id;
    public String title;
    /**
     * A primitive, so it is never null; it is stored as 1 or 0.
     */
    public boolean model;
}
