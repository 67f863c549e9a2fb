/*
 * Room DAO for favorite_package rows: it reads all rows or those for one local_tour_id, deletes by
 * local_tour_id, and inserts rows.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface PackageListDao {

    @Query("SELECT * FROM favorite_package")
    List<PackagesFavorite> GetAll();

    @Query("SELECT * from favorite_package where local_tour_id=:id")
    List<PackagesFavorite> GetByTourId(Long id);

    @Query("DELETE FROM favorite_package where local_tour_id=:id")
    void DeleteByTourId(Long id);

    /**
     * Returns the new local_id of each inserted row, in argument order.
     */
    @Insert
    Long[] InsertOne(PackagesFavorite... packages);
}
