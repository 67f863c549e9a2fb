/*
 * Opens the first tour of the Tehran to Kish results and checks its detail screen: the header
 * fields, the package gallery, and a three-tab pager whose pages each hold a RecyclerView.
 * TourSteps.page returns the fragment at a tab index: 2 is prices, 1 is transport and 0 is the
 * programme. The pager opens on index 2. After another package card is chosen, the prices page's
 * RecyclerView is looked up again instead of reusing the old reference.
 */
package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.view._2_tour_detail.TourDetailActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A tour's detail: the agency, the packages with their prices per hotel, transport and the travel programme. */
@RunWith(AppTestRunner.class)
public class TourDetailTest {

    @Test
    public void detailShowsPackagesPricesTransportAndProgramme() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        TourDetailActivity detail = TourSteps.openDetail(TourSteps.tehranToKish(main), "تور کیش ۳ شب");
        // The visible scroll view shows the detail content has been put on screen before the text
        // fields are read.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scroll_tour_detail_show).getVisibility());
        assertEquals("تور کیش ۳ شب", Screen.text(detail, R.id.headers_text));
        assertEquals("Calbedor Travel", Screen.text(detail, R.id.text1));
        assertEquals("02155443322", Screen.text(detail, R.id.text2));
        assertEquals("3 شب", Screen.text(detail, R.id.text4));
        assertEquals("تهران", Screen.text(detail, R.id.text6));
        // Only the formatted figure is checked, with contains, so label text around the price does
        // not affect the test.
        assertTrue(Screen.text(detail, R.id.text7).contains("31,000,000"));

        RecyclerView cards = detail.findViewById(R.id.gallery_package);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(3, ((TabLayout) detail.findViewById(R.id.tabLayout_fragment)).getTabCount());
        // The pager opens on the last tab, index 2, which is the prices page.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPager_fragment)).getCurrentItem());

        // the first package: two hotels, each with its price
        RecyclerView prices = TourSteps.page(detail, 2).getView().findViewById(R.id.recyclerview);
        // Each price row stands for one hotel of the first package. Row 0's text gives the
        // starting price with thousands commas.
        assertEquals(2, prices.getAdapter().getItemCount());
        assertEquals("شروع قیمت از :42,000,000 ریال", Screen.rowText(prices, 0, R.id.text1));
        LinearLayout hotels = Screen.row(prices, 1).findViewById(R.id.list_hotel);
        assertEquals("هتل ترنج", ((TextView) hotels.findViewById(R.id.text1)).getText().toString());

        RecyclerView transport = TourSteps.page(detail, 1).getView().findViewById(R.id.recyclerview);
        assertEquals(2, transport.getAdapter().getItemCount());

        // the programme: the server's six steps between the screen's own start and end
        RecyclerView programme = TourSteps.page(detail, 0).getView().findViewById(R.id.recyclerview);
        // Eight rows: the six steps from the server plus one start row and one end row the screen
        // adds. Row 0 is the start row, so row 3 is the third server step.
        assertEquals(8, programme.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Screen.row(programme, 0).findViewById(R.id.start_layer).getVisibility());
        // Row 3 is a hotel stay, so its hotels layer is shown along with the stay header and the
        // meal text.
        assertEquals(View.VISIBLE, Screen.row(programme, 3).findViewById(R.id.hotels_layer).getVisibility());
        assertEquals("اقامت در هتل مریم", Screen.rowText(programme, 3, R.id.header_circle1_text1));
        assertEquals("صبحانه و شام", Screen.rowText(programme, 3, R.id.hotels_text1));

        // the second package has one hotel
        Screen.row(cards, 1).findViewById(R.id.main_layer).performClick();
        Screen.idle();
        // Read again after the click so the count reflects the second package.
        prices = TourSteps.page(detail, 2).getView().findViewById(R.id.recyclerview);
        assertEquals(1, prices.getAdapter().getItemCount());
        assertTrue(Screen.rowText(prices, 0, R.id.text1).contains("31,000,000"));
    }
}
