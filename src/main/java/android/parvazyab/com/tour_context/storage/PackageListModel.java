/*
 * Static entry points to the favorite_package store: each call gets the database from
 * AppDatabase.getAppDatabase with the given context, takes its PackageListDao and forwards the
 * arguments unchanged.
 */
package android.parvazyab.com.tour_context.storage;

import android.content.Context;

import java.util.List;

public class PackageListModel {

    public static List<PackagesFavorite> GetAll(Context context){
        return AppDatabase.getAppDatabase(context).PackageListDao().GetAll();
    }

    public static List<PackagesFavorite> GetByTourId(Context context,Long id){
        return AppDatabase.getAppDatabase(context).PackageListDao().GetByTourId(id);
    }

    public static void DeleteByTourId(Context context,Long id){
        AppDatabase.getAppDatabase(context).PackageListDao().DeleteByTourId(id);
    }

    /**
     * Passes a single entity to the varargs insert, so the returned array holds one new row id.
     */
    public static Long[] InsertOne(Context context, PackagesFavorite packagesFavorite){
        return AppDatabase.getAppDatabase(context).PackageListDao().InsertOne(packagesFavorite);
    }
}
