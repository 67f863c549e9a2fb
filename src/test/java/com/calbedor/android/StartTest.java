package com.calbedor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.view.main.MainActivity;
import com.calbedor.android.view.main_menu.MainMenuFragment;
import com.calbedor.android.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The app starts on its splash, takes the agency's settings from the backend and shows the menu with them. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsSettingsAndMainShowsTheMenu() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screen.until(() -> "Calbedor Travel".equals(MySharedPreferences.get(splash, "componyNameSite", "")));
        Screen.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = Screen.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Screen.open(next);
        Screen.idle();
        assertTrue(Screen.text(main, R.id.show_alert).contains("Welcome"));
        assertTrue(Screen.fragment(main, R.id.frameLayout_activity_main_container) instanceof MainMenuFragment);
        // the backend's private settings: its optional tile and its header colours
        assertEquals(View.VISIBLE, main.findViewById(R.id.optional_btn).getVisibility());
        assertEquals("Travel blog", Screen.text(main, R.id.text8));
        assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.text3)).getCurrentTextColor());
        int[] header = ((GradientDrawable) main.findViewById(R.id.headers).getBackground()).getColors();
        assertEquals(0xff1565c0, header[0]);
    }
}
