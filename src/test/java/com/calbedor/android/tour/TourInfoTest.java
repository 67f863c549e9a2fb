/*
 * Follows the second package's price into ShowInfoActivity, which the detail screen starts in
 * place of the price list, and checks the tour name, code and agency phone it shows. Tapping the
 * phone must start a dial intent, which opens the dialer with the number and needs no call
 * permission.
 */
package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.view._2_tour_detail.TourDetailActivity;
import android.parvazyab.com.tour_context.view.show_info.ShowInfoActivity;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A package booked by phone: its price opens the tour's information with the agency's phone. */
@RunWith(AppTestRunner.class)
public class TourInfoTest {

    @Test
    public void aPackageWithoutOnlineBookingShowsTheAgencysPhone() throws Exception {
        MainActivity main = TourSteps.openTourTab();
        TourDetailActivity detail = TourSteps.openDetail(TourSteps.tehranToKish(main), "تور کیش ۳ شب");
        // Package index 1, price 0: the package booked by phone.
        TourSteps.choosePrice(detail, 1, 0);
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ShowInfoActivity.class.getName(), next.getComponent().getClassName());
        ShowInfoActivity info = Screen.open(TourSteps.parceled(next));
        Screen.idle();
        assertEquals("تور کیش ۳ شب", Screen.text(info, R.id.text1));
        assertEquals("KI-501", Screen.text(info, R.id.text4));
        assertEquals("02155443322", Screen.text(info, R.id.text3));

        info.findViewById(R.id.text3).performClick();
        Intent dial = TourSteps.started(info);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI carries the number exactly as it is displayed.
        assertEquals("tel:02155443322", dial.getDataString());
    }
}
