/*
 * Declares insert, delete and read-all for CityItem rows. Insert and delete take varargs, so
 * several rows go through one call.
 */
package com.calbedor.android.common.local_storage.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.calbedor.android.common.local_storage.database.mode.CityItem;

import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class CityDao {

    @Insert
    public abstract void insertCity(CityItem... cityItems);

    @Delete
    public abstract void deleteCity(CityItem... cityItems);

    /**
     * SQLite table names are case-insensitive, so cityitem matches the CityItem table.
     */
    @Query("SELECT * FROM cityitem")
    public abstract  Single<List<CityItem>> getAll();

}
