/*
 * Checks which address each web entry of the main screen loads. shownUrl confirms that a click
 * started WebActivity, opens that activity and reads the last URL its WebView loaded. Ticket
 * tracking depends on sign-in, so the guest click is checked first, and a new main screen is
 * started after Account.signedIn.
 */
package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.view.web_view.WebActivity;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The blog, ticket tracking and the optional home tile open their page in WebActivity. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    private static String shownUrl(Intent web) throws Exception {
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity screen = Screen.open(web);
        // Robolectric's WebView shadow records loaded URLs instead of fetching them, so the
        // address can be compared as plain text.
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theBlogAndTheHomeTileOpenTheirPages() throws Exception {
        MainActivity main = Account.start();
        assertEquals("https://booking.example/blog/وبلاگ?selectTab=blog",
                shownUrl(Account.click(main, R.id.linearLayout_menu_right_blog)));
        // the backend's settings make the optional tile open its url in the app (type 2)
        assertEquals("https://booking.example/blog", shownUrl(Account.click(main, R.id.optional_btn)));
    }

    @Test
    public void trackingOpensForASignedInUserOnly() throws Exception {
        MainActivity guest = Account.start();
        // As a guest, the tracking entry starts the login screen instead of the page.
        assertEquals(LoginActivity.class.getName(),
                Account.click(guest, R.id.linearLayout_menu_right_tracking_ticket).getComponent().getClassName());

        Account.signedIn();
        // A second main screen is started after signing in, so this click runs in the signed-in
        // state.
        MainActivity main = Account.start();
        assertEquals("https://booking.example/#tracking",
                shownUrl(Account.click(main, R.id.linearLayout_menu_right_tracking_ticket)));
    }
}
