/*
 * Joins the domestic-flight screens for the tests. The path runs from the main menu's tile to the
 * search form inside FlightFragment, then through TicketActivity's pager: page 0 selects, 1
 * confirms, 2 takes the passengers and 3 is the invoice. Each helper waits with Screen.until for
 * the state the next step needs, then reads results from the app's views and adapters and from the
 * in-process backend store. The expected call order is start, form, search, choose, the confirm
 * button, passengersPage, fillPassenger and register; reserveOneAdult chains these calls up to
 * page 3.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.flight.view.FlightFragment;
import com.calbedor.android.flight.view.domestic.DomesticFlightFragment;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoFragment;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketFragment;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter.SelectTicketAdapter;
import com.calbedor.android.view.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import backend.Backend;
import backend.Store;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The domestic-flight screens as the app joins them, from the splash on; shared by its tests. */
final class DomesticFlow {

    private DomesticFlow() {
    }

    /** Splash, then the main menu it starts. */
    static MainActivity start() throws Exception {
        MainActivity main = Screen.start();
        return main;
    }

    /** The domestic-flight tile: FlightFragment on its page 1, the domestic search form. */
    static DomesticFlightFragment form(MainActivity main) {
        main.findViewById(R.id.domestic_flight_layer).performClick();
        // The fragment is created after the click, so the loop polls until domestic finds it with
        // its view built.
        Screen.until(() -> domestic(main) != null);
        FlightFragment flight = (FlightFragment) Screen.fragment(main, R.id.frameLayout_activity_main_container);
        CustomViewPager pager = flight.getView().findViewById(R.id.viewPager_fragment_flight);
        // The tile must leave the pager on item 1, which holds the domestic form.
        assertEquals(1, pager.getCurrentItem());
        return domestic(main);
    }

    private static DomesticFlightFragment domestic(MainActivity main) {
        Fragment shown = Screen.fragment(main, R.id.frameLayout_activity_main_container);
        // Returns null while the main container still shows some other fragment.
        if (!(shown instanceof FlightFragment)) return null;
        for (Fragment f : shown.getChildFragmentManager().getFragments()) {
            // A child whose view is not built yet is skipped, so callers never read a layout that
            // does not exist.
            if (f instanceof DomesticFlightFragment && f.getView() != null) return (DomesticFlightFragment) f;
        }
        return null;
    }

    /** A signed-in user as the app's login leaves it: the backend knows the token, the prefs hold it. */
    static Store.User login(Context context, int mojodi, int etebar) {
        Store.User user = new Store.User();
        user.name = "Test User";
        user.cellphone = "9121234567";
        user.email = "test@example.com";
        // A random token keeps each login distinct, because the backend's users map is keyed by
        // token.
        user.token = UUID.randomUUID().toString();
        user.mojodi = mojodi;
        user.etebar = etebar;
        Backend.get().store.users.put(user.token, user);
        // The same token is saved to the app's preferences, so the app's calls present a token the
        // backend knows.
        UserInformation.SaveUser(context, user.token, user.name, user.cellphone, "", mojodi, etebar);
        return user;
    }

    /** Search on the form: TicketActivity opens on page 0 and shows the backend's flights. */
    static TicketActivity search(DomesticFlightFragment form) throws Exception {
        form.getView().findViewById(R.id.button_search).performClick();
        // The next started intent must be for TicketActivity; anything else fails the assertion
        // before the screen opens.
        Intent intent = Screen.nextStarted(form.getActivity());
        assertEquals(TicketActivity.class.getName(), intent.getComponent().getClassName());
        TicketActivity ticket = Screen.open(intent);
        // Waiting for flights or the empty view means a route with no flights still returns.
        Screen.until(() -> listed(ticket));
        Screen.idle();
        return ticket;
    }

    /** The select page has the backend's answer: flights, or its empty/error view. */
    static boolean listed(TicketActivity ticket) {
        for (Fragment f : ticket.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectTicketFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView_fragment_select_ticket);
                // Returns true once the list has rows or the empty view is visible, and false
                // while the select fragment or its view is missing.
                return list.getAdapter().getItemCount() > 0 || f.getView().findViewById(
                        R.id.relativeLayout_fragment_select_ticket_empty_view).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    static int page(TicketActivity ticket) {
        // The pager's current item is the step number that the tests compare against.
        return ticket.<CustomViewPager>findViewById(R.id.viewPager_activity_ticket).getCurrentItem();
    }

    static <T extends Fragment> T step(TicketActivity ticket, Class<T> type) {
        for (Fragment f : ticket.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of that type in the manager's list and fails when there
            // is none.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static SelectTicketFragment selectPage(TicketActivity ticket) {
        return step(ticket, SelectTicketFragment.class);
    }

    /** The flights the list shows, in their order. */
    static List<Flight> shown(TicketActivity ticket) {
        RecyclerView list = selectPage(ticket).getView().findViewById(R.id.recyclerView_fragment_select_ticket);
        // Copying the adapter's list gives a snapshot, so a later sort or reload does not change a
        // list the test is holding.
        return new ArrayList<>(((SelectTicketAdapter) list.getAdapter()).getList());
    }

    /** Taps the row of the list's position-th flight. */
    static Flight choose(TicketActivity ticket, int position) {
        RecyclerView list = selectPage(ticket).getView().findViewById(R.id.recyclerView_fragment_select_ticket);
        // Idling first lets the RecyclerView lay out its rows; the holder is null for any position
        // that has not been laid out.
        Screen.idle();
        // The Flight is read before the click, so the caller gets the chosen row's data even if
        // the list changes afterwards.
        Flight flight = ((SelectTicketAdapter) list.getAdapter()).getList().get(position);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", row);
        row.itemView.performClick();
        Screen.idle();
        return flight;
    }

    /** Page 2 once its captcha has come and the passenger forms are built. */
    static PassengerInfoFragment passengersPage(TicketActivity ticket) {
        PassengerInfoFragment page = step(ticket, PassengerInfoFragment.class);
        RecyclerView forms = page.getView().findViewById(R.id.recyclerView_fragment_passenger_info);
        // Every form is built once the child count equals the adapter's item count.
        Screen.until(() -> forms.getAdapter() != null && forms.getChildCount() == forms.getAdapter().getItemCount());
        // the page opens a lone passenger's form half a second after the captcha
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return page;
    }

    /** The answer of the newest captcha the backend issued. */
    static String captchaAnswer() {
        Store store = Backend.get().store;
        // Takes the largest key of the captcha map by its natural order, and treats that key as
        // the newest.
        return store.captchas.get(Collections.max(store.captchas.keySet())).answer;
    }

    /** Fills one passenger form: names, national code and the birthday 1368/04/12 through the date picker. */
    static void fillPassenger(TicketActivity ticket, View form, String fa, String faLast, String en, String enLast, String code) {
        ((TextView) form.findViewById(R.id.editText_fragment_passenger_first_name_fa)).setText(fa);
        ((TextView) form.findViewById(R.id.editText_fragment_passenger_info_last_name_fa)).setText(faLast);
        ((TextView) form.findViewById(R.id.editText_fragment_passenger_first_name_en)).setText(en);
        ((TextView) form.findViewById(R.id.editText_fragment_passenger_info_last_name_en)).setText(enLast);
        ((TextView) form.findViewById(R.id.editText_fragment_passenger_info_passport_id)).setText(code);
        // The click opens the date picker; pickDate takes day, month and year, here 12, 4 and
        // 1368.
        form.findViewById(R.id.editText_fragment_passenger_info_birthday).performClick();
        Screen.pickDate(ticket, 12, 4, 1368);
    }

    /** Contact fields, terms and the captcha, then the register button. */
    static void register(PassengerInfoFragment page, String email, String captcha) {
        View v = page.getView();
        ((TextView) v.findViewById(R.id.editText_fragment_passenger_info_phone_number)).setText("09121234567");
        ((TextView) v.findViewById(R.id.editText_fragment_passenger_info_email_address)).setText(email);
        ((TextView) v.findViewById(R.id.editText_fragment_passenger_info_captcha)).setText(captcha);
        ((android.widget.CheckBox) v.findViewById(R.id.checkbox_fragment_passenger_info_role)).setChecked(true);
        // All fields and the terms checkbox are set before the click, so the page's checks find
        // them filled.
        v.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
    }

    /** From the form to the invoice (page 3): the first flight, one adult, signed in. */
    static TicketActivity reserveOneAdult(MainActivity main) throws Exception {
        TicketActivity ticket = search(form(main));
        choose(ticket, 0);
        // After choose, page 1 is showing, so its button is found directly on the activity.
        ticket.findViewById(R.id.button_fragment_fight_info_select_ticket).performClick();
        PassengerInfoFragment page = passengersPage(ticket);
        RecyclerView forms = page.getView().findViewById(R.id.recyclerView_fragment_passenger_info);
        // With one adult there is one form, which is child 0.
        fillPassenger(ticket, forms.getChildAt(0), "علی", "رضایی", "Ali", "Rezaei", "0012345678");
        register(page, "ali@example.com", captchaAnswer());
        // The pager reaches page 3 only after the backend answers the registration.
        Screen.until(() -> page(ticket) == 3);
        return ticket;
    }

    /** The newest order of the backend. */
    static Store.Order lastOrder() {
        Store store = Backend.get().store;
        Store.Order last = null;
        for (Store.Order o : store.orders.values()) {
            // Ids are compared as integers, so "10" counts as newer than "9", whereas string order
            // would put "9" last. Returns null when the store has no orders.
            if (last == null || Integer.parseInt(o.id) > Integer.parseInt(last.id)) last = o;
        }
        return last;
    }

    /** The dialog most recently shown by the activity. */
    static DialogFragment topDialog(FragmentActivity activity) {
        return topDialog(activity.getSupportFragmentManager());
    }

    static DialogFragment topDialog(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // Scans from the end so the most recently added dialog wins.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) return (DialogFragment) fragments.get(i);
        }
        throw new AssertionError("no dialog shown");
    }

    /** The message of the app's last CustomDialog.Toast. */
    static String dialogMessage() {
        // Reads text_message from the latest dialog that Robolectric recorded.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_message)).getText().toString();
    }

    /** The message of the app's last FToast. */
    static String toastMessage() {
        // The toast's own view is taken to be the TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static String text(Activity activity, int id) {
        return Screen.text(activity, id);
    }
}
