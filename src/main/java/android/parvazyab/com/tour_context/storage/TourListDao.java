/*
 * Room data-access interface for the favorite_tour table. It inserts saved tours, reads all of
 * them, looks one up by id and searchid, counts rows, and deletes one row, a row by key, or every
 * row.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface TourListDao {

    /**
     * Returns the generated row id of each inserted entity, in argument order.
     */
    @Insert
    public Long[] InsertOne(dataListFavorite... timeLine_);

    @Query("SELECT * FROM favorite_tour")
    public List<dataListFavorite> GetAll();

    /**
     * Both columns must match. When nothing matches, the list is empty.
     */
    @Query("SELECT * FROM favorite_tour where id=:id AND searchid=:searchid ")
    public List<dataListFavorite> search_tour(String id,Integer searchid);

    @Query("SELECT COUNT(*) from favorite_tour")
    public int Count();

    @Query("DELETE FROM favorite_tour")
    public void DeleteAll();

    @Delete
    public void DeleteOne(dataListFavorite action_);

    @Query("DELETE FROM favorite_tour where local_id=:id")
    public void DeleteById(Long id);
}
