/*
 * Static helpers that get the database from AppDatabase.getAppDatabase(context) on every call and
 * forward to the matching TourListDao method, so callers need only a Context. Each call runs
 * synchronously on the calling thread and returns the DAO's result unchanged.
 */
package android.parvazyab.com.tour_context.storage;

import android.content.Context;

import java.util.List;

public class TourListModel {

    public static List<dataListFavorite> GetAll(Context context) {
        return AppDatabase.getAppDatabase(context).TourListDao().GetAll();
    }
    public static List<dataListFavorite> search_tour(Context context,String id,Integer searchid) {
        return AppDatabase.getAppDatabase(context).TourListDao().search_tour(id,searchid);
    }

    public static int Count(Context context) {
        return AppDatabase.getAppDatabase(context).TourListDao().Count();
    }

    /**
     * Passes the single entity to the DAO's varargs insert, so the returned array holds exactly
     * one generated id.
     */
    public static Long[] InsertOne(Context context, dataListFavorite timeLine_) {
        return AppDatabase.getAppDatabase(context).TourListDao().InsertOne(timeLine_);
    }

    public static void DeleteAll(Context context) {
        AppDatabase.getAppDatabase(context).TourListDao().DeleteAll();
    }

    public static void DeleteOne(Context context, dataListFavorite timeLine_) {
        AppDatabase.getAppDatabase(context).TourListDao().DeleteOne(timeLine_);
    }
    public static void DeleteById(Context context, Long id) {
        AppDatabase.getAppDatabase(context).TourListDao().DeleteById(id);
    }
    

}
