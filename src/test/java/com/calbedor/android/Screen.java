package com.calbedor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.sundatepicker.interfaces.DateInterface;
import com.calbedor.android.common.view.NationalityDialog;
import com.calbedor.android.common.view.dialog.PassengerDialog;
import com.calbedor.android.view.app_intro.ShowIntro;
import com.calbedor.android.view.main.MainActivity;
import com.calbedor.android.view.splash.SplashActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: wait for the backend's answers on the paused main looper, find views, follow intents. */
public final class Screen {
    private Screen() {
    }

    /** Runs the main looper (and its delayed posts) until the condition holds; fails after 30 s. */
    public static void until(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Runs the looper a little (lets posted work and short delays run). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next activity that was started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, with the intent. */
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity as the system rebuilds it (e.g. turned) from its saved state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rebuilt(T activity) {
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, state);
        return (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
    }

    /** The launcher's splash; on a fresh install its intro, skipped; then the main screen it starts. */
    public static MainActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity next = open(nextStarted(splash));
        if (next instanceof ShowIntro) {
            idle();
            next.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
            next = open(nextStarted(next));
        }
        idle();
        return (MainActivity) next;
    }

    /**
     * In the passengers dialog open on the activity, the page of the passenger with this Persian name:
     * its birthday and price as shown, "birthday | price".
     */
    public static String passenger(FragmentActivity activity, String name) {
        idle();
        for (Fragment dialog : activity.getSupportFragmentManager().getFragments()) {
            if (!(dialog instanceof PassengerDialog)) continue;
            for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
                View v = page.getView();
                if (((TextView) v.findViewById(R.id.editText_dialog_passenger_name_fa)).getText().toString().equals(name)) {
                    return ((TextView) v.findViewById(R.id.editText_dialog_passenger_birthday)).getText() + " | "
                            + ((TextView) v.findViewById(R.id.editText_dialog_price)).getText();
                }
            }
        }
        throw new AssertionError("no passenger " + name + " in an open passengers dialog");
    }

    /** In the date picker that is open on the activity: sets the date and presses done. */
    public static void pickDate(FragmentActivity activity, int day, int month, int year) {
        idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DateInterface) {
                ((DateInterface) fragments.get(i)).setDate(day, month, year);
                fragments.get(i).getView().findViewById(com.calbedor.android.common.R.id.done).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no date picker open");
    }

    /** Taps a button of the date picker open on the screen. */
    public static void tapInPicker(FragmentActivity activity, int button) {
        idle();
        List<Fragment> open = activity.getSupportFragmentManager().getFragments();
        open.get(open.size() - 1).getView().findViewById(button).performClick();
        idle();
    }

    /** The title of the date picker open on the screen. */
    public static String pickerTitle(FragmentActivity activity) {
        List<Fragment> open = activity.getSupportFragmentManager().getFragments();
        return ((TextView) open.get(open.size() - 1).getView().findViewById(com.calbedor.android.common.R.id.origin_date)).getText().toString();
    }

    /** In the choice dialog that is open on the activity (e.g. gender): takes the item at position. */
    public static void chooseItem(FragmentActivity activity, int position) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NationalityDialog) {
                RecyclerView items = fragment.getView().findViewById(com.calbedor.android.common.R.id.recycler_view_dialog_nationality);
                row(items, position).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no choice dialog open");
    }

    /** On a payment screen: selects the bank (or the credit) whose name contains the text. */
    public static void chooseBank(Activity payment, String name) {
        idle();
        RecyclerView banks = payment.findViewById(com.calbedor.android.payment.R.id.recycler_view_list_bank);
        for (int i = 0; i < banks.getAdapter().getItemCount(); i++) {
            View row = row(banks, i);
            if (((TextView) row.findViewById(com.calbedor.android.payment.R.id.bank_name)).getText().toString().contains(name)) {
                row.findViewById(com.calbedor.android.payment.R.id.select_bank).performClick();
                return;
            }
        }
        throw new AssertionError("no bank " + name);
    }

    /** The first view under root whose text is one of the given texts. */
    public static View withText(View root, String... texts) {
        if (root instanceof TextView) {
            String text = ((TextView) root).getText().toString();
            for (String t : texts) if (t.equals(text)) return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), texts);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragment in a FragmentActivity's container. */
    public static Fragment fragment(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    public static String rowText(RecyclerView recycler, int position, int id) {
        return ((TextView) row(recycler, position).findViewById(id)).getText().toString();
    }

    /** Taps a row the way a finger does (for lists that listen with an OnItemTouchListener). */
    public static void tap(RecyclerView recycler, int position) {
        View child = row(recycler, position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The text of the last CustomDialog.Toast. */
    public static String toast() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.calbedor.android.common.R.id.text_message)).getText().toString();
    }

    /** A signed-in user with the given credit, in the backend and in the app's preferences. */
    public static Store.User signIn(Activity activity, String name, String cellphone, int mojodi, int etebar) {
        Store store = Backend.get().store;
        Store.User user = new Store.User();
        user.name = name;
        user.cellphone = cellphone;
        user.mojodi = mojodi;
        user.etebar = etebar;
        synchronized (store) {
            store.newSession(user);
            store.users.put(user.cellphone, user);
        }
        UserInformation.SaveUser(activity, user.token, user.name, user.cellphone, "", mojodi, etebar);
        return user;
    }
}
