/*
 * Room database holding the single CityItem table at schema version 1; callers reach that table
 * only through cityDao().
 */
package com.calbedor.android.common.local_storage.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.calbedor.android.common.local_storage.database.mode.CityItem;

@Database(entities = {CityItem.class}, version = 1, exportSchema = false)
public abstract class ApiDatabase extends RoomDatabase {
    public abstract CityDao cityDao();
}
