package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.app_intro.ShowIntro;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 8: the app intro (registered, started by its host) shows its slides; skip and done open the main screen. */
@RunWith(AppTestRunner.class)
public class AppIntroTest {

    @Test
    public void skipAndDoneOpenTheMainScreen() throws Exception {
        ShowIntro intro = Robolectric.buildActivity(ShowIntro.class).setup().get();
        Screen.idle();
        assertEquals(3, intro.getSlides().size());

        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        Intent next = Screen.nextStarted(intro);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ShowIntro again = Robolectric.buildActivity(ShowIntro.class).setup().get();
        Screen.idle();
        again.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        again.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        Screen.idle();
        again.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertEquals(MainActivity.class.getName(), Screen.nextStarted(again).getComponent().getClassName());
    }
}
