/*
 * Walks the bus flow as a user would: open the tab, search, open a trip's seat map, choose seats,
 * fill the passengers and reach the invoice, with each step returning the screen the next one
 * needs. Screens are reached by clicking real views and then opening the intent that the previous
 * activity recorded as started, after waiting with Screen.until for the page's loaded or error
 * state. Looking up a started screen drains Robolectric's started-activity queues, so each start
 * can be found only once. Callers must therefore look it up right after the click that caused it.
 */
package com.calbedor.android.bus;

import static com.calbedor.android.Screen.row;
import static com.calbedor.android.Screen.tap;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.pre_reserve.BusPreReserve;
import android.calbedor.com.bus_context.view.BusFragment;
import android.calbedor.com.bus_context.view._1_search_list.BusListActivity;
import android.calbedor.com.bus_context.view._2_select_seats.SelectSeatsActivity;
import android.calbedor.com.bus_context.view._3_register_passengers.BusRegisterPassengersActivity;
import android.calbedor.com.bus_context.view._4_factor.FactorBusTicketActivity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import java.util.function.Predicate;

import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import backend.Store;

/** The steps of the bus flow as a user takes them, from the app's start; shared by the bus tests. */
final class BusSteps {
    private BusSteps() {
    }

    /** SplashActivity -> MainActivity -> the bus tile: the main screen showing BusFragment. */
    static MainActivity openBusTab() throws Exception {
        MainActivity main = Screen.start();
        main.findViewById(com.calbedor.android.R.id.bus_layer).performClick();
        Screen.idle();
        // The container is polled because the fragment swap does not finish inside the click; the
        // tab counts as open only once BusFragment is the fragment shown.
        Screen.until(() -> Screen.fragment(main, com.calbedor.android.R.id.frameLayout_activity_main_container) instanceof BusFragment);
        return main;
    }

    /** From the main screen's bus form as it stands (default route, today): the search's list, loaded. */
    static BusListActivity search(MainActivity main) throws Exception {
        main.findViewById(R.id.button_search).performClick();
        BusListActivity list = Screen.open(startedIntent(main, BusListActivity.class));
        waitLoaded(list);
        return list;
    }

    /** The last screen of that class that was started (with its request code); the others started before it are passed over. */
    static ShadowActivity.IntentForResult started(Activity activity, Class<?> screen) {
        // Matches on the component's class name, so intents without a component, such as the
        // browser's VIEW intent, never match here.
        return started(activity, intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()));
    }

    static ShadowActivity.IntentForResult started(Activity activity, Predicate<Intent> wanted) {
        ShadowActivity.IntentForResult found = null;
        // Drains the whole for-result queue and overwrites found on every match, so the last match
        // wins. For example, if two list screens were started, the second is returned and the
        // first is lost.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (wanted.test(next.intent)) found = next;
        }
        // Emptying this queue as well means a later lookup sees only starts made after this call.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the plain list holds the same starts
        }
        // Returns null when nothing matched; startedIntent and startedView turn that null into an
        // assertion failure.
        return found;
    }

    /** The last VIEW intent started (the browser). */
    static Intent startedView(Activity activity) {
        ShadowActivity.IntentForResult found = started(activity, intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertNotNull("no browser started", found);
        return found.intent;
    }

    static Intent startedIntent(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult found = started(activity, screen);
        assertNotNull("not started: " + screen.getSimpleName(), found);
        return found.intent;
    }

    static void waitLoaded(BusListActivity list) {
        // Either state ends the wait, so a search that fails still returns the list screen, with
        // its error layer showing.
        Screen.until(() -> list.findViewById(R.id.imageView_sort).isEnabled()
                || list.findViewById(R.id.layer_error).getVisibility() == View.VISIBLE);
        Screen.idle();
    }

    static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /** In a city/country picker: waits for its list, taps the row whose name holds the text. */
    static void pick(Activity picker, String text) {
        RecyclerView list = picker.findViewById(com.calbedor.android.city.R.id.recyclerView_city);
        // Waits for a non-empty adapter, because the picker fills its list only after it opens.
        Screen.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The Persian and English names are joined with a space, so the text can match either
            // one, for example a city's English name on its own.
            String name = ((TextView) row.findViewById(com.calbedor.android.city.R.id.textView_item_select_city_name)).getText()
                    + " " + ((TextView) row.findViewById(com.calbedor.android.city.R.id.textView_item_select_city_name_en)).getText();
            if (name.contains(text)) {
                tap(list, i);
                return;
            }
        }
        // Reached only when no row holds the text.
        throw new AssertionError("no row with " + text);
    }

    /** The list's row at position -> the seat screen, its map loaded. */
    static SelectSeatsActivity openSeats(BusListActivity list, int position) throws Exception {
        // The click goes on the row's main_layer, not on the row view itself.
        row(rows(list), position).findViewById(R.id.main_layer).performClick();
        SelectSeatsActivity seats = Screen.open(startedIntent(list, SelectSeatsActivity.class));
        // The continue button becomes visible only once the seat map has arrived; a visible error
        // layer also ends the wait.
        Screen.until(() -> seats.findViewById(R.id.button_search).getVisibility() == View.VISIBLE
                || seats.findViewById(R.id.layer_error).getVisibility() == View.VISIBLE);
        Screen.idle();
        return seats;
    }

    /** The seat cell of seat number n (seats are numbered row by row, in the map's rows). */
    static TextView seat(SelectSeatsActivity seats, int number) {
        RecyclerView grid = rows(seats);
        // A row of the map holds at most these five cells.
        int[] cells = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        for (int r = 0; r < grid.getAdapter().getItemCount(); r++) {
            View row = row(grid, r);
            for (int cell : cells) {
                TextView text = row.findViewById(cell);
                // Hidden and fully transparent cells are skipped, and the text must equal the
                // number exactly, so seat 1 never matches a cell showing 10 or 21.
                if (text.getVisibility() == View.VISIBLE && text.getAlpha() > 0 && text.getText().toString().equals(String.valueOf(number))) {
                    return text;
                }
            }
        }
        throw new AssertionError("no seat " + number);
    }

    /** Chooses the seats and goes on to the passengers' screen. */
    static BusRegisterPassengersActivity choose(SelectSeatsActivity seats, int... numbers) throws Exception {
        // Seats are clicked in the given order with no idling between clicks. An empty list only
        // presses continue and keeps the seats already chosen.
        for (int n : numbers) seat(seats, n).performClick();
        seats.findViewById(R.id.button_search).performClick();
        BusRegisterPassengersActivity passengers = Screen.open(startedIntent(seats, BusRegisterPassengersActivity.class));
        Screen.idle();
        return passengers;
    }

    /** The answer of the captcha that the passengers' screen shows (the test reads it like a person would). */
    static String captchaAnswer(BusRegisterPassengersActivity passengers) {
        // The passengers' screen receives the pre-reservation under the "response_data" extra. Its
        // captchaID is the key of the backend store's captcha, whose stored answer is returned.
        BusPreReserve map = (BusPreReserve) passengers.getIntent().getSerializableExtra("response_data");
        return Backend.get().store.captchas.get(map.captchaID).answer;
    }

    /** Waits until ReservationBus has answered the register button. */
    static void waitAnswered(BusRegisterPassengersActivity passengers) {
        // The register call counts as answered once the progress bar is INVISIBLE again.
        Screen.until(() -> passengers.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
    }

    /** Types into a passenger card's field. */
    static void type(BusRegisterPassengersActivity passengers, int card, int field, String text) {
        ((EditText) row(rows(passengers), card).findViewById(field)).setText(text);
    }

    /** Contact details, terms and captcha filled; the register button pressed. */
    static void submit(BusRegisterPassengersActivity passengers, String captcha) {
        ((EditText) passengers.findViewById(R.id.editText_fragment_passenger_info_phone_number)).setText("09120000000");
        ((EditText) passengers.findViewById(R.id.editText_fragment_passenger_info_email_address)).setText("bus@example.com");
        ((CheckBox) passengers.findViewById(R.id.checkbox_fragment_passenger_info_role)).setChecked(true);
        ((EditText) passengers.findViewById(R.id.editText_fragment_passenger_info_captcha)).setText(captcha);
        // All four fields and the terms checkbox are set before the click, so the screen's checks
        // find them filled.
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
    }

    /** One Iranian passenger per card (names, national code, birthday from the picker). */
    static void fillIranians(BusRegisterPassengersActivity passengers) {
        RecyclerView cards = rows(passengers);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            type(passengers, i, R.id.first_name_fa, "علی");
            type(passengers, i, R.id.last_name_fa, "رضایی");
            // Appending the card index keeps the national codes distinct: card 0 gets 0012345670
            // and card 1 gets 0012345671.
            type(passengers, i, R.id.meli_code, "001234567" + i);
            row(cards, i).findViewById(R.id.label_birthday).performClick();
            // The click above opens the birthday picker; pickDate takes day, month and year, here
            // 1, 1 and 1370.
            Screen.pickDate(passengers, 1, 1, 1370);
        }
    }

    /** Passengers filled as Iranians, reserved: the invoice screen that the reservation opens. */
    static FactorBusTicketActivity toInvoice(BusRegisterPassengersActivity passengers) throws Exception {
        // Order matters here: the cards must be filled before submit, and the captcha answer comes
        // from this screen's intent extra.
        fillIranians(passengers);
        submit(passengers, captchaAnswer(passengers));
        waitAnswered(passengers);
        // The invoice is started only after the reservation answers, so it is looked up after
        // waitAnswered.
        FactorBusTicketActivity invoice = Screen.open(startedIntent(passengers, FactorBusTicketActivity.class));
        Screen.idle();
        return invoice;
    }

    /** A signed-in user with the given credit, in the backend and in the app's preferences. */
    static Store.User signIn(Activity activity, int mojodi, int etebar) {
        // Delegates to Screen.signIn with a fixed name and phone number.
        return Screen.signIn(activity, "مسافر", "09120000000", mojodi, etebar);
    }
}
