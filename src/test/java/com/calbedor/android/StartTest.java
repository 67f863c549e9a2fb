/*
 * Drives the app's first and second launch end to end under Robolectric. On the first launch the
 * splash waits until the backend's settings reach shared preferences, then the intro runs, then
 * the main screen, whose texts, colours and fragments are checked against the backend's seeded
 * settings. Screen's helpers carry control from one activity to the next by popping the intent
 * each activity started and creating that activity. The preferences left by the first launch are
 * what send the second splash straight to the main screen, so both launches must run in this order
 * inside one test.
 */
package com.calbedor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.view.app_intro.ShowIntro;
import com.calbedor.android.view.main.MainActivity;
import com.calbedor.android.view.main_menu.MainMenuFragment;
import com.calbedor.android.view.splash.SplashActivity;

import android.parvazyab.com.tour_context.view.TourFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The app starts on its splash (the intro on the first launch), takes the agency's settings from the backend and shows the menu with them. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsSettingsAndMainShowsTheMenu() throws Exception {
        // a fresh install: splash, then the intro, whose done button opens the main screen
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The stored company name is the sign that the settings call has answered; waiting for it
        // first keeps the intro check below from running against default settings.
        Screen.until(() -> "Calbedor Travel".equals(MySharedPreferences.get(splash, "componyNameSite", "")));
        Screen.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ShowIntro intro = Screen.open(Screen.nextStarted(splash));
        Screen.idle();
        // With three slides, two taps on next move from the first slide to the last, where the
        // done button is shown.
        assertEquals(3, intro.getSlides().size());
        intro.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        Screen.idle();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        Intent next = Screen.nextStarted(intro);
        // Done must lead to the main screen, not to another intro or back to the splash.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Screen.open(next);
        Screen.idle();
        assertTrue(Screen.text(main, R.id.show_alert).contains("Welcome"));
        assertTrue(Screen.fragment(main, R.id.frameLayout_activity_main_container) instanceof MainMenuFragment);
        // the backend's private settings: its optional tile and its header colours
        assertEquals(View.VISIBLE, main.findViewById(R.id.optional_btn).getVisibility());
        assertEquals("Travel blog", Screen.text(main, R.id.text8));
        assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.text3)).getCurrentTextColor());
        // getColors returns the gradient's colour stops; only the first stop is compared with the
        // header colour from the settings.
        int[] header = ((GradientDrawable) main.findViewById(R.id.headers).getBackground()).getColors();
        assertEquals(0xff1565c0, header[0]);

        // the tour tab stands selected on a fresh main screen; a tap opens the tour search
        TabLayout tabs = main.findViewById(R.id.tabLayout_fragment);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tabs.getSelectedTabPosition()).performClick();
        Screen.idle();
        assertTrue(Screen.fragment(main, R.id.frameLayout_activity_main_container) instanceof TourFragment);

        // the next launch goes straight to the main screen (the main screen's permission requests go first)
        while (Screen.nextStarted(main) != null) {
        }
        // A new splash that starts with the preferences the first launch left behind.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screen.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Screen.nextStarted(again).getComponent().getClassName());
    }
}
