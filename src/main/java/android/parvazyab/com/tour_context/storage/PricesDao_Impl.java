/*
 * Implements PricesDao for the favorite_price_package table, following the same pattern. The
 * constructor builds an insert adapter and a shared delete statement once. Writes are
 * transactional, and reads copy cursor rows into new PricesFavorite objects. Rows are looked up by
 * local_package_id but removed by local_tour_id, so a delete clears every row carrying that tour
 * id, whatever its local_package_id.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PricesDao_Impl implements PricesDao {
  private final RoomDatabase database;
  /**
   * Binds a PricesFavorite's six fields to the insert placeholders, following the column order of
   * the query.
   */
  private final EntityInsertionAdapter<PricesFavorite> insertAdapter;

  private final SharedSQLiteStatement deleteStatement;
  public PricesDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<PricesFavorite>(database) {
      @Override
      public String createQuery() {
        // OR ABORT turns a key conflict into an exception, and the surrounding transaction in
        // InsertOne is then rolled back.
        return "INSERT OR ABORT INTO `favorite_price_package`(`local_id`,`local_tour_id`,`local_package_id`,`price`,`type`,`label`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PricesFavorite value) {
        if (value.local_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.local_id);
        }

        if (value.local_tour_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.local_tour_id);
        }

        if (value.local_package_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.local_package_id);
        }

        // price is kept as text, so it stores whatever string the caller set and no numeric
        // conversion happens here.
        if (value.price == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.price);
        }

        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }

        if (value.label == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.label);
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Filters on local_tour_id, not local_package_id, so one statement clears all price rows
        // for a tour. A null id matches nothing.
        String _query = "DELETE FROM favorite_price_package where local_tour_id=?";
        return _query;
      }
    };
  }

  @Override
  public Long[] InsertOne(PricesFavorite... prices) {
    database.beginTransaction();
    try {
      Long[] _result = insertAdapter.insertAndReturnIdsArrayBox(prices);
      // Skipped when an insert throws, so endTransaction rolls back the whole batch.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void DeleteByTourId(Long id) {
    // Borrowed before the transaction and returned in finally after it ends, so a failed delete
    // still hands the statement back.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id);
      }

      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<PricesFavorite> GetAll() {
    final String _sql = "SELECT * FROM favorite_price_package";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = database.query(_statement);
    try {
      // Columns are located by name once; a missing one throws before the loop starts.
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
      final int _cursorIndexOfLocalTourId = _cursor.getColumnIndexOrThrow("local_tour_id");
      final int _cursorIndexOfLocalPackageId = _cursor.getColumnIndexOrThrow("local_package_id");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final List<PricesFavorite> _result = new ArrayList<PricesFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PricesFavorite _item;
        _item = new PricesFavorite();
        // The three id columns are checked with isNull because getLong returns a primitive; text
        // columns come straight from getString.
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _item.local_id = null;
        } else {
          _item.local_id = _cursor.getLong(_cursorIndexOfLocalId);
        }
        if (_cursor.isNull(_cursorIndexOfLocalTourId)) {
          _item.local_tour_id = null;
        } else {
          _item.local_tour_id = _cursor.getLong(_cursorIndexOfLocalTourId);
        }
        if (_cursor.isNull(_cursorIndexOfLocalPackageId)) {
          _item.local_package_id = null;
        } else {
          _item.local_package_id = _cursor.getLong(_cursorIndexOfLocalPackageId);
        }
        _item.price = _cursor.getString(_cursorIndexOfPrice);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, freeing both the cursor and the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PricesFavorite> GetByPackageId(Long id) {
    final String _sql = "SELECT * from favorite_price_package where local_package_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
      final int _cursorIndexOfLocalTourId = _cursor.getColumnIndexOrThrow("local_tour_id");
      final int _cursorIndexOfLocalPackageId = _cursor.getColumnIndexOrThrow("local_package_id");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final List<PricesFavorite> _result = new ArrayList<PricesFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PricesFavorite _item;
        _item = new PricesFavorite();
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _item.local_id = null;
        } else {
          _item.local_id = _cursor.getLong(_cursorIndexOfLocalId);
        }
        if (_cursor.isNull(_cursorIndexOfLocalTourId)) {
          _item.local_tour_id = null;
        } else {
          _item.local_tour_id = _cursor.getLong(_cursorIndexOfLocalTourId);
        }
        if (_cursor.isNull(_cursorIndexOfLocalPackageId)) {
          _item.local_package_id = null;
        } else {
          _item.local_package_id = _cursor.getLong(_cursorIndexOfLocalPackageId);
        }
        _item.price = _cursor.getString(_cursorIndexOfPrice);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
