/*
 * Static helpers that drive the foreign-flight screens under Robolectric in the order a user
 * would. form() reaches the flight page from the main activity. search() fills the form and
 * returns the result list once loading stops. confirm() and passengers() step through to the
 * passenger page, and fillPassenger, pickCountry and register complete it. reserveOneAdult chains
 * all of these to reach the invoice. After each tap, started() fetches the launched intent and
 * empties Robolectric's queues, so every later call sees only new launches. The login, captcha and
 * order helpers read and write the in-process backend store, so they depend on the state that
 * earlier steps left there.
 */
package com.calbedor.android.flight.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.flight.view.FlightFragment;
import com.calbedor.android.flight.view.foreign.ForeignFlightFragment;
import com.calbedor.android.flight.view.foreign._1_search_flight.ForeignFlightListActivity;
import com.calbedor.android.flight.view.foreign._2_confirm_ticket.ConfirmForeignFlightTicketActivity;
import com.calbedor.android.flight.view.foreign._3_register_passengers.PassengerForeignFlightInfoActivity;
import com.calbedor.android.flight.view.foreign._4_factor.FactorForeignFlightTicketActivity;
import com.calbedor.android.view.main.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;

import saman.zamani.persiandate.PersianDate;
import java.util.List;
import java.util.UUID;

import backend.Backend;
import backend.Store;

import org.robolectric.shadows.ShadowDialog;

/** The foreign-flight screens as the app joins them, from the splash on; shared by its tests. */
final class ForeignFlow {

    /**
     * Only static helpers; no instances.
     */
    private ForeignFlow() {
    }

    /** Splash, main menu, the international-flight tile: FlightFragment on page 0 with the foreign form. */
    static ForeignFlightFragment form() throws Exception {
        MainActivity main = Screen.start();
        main.findViewById(R.id.international_flight_layer).performClick();
        Screen.idle();
        // The tile click followed by idle leaves FlightFragment in the main container.
        FlightFragment flight = (FlightFragment) Screen.fragment(main, R.id.frameLayout_activity_main_container);
        CustomViewPager pager = flight.getView().findViewById(R.id.viewPager_fragment_flight);
        // The foreign form is looked for on the pager's first page, so the test fails early if a
        // different page opens.
        assertEquals(0, pager.getCurrentItem());
        // The foreign form is one of FlightFragment's child fragments; the first
        // ForeignFlightFragment found is returned.
        for (Fragment f : flight.getChildFragmentManager().getFragments()) {
            if (f instanceof ForeignFlightFragment) return (ForeignFlightFragment) f;
        }
        throw new AssertionError("no foreign form on the flight page");
    }

    /** Answers the city picker the form opened (layout tap) as CityYataActivity answers a chosen row. */
    static Intent pickCity(ForeignFlightFragment form, int layout, String yata, String name) {
        form.getView().findViewById(layout).performClick();
        // The picker's request Intent is kept so that the answer can be delivered against the same
        // request.
        Intent asked = started(form.getActivity());
        Intent answer = new Intent().putExtra("select_city_yata", yata).putExtra("select_city_yata_name", name);
        // The answer carries the code and the display name under the keys the form reads from a
        // city pick.
        shadowOf(form.getActivity()).receiveResult(asked, Activity.RESULT_OK, answer);
        return asked;
    }

    static void counts(ForeignFlightFragment form, int adults, int children, int infants) {
        View v = form.getView();
        // Counts are used directly as spinner positions, so an adult count of 2 selects the entry
        // at position 2.
        v.<Spinner>findViewById(R.id.spinner_fragment_internal_airplane_landing_muscle_count).setSelection(adults);
        v.<Spinner>findViewById(R.id.spinner_fragment_internal_airplane_landing_child_count).setSelection(children);
        v.<Spinner>findViewById(R.id.spinner_fragment_internal_airplane_landing_baby_count).setSelection(infants);
    }

    /** A route (default dates: tomorrow, return five days later) searched: the list once both batches answered. */
    static ForeignFlightListActivity search(String from, String to, boolean roundTrip, int adults, int children, int infants) throws Exception {
        ForeignFlightFragment form = form();
        // The city code also serves as its shown name.
        pickCity(form, R.id.relativeLayout_source, from, from);
        pickCity(form, R.id.relativeLayout_destination, to, to);
        // radio2 switches the form to round trip; for a one-way search the form's default is left
        // as it is.
        if (roundTrip) form.getView().findViewById(R.id.radio2).performClick();
        counts(form, adults, children, infants);
        form.getView().findViewById(R.id.button_search).performClick();
        return list(started(form.getActivity()));
    }

    static ForeignFlightListActivity list(Intent intent) throws Exception {
        assertEquals(ForeignFlightListActivity.class.getName(), intent.getComponent().getClassName());
        ForeignFlightListActivity list = Screen.open(intent);
        // Polls until the refresh indicator stops, that is until loading has ended, then idles so
        // the adapter's rows are bound.
        Screen.until(() -> !list.<android.support.v4.widget.SwipeRefreshLayout>findViewById(R.id.SwipeRefreshLayout).isRefreshing());
        Screen.idle();
        return list;
    }

    static RecyclerView rows(Activity list) {
        return rows(list, R.id.recyclerview);
    }

    static RecyclerView rows(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The row view of the list's position-th entry. */
    static View row(Activity activity, int position) {
        return row(rows(activity), position);
    }

    /** The row view of a list's position-th entry, every row laid out. */
    static View row(RecyclerView rows, int position) {
        // A RecyclerView creates no rows until it is measured and laid out. The fixed width of
        // 1080 and a height of up to 100000 let every row fit, so each position gets a view
        // holder. findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        return holder.itemView;
    }

    /** Taps a picker's row the way a finger does (its RecyclerItemClickListener reads touches). */
    static void tapRow(RecyclerView list, int position) {
        // Waits until the picker's data has arrived and the list is shown; before that the
        // position may not exist yet.
        Screen.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position && list.getVisibility() == View.VISIBLE);
        // Unlike row(), the height here is a fixed 1920, so only positions that fit on that one
        // screen can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        // Taps the centre of the row in the list's coordinates, so the listener's hit test finds
        // that child.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, which the touch-reading listener treats
        // as a tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screen.idle();
    }

    /** Taps the list's row and opens the confirmation it starts. */
    static ConfirmForeignFlightTicketActivity confirm(ForeignFlightListActivity list, int position) throws Exception {
        row(list, position).findViewById(R.id.main_layer).performClick();
        return Screen.open(started(list));
    }

    /** Confirms the choice: the passenger screen once its captcha has come. */
    static PassengerForeignFlightInfoActivity passengers(ConfirmForeignFlightTicketActivity confirm) throws Exception {
        confirm.findViewById(R.id.select_ticket).performClick();
        PassengerForeignFlightInfoActivity page = Screen.open(started(confirm));
        // The passenger page hides its progress bar once the captcha has loaded; helpers that read
        // the captcha rely on this wait.
        Screen.until(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return page;
    }

    /** Answers the country picker the passenger form opened (tap on field) as CountryListActivity answers a row. */
    static void pickCountry(PassengerForeignFlightInfoActivity page, int passenger, int field, String country) {
        // Tapping the field on the passenger's row opens the country picker for that field.
        row(page, passenger).findViewById(field).performClick();
        Intent asked = started(page);
        // The result carries the country under country_cname, the key CountryListActivity sets.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("country_cname", country));
        Screen.idle();
    }

    /** Names, birthday (1990-03-05 from the picker), passport number and expiry year, national code of one passenger form. */
    static void fillPassenger(PassengerForeignFlightInfoActivity page, int passenger, String fa, String faLast, String en,
                              String enLast, String passport, int expiryYear, String meliCode) {
        View form = row(page, passenger);
        ((TextView) form.findViewById(R.id.first_name_fa)).setText(fa);
        ((TextView) form.findViewById(R.id.last_name_fa)).setText(faLast);
        ((TextView) form.findViewById(R.id.first_name_en)).setText(en);
        ((TextView) form.findViewById(R.id.last_name_en)).setText(enLast);
        ((TextView) form.findViewById(R.id.passport_num)).setText(passport);
        // A null national code leaves the field as it was, for tests that check refusals.
        if (meliCode != null) ((TextView) form.findViewById(R.id.meli_code)).setText(meliCode);
        form.findViewById(R.id.label_birthday).performClick();
        // The arguments are day, month, year, giving 5 March 1990.
        Screen.pickDate(page, 5, 3, 1990);
        // An expiry year of 0 skips the picker and leaves the expiry empty, which the refusal test
        // uses.
        if (expiryYear > 0) {
            form.findViewById(R.id.label_exp_passport).performClick();
            // With a first year of 1, the year is sought at list position expiryYear - 1.
            pickYear(page, expiryYear, 1);
        }
    }

    /** Contact fields, terms and captcha, then the register button. */
    static void register(PassengerForeignFlightInfoActivity page, String email, String captcha) {
        // Empties the launches left by earlier steps (country pickers, date dialogs), so that
        // after the tap started() shows only what registration opened, or null.
        started(page);
        ((TextView) page.findViewById(R.id.editText_fragment_passenger_info_phone_number)).setText("9121234567");
        ((TextView) page.findViewById(R.id.editText_fragment_passenger_info_email_address)).setText(email);
        ((TextView) page.findViewById(R.id.editText_fragment_passenger_info_captcha)).setText(captcha);
        ((android.widget.CheckBox) page.findViewById(R.id.checkbox_fragment_passenger_info_role)).setChecked(true);
        page.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
    }

    /** One adult, a one-way flight (the list's cheapest), reserved: the invoice it opens. */
    static FactorForeignFlightTicketActivity reserveOneAdult(String from, String to) throws Exception {
        // One adult, one way, the first (cheapest) row of the list.
        PassengerForeignFlightInfoActivity page = passengers(confirm(search(from, to, false, 1, 0, 0), 0));
        // The passport expires three years from now, so it is valid when the flight departs.
        fillPassenger(page, 0, "علی", "رضایی", "Ali", "Rezaei", "K12345678", java.time.LocalDate.now().getYear() + 3, "0012345678");
        pickCountry(page, 0, R.id.label_tabeat, "IRN");
        pickCountry(page, 0, R.id.label_sader, "IRN");
        // The captcha is read from the backend only after the passenger page has loaded it, so the
        // answer belongs to this page.
        register(page, "ali@example.com", captchaAnswer());
        // Registration answers asynchronously; the invoice is opened only once the page has
        // started it.
        Screen.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        return Screen.open(started(page));
    }

    /**
     * Opens the form's date picker (the depart or return date layout), moves from the month it shows
     * (that of the date now set, shown) to the month of the day, taps the day and confirms.
     */
    static void pickDay(ForeignFlightFragment form, int layout, PersianDate shown, PersianDate day) {
        form.getView().findViewById(layout).performClick();
        Screen.idle();
        DialogFragment picker = null;
        // The dialog the tap opened is taken as the last DialogFragment in the form's fragment
        // manager.
        for (Fragment f : form.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) picker = (DialogFragment) f;
        }
        // The Persian month distance: with the shown date in month 11 of one year and the target
        // in month 2 of the next, 12 + 2 - 11 = 3 taps on next.
        int months = (day.getShYear() - shown.getShYear()) * 12 + day.getShMonth() - shown.getShMonth();
        for (; months < 0; months++) picker.getView().findViewById(R.id.textView_sdp_month_previous).performClick();
        for (; months > 0; months--) picker.getView().findViewById(R.id.textView_sdp_month_next).performClick();
        RecyclerView grid = picker.getView().findViewById(R.id.recyclerView_sdp_days);
        // The grid is scanned for the first cell whose text equals the day number; row() lays the
        // grid out so every cell has a view.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View cell = row(grid, i);
            if (String.valueOf(day.getShDay()).equals(((TextView) cell).getText().toString())) {
                cell.performClick();
                break;
            }
        }
        // The chosen day applies only after done is pressed.
        picker.getView().findViewById(R.id.done).performClick();
        Screen.idle();
    }

    /** A signed-in user as the app's login leaves it: the backend knows the token, the prefs hold it. */
    static Store.User login(Context context, int mojodi, int etebar) {
        Store.User user = new Store.User();
        user.name = "Test User";
        user.cellphone = "9121234567";
        // A random token keeps each test's user apart in the backend's user map.
        user.token = UUID.randomUUID().toString();
        user.mojodi = mojodi;
        user.etebar = etebar;
        // The backend keys users by token, so requests that carry this token find the user and its
        // credit fields.
        Backend.get().store.users.put(user.token, user);
        // The app's stored login gets the same token and credit values, so it appears signed in.
        UserInformation.SaveUser(context, user.token, user.name, user.cellphone, "", mojodi, etebar);
        return user;
    }

    /** The activity the last tap started; Robolectric's two queues of started activities are drained. */
    static Intent started(Activity activity) {
        // The first result is the one returned; it is null if nothing was started.
        Intent newest = shadowOf(activity).getNextStartedActivity();
        // The loops empty whatever remains in both queues, so the next call sees only activities
        // started after this one.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // older ones
        }
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // the same, as requests
        }
        return newest;
    }

    /** A JSON field of a backend object (the backend's Gson classes live outside the test's sandbox). */
    static JsonObject json(Object holder, String field) throws Exception {
        // The field is read by reflection and its text parsed as JSON, so it must hold a JSON
        // object's text.
        return new JsonParser().parse(String.valueOf(holder.getClass().getField(field).get(holder))).getAsJsonObject();
    }

    /** The answer of the newest captcha the backend issued. */
    static String captchaAnswer() {
        Store store = Backend.get().store;
        // The largest key is taken as the newest captcha; Collections.max throws if no captcha has
        // been issued.
        return store.captchas.get(Collections.max(store.captchas.keySet())).answer;
    }

    /** The newest order of the backend. */
    static Store.Order lastOrder() {
        Store.Order last = null;
        for (Store.Order o : Backend.get().store.orders.values()) {
            // Ids are compared as numbers, so 10 beats 9; with no orders the result is null, and
            // an id that is not a number throws.
            if (last == null || Integer.parseInt(o.id) > Integer.parseInt(last.id)) last = o;
        }
        return last;
    }

    /** Picks a year in the open Gregorian picker (its year list starts at firstYear) and confirms it. */
    static void pickYear(FragmentActivity activity, int year, int firstYear) {
        Screen.idle();
        DialogFragment picker = topDialog(activity);
        RecyclerView years = picker.getView().findViewById(R.id.recycler_view);
        // Scrolling first makes the list create a holder for the target position, year -
        // firstYear, for example 2028 - 1 = 2027.
        years.scrollToPosition(year - firstYear);
        // Measure and layout at a fixed 600 by 800 place the scrolled row so that it has a view
        // holder.
        years.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        years.layout(0, 0, 600, 800);
        years.findViewHolderForAdapterPosition(year - firstYear).itemView.performClick();
        Screen.idle();
        picker.getView().findViewById(R.id.done).performClick();
        Screen.idle();
    }

    static DialogFragment topDialog(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Searching from the end finds the most recently added dialog, which is the one just
        // opened.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) return (DialogFragment) fragments.get(i);
        }
        throw new AssertionError("no dialog shown");
    }

    /** The message of the app's last CustomDialog.Toast. */
    static String dialogMessage() {
        // Reads the message view of the latest shown dialog; refusal messages are checked this
        // way.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_message)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
