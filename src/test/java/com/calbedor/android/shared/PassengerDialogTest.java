/*
 * Opens PassengerDialog over a bare Robolectric activity with two passengers and inspects its
 * child fragments, tab strip and CustomViewPager. The helpers reach the pages through the dialog's
 * child fragment manager. shownName picks the page whose user-visible hint is set, and left reads
 * a page view's left edge so positions can be compared. Screen.idle runs after show and after each
 * tap so fragment transactions and layout finish before any view is read.
 */
package com.calbedor.android.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.model.Passenger;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.common.view.dialog.PassengerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/**
 * The passenger dialog's right-to-left pager: tabs "1", "2" in the passengers' order, the second
 * passenger shown first, and a tap on tab "1" shows the first passenger.
 */
@RunWith(AppTestRunner.class)
public class PassengerDialogTest {

    /**
     * Fills every field the dialog may read, so a page can render. Apart from the names, both
     * passengers get the same fixed values.
     */
    private static Passenger passenger(String first, String last) {
        Passenger p = new Passenger();
        p.firstName = first;
        p.lastName = last;
        p.pType = "1";
        p.nationality = "1";
        p.meliCode = "0012345678";
        p.birthday = "1990-03-21";
        p.price = "1000";
        return p;
    }

    private static List<Fragment> pages(DialogFragment dialog) {
        return dialog.getChildFragmentManager().getFragments();
    }

    /**
     * Reads the Persian name field, which shows first and last name joined by one space, as the
     * assertions below expect.
     */
    private static String name(Fragment page) {
        return ((EditText) page.getView().findViewById(R.id.editText_dialog_passenger_name_fa)).getText().toString();
    }

    /** The name on the page the pager shows (the adapter's primary item). */
    private static String shownName(DialogFragment dialog) {
        // Throws when no page has its user-visible hint set, meaning the adapter never marked a
        // primary item.
        for (Fragment page : pages(dialog)) if (page.getUserVisibleHint()) return name(page);
        throw new AssertionError("no page shown");
    }

    /** The left edge of the page with this name inside the pager. */
    private static int left(DialogFragment dialog, String passenger) {
        // Needs the page views to be laid out already; before layout every left edge is zero and
        // the comparison in the test would fail.
        for (Fragment page : pages(dialog)) if (name(page).equals(passenger)) return page.getView().getLeft();
        throw new AssertionError("no page of " + passenger);
    }

    @Test
    public void pagesRunRightToLeftAndFollowTheTabs() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PassengerDialog.getInstance(Arrays.asList(passenger("علی", "رضایی"), passenger("سارا", "احمدی")))
                .show(host.getSupportFragmentManager(), "p");
        Screen.idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("p");
        // The pager and the tab strip live in the dialog's own window, so they are looked up
        // through getDialog and not through the activity.
        CustomViewPager pager = dialog.getDialog().findViewById(R.id.viewPager_dialog_passenger);
        // The tab strip's scroll view holds one LinearLayout whose children are the tab labels, in
        // passenger order.
        LinearLayout tabs = (LinearLayout) ((HorizontalScrollView) dialog.getDialog().findViewById(R.id.tabLayout_dialog_passenger)).getChildAt(0);

        assertEquals("1", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("2", ((TextView) tabs.getChildAt(1)).getText().toString());
        // With two passengers, item 1 (the second passenger) is current when the dialog opens.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("سارا احمدی", shownName(dialog));
        // right to left: the first passenger's page lies right of the second one's
        assertTrue(left(dialog, "علی رضایی") > left(dialog, "سارا احمدی"));

        // Tapping the first tab label moves the pager to item 0.
        tabs.getChildAt(0).performClick();
        Screen.idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("علی رضایی", shownName(dialog));
    }
}
