/*
 * Walks the tour flow as a user would, one screen at a time. Each helper returns the next screen,
 * so tests chain openTourTab, tehranToKish or search, openDetail, choosePrice, choosePlaces,
 * fillIranian, submit and waitReserved; bookKish runs that whole chain for one fixed booking.
 * Every new screen is opened from the intent recorded on the previous screen's Robolectric shadow.
 * Where a real hand-off would cross a Parcel, the intent goes through parceled first. Backend
 * calls answer asynchronously, so the helpers poll with Screen.until on a visible sign of
 * completion. latestCaptcha reads the backend's Store directly to learn the captcha answer.
 */
package com.calbedor.android.tour;

import static com.calbedor.android.Screen.row;
import static com.calbedor.android.Screen.rowText;
import static com.calbedor.android.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.storage.AppDatabase;
import android.parvazyab.com.tour_context.view.TourFragment;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.parvazyab.com.tour_context.view._2_tour_detail.TourDetailActivity;
import android.parvazyab.com.tour_context.view._3_select_price.ListSelectPriceActivity;
import android.parvazyab.com.tour_context.view._4_register_passengers.TourPassengerInfoActivity;
import android.parvazyab.com.tour_context.view._5_wait_reservation.WaitReservationActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import backend.Store;

/** The steps of the tour flow as a user takes them, from the app's start; shared by the tour tests. */
final class TourSteps {
    private TourSteps() {
    }

    /** SplashActivity -> MainActivity -> the tour tile: the main screen showing TourFragment. */
    static MainActivity openTourTab() throws Exception {
        // Room's one instance belongs to an earlier test's application: build it anew for this one
        AppDatabase.destroyInstance();
        // Screen.start takes the app from its splash to the main screen.
        MainActivity main = Screen.start();
        // the main screen's permission requests: nothing the tour screens start
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // Each round takes one entry off the for-result list and one off the plain list, so
            // neither still holds the main screen's own starts when the tour steps read them.
            shadowOf(main).getNextStartedActivity();
        }
        main.findViewById(com.calbedor.android.R.id.tour_layer).performClick();
        // Switching the fragment is asynchronous, so the test polls until the container holds
        // TourFragment.
        Screen.until(() -> Screen.fragment(main, com.calbedor.android.R.id.frameLayout_activity_main_container) instanceof TourFragment);
        // the form seeds its default cities two seconds after it opens
        Screen.until(() -> Screen.text(main, R.id.textView_destination_city_name).length() > 0);
        return main;
    }

    /** Taps the form's origin or destination and picks the city in CityOnlineActivity. */
    static void city(MainActivity main, int field, String query, String name) throws Exception {
        main.findViewById(field).performClick();
        // The request is kept so that the picker's result can be handed back to the main screen
        // with the same request.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Screen.open(request.intent);
        ((EditText) picker.findViewById(com.calbedor.android.city.R.id.edittext_activity_city_input)).setText(query);
        RecyclerView list = picker.findViewById(com.calbedor.android.city.R.id.recyclerView_city);
        // A one-element array is used because the lambda cannot assign a local variable. It keeps
        // the position found by the last successful poll.
        int[] found = {-1};
        // Results for the typed query arrive asynchronously, so the list is rescanned until a row
        // shows exactly the wanted name.
        Screen.until(() -> (found[0] = position(list, name)) >= 0);
        tap(list, found[0]);
        // The picker's result code and intent are delivered to the main screen, which fills in the
        // tapped field.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screen.idle();
    }

    /** The position of the picker's row that shows the name, or -1. */
    private static int position(RecyclerView list, String name) {
        // There is no adapter before the first results arrive, so -1 keeps the caller polling.
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view and the looper idled, because
            // findViewHolderForAdapterPosition gives null for a row that is not bound.
            list.scrollToPosition(i);
            Screen.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) return -1; // the list is being replaced: look again
            TextView text = holder.itemView.findViewById(com.calbedor.android.city.R.id.textView_item_select_city_name);
            // Only an exact match of the shown name counts.
            if (text.getText().toString().equals(name)) return i;
        }
        return -1;
    }

    /** The next screen the activity started (for a result or not), taken off both of Robolectric's lists. */
    static Intent started(Activity activity) {
        // Gives null when nothing is waiting, and callers then fail on getComponent instead of
        // with an assertion message.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    /** Presses search on the form: the list screen, loaded. */
    static TourListActivity search(MainActivity main) throws Exception {
        main.findViewById(R.id.button_search).performClick();
        Intent next = started(main);
        assertEquals(TourListActivity.class.getName(), next.getComponent().getClassName());
        TourListActivity list = Screen.open(next);
        // The list is loaded asynchronously, so callers get it only after the load has ended.
        waitLoaded(list);
        return list;
    }

    /** Simple search from Tehran to Kish: tours 501 (air) and 505 (sea). */
    static TourListActivity tehranToKish(MainActivity main) throws Exception {
        city(main, R.id.relativeLayout_source, "تهران", "تهران");
        city(main, R.id.relativeLayout_destination, "کیش", "کیش");
        return search(main);
    }

    static void waitLoaded(Activity list) {
        // The refresh spinner stopping is the sign that loading has ended. Idling afterwards lets
        // the adapter bind its rows.
        Screen.until(() -> !((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.SwipeRefreshLayout)).isRefreshing());
        Screen.idle();
    }

    static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /** The list row whose title is the text -> the detail screen, loaded. */
    static TourDetailActivity openDetail(Activity list, String title) throws Exception {
        RecyclerView tours = rows(list);
        for (int i = 0; i < tours.getAdapter().getItemCount(); i++) {
            // Titles are compared exactly, and the first matching row is the one opened.
            if (rowText(tours, i, R.id.text1).equals(title)) {
                row(tours, i).findViewById(R.id.main_layer).performClick();
                Intent next = started(list);
                assertEquals(TourDetailActivity.class.getName(), next.getComponent().getClassName());
                TourDetailActivity detail = Screen.open(parceled(next));
                waitDetail(detail);
                return detail;
            }
        }
        // Reached only when no row has the title, and the message names it.
        throw new AssertionError("no tour " + title);
    }

    static void waitDetail(TourDetailActivity detail) {
        // Works as waitLoaded does, but on the detail screen's own refresh layout.
        Screen.until(() -> !((android.support.v4.widget.SwipeRefreshLayout) detail.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        Screen.idle();
    }

    /** The fragment the detail's pager shows at position (0 programme, 1 transport, 2 prices). */
    static Fragment page(TourDetailActivity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.viewPager_fragment);
        // The pager is moved to the page and idled first, so its fragment exists and has a view
        // before callers use getView.
        pager.setCurrentItem(position);
        Screen.idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** On the detail screen: the package card at position, then "مشاهده" on the price option. */
    static void choosePrice(TourDetailActivity detail, int packagePosition, int option) {
        RecyclerView cards = detail.findViewById(R.id.gallery_package);
        // Picking a package card fills the prices page (page 2) with that package's options.
        row(cards, packagePosition).findViewById(R.id.main_layer).performClick();
        Screen.idle();
        RecyclerView prices = page(detail, 2).getView().findViewById(R.id.recyclerview);
        // The option's "show_detail" button starts ListSelectPriceActivity for a result, which
        // bookKish then reads.
        row(prices, option).findViewById(R.id.show_detail).performClick();
        Screen.idle();
    }

    /** On the package screen: "+" pressed count times on the sub price row, then continue. */
    static TourPassengerInfoActivity choosePlaces(ListSelectPriceActivity select, int subPrice, int count) throws Exception {
        // Each press adds one place on that sub price row. For example, a count of 1 books one
        // person.
        for (int i = 0; i < count; i++) row(rows(select), subPrice).findViewById(R.id.image_plus).performClick();
        select.findViewById(R.id.button_select).performClick();
        Intent next = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(TourPassengerInfoActivity.class.getName(), next.getComponent().getClassName());
        TourPassengerInfoActivity passengers = Screen.open(next);
        // The passenger screen fetches a captcha when it opens. Once one exists in Store, the
        // screen has finished loading that request.
        Screen.until(() -> latestCaptcha() != null);
        return passengers;
    }

    /** The newest captcha's answer (the test reads the picture like a person would). */
    static String latestCaptcha() {
        Store store = Backend.get().store;
        // The Store object's lock is held during the read, so no writer that locks the same object
        // can change the captchas map mid-scan.
        synchronized (store) {
            int newest = -1;
            // The largest captcha id counts as the newest.
            for (int id : store.captchas.keySet()) newest = Math.max(newest, id);
            // With no captcha yet the result is null, which choosePlaces polls on.
            return newest < 0 ? null : store.captchas.get(newest).answer;
        }
    }

    /**
     * Finds the field inside the passenger card at that row of the list.
     */
    static void type(TourPassengerInfoActivity passengers, int card, int field, String text) {
        ((EditText) row(rows(passengers), card).findViewById(field)).setText(text);
    }

    /** An Iranian passenger on the card: names, national code, birthday from the picker. */
    static void fillIranian(TourPassengerInfoActivity passengers, int card) {
        type(passengers, card, R.id.first_name_fa, "علی");
        type(passengers, card, R.id.last_name_fa, "رضایی");
        type(passengers, card, R.id.first_name_en, "Ali");
        type(passengers, card, R.id.last_name_en, "Rezaei");
        type(passengers, card, R.id.meli_code, "0012345678");
        row(rows(passengers), card).findViewById(R.id.label_birthday).performClick();
        // The birthday 1 / 1 / 1370 (day, month, year) is the one the ticket screen later shows.
        Screen.pickDate(passengers, 1, 1, 1370);
    }

    /** Contact details, terms and captcha filled; the register button pressed. */
    static void submit(TourPassengerInfoActivity passengers, String captcha) {
        ((EditText) passengers.findViewById(R.id.editText_fragment_passenger_info_phone_number)).setText("09120000000");
        ((EditText) passengers.findViewById(R.id.editText_fragment_passenger_info_email_address)).setText("tour@example.com");
        ((CheckBox) passengers.findViewById(R.id.checkbox_fragment_passenger_info_role)).setChecked(true);
        ((EditText) passengers.findViewById(R.id.editText_fragment_passenger_info_captcha)).setText(captcha);
        // This press asks the backend to reserve. The follow-up screen is started asynchronously,
        // which waitReserved waits for.
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
    }

    /** Tehran -> Kish, tour 501, its online package, the first hotel, one adult: the wait screen, reserved. */
    static WaitReservationActivity bookKish(MainActivity main) throws Exception {
        // Uses the title of tour 501, one of the two results that tehranToKish gives.
        TourDetailActivity detail = openDetail(tehranToKish(main), "تور کیش ۳ شب");
        // Chooses the first package card and its first price option.
        choosePrice(detail, 0, 0);
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ListSelectPriceActivity.class.getName(), next.getComponent().getClassName());
        ListSelectPriceActivity select = Screen.open(next);
        // Adds one place on the first sub price row, the single adult that fillIranian fills in.
        TourPassengerInfoActivity passengers = choosePlaces(select, 0, 1);
        fillIranian(passengers, 0);
        submit(passengers, latestCaptcha());
        return waitReserved(passengers);
    }

    /** The screen the passengers screen started after reserving: the wait screen, once it shows continue. */
    static WaitReservationActivity waitReserved(TourPassengerInfoActivity passengers) throws Exception {
        // peek is used while polling so nothing is taken off the list until the start has actually
        // happened.
        Screen.until(() -> shadowOf(passengers).peekNextStartedActivityForResult() != null);
        Intent reserved = shadowOf(passengers).getNextStartedActivityForResult().intent;
        assertEquals(WaitReservationActivity.class.getName(), reserved.getComponent().getClassName());
        WaitReservationActivity waiting = Screen.open(parceled(reserved));
        // The continue button shows once the reservation is confirmed, so callers can press it at
        // once.
        Screen.until(() -> waiting.findViewById(R.id.select_ticket).getVisibility() == View.VISIBLE);
        return waiting;
    }

    /** The intent as the receiving screen gets it: through a Parcel, as Android hands results on. */
    static Intent parceled(Intent intent) {
        // Writing and then reading back an intent makes any extra that cannot cross a Parcel fail
        // here, just as it would in a real hand-off between screens.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Without rewinding to position 0, reading would start at the end of the written data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The Parcel is recycled even if reading throws.
            parcel.recycle();
        }
    }

    /** A signed-in user with the given credit, in the backend and in the app's preferences. */
    static Store.User signIn(Activity activity, int mojodi, int etebar) {
        // Every test user gets the same name and phone number. mojodi and etebar set the balance
        // that credit payments draw on.
        return Screen.signIn(activity, "مسافر", "09121111111", mojodi, etebar);
    }
}
