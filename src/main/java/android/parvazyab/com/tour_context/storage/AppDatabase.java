/*
 * Room database over the three favorite tables, reached through a lazily built, process-wide
 * singleton that is created from the application context.
 */
package android.parvazyab.com.tour_context.storage;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(
        entities = {dataListFavorite.class, PackagesFavorite.class, PricesFavorite.class},
        version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract TourListDao TourListDao();
    public abstract PackageListDao PackageListDao();
    public abstract PricesDao PricesDao();


    public static AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding an Activity, and
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room rejecting
            // them.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "favorite_tour_database6")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }

    public static void destroyInstance() {
        instance = null;
    }
}
