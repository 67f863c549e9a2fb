/*
 * Room data-access interface for favorite_price_package; PricesDao_Impl supplies the bodies that
 * run these queries.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface PricesDao {

    @Query("SELECT * FROM favorite_price_package")
    List<PricesFavorite> GetAll();

    @Query("SELECT * from favorite_price_package where local_package_id=:id")
    List<PricesFavorite> GetByPackageId(Long id);

    /**
     * Deletes by tour id, while the lookup above selects by package id.
     */
    @Query("DELETE FROM favorite_price_package where local_tour_id=:id")
    void DeleteByTourId(Long id);


    @Insert
    Long[] InsertOne(PricesFavorite... prices);
}
