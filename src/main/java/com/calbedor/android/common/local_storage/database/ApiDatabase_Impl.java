/*
 * Implements ApiDatabase. It builds the SQLite open helper, whose callback creates, drops and
 * validates the CityItem table. It sets up an invalidation tracker over that table, clears the
 * table inside a transaction, and hands out one lazily built CityDao. onOpen stores the database
 * handle and starts invalidation tracking before any registered callbacks run. RoomOpenHelper
 * checks the two hash strings passed to it against the value stored in room_master_table.
 */
package com.calbedor.android.common.local_storage.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class ApiDatabase_Impl extends ApiDatabase {
    /**
     * volatile, so a DAO published inside the synchronized block in cityDao() is seen by threads
     * that read the field without taking the lock.
     */
    private volatile CityDao _cityDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries schema version 1, matching the @Database version; when the stored
        // version differs, RoomOpenHelper runs migrations and then calls validateMigration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns here must stay in step with validateMigration and the CityItem fields:
                // id is a non-null autoincrement key, while name and value may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CityItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash; it must equal the first hash handed to
                // RoomOpenHelper below, or Room treats the schema as changed.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5c422f57aa21b6f9aa50ad511354a060\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only CityItem is dropped; room_master_table stays, and the INSERT OR REPLACE in
                // createAllTables overwrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `CityItem`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks registered on the database, if any, get onCreate only after the tables
                // above exist.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before tracker setup and callbacks, so both see an open
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected schema built in code: id INTEGER non-null at primary-key position 1,
                // name and value TEXT nullable, with no foreign keys and no indices.
                final HashMap<String, TableInfo.Column> _columnsCityItem = new HashMap<String, TableInfo.Column>(3);
                _columnsCityItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCityItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsCityItem.put("value", new TableInfo.Column("value", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCityItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCityItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCityItem = new TableInfo("CityItem", _columnsCityItem, _foreignKeysCityItem, _indicesCityItem);
                final TableInfo _existingCityItem = TableInfo.read(_db, "CityItem");
                // Any difference, such as a migration that made name NOT NULL, throws with both
                // the expected and the found table description.
                if (!_infoCityItem.equals(_existingCityItem)) {
                    throw new IllegalStateException("Migration didn't properly handle CityItem(com.calbedor.android.common.local_storage.database.mode.CityItem).\n"
                            + " Expected:\n" + _infoCityItem + "\n"
                            + " Found:\n" + _existingCityItem);
                }
            }
        }, "5c422f57aa21b6f9aa50ad511354a060", "4bdc44005d426dd22959ec3470e9962b");
        // The database file name comes from the configuration; a null name gives an in-memory
        // database in SupportSQLiteOpenHelper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only CityItem is watched, so writes to that table are what notify observers.
        return new InvalidationTracker(this, "CityItem");
    }

    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `CityItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public CityDao cityDao() {
        // Double-checked locking: the fast path reads the volatile field without a lock, and the
        // recheck inside the lock keeps two threads racing on first use from building two
        // CityDao_Impl objects.
        if (_cityDao != null) {
            return _cityDao;
        } else {
            synchronized (this) {
                if (_cityDao == null) {
                    _cityDao = new CityDao_Impl(this);
                }
                return _cityDao;
            }
        }
    }
}
