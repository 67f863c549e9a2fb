/*
 * Covers the favourite heart on the detail screen and the Room tables behind it. TourListModel
 * holds tours, PackageListModel holds their packages by the tour's local_id, and PricesModel holds
 * prices by a package's local_id. The first test stores a favourite, opens it through the tour
 * tab's favourites icon, removes it from a second detail screen and refreshes the list to see the
 * empty message. The second test removes a favourite from a new detail screen opened off the
 * search results, where the stored row must be matched by the tour's id.
 */
package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.storage.PackageListModel;
import android.parvazyab.com.tour_context.storage.PackagesFavorite;
import android.parvazyab.com.tour_context.storage.PricesModel;
import android.parvazyab.com.tour_context.storage.TourListModel;
import android.parvazyab.com.tour_context.storage.dataListFavorite;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.parvazyab.com.tour_context.view._2_tour_detail.TourDetailActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The heart stores a tour with its packages and prices in Room; the favourites list shows it; the heart removes it. */
@RunWith(AppTestRunner.class)
public class TourFavouritesTest {

    @Test
    public void storeListAndRemoveAFavourite() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        TourDetailActivity detail = TourSteps.openDetail(TourSteps.tehranToKish(main), "تور کیش ۳ شب");
        // image4 is the heart. One tap on a tour that is not stored saves the tour, its two
        // packages and their prices.
        detail.findViewById(R.id.image4).performClick();
        List<dataListFavorite> stored = TourListModel.GetAll(detail);
        assertEquals(1, stored.size());
        assertEquals("501", stored.get(0).id);
        // Child rows are looked up by the stored row's local key, local_id, not by the server id
        // "501".
        List<PackagesFavorite> packages = PackageListModel.GetByTourId(detail, stored.get(0).local_id);
        assertEquals(2, packages.size());
        assertEquals(2, PricesModel.GetByPackageId(detail, packages.get(0).local_id).size());

        // the favourites icon of the tour tab
        assertEquals(View.VISIBLE, main.findViewById(com.calbedor.android.R.id.favorite_icon).getVisibility());
        main.findViewById(com.calbedor.android.R.id.favorite_icon).performClick();
        // The favourites icon starts a TourListActivity with is_favorite set to true.
        Intent next = TourSteps.started(main);
        assertTrue(next.getBooleanExtra("is_favorite", false));
        TourListActivity favourites = Screen.open(next);
        Screen.idle();
        assertEquals(1, TourSteps.rows(favourites).getAdapter().getItemCount());
        assertEquals("تور کیش ۳ شب", Screen.rowText(TourSteps.rows(favourites), 0, R.id.text1));

        // The second heart tap happens on a new detail screen opened from the favourites list. The
        // removal must clear all three tables, checked with the local ids saved earlier.
        TourDetailActivity again = TourSteps.openDetail(favourites, "تور کیش ۳ شب");
        again.findViewById(R.id.image4).performClick();
        assertEquals(0, TourListModel.GetAll(again).size());
        assertEquals(0, PackageListModel.GetByTourId(again, stored.get(0).local_id).size());
        assertEquals(0, PricesModel.GetByPackageId(again, packages.get(0).local_id).size());

        // Refreshed first so the list is rebuilt after the removal. With nothing stored, it shows
        // the error layer and the empty-favourites text.
        refresh(favourites);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.layer_error).getVisibility());
        assertEquals("لیست علاقه مندی های تور خالی است", Screen.text(favourites, R.id.text_error));
    }

    @Test
    public void theHeartRemovesAFavouriteAlsoFromTheSearchResults() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        TourListActivity list = TourSteps.tehranToKish(main);
        TourSteps.openDetail(list, "تور دریایی کیش").findViewById(R.id.image4).performClick();
        assertEquals(1, TourListModel.GetAll(list).size());

        // a new detail screen from the same results: the stored row is found by the tour's id
        TourDetailActivity again = TourSteps.openDetail(list, "تور دریایی کیش");
        // The second tap, on a tour already stored, removes both the tour row and its packages.
        again.findViewById(R.id.image4).performClick();
        assertEquals(0, TourListModel.GetAll(list).size());
        assertEquals(0, PackageListModel.GetAll(list).size());
    }

    /** Pulls the list down, as a finger does. */
    private static void refresh(TourListActivity list) throws Exception {
        SwipeRefreshLayout layout = list.findViewById(R.id.SwipeRefreshLayout);
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // field is read by reflection. If the support library renamed the field, getDeclaredField
        // would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Idles so the work the listener starts is done before the caller reads the views.
        Screen.idle();
    }
}
