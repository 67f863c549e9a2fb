/*
 * Goes from the main screen's hotel tab through a city pick and a search into one hotel's detail
 * screen, then checks the header texts, the gallery's page count and each of the three pager tabs
 * in turn. The page helper finds a tab's fragment view by the marker views it holds rather than by
 * pager index. So tabs 1 and 0 are each selected and given a Screen.idle before page is asked for
 * them, while tab 2 is read first because the screen opens on it.
 */
package com.calbedor.android.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.view._2_hotel_detail.HotelDetailActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.asura.library.views.PosterSlider;
import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A hotel's detail: its specs, gallery, the about, features and review tabs, and the select button. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HotelDetailTest {

    @Test
    public void theDetailShowsSpecsGalleryTabsAndTheSelectButton() throws Exception {
        MainActivity main = HotelSteps.openHotelTab();
        HotelSteps.pickCity(main, "تهران");
        HotelDetailActivity detail = HotelSteps.openDetail(HotelSteps.search(main), "هتل آزادی");

        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_select).getVisibility());
        assertEquals("هتل آزادی", Screen.text(detail, R.id.text3));
        assertEquals("٪10", Screen.text(detail, R.id.text2));
        assertEquals("14:00", Screen.text(detail, R.id.text6));
        assertEquals("24", Screen.text(detail, R.id.text14));
        // the gallery's three pictures
        PosterSlider slider = detail.findViewById(R.id.banner_slider1);
        // The slider's first child is taken to be its ViewPager, and the adapter's count is the
        // number of gallery pages.
        assertEquals(3, ((ViewPager) slider.getChildAt(0)).getAdapter().getCount());

        TabLayout tabs = detail.findViewById(R.id.tabLayout_fragment);
        assertEquals(3, tabs.getTabCount());
        // opens on "about the hotel"
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(text(page(detail, 2), R.id.text2).startsWith("هتلی پنج ستاره"));

        tabs.getTabAt(1).select();
        Screen.idle();
        ViewGroup features = page(detail, 1).findViewById(R.id.feature_list);
        // seven features, two a row
        assertEquals(4, ((ViewGroup) features.getChildAt(0)).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.hotel_detail_show).getVisibility());

        tabs.getTabAt(0).select();
        Screen.idle();
        View review = page(detail, 0);
        assertEquals("4.5 از 5 امتیاز", text(review, R.id.text));
        assertEquals("بر اساس 1240 نظر داده شده برای این هتل", text(review, R.id.text1));
        // facility 4 of 5
        assertEquals(80, ((ProgressBar) review.findViewById(R.id.process1)).getProgress());
    }

    /** The view of the pager's page at the position. */
    private static View page(HotelDetailActivity detail, int position) {
        // Walks every fragment the support manager holds and skips any without a view yet. The
        // review page is told apart by process1 and the features page by feature_list. The about
        // page needs text2 with neither of those, so a review or features page that also has a
        // text2 is not taken for it.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f.getView() == null) continue;
            if (position == 0 && f.getView().findViewById(R.id.process1) != null) return f.getView();
            if (position == 1 && f.getView().findViewById(R.id.feature_list) != null) return f.getView();
            if (position == 2 && f.getView().findViewById(R.id.text2) != null && f.getView().findViewById(R.id.feature_list) == null
                    && f.getView().findViewById(R.id.process1) == null) return f.getView();
        }
        // Reached when no created fragment matches, for example when a tab has not been selected
        // and built yet.
        throw new AssertionError("no page " + position);
    }

    private static String text(View view, int id) {
        // The id must name a TextView inside the given view; another widget type fails the cast.
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
