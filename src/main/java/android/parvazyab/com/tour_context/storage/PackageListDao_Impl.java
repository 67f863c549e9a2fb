/*
 * Implements PackageListDao on a Room database for the favorite_package table. It inserts rows,
 * deletes rows by local_tour_id, and reads either every row or only the rows for one
 * local_tour_id. The constructor builds the insert adapter and the shared delete statement once,
 * and each call borrows them or a pooled query. Writes run in a transaction that is marked
 * successful only after the statement finishes, so a throw rolls the transaction back. Reads copy
 * each cursor row, field by field, into a new PackagesFavorite.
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
public class PackageListDao_Impl implements PackageListDao {
  /**
   * Every statement runs on this database, and it also owns the transactions begun by InsertOne
   * and DeleteByTourId.
   */
  private final RoomDatabase database;
  /**
   * Compiles the insert once, then binds a PackagesFavorite's fields to the fourteen placeholders
   * for each row inserted.
   */
  private final EntityInsertionAdapter<PackagesFavorite> insertAdapter;

  /**
   * A single compiled DELETE reused across calls: acquire lends it out and release hands it back
   * for the next caller, so the two must stay paired.
   */
  private final SharedSQLiteStatement deleteStatement;
  public PackageListDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<PackagesFavorite>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a repeated local_id, throw instead of
        // replacing the row. The column order here fixes the placeholder indexes used in bind.
        return "INSERT OR ABORT INTO `favorite_package`(`local_id`,`local_tour_id`,`from_date`,`to_date`,`carrier`,`company`,`company_yata`,`travel_type`,`nights_count`,`star`,`starTitle`,`id`,`title`,`model`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackagesFavorite value) {
        if (value.local_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.local_id);
        }

        // Each boxed or String field is checked for null first, because unboxing a null Long would
        // throw and bindString does not accept null.
        if (value.local_tour_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.local_tour_id);
        }

        if (value.from_date == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.from_date);
        }

        if (value.to_date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.to_date);
        }

        if (value.carrier == null) {
          stmt.bindNull(5);
        } else {
          // carrier, travel_type and star are Integer fields widened to long for binding; the
          // readers fetch them back with getInt.
          stmt.bindLong(5, value.carrier);
        }

        if (value.company == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.company);
        }

        if (value.company_yata == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.company_yata);
        }

        if (value.travel_type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.travel_type);
        }

        if (value.nights_count == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.nights_count);
        }

        if (value.star == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.star);
        }

        if (value.starTitle == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.starTitle);
        }

        if (value.id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.id);
        }

        if (value.title == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.title);
        }

        final int _tmp;
        // model is a primitive boolean with no null case, stored as an integer: true binds 1 and
        // false binds 0.
        _tmp = value.model ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The one placeholder is filled with the tour id on each call. With a null id the
        // comparison local_tour_id = NULL is never true in SQL, so nothing is deleted.
        String _query = "DELETE FROM favorite_package where local_tour_id=?";
        return _query;
      }
    };
  }

  @Override
  public Long[] InsertOne(PackagesFavorite... favorites) {
    database.beginTransaction();
    try {
      Long[] _result = insertAdapter.insertAndReturnIdsArrayBox(favorites);
      // Reached only if every insert succeeded; if one throws, endTransaction rolls back the rows
      // already inserted in this call.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void DeleteByTourId(Long id) {
    // The statement is taken before the transaction and handed back only after endTransaction in
    // the finally block, so it is returned even when the delete throws.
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
  public List<PackagesFavorite> GetAll() {
    final String _sql = "SELECT * FROM favorite_package";
    // Zero bound arguments. The pooled query object is released in the finally block together with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = database.query(_statement);
    try {
      // Column positions are found by name once, before the loop, so the table's column order does
      // not matter. A missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
      final int _cursorIndexOfLocalTourId = _cursor.getColumnIndexOrThrow("local_tour_id");
      final int _cursorIndexOfFromDate = _cursor.getColumnIndexOrThrow("from_date");
      final int _cursorIndexOfToDate = _cursor.getColumnIndexOrThrow("to_date");
      final int _cursorIndexOfCarrier = _cursor.getColumnIndexOrThrow("carrier");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfCompanyYata = _cursor.getColumnIndexOrThrow("company_yata");
      final int _cursorIndexOfTravelType = _cursor.getColumnIndexOrThrow("travel_type");
      final int _cursorIndexOfNightsCount = _cursor.getColumnIndexOrThrow("nights_count");
      final int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("star");
      final int _cursorIndexOfStarTitle = _cursor.getColumnIndexOrThrow("starTitle");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      // Sized from the row count so the list does not have to grow while it fills.
      final List<PackagesFavorite> _result = new ArrayList<PackagesFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PackagesFavorite _item;
        _item = new PackagesFavorite();
        // Numeric columns are checked with isNull first, because getLong and getInt return
        // primitives and cannot report NULL. Text columns are read directly with getString.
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
        _item.from_date = _cursor.getString(_cursorIndexOfFromDate);
        _item.to_date = _cursor.getString(_cursorIndexOfToDate);
        if (_cursor.isNull(_cursorIndexOfCarrier)) {
          _item.carrier = null;
        } else {
          _item.carrier = _cursor.getInt(_cursorIndexOfCarrier);
        }
        _item.company = _cursor.getString(_cursorIndexOfCompany);
        _item.company_yata = _cursor.getString(_cursorIndexOfCompanyYata);
        if (_cursor.isNull(_cursorIndexOfTravelType)) {
          _item.travel_type = null;
        } else {
          _item.travel_type = _cursor.getInt(_cursorIndexOfTravelType);
        }
        _item.nights_count = _cursor.getString(_cursorIndexOfNightsCount);
        if (_cursor.isNull(_cursorIndexOfStar)) {
          _item.star = null;
        } else {
          _item.star = _cursor.getInt(_cursorIndexOfStar);
        }
        _item.starTitle = _cursor.getString(_cursorIndexOfStarTitle);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfModel);
        // Any nonzero stored value reads as true: 1 becomes true and 0 becomes false, the reverse
        // of the binding in the insert adapter.
        _item.model = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PackagesFavorite> GetByTourId(Long id) {
    final String _sql = "SELECT * from favorite_package where local_tour_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholder indexes start at 1, matching the single ? in the query.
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
      final int _cursorIndexOfFromDate = _cursor.getColumnIndexOrThrow("from_date");
      final int _cursorIndexOfToDate = _cursor.getColumnIndexOrThrow("to_date");
      final int _cursorIndexOfCarrier = _cursor.getColumnIndexOrThrow("carrier");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfCompanyYata = _cursor.getColumnIndexOrThrow("company_yata");
      final int _cursorIndexOfTravelType = _cursor.getColumnIndexOrThrow("travel_type");
      final int _cursorIndexOfNightsCount = _cursor.getColumnIndexOrThrow("nights_count");
      final int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("star");
      final int _cursorIndexOfStarTitle = _cursor.getColumnIndexOrThrow("starTitle");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final List<PackagesFavorite> _result = new ArrayList<PackagesFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PackagesFavorite _item;
        _item = new PackagesFavorite();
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
        _item.from_date = _cursor.getString(_cursorIndexOfFromDate);
        _item.to_date = _cursor.getString(_cursorIndexOfToDate);
        if (_cursor.isNull(_cursorIndexOfCarrier)) {
          _item.carrier = null;
        } else {
          _item.carrier = _cursor.getInt(_cursorIndexOfCarrier);
        }
        _item.company = _cursor.getString(_cursorIndexOfCompany);
        _item.company_yata = _cursor.getString(_cursorIndexOfCompanyYata);
        if (_cursor.isNull(_cursorIndexOfTravelType)) {
          _item.travel_type = null;
        } else {
          _item.travel_type = _cursor.getInt(_cursorIndexOfTravelType);
        }
        _item.nights_count = _cursor.getString(_cursorIndexOfNightsCount);
        if (_cursor.isNull(_cursorIndexOfStar)) {
          _item.star = null;
        } else {
          _item.star = _cursor.getInt(_cursorIndexOfStar);
        }
        _item.starTitle = _cursor.getString(_cursorIndexOfStarTitle);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfModel);
        _item.model = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
