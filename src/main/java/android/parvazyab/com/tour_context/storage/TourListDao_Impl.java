/*
 * Stores and reads favourite tour records (dataListFavorite) in the SQLite table favorite_tour
 * through a single RoomDatabase. Inserts and deletes hand an entity, or a key, to a reusable
 * statement object that binds values to numbered placeholders. Each write runs inside a begin,
 * mark-successful, end transaction sequence, so a failure part way leaves the table unchanged.
 * Reads run a pooled RoomSQLiteQuery and copy every column of each cursor row into a new entity.
 * The cursor and the query are freed in finally blocks whether or not the mapping throws.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class TourListDao_Impl implements TourListDao {
  /**
   * The one database every adapter, statement and query in this class is bound to. Transactions
   * begun here cover every statement created from it.
   */
  private final RoomDatabase __db;

  /**
   * Turns a dataListFavorite into one INSERT of all 55 columns. It is used only by InsertOne.
   */
  private final EntityInsertionAdapter __insertionAdapterOfdataListFavorite;

  /**
   * Deletes a row by the entity's local_id and ignores every other field. It is used only by
   * DeleteOne.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfdataListFavorite;

  /**
   * Reusable statement that empties the table. It is acquired and released around each DeleteAll
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement with a single local_id placeholder, filled on each DeleteById call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only supplies SQL text and binding logic. No statement is compiled here; each is compiled when
   * it is first acquired, so building this object does not touch the database file.
   */
  public TourListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery gives the SQL and bind copies one entity's fields into it.
    // Room calls bind once per entity passed to InsertOne.
    this.__insertionAdapterOfdataListFavorite = new EntityInsertionAdapter<dataListFavorite>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, for example a duplicate unique key, fail the
        // statement with an exception instead of replacing the row. The column list and the 55
        // question marks must stay the same length and order as the bind indices below.
        return "INSERT OR ABORT INTO `favorite_tour`(`local_id`,`user_id_api`,`CompanyTitle`,`CompanyLink`,`CompanyId`,`TourKey`,`api_use_sell`,`commissionLink`,`commission`,`agent_name`,`agent_id`,`online_reserve`,`price_show`,`id`,`link`,`ids`,`providerKey`,`pricingType`,`buytype`,`packageId`,`title`,`title_fa`,`title_en`,`short_desc`,`min_price`,`max_price`,`hotel_star_from`,`hotel_star_to`,`from_date`,`to_date`,`multi_steps`,`multi_countries`,`multi_cities`,`required_visa`,`source_city`,`source_city_search`,`dest_city`,`dest_city_search`,`source_city_id`,`dest_city_id`,`thumbnail`,`tour_class_id`,`tour_class`,`tour_type_id`,`tour_type`,`attraction_desc`,`season`,`season_name`,`max_nights_count`,`min_nights_count`,`telephone`,`travel_type`,`displayTour`,`searchid`,`opened`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, dataListFavorite value) {
        // A null local_id is written as SQL NULL, not 0. What value the row then gets depends on
        // the table definition.
        if (value.local_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.local_id);
        }
        if (value.user_id_api == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.user_id_api);
        }
        if (value.CompanyTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.CompanyTitle);
        }
        if (value.CompanyLink == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.CompanyLink);
        }
        if (value.CompanyId == null) {
          stmt.bindNull(5);
        } else {
          // CompanyId is boxed as Integer when read back, and it is widened to long here because
          // SQLite binds only 64-bit integers. Example: 42 is bound as 42L.
          stmt.bindLong(5, value.CompanyId);
        }
        if (value.TourKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.TourKey);
        }
        if (value.api_use_sell == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.api_use_sell);
        }
        if (value.commissionLink == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.commissionLink);
        }
        if (value.commission == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.commission);
        }
        if (value.agent_name == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.agent_name);
        }
        if (value.agent_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.agent_id);
        }
        if (value.online_reserve == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.online_reserve);
        }
        if (value.price_show == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.price_show);
        }
        if (value.id == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.id);
        }
        if (value.link == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.link);
        }
        if (value.ids == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ids);
        }
        if (value.providerKey == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.providerKey);
        }
        if (value.pricingType == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.pricingType);
        }
        if (value.buytype == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.buytype);
        }
        if (value.packageId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.packageId);
        }
        if (value.title == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.title);
        }
        if (value.title_fa == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.title_fa);
        }
        if (value.title_en == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.title_en);
        }
        if (value.short_desc == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.short_desc);
        }
        // min_price and max_price are numbers, while most other fields, including the hotel star
        // and night counts, are bound as text. Changing a field's type means changing both this
        // bind call and the matching cursor getter in the readers.
        if (value.min_price == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.min_price);
        }
        if (value.max_price == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.max_price);
        }
        if (value.hotel_star_from == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.hotel_star_from);
        }
        if (value.hotel_star_to == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.hotel_star_to);
        }
        if (value.from_date == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.from_date);
        }
        if (value.to_date == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.to_date);
        }
        if (value.multi_steps == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.multi_steps);
        }
        if (value.multi_countries == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.multi_countries);
        }
        if (value.multi_cities == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.multi_cities);
        }
        if (value.required_visa == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.required_visa);
        }
        if (value.source_city == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.source_city);
        }
        if (value.source_city_search == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.source_city_search);
        }
        if (value.dest_city == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.dest_city);
        }
        if (value.dest_city_search == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.dest_city_search);
        }
        if (value.source_city_id == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.source_city_id);
        }
        if (value.dest_city_id == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.dest_city_id);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.thumbnail);
        }
        if (value.tour_class_id == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.tour_class_id);
        }
        if (value.tour_class == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.tour_class);
        }
        if (value.tour_type_id == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.tour_type_id);
        }
        if (value.tour_type == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.tour_type);
        }
        if (value.attraction_desc == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.attraction_desc);
        }
        if (value.season == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.season);
        }
        if (value.season_name == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.season_name);
        }
        if (value.max_nights_count == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.max_nights_count);
        }
        if (value.min_nights_count == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.min_nights_count);
        }
        if (value.telephone == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.telephone);
        }
        if (value.travel_type == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.travel_type);
        }
        if (value.displayTour == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.displayTour);
        }
        if (value.searchid == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, value.searchid);
        }
        // opened is a primitive boolean and is never null, so it is always bound. It is stored as
        // 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.opened ? 1 : 0;
        stmt.bindLong(55, _tmp);
      }
    };
    // The deletion adapter matches rows on local_id alone, so two entities with the same local_id
    // delete the same row.
    this.__deletionAdapterOfdataListFavorite = new EntityDeletionOrUpdateAdapter<dataListFavorite>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_tour` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, dataListFavorite value) {
        // With a null local_id the WHERE becomes local_id = NULL. In SQL that is never true, so
        // nothing is deleted and no error is raised.
        if (value.local_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.local_id);
        }
      }
    };
    // The statement text has no placeholders, so the statement can be reused as is across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_tour";
        return _query;
      }
    };
    // One placeholder. DeleteById binds it afresh on every call before executing, so a value left
    // from an earlier call is never used.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_tour where local_id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts every given entity in one transaction and returns one row id per entity, in argument
   * order. If any insert aborts, the exception propagates and no entity from the batch is kept.
   */
  @Override
  public Long[] InsertOne(dataListFavorite... obj) {
    // Begun before any insert so the whole varargs batch commits or rolls back together. Example:
    // three entities where the second conflicts leave the table exactly as it was.
    __db.beginTransaction();
    try {
      // Each entity goes through the adapter's bind and an executeInsert; the resulting ids are
      // boxed into a Long array the same length as obj.
      Long[] _result = __insertionAdapterOfdataListFavorite.insertAndReturnIdsArrayBox(obj);
      // Reached only if every insert succeeded. Without this call, endTransaction would roll back
      // even a fully successful batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // In finally so the transaction is always closed; an exception thrown above skips the
      // success mark and turns this into a rollback.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose local_id equals obj.local_id, inside its own transaction.
   */
  @Override
  public void DeleteOne(dataListFavorite obj) {
    __db.beginTransaction();
    try {
      // handle binds local_id through the deletion adapter and executes the DELETE. A non-matching
      // key deletes zero rows and is not an error.
      __deletionAdapterOfdataListFavorite.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every favourite row in one statement and one transaction.
   */
  @Override
  public void DeleteAll() {
    // Acquired before the transaction begins and released only after it ends, so no other caller
    // can reuse this compiled statement while it is running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. The row count it returns is not used, so callers cannot tell an empty
      // table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction. Releasing earlier could let another thread rebind
      // the shared statement while this one is still in use.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes by raw local_id without needing an entity. The key is boxed, so null is accepted.
   */
  @Override
  public void DeleteById(Long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // A null id binds SQL NULL, and local_id=NULL never matches, so the call deletes nothing.
      // Any non-null value is bound as a 64-bit integer.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns every row of favorite_tour as a new list of fresh entities. The list is empty, never
   * null, when the table has no rows.
   */
  @Override
  public List<dataListFavorite> GetAll() {
    final String _sql = "SELECT * FROM favorite_tour";
    // Zero bind arguments, because the SQL has no placeholders. The query object comes from a
    // shared pool and must be released once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs as a plain read outside any transaction, so rows written by a concurrent transaction
    // only appear once it has committed.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query rather than once per row.
      // getColumnIndexOrThrow raises IllegalArgumentException if the table lacks any listed
      // column, so every column written by the insert must exist in the table.
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
      final int _cursorIndexOfUserIdApi = _cursor.getColumnIndexOrThrow("user_id_api");
      final int _cursorIndexOfCompanyTitle = _cursor.getColumnIndexOrThrow("CompanyTitle");
      final int _cursorIndexOfCompanyLink = _cursor.getColumnIndexOrThrow("CompanyLink");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("CompanyId");
      final int _cursorIndexOfTourKey = _cursor.getColumnIndexOrThrow("TourKey");
      final int _cursorIndexOfApiUseSell = _cursor.getColumnIndexOrThrow("api_use_sell");
      final int _cursorIndexOfCommissionLink = _cursor.getColumnIndexOrThrow("commissionLink");
      final int _cursorIndexOfCommission = _cursor.getColumnIndexOrThrow("commission");
      final int _cursorIndexOfAgentName = _cursor.getColumnIndexOrThrow("agent_name");
      final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agent_id");
      final int _cursorIndexOfOnlineReserve = _cursor.getColumnIndexOrThrow("online_reserve");
      final int _cursorIndexOfPriceShow = _cursor.getColumnIndexOrThrow("price_show");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfIds = _cursor.getColumnIndexOrThrow("ids");
      final int _cursorIndexOfProviderKey = _cursor.getColumnIndexOrThrow("providerKey");
      final int _cursorIndexOfPricingType = _cursor.getColumnIndexOrThrow("pricingType");
      final int _cursorIndexOfBuytype = _cursor.getColumnIndexOrThrow("buytype");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTitleFa = _cursor.getColumnIndexOrThrow("title_fa");
      final int _cursorIndexOfTitleEn = _cursor.getColumnIndexOrThrow("title_en");
      final int _cursorIndexOfShortDesc = _cursor.getColumnIndexOrThrow("short_desc");
      final int _cursorIndexOfMinPrice = _cursor.getColumnIndexOrThrow("min_price");
      final int _cursorIndexOfMaxPrice = _cursor.getColumnIndexOrThrow("max_price");
      final int _cursorIndexOfHotelStarFrom = _cursor.getColumnIndexOrThrow("hotel_star_from");
      final int _cursorIndexOfHotelStarTo = _cursor.getColumnIndexOrThrow("hotel_star_to");
      final int _cursorIndexOfFromDate = _cursor.getColumnIndexOrThrow("from_date");
      final int _cursorIndexOfToDate = _cursor.getColumnIndexOrThrow("to_date");
      final int _cursorIndexOfMultiSteps = _cursor.getColumnIndexOrThrow("multi_steps");
      final int _cursorIndexOfMultiCountries = _cursor.getColumnIndexOrThrow("multi_countries");
      final int _cursorIndexOfMultiCities = _cursor.getColumnIndexOrThrow("multi_cities");
      final int _cursorIndexOfRequiredVisa = _cursor.getColumnIndexOrThrow("required_visa");
      final int _cursorIndexOfSourceCity = _cursor.getColumnIndexOrThrow("source_city");
      final int _cursorIndexOfSourceCitySearch = _cursor.getColumnIndexOrThrow("source_city_search");
      final int _cursorIndexOfDestCity = _cursor.getColumnIndexOrThrow("dest_city");
      final int _cursorIndexOfDestCitySearch = _cursor.getColumnIndexOrThrow("dest_city_search");
      final int _cursorIndexOfSourceCityId = _cursor.getColumnIndexOrThrow("source_city_id");
      final int _cursorIndexOfDestCityId = _cursor.getColumnIndexOrThrow("dest_city_id");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfTourClassId = _cursor.getColumnIndexOrThrow("tour_class_id");
      final int _cursorIndexOfTourClass = _cursor.getColumnIndexOrThrow("tour_class");
      final int _cursorIndexOfTourTypeId = _cursor.getColumnIndexOrThrow("tour_type_id");
      final int _cursorIndexOfTourType = _cursor.getColumnIndexOrThrow("tour_type");
      final int _cursorIndexOfAttractionDesc = _cursor.getColumnIndexOrThrow("attraction_desc");
      final int _cursorIndexOfSeason = _cursor.getColumnIndexOrThrow("season");
      final int _cursorIndexOfSeasonName = _cursor.getColumnIndexOrThrow("season_name");
      final int _cursorIndexOfMaxNightsCount = _cursor.getColumnIndexOrThrow("max_nights_count");
      final int _cursorIndexOfMinNightsCount = _cursor.getColumnIndexOrThrow("min_nights_count");
      final int _cursorIndexOfTelephone = _cursor.getColumnIndexOrThrow("telephone");
      final int _cursorIndexOfTravelType = _cursor.getColumnIndexOrThrow("travel_type");
      final int _cursorIndexOfDisplayTour = _cursor.getColumnIndexOrThrow("displayTour");
      final int _cursorIndexOfSearchid = _cursor.getColumnIndexOrThrow("searchid");
      final int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
      // Sized from the row count to avoid growing the list while reading.
      final List<dataListFavorite> _result = new ArrayList<dataListFavorite>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty cursor skips the loop straight to
      // returning the empty list.
      while(_cursor.moveToNext()) {
        final dataListFavorite _item;
        _item = new dataListFavorite();
        // getLong returns 0 for SQL NULL, so the isNull check is what keeps a stored NULL as a
        // null local_id rather than 0.
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _item.local_id = null;
        } else {
          _item.local_id = _cursor.getLong(_cursorIndexOfLocalId);
        }
        // Text columns need no isNull check because Cursor.getString returns null for SQL NULL.
        _item.user_id_api = _cursor.getString(_cursorIndexOfUserIdApi);
        _item.CompanyTitle = _cursor.getString(_cursorIndexOfCompanyTitle);
        _item.CompanyLink = _cursor.getString(_cursorIndexOfCompanyLink);
        // Integer columns are read with getInt, so a stored NULL would otherwise come back as 0;
        // the check maps NULL to null for each boxed numeric field.
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.CompanyId = null;
        } else {
          _item.CompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        }
        _item.TourKey = _cursor.getString(_cursorIndexOfTourKey);
        _item.api_use_sell = _cursor.getString(_cursorIndexOfApiUseSell);
        _item.commissionLink = _cursor.getString(_cursorIndexOfCommissionLink);
        _item.commission = _cursor.getString(_cursorIndexOfCommission);
        _item.agent_name = _cursor.getString(_cursorIndexOfAgentName);
        _item.agent_id = _cursor.getString(_cursorIndexOfAgentId);
        _item.online_reserve = _cursor.getString(_cursorIndexOfOnlineReserve);
        _item.price_show = _cursor.getString(_cursorIndexOfPriceShow);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.ids = _cursor.getString(_cursorIndexOfIds);
        _item.providerKey = _cursor.getString(_cursorIndexOfProviderKey);
        _item.pricingType = _cursor.getString(_cursorIndexOfPricingType);
        _item.buytype = _cursor.getString(_cursorIndexOfBuytype);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_fa = _cursor.getString(_cursorIndexOfTitleFa);
        _item.title_en = _cursor.getString(_cursorIndexOfTitleEn);
        _item.short_desc = _cursor.getString(_cursorIndexOfShortDesc);
        // min_price is written with bindLong but read with getInt, so values outside the 32-bit
        // range do not survive the round trip unchanged.
        if (_cursor.isNull(_cursorIndexOfMinPrice)) {
          _item.min_price = null;
        } else {
          _item.min_price = _cursor.getInt(_cursorIndexOfMinPrice);
        }
        if (_cursor.isNull(_cursorIndexOfMaxPrice)) {
          _item.max_price = null;
        } else {
          _item.max_price = _cursor.getInt(_cursorIndexOfMaxPrice);
        }
        _item.hotel_star_from = _cursor.getString(_cursorIndexOfHotelStarFrom);
        _item.hotel_star_to = _cursor.getString(_cursorIndexOfHotelStarTo);
        _item.from_date = _cursor.getString(_cursorIndexOfFromDate);
        _item.to_date = _cursor.getString(_cursorIndexOfToDate);
        _item.multi_steps = _cursor.getString(_cursorIndexOfMultiSteps);
        _item.multi_countries = _cursor.getString(_cursorIndexOfMultiCountries);
        _item.multi_cities = _cursor.getString(_cursorIndexOfMultiCities);
        _item.required_visa = _cursor.getString(_cursorIndexOfRequiredVisa);
        _item.source_city = _cursor.getString(_cursorIndexOfSourceCity);
        _item.source_city_search = _cursor.getString(_cursorIndexOfSourceCitySearch);
        _item.dest_city = _cursor.getString(_cursorIndexOfDestCity);
        _item.dest_city_search = _cursor.getString(_cursorIndexOfDestCitySearch);
        if (_cursor.isNull(_cursorIndexOfSourceCityId)) {
          _item.source_city_id = null;
        } else {
          _item.source_city_id = _cursor.getInt(_cursorIndexOfSourceCityId);
        }
        if (_cursor.isNull(_cursorIndexOfDestCityId)) {
          _item.dest_city_id = null;
        } else {
          _item.dest_city_id = _cursor.getInt(_cursorIndexOfDestCityId);
        }
        _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        if (_cursor.isNull(_cursorIndexOfTourClassId)) {
          _item.tour_class_id = null;
        } else {
          _item.tour_class_id = _cursor.getInt(_cursorIndexOfTourClassId);
        }
        _item.tour_class = _cursor.getString(_cursorIndexOfTourClass);
        if (_cursor.isNull(_cursorIndexOfTourTypeId)) {
          _item.tour_type_id = null;
        } else {
          _item.tour_type_id = _cursor.getInt(_cursorIndexOfTourTypeId);
        }
        _item.tour_type = _cursor.getString(_cursorIndexOfTourType);
        _item.attraction_desc = _cursor.getString(_cursorIndexOfAttractionDesc);
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _item.season = null;
        } else {
          _item.season = _cursor.getInt(_cursorIndexOfSeason);
        }
        _item.season_name = _cursor.getString(_cursorIndexOfSeasonName);
        _item.max_nights_count = _cursor.getString(_cursorIndexOfMaxNightsCount);
        _item.min_nights_count = _cursor.getString(_cursorIndexOfMinNightsCount);
        _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
        if (_cursor.isNull(_cursorIndexOfTravelType)) {
          _item.travel_type = null;
        } else {
          _item.travel_type = _cursor.getInt(_cursorIndexOfTravelType);
        }
        _item.displayTour = _cursor.getString(_cursorIndexOfDisplayTour);
        if (_cursor.isNull(_cursorIndexOfSearchid)) {
          _item.searchid = null;
        } else {
          _item.searchid = _cursor.getInt(_cursorIndexOfSearchid);
        }
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and 2 would also
        // give true. A NULL in this column reads as 0, so it gives false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpened);
        _item.opened = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the native cursor window first.
      // The statement returns to the pool and must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the favourites whose text id and numeric searchid both equal the arguments. Because of
   * the AND, a row must match on both columns.
   */
  @Override
  public List<dataListFavorite> search_tour(String id, Integer searchid) {
    // Plain equality is used for both columns, so a NULL stored in either column never matches any
    // argument.
    final String _sql = "SELECT * FROM favorite_tour where id=? AND searchid=? ";
    // Two bind slots are reserved for the two placeholders. The indices bound below must stay 1
    // and 2 in the SQL's order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Passing null for id binds NULL, and id=NULL is never true, so the result is an empty list
    // rather than rows whose id is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // searchid is widened from Integer to long for binding. Example: 7 binds as 7L and matches a
    // row stored as 7. A null argument, like a null id, matches no rows.
    if (searchid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, searchid);
    }
    // Placeholders are all bound before the query runs; an unbound slot would be treated as NULL
    // and match nothing.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looks up the same 55 column names as GetAll; any column the table lacks makes this throw
      // before any row is read.
      final int _cursorIndexOfLocalId = _cursor.getColumnIndexOrThrow("local_id");
      final int _cursorIndexOfUserIdApi = _cursor.getColumnIndexOrThrow("user_id_api");
      final int _cursorIndexOfCompanyTitle = _cursor.getColumnIndexOrThrow("CompanyTitle");
      final int _cursorIndexOfCompanyLink = _cursor.getColumnIndexOrThrow("CompanyLink");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("CompanyId");
      final int _cursorIndexOfTourKey = _cursor.getColumnIndexOrThrow("TourKey");
      final int _cursorIndexOfApiUseSell = _cursor.getColumnIndexOrThrow("api_use_sell");
      final int _cursorIndexOfCommissionLink = _cursor.getColumnIndexOrThrow("commissionLink");
      final int _cursorIndexOfCommission = _cursor.getColumnIndexOrThrow("commission");
      final int _cursorIndexOfAgentName = _cursor.getColumnIndexOrThrow("agent_name");
      final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agent_id");
      final int _cursorIndexOfOnlineReserve = _cursor.getColumnIndexOrThrow("online_reserve");
      final int _cursorIndexOfPriceShow = _cursor.getColumnIndexOrThrow("price_show");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfIds = _cursor.getColumnIndexOrThrow("ids");
      final int _cursorIndexOfProviderKey = _cursor.getColumnIndexOrThrow("providerKey");
      final int _cursorIndexOfPricingType = _cursor.getColumnIndexOrThrow("pricingType");
      final int _cursorIndexOfBuytype = _cursor.getColumnIndexOrThrow("buytype");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTitleFa = _cursor.getColumnIndexOrThrow("title_fa");
      final int _cursorIndexOfTitleEn = _cursor.getColumnIndexOrThrow("title_en");
      final int _cursorIndexOfShortDesc = _cursor.getColumnIndexOrThrow("short_desc");
      final int _cursorIndexOfMinPrice = _cursor.getColumnIndexOrThrow("min_price");
      final int _cursorIndexOfMaxPrice = _cursor.getColumnIndexOrThrow("max_price");
      final int _cursorIndexOfHotelStarFrom = _cursor.getColumnIndexOrThrow("hotel_star_from");
      final int _cursorIndexOfHotelStarTo = _cursor.getColumnIndexOrThrow("hotel_star_to");
      final int _cursorIndexOfFromDate = _cursor.getColumnIndexOrThrow("from_date");
      final int _cursorIndexOfToDate = _cursor.getColumnIndexOrThrow("to_date");
      final int _cursorIndexOfMultiSteps = _cursor.getColumnIndexOrThrow("multi_steps");
      final int _cursorIndexOfMultiCountries = _cursor.getColumnIndexOrThrow("multi_countries");
      final int _cursorIndexOfMultiCities = _cursor.getColumnIndexOrThrow("multi_cities");
      final int _cursorIndexOfRequiredVisa = _cursor.getColumnIndexOrThrow("required_visa");
      final int _cursorIndexOfSourceCity = _cursor.getColumnIndexOrThrow("source_city");
      final int _cursorIndexOfSourceCitySearch = _cursor.getColumnIndexOrThrow("source_city_search");
      final int _cursorIndexOfDestCity = _cursor.getColumnIndexOrThrow("dest_city");
      final int _cursorIndexOfDestCitySearch = _cursor.getColumnIndexOrThrow("dest_city_search");
      final int _cursorIndexOfSourceCityId = _cursor.getColumnIndexOrThrow("source_city_id");
      final int _cursorIndexOfDestCityId = _cursor.getColumnIndexOrThrow("dest_city_id");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfTourClassId = _cursor.getColumnIndexOrThrow("tour_class_id");
      final int _cursorIndexOfTourClass = _cursor.getColumnIndexOrThrow("tour_class");
      final int _cursorIndexOfTourTypeId = _cursor.getColumnIndexOrThrow("tour_type_id");
      final int _cursorIndexOfTourType = _cursor.getColumnIndexOrThrow("tour_type");
      final int _cursorIndexOfAttractionDesc = _cursor.getColumnIndexOrThrow("attraction_desc");
      final int _cursorIndexOfSeason = _cursor.getColumnIndexOrThrow("season");
      final int _cursorIndexOfSeasonName = _cursor.getColumnIndexOrThrow("season_name");
      final int _cursorIndexOfMaxNightsCount = _cursor.getColumnIndexOrThrow("max_nights_count");
      final int _cursorIndexOfMinNightsCount = _cursor.getColumnIndexOrThrow("min_nights_count");
      final int _cursorIndexOfTelephone = _cursor.getColumnIndexOrThrow("telephone");
      final int _cursorIndexOfTravelType = _cursor.getColumnIndexOrThrow("travel_type");
      final int _cursorIndexOfDisplayTour = _cursor.getColumnIndexOrThrow("displayTour");
      final int _cursorIndexOfSearchid = _cursor.getColumnIndexOrThrow("searchid");
      final int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
      // Sized to the number of matching rows, which is often 0 or 1 for an id and searchid pair.
      final List<dataListFavorite> _result = new ArrayList<dataListFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final dataListFavorite _item;
        _item = new dataListFavorite();
        // Each row becomes a fresh entity. Editing a returned object changes nothing in the
        // database until it is passed to InsertOne or DeleteOne.
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _item.local_id = null;
        } else {
          _item.local_id = _cursor.getLong(_cursorIndexOfLocalId);
        }
        _item.user_id_api = _cursor.getString(_cursorIndexOfUserIdApi);
        _item.CompanyTitle = _cursor.getString(_cursorIndexOfCompanyTitle);
        _item.CompanyLink = _cursor.getString(_cursorIndexOfCompanyLink);
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.CompanyId = null;
        } else {
          _item.CompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        }
        _item.TourKey = _cursor.getString(_cursorIndexOfTourKey);
        _item.api_use_sell = _cursor.getString(_cursorIndexOfApiUseSell);
        _item.commissionLink = _cursor.getString(_cursorIndexOfCommissionLink);
        _item.commission = _cursor.getString(_cursorIndexOfCommission);
        _item.agent_name = _cursor.getString(_cursorIndexOfAgentName);
        _item.agent_id = _cursor.getString(_cursorIndexOfAgentId);
        _item.online_reserve = _cursor.getString(_cursorIndexOfOnlineReserve);
        _item.price_show = _cursor.getString(_cursorIndexOfPriceShow);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.ids = _cursor.getString(_cursorIndexOfIds);
        _item.providerKey = _cursor.getString(_cursorIndexOfProviderKey);
        _item.pricingType = _cursor.getString(_cursorIndexOfPricingType);
        _item.buytype = _cursor.getString(_cursorIndexOfBuytype);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_fa = _cursor.getString(_cursorIndexOfTitleFa);
        _item.title_en = _cursor.getString(_cursorIndexOfTitleEn);
        _item.short_desc = _cursor.getString(_cursorIndexOfShortDesc);
        if (_cursor.isNull(_cursorIndexOfMinPrice)) {
          _item.min_price = null;
        } else {
          _item.min_price = _cursor.getInt(_cursorIndexOfMinPrice);
        }
        if (_cursor.isNull(_cursorIndexOfMaxPrice)) {
          _item.max_price = null;
        } else {
          _item.max_price = _cursor.getInt(_cursorIndexOfMaxPrice);
        }
        _item.hotel_star_from = _cursor.getString(_cursorIndexOfHotelStarFrom);
        _item.hotel_star_to = _cursor.getString(_cursorIndexOfHotelStarTo);
        _item.from_date = _cursor.getString(_cursorIndexOfFromDate);
        _item.to_date = _cursor.getString(_cursorIndexOfToDate);
        _item.multi_steps = _cursor.getString(_cursorIndexOfMultiSteps);
        _item.multi_countries = _cursor.getString(_cursorIndexOfMultiCountries);
        _item.multi_cities = _cursor.getString(_cursorIndexOfMultiCities);
        _item.required_visa = _cursor.getString(_cursorIndexOfRequiredVisa);
        _item.source_city = _cursor.getString(_cursorIndexOfSourceCity);
        _item.source_city_search = _cursor.getString(_cursorIndexOfSourceCitySearch);
        _item.dest_city = _cursor.getString(_cursorIndexOfDestCity);
        _item.dest_city_search = _cursor.getString(_cursorIndexOfDestCitySearch);
        if (_cursor.isNull(_cursorIndexOfSourceCityId)) {
          _item.source_city_id = null;
        } else {
          _item.source_city_id = _cursor.getInt(_cursorIndexOfSourceCityId);
        }
        if (_cursor.isNull(_cursorIndexOfDestCityId)) {
          _item.dest_city_id = null;
        } else {
          _item.dest_city_id = _cursor.getInt(_cursorIndexOfDestCityId);
        }
        _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        if (_cursor.isNull(_cursorIndexOfTourClassId)) {
          _item.tour_class_id = null;
        } else {
          _item.tour_class_id = _cursor.getInt(_cursorIndexOfTourClassId);
        }
        _item.tour_class = _cursor.getString(_cursorIndexOfTourClass);
        if (_cursor.isNull(_cursorIndexOfTourTypeId)) {
          _item.tour_type_id = null;
        } else {
          _item.tour_type_id = _cursor.getInt(_cursorIndexOfTourTypeId);
        }
        _item.tour_type = _cursor.getString(_cursorIndexOfTourType);
        _item.attraction_desc = _cursor.getString(_cursorIndexOfAttractionDesc);
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _item.season = null;
        } else {
          _item.season = _cursor.getInt(_cursorIndexOfSeason);
        }
        _item.season_name = _cursor.getString(_cursorIndexOfSeasonName);
        _item.max_nights_count = _cursor.getString(_cursorIndexOfMaxNightsCount);
        _item.min_nights_count = _cursor.getString(_cursorIndexOfMinNightsCount);
        _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
        if (_cursor.isNull(_cursorIndexOfTravelType)) {
          _item.travel_type = null;
        } else {
          _item.travel_type = _cursor.getInt(_cursorIndexOfTravelType);
        }
        _item.displayTour = _cursor.getString(_cursorIndexOfDisplayTour);
        if (_cursor.isNull(_cursorIndexOfSearchid)) {
          _item.searchid = null;
        } else {
          _item.searchid = _cursor.getInt(_cursorIndexOfSearchid);
        }
        // Same 1/0 decoding of opened as in GetAll: nonzero reads as true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpened);
        _item.opened = _tmp != 0;
        _result.add(_item);
      }
      // Returns an empty list, never null, when nothing matches.
      return _result;
    } finally {
      // The finally block frees the cursor and the pooled query even when mapping throws, for
      // example on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in favorite_tour.
   */
  @Override
  public int Count() {
    // COUNT(*) always yields exactly one row with one column, so column 0 is read without a name
    // lookup.
    final String _sql = "SELECT COUNT(*) from favorite_tour";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      int _result = 0;
      // Guard for a cursor with no rows; the result then stays 0. Example: an empty table returns
      // one row holding 0, which is also read as 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      // Freed in the same order as the list readers: cursor first, then the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
