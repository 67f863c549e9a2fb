/*
 * Implements CityDao over the RoomDatabase passed in. The constructor builds two statement
 * adapters once; they write or delete CityItem rows, each call wrapped in a database transaction.
 * getAll maps every cursor row back into a new CityItem. The adapters bind fields to positional
 * parameters, so the column order in their SQL and the bind indexes must match.
 */
package com.calbedor.android.common.local_storage.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.calbedor.android.common.local_storage.database.mode.CityItem;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CityDao_Impl extends CityDao {
    private final RoomDatabase __db;
    /**
     * Reused for every insert call; it holds the SQL and the per-row binding for CityItem.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCityItem;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCityItem;

    public CityDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCityItem = new EntityInsertionAdapter<CityItem>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next
                // AUTOINCREMENT id, while an item with id 5 keeps 5; OR ABORT makes a duplicate id
                // fail with a constraint exception.
                return "INSERT OR ABORT INTO `CityItem`(`id`,`name`,`value`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CityItem value) {
                // id is a primitive int and binds directly as a long; the nullable strings below
                // get bindNull instead of bindString.
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.value == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.value);
                }
            }
        };
        this.__deletionAdapterOfCityItem = new EntityDeletionOrUpdateAdapter<CityItem>(__db) {
            @Override
            public String createQuery() {
                // Rows match by id alone, so an item still holding the default id 0 matches no row
                // created through insertCity, because those rows get generated ids.
                return "DELETE FROM `CityItem` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CityItem value) {
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public void insertCity(CityItem... cityItems) {
        // One transaction covers all items: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the earlier inserts from the same call.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCityItem.insert(cityItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteCity(CityItem... cityItems) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per item; ids with no matching row simply delete
            // nothing.
            __deletionAdapterOfCityItem.handleMultiple(cityItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<CityItem>> getAll() {
        final String _sql = "SELECT * FROM cityitem";
        // The query runs at subscription time on the subscribing thread, not when getAll is
        // called. Each run takes its own pooled statement, so the Single can be subscribed again.
        return Single.fromCallable(new Callable<List<CityItem>>() {
            @Override
            public List<CityItem> call() throws Exception {
                // Acquired with zero arguments because the query has no parameters; the finally
                // block returns it to the pool.
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Indexes are looked up by name once, so the loop does not depend on SELECT *
                    // column order; a missing column throws IllegalArgumentException.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                    // Presized to the row count; an empty table yields an empty list.
                    final List<CityItem> _result = new ArrayList<CityItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CityItem _item;
                        _item = new CityItem();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        // getString returns null for NULL cells, which matches the nullable name
                        // and value columns.
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.value = _cursor.getString(_cursorIndexOfValue);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement goes back to the pool, even when
                    // mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
