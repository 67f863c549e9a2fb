/*
 * Opens one activity — by default the launcher activity that the package manager reports, or else
 * the class named by the activity property. It lets the backend's answers and the delayed posts
 * run, follows at most one activity that the first one starts, and prints the visible view tree of
 * whichever activity shows last. Waits combine real sleeps, for network threads, with looper time,
 * for posted work.
 */
package com.calbedor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: "start the app" in the Robolectric host and print the screen.
 *   mvn -q test -Dtest=StartApp                      (the manifest's launcher activity)
 *   mvn -q test -Dtest=StartApp -Dactivity=com.calbedor.android.view.about.AboutActivity
 * The stand-in backend starts with it (AppTestRunner); the splash moves on (to the intro, as on a
 * first launch), and the screen that shows last is printed.
 * Surefire's default includes (*Test) keep it out of a plain `mvn test`.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent's component is read even when activity is set, so the manifest must
        // declare a launcher activity for either mode to work.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("activity", intent.getComponent().getClassName());
        // Keeps the launcher intent's action and categories but points it at the chosen class.
        intent.setClassName(app, name);

        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        Thread.sleep(1500);                                                  // the backend's answers arrive
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));  // the splash's delayed start
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Follows only one hop, so a chain such as splash, intro, main prints the intro.
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        // Header example: === com.calbedor.android.view.about.AboutActivity "About", followed by
        // one line per visible view.
        StringBuilder out = new StringBuilder("=== " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"\n");
        dump(activity.getWindow().getDecorView(), "", out);
        System.out.print(out);
    }

    private static void dump(View v, String indent, StringBuilder out) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids with no resource entry, such as those from
            // View.generateViewId, so such views are printed without a name.
            try { out.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException ignored) { /* generated id */ }
        }
        // Empty text is left out; any other text is printed in double quotes, without escaping.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level adds two spaces of indent, so the indentation shows how deep a view is in
            // the tree.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
}
