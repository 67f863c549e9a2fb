/*
 * Room entity for the CityItem table: one row per id, with nullable name and value text.
 */
package com.calbedor.android.common.local_storage.database.mode;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class CityItem{
    /**
     * A new item keeps id 0 so that insert assigns the next number.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String name;

    public String value;
}
