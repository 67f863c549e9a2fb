/*
 * Concrete Room database for favorite_tour, favorite_package and favorite_price_package. It builds
 * the SQLite open helper, whose delegate creates, drops and schema-checks those tables. It
 * registers them with the invalidation tracker and hands out one DAO implementation per DAO type.
 * On a new file the helper calls createAllTables and then onCreate, after an upgrade it calls
 * validateMigration, and on every open it calls onOpen. The DAO getters all lock on this object
 * and cache their result in a volatile field.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * This field and the two below stay null until their getter first runs; volatile lets the
   * unlocked first read in each getter see an object fully built under the lock.
   */
  private volatile TourListDao _tourListDao;

  private volatile PackageListDao _packageListDao;

  private volatile PricesDao _pricesDao;

  /**
   * Room calls this while setting up the database; the returned helper opens or creates the file
   * and routes its lifecycle events into the delegate below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 must equal the version in AppDatabase's @Database annotation;
    // RoomOpenHelper compares it with the file's stored version to choose between create, upgrade
    // and plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must agree exactly with the expected map in
        // validateMigration, or an upgraded file fails that check; opened is the only NOT NULL
        // column, and local_id autoincrements.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_tour` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id_api` TEXT, `CompanyTitle` TEXT, `CompanyLink` TEXT, `CompanyId` INTEGER, `TourKey` TEXT, `api_use_sell` TEXT, `commissionLink` TEXT, `commission` TEXT, `agent_name` TEXT, `agent_id` TEXT, `online_reserve` TEXT, `price_show` TEXT, `id` TEXT, `link` TEXT, `ids` TEXT, `providerKey` TEXT, `pricingType` TEXT, `buytype` TEXT, `packageId` TEXT, `title` TEXT, `title_fa` TEXT, `title_en` TEXT, `short_desc` TEXT, `min_price` INTEGER, `max_price` INTEGER, `hotel_star_from` TEXT, `hotel_star_to` TEXT, `from_date` TEXT, `to_date` TEXT, `multi_steps` TEXT, `multi_countries` TEXT, `multi_cities` TEXT, `required_visa` TEXT, `source_city` TEXT, `source_city_search` TEXT, `dest_city` TEXT, `dest_city_search` TEXT, `source_city_id` INTEGER, `dest_city_id` INTEGER, `thumbnail` TEXT, `tour_class_id` INTEGER, `tour_class` TEXT, `tour_type_id` INTEGER, `tour_type` TEXT, `attraction_desc` TEXT, `season` INTEGER, `season_name` TEXT, `max_nights_count` TEXT, `min_nights_count` TEXT, `telephone` TEXT, `travel_type` INTEGER, `displayTour` TEXT, `searchid` INTEGER, `opened` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_package` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `local_tour_id` INTEGER, `from_date` TEXT, `to_date` TEXT, `carrier` INTEGER, `company` TEXT, `company_yata` TEXT, `travel_type` INTEGER, `nights_count` TEXT, `star` INTEGER, `starTitle` TEXT, `id` TEXT, `title` TEXT, `model` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_price_package` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT, `local_tour_id` INTEGER, `local_package_id` INTEGER, `price` TEXT, `type` TEXT, `label` TEXT)");
        // The bookkeeping table keeps a single identity row; INSERT OR REPLACE overwrites it
        // instead of adding a second row when createAllTables runs again after dropAllTables,
        // which leaves this table in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same string passed as the first hash argument to RoomOpenHelper
        // below, so later opens find an identity matching this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3bebdcd6dfa152cad079a549a491be20\")");
      }

      // Drops only the three entity tables, so room_master_table survives and is rewritten by the
      // next createAllTables; RoomOpenHelper pairs these two calls when it recreates the schema
      // destructively.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `favorite_tour`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_package`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_price_package`");
      }

      // Runs only after the tables are created in a new file, and forwards to each callback
      // registered on the builder; mCallbacks is null when none was added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares change tracking on this connection for the three tables named in
        // createInvalidationTracker, before any registered callback sees the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations to prove the upgraded file has exactly the expected schema. For each
      // table it builds the expected TableInfo from column name, type, NOT NULL flag and
      // primary-key position, with no foreign keys or indices. It reads the actual table with
      // TableInfo.read, and on any difference throws IllegalStateException showing both, so an
      // incomplete migration fails when the database opens rather than at a later query.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity of 55 equals the number of columns put below and declared in the
        // CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsFavoriteTour = new HashMap<String, TableInfo.Column>(55);
        // The third argument is the NOT NULL flag and the last is the primary-key position: 1
        // makes local_id the sole key column, and 0 leaves a column out of the key.
        _columnsFavoriteTour.put("local_id", new TableInfo.Column("local_id", "INTEGER", false, 1));
        _columnsFavoriteTour.put("user_id_api", new TableInfo.Column("user_id_api", "TEXT", false, 0));
        _columnsFavoriteTour.put("CompanyTitle", new TableInfo.Column("CompanyTitle", "TEXT", false, 0));
        _columnsFavoriteTour.put("CompanyLink", new TableInfo.Column("CompanyLink", "TEXT", false, 0));
        _columnsFavoriteTour.put("CompanyId", new TableInfo.Column("CompanyId", "INTEGER", false, 0));
        _columnsFavoriteTour.put("TourKey", new TableInfo.Column("TourKey", "TEXT", false, 0));
        _columnsFavoriteTour.put("api_use_sell", new TableInfo.Column("api_use_sell", "TEXT", false, 0));
        _columnsFavoriteTour.put("commissionLink", new TableInfo.Column("commissionLink", "TEXT", false, 0));
        _columnsFavoriteTour.put("commission", new TableInfo.Column("commission", "TEXT", false, 0));
        _columnsFavoriteTour.put("agent_name", new TableInfo.Column("agent_name", "TEXT", false, 0));
        _columnsFavoriteTour.put("agent_id", new TableInfo.Column("agent_id", "TEXT", false, 0));
        _columnsFavoriteTour.put("online_reserve", new TableInfo.Column("online_reserve", "TEXT", false, 0));
        _columnsFavoriteTour.put("price_show", new TableInfo.Column("price_show", "TEXT", false, 0));
        _columnsFavoriteTour.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsFavoriteTour.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsFavoriteTour.put("ids", new TableInfo.Column("ids", "TEXT", false, 0));
        _columnsFavoriteTour.put("providerKey", new TableInfo.Column("providerKey", "TEXT", false, 0));
        _columnsFavoriteTour.put("pricingType", new TableInfo.Column("pricingType", "TEXT", false, 0));
        _columnsFavoriteTour.put("buytype", new TableInfo.Column("buytype", "TEXT", false, 0));
        _columnsFavoriteTour.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0));
        _columnsFavoriteTour.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFavoriteTour.put("title_fa", new TableInfo.Column("title_fa", "TEXT", false, 0));
        _columnsFavoriteTour.put("title_en", new TableInfo.Column("title_en", "TEXT", false, 0));
        _columnsFavoriteTour.put("short_desc", new TableInfo.Column("short_desc", "TEXT", false, 0));
        _columnsFavoriteTour.put("min_price", new TableInfo.Column("min_price", "INTEGER", false, 0));
        _columnsFavoriteTour.put("max_price", new TableInfo.Column("max_price", "INTEGER", false, 0));
        _columnsFavoriteTour.put("hotel_star_from", new TableInfo.Column("hotel_star_from", "TEXT", false, 0));
        _columnsFavoriteTour.put("hotel_star_to", new TableInfo.Column("hotel_star_to", "TEXT", false, 0));
        _columnsFavoriteTour.put("from_date", new TableInfo.Column("from_date", "TEXT", false, 0));
        _columnsFavoriteTour.put("to_date", new TableInfo.Column("to_date", "TEXT", false, 0));
        _columnsFavoriteTour.put("multi_steps", new TableInfo.Column("multi_steps", "TEXT", false, 0));
        _columnsFavoriteTour.put("multi_countries", new TableInfo.Column("multi_countries", "TEXT", false, 0));
        _columnsFavoriteTour.put("multi_cities", new TableInfo.Column("multi_cities", "TEXT", false, 0));
        _columnsFavoriteTour.put("required_visa", new TableInfo.Column("required_visa", "TEXT", false, 0));
        _columnsFavoriteTour.put("source_city", new TableInfo.Column("source_city", "TEXT", false, 0));
        _columnsFavoriteTour.put("source_city_search", new TableInfo.Column("source_city_search", "TEXT", false, 0));
        _columnsFavoriteTour.put("dest_city", new TableInfo.Column("dest_city", "TEXT", false, 0));
        _columnsFavoriteTour.put("dest_city_search", new TableInfo.Column("dest_city_search", "TEXT", false, 0));
        _columnsFavoriteTour.put("source_city_id", new TableInfo.Column("source_city_id", "INTEGER", false, 0));
        _columnsFavoriteTour.put("dest_city_id", new TableInfo.Column("dest_city_id", "INTEGER", false, 0));
        _columnsFavoriteTour.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsFavoriteTour.put("tour_class_id", new TableInfo.Column("tour_class_id", "INTEGER", false, 0));
        _columnsFavoriteTour.put("tour_class", new TableInfo.Column("tour_class", "TEXT", false, 0));
        _columnsFavoriteTour.put("tour_type_id", new TableInfo.Column("tour_type_id", "INTEGER", false, 0));
        _columnsFavoriteTour.put("tour_type", new TableInfo.Column("tour_type", "TEXT", false, 0));
        _columnsFavoriteTour.put("attraction_desc", new TableInfo.Column("attraction_desc", "TEXT", false, 0));
        _columnsFavoriteTour.put("season", new TableInfo.Column("season", "INTEGER", false, 0));
        _columnsFavoriteTour.put("season_name", new TableInfo.Column("season_name", "TEXT", false, 0));
        _columnsFavoriteTour.put("max_nights_count", new TableInfo.Column("max_nights_count", "TEXT", false, 0));
        _columnsFavoriteTour.put("min_nights_count", new TableInfo.Column("min_nights_count", "TEXT", false, 0));
        _columnsFavoriteTour.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0));
        _columnsFavoriteTour.put("travel_type", new TableInfo.Column("travel_type", "INTEGER", false, 0));
        _columnsFavoriteTour.put("displayTour", new TableInfo.Column("displayTour", "TEXT", false, 0));
        _columnsFavoriteTour.put("searchid", new TableInfo.Column("searchid", "INTEGER", false, 0));
        // opened is the only entry with notNull true, mirroring INTEGER NOT NULL in
        // createAllTables, so a migration that adds it as a nullable column fails this check.
        _columnsFavoriteTour.put("opened", new TableInfo.Column("opened", "INTEGER", true, 0));
        // The expected schema declares no foreign keys and no indices for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteTour = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteTour = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteTour = new TableInfo("favorite_tour", _columnsFavoriteTour, _foreignKeysFavoriteTour, _indicesFavoriteTour);
        final TableInfo _existingFavoriteTour = TableInfo.read(_db, "favorite_tour");
        // Compares the expected description with what was read from the file; a mismatch stops the
        // database from opening, and both descriptions appear in the exception message.
        if (! _infoFavoriteTour.equals(_existingFavoriteTour)) {
          throw new IllegalStateException("Migration didn't properly handle favorite_tour(android.calbedor.com.tour_context.storage.dataListFavorite).\n"
                  + " Expected:\n" + _infoFavoriteTour + "\n"
                  + " Found:\n" + _existingFavoriteTour);
        }
        // Same check for favorite_package: 14 columns, local_id as the key, and model as the only
        // NOT NULL column, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFavoritePackage = new HashMap<String, TableInfo.Column>(14);
        _columnsFavoritePackage.put("local_id", new TableInfo.Column("local_id", "INTEGER", false, 1));
        _columnsFavoritePackage.put("local_tour_id", new TableInfo.Column("local_tour_id", "INTEGER", false, 0));
        _columnsFavoritePackage.put("from_date", new TableInfo.Column("from_date", "TEXT", false, 0));
        _columnsFavoritePackage.put("to_date", new TableInfo.Column("to_date", "TEXT", false, 0));
        _columnsFavoritePackage.put("carrier", new TableInfo.Column("carrier", "INTEGER", false, 0));
        _columnsFavoritePackage.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsFavoritePackage.put("company_yata", new TableInfo.Column("company_yata", "TEXT", false, 0));
        _columnsFavoritePackage.put("travel_type", new TableInfo.Column("travel_type", "INTEGER", false, 0));
        _columnsFavoritePackage.put("nights_count", new TableInfo.Column("nights_count", "TEXT", false, 0));
        _columnsFavoritePackage.put("star", new TableInfo.Column("star", "INTEGER", false, 0));
        _columnsFavoritePackage.put("starTitle", new TableInfo.Column("starTitle", "TEXT", false, 0));
        _columnsFavoritePackage.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsFavoritePackage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFavoritePackage.put("model", new TableInfo.Column("model", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritePackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoritePackage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoritePackage = new TableInfo("favorite_package", _columnsFavoritePackage, _foreignKeysFavoritePackage, _indicesFavoritePackage);
        final TableInfo _existingFavoritePackage = TableInfo.read(_db, "favorite_package");
        if (! _infoFavoritePackage.equals(_existingFavoritePackage)) {
          throw new IllegalStateException("Migration didn't properly handle favorite_package(android.calbedor.com.tour_context.storage.PackagesFavorite).\n"
                  + " Expected:\n" + _infoFavoritePackage + "\n"
                  + " Found:\n" + _existingFavoritePackage);
        }
        // Same check for favorite_price_package: 6 columns, local_id as the key, and no NOT NULL
        // column.
        final HashMap<String, TableInfo.Column> _columnsFavoritePricePackage = new HashMap<String, TableInfo.Column>(6);
        _columnsFavoritePricePackage.put("local_id", new TableInfo.Column("local_id", "INTEGER", false, 1));
        _columnsFavoritePricePackage.put("local_tour_id", new TableInfo.Column("local_tour_id", "INTEGER", false, 0));
        _columnsFavoritePricePackage.put("local_package_id", new TableInfo.Column("local_package_id", "INTEGER", false, 0));
        _columnsFavoritePricePackage.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsFavoritePricePackage.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsFavoritePricePackage.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritePricePackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoritePricePackage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoritePricePackage = new TableInfo("favorite_price_package", _columnsFavoritePricePackage, _foreignKeysFavoritePricePackage, _indicesFavoritePricePackage);
        final TableInfo _existingFavoritePricePackage = TableInfo.read(_db, "favorite_price_package");
        if (! _infoFavoritePricePackage.equals(_existingFavoritePricePackage)) {
          throw new IllegalStateException("Migration didn't properly handle favorite_price_package(android.calbedor.com.tour_context.storage.PricesFavorite).\n"
                  + " Expected:\n" + _infoFavoritePricePackage + "\n"
                  + " Found:\n" + _existingFavoritePricePackage);
        }
      }
    }, "3bebdcd6dfa152cad079a549a491be20", "d4fa27c542160433e6251aca3b5f8087");
    // The file name comes from the builder's configuration, which AppDatabase.getAppDatabase sets,
    // and the callback is the RoomOpenHelper that feeds create, upgrade and open events into the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which SQLite helper
    // implementation backs this database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these three tables are watched; observers are told about writes to them, and a table
    // left out here would not be tracked.
    return new InvalidationTracker(this, "favorite_tour","favorite_package","favorite_price_package");
  }

  /**
   * Empties all three tables but keeps their schema and the room_master_table identity row.
   */
  @Override
  public void clearAllTables() {
    // The writable handle is taken before the transaction starts, so a failure to open the
    // database happens with no transaction to end.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favorite_tour`");
      _db.execSQL("DELETE FROM `favorite_package`");
      _db.execSQL("DELETE FROM `favorite_price_package`");
      // Reached only when all three DELETE statements succeed; if any of them throws,
      // endTransaction in finally rolls back, leaving every table as it was.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /**
   * Double-checked lazy creation: the fast path returns the cached DAO without locking, and
   * otherwise it locks this database object and checks again. Two racing threads therefore still
   * create only one TourListDao_Impl for this database.
   */
  @Override
  public TourListDao TourListDao() {
    if (_tourListDao != null) {
      return _tourListDao;
    } else {
      synchronized(this) {
        if(_tourListDao == null) {
          _tourListDao = new TourListDao_Impl(this);
        }
        return _tourListDao;
      }
    }
  }

  /**
   * Same locked lazy creation as TourListDao, caching a PackageListDao_Impl in its own field.
   */
  @Override
  public PackageListDao PackageListDao() {
    if (_packageListDao != null) {
      return _packageListDao;
    } else {
      synchronized(this) {
        if(_packageListDao == null) {
          _packageListDao = new PackageListDao_Impl(this);
        }
        return _packageListDao;
      }
    }
  }

  /**
   * Same pattern again, for PricesDao_Impl.
   */
  @Override
  public PricesDao PricesDao() {
    if (_pricesDao != null) {
      return _pricesDao;
    } else {
      synchronized(this) {
        if(_pricesDao == null) {
          _pricesDao = new PricesDao_Impl(this);
        }
        return _pricesDao;
      }
    }
  }
}
