/*
 * Room entity for one row of favorite_price_package, with public fields mapped to columns of the
 * same name.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity( tableName = "favorite_price_package" )
public class PricesFavorite implements Serializable {
    /**
     * Null on insert, so SQLite assigns it.
     */
    @PrimaryKey(autoGenerate = true)
    public Long local_id;

    public Long local_tour_id;
    public Long local_package_id;

    public String price;
    public String type;
    public String label;
}
