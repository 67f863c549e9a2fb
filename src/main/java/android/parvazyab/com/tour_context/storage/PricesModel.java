/*
 * Static helpers that get the database from AppDatabase.getAppDatabase for the given context and
 * forward each call unchanged to its PricesDao.
 */
package android.parvazyab.com.tour_context.storage;

import android.content.Context;

import java.util.List;

public class PricesModel {

    public static List<PricesFavorite> GetAll(Context context){
        return AppDatabase.getAppDatabase(context).PricesDao().GetAll();
    }

    public static List<PricesFavorite> GetByPackageId(Context context,Long id){
        return AppDatabase.getAppDatabase(context).PricesDao().GetByPackageId(id);
    }

    public static void DeleteByTourId(Context context,Long id){
        AppDatabase.getAppDatabase(context).PricesDao().DeleteByTourId(id);
    }

    /**
     * Passes a single entity, so exactly one row id comes back.
     */
    public static Long[] InsertOne(Context context, PricesFavorite prices){
        return AppDatabase.getAppDatabase(context).PricesDao().InsertOne(prices);
    }
}
