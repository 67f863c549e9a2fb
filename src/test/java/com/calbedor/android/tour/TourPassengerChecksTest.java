/*
 * Reaches the tour passengers' screen through the tour tab, a Tehran to Kish search, the tour
 * detail, a price choice and a place selection, all in onePlace. Each test then presses register
 * with fields still missing and checks the toast for each failed check in the order the screen
 * makes them. The foreign-passenger test goes on to a finished reservation and reads what the
 * backend's store kept for the order. The country helper stands in for the platform's
 * activity-result plumbing: it opens the picker by hand and feeds its result back.
 */
package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.reservation.Reservation;
import android.parvazyab.com.tour_context.view._2_tour_detail.TourDetailActivity;
import android.parvazyab.com.tour_context.view._3_select_price.ListSelectPriceActivity;
import android.parvazyab.com.tour_context.view._4_register_passengers.TourPassengerInfoActivity;
import android.parvazyab.com.tour_context.view._5_wait_reservation.WaitReservationActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import saman.zamani.persiandate.PersianDate;

/** The passengers' checks: contact and terms first, then each passenger's fields by nationality. */
@RunWith(AppTestRunner.class)
public class TourPassengerChecksTest {

    @Test
    public void termsAndAnIranianPassengersNationalCodeAreRequired() throws Exception {
        // Sub price 0 gives one adult place.
        TourPassengerInfoActivity passengers = onePlace(0);
        // Pressed before any field is filled, so the terms check is shown to run ahead of every
        // passenger check.
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
        assertEquals("قوانین تایید نشده است", Screen.toast());

        TourSteps.type(passengers, 0, R.id.first_name_fa, "علی");
        TourSteps.type(passengers, 0, R.id.last_name_fa, "رضایی");
        TourSteps.type(passengers, 0, R.id.first_name_en, "Ali");
        TourSteps.type(passengers, 0, R.id.last_name_en, "Rezaei");
        TourSteps.submit(passengers, TourSteps.latestCaptcha());
        // With both names filled in, the birthday is the next field that is checked.
        assertEquals("تاریخ تولد علی رضایی را وارد کنید", Screen.toast());
        Screen.row(TourSteps.rows(passengers), 0).findViewById(R.id.label_birthday).performClick();
        // The birthday is picked as day 1, month 1, year 1370, after which the national code is
        // the only field still missing for an Iranian passenger.
        Screen.pickDate(passengers, 1, 1, 1370);
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
        assertEquals("کد ملی علی رضایی را وارد کنید", Screen.toast());
        Screen.idle();
        // Once the failed checks have settled, no activity was started for a result, so the user
        // stays on the passengers' screen.
        assertNull(shadowOf(passengers).peekNextStartedActivityForResult());
    }

    @Test
    public void aForeignPassengerNeedsPassportNationalityAndIssuingCountry() throws Exception {
        TourPassengerInfoActivity passengers = onePlace(0);
        RecyclerView cards = TourSteps.rows(passengers);
        // Choosing radio2 switches the card to a foreign passenger, which shows the nationality
        // field.
        Screen.row(cards, 0).findViewById(R.id.radio2).performClick();
        assertEquals(View.VISIBLE, Screen.row(cards, 0).findViewById(R.id.label_tabeat).getVisibility());
        TourSteps.type(passengers, 0, R.id.first_name_fa, "جان");
        TourSteps.type(passengers, 0, R.id.last_name_fa, "اسمیت");
        TourSteps.type(passengers, 0, R.id.first_name_en, "John");
        TourSteps.type(passengers, 0, R.id.last_name_en, "Smith");
        Screen.row(cards, 0).findViewById(R.id.label_birthday).performClick();
        Screen.pickDate(passengers, 5, 3, 1990);
        // For a foreign passenger the date picked as 5, 3, 1990 is written year first with dashes,
        // 1990-03-05. The child test below instead expects the year followed by "/".
        assertEquals("1990-03-05", Screen.rowText(cards, 0, R.id.label_birthday));
        String captcha = TourSteps.latestCaptcha();
        TourSteps.submit(passengers, captcha);
        // A foreign passenger's checks run in this order: passport expiry, nationality, issuing
        // country, then passport number.
        assertEquals("تاریخ انقضای پاسپورت جان اسمیت را وارد کنید", Screen.toast());

        Screen.row(cards, 0).findViewById(R.id.label_exp_passport).performClick();
        Screen.pickDate(passengers, 1, 1, 2030);
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
        assertEquals("تابعیت جان اسمیت را وارد کنید", Screen.toast());

        country(passengers, R.id.label_tabeat, "Germany");
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
        assertEquals("کشور صادر کننده جان اسمیت را وارد کنید", Screen.toast());

        country(passengers, R.id.label_sader, "Germany");
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
        assertEquals("شماره پاسپورت جان اسمیت را وارد کنید", Screen.toast());

        TourSteps.type(passengers, 0, R.id.passport_num, "C01X00T47");
        passengers.findViewById(R.id.button_fragment_passenger_info_register_info_pay).performClick();
        WaitReservationActivity waiting = TourSteps.waitReserved(passengers);
        Reservation reservation = (Reservation) waiting.getIntent().getSerializableExtra("reserve_data");
        // The reservation id passed to the waiting screen is the key of the order in the store.
        // Its passengers are an object keyed from "1" for the first passenger.
        JsonObject sent = Backend.get().store.orders.get(String.valueOf(reservation.id)).details
                .getAsJsonObject("passengers").getAsJsonObject("1");
        // The foreign choice is sent as nationality 2.
        assertEquals(2, sent.get("nationality").getAsInt());
        assertEquals("C01X00T47", sent.get("passNumber").getAsString());
        assertEquals("2030-01-01", sent.get("exPass").getAsString());
        // The card's nationality field shows the same value that is sent as nationalityId.
        assertEquals(Screen.rowText(cards, 0, R.id.label_tabeat), sent.get("nationalityId").getAsString());
    }

    @Test
    public void aChildMayBeBornAFewYearsAgo() throws Exception {
        TourPassengerInfoActivity passengers = onePlace(1);
        // Three Persian years back from the current one, so a date there must be accepted for a
        // child place and shown beginning with that year and "/".
        int childYear = new PersianDate().getShYear() - 3;
        Screen.row(TourSteps.rows(passengers), 0).findViewById(R.id.label_birthday).performClick();
        Screen.pickDate(passengers, 1, 1, childYear);
        assertTrue(Screen.rowText(TourSteps.rows(passengers), 0, R.id.label_birthday).startsWith(childYear + "/"));
    }

    /** Tehran -> Kish, tour 501's online package, one place of the sub price (0 an adult, 1 a child): the passengers' screen. */
    private static TourPassengerInfoActivity onePlace(int subPrice) throws Exception {
        MainActivity main = TourSteps.openTourTab();
        TourDetailActivity detail = TourSteps.openDetail(TourSteps.tehranToKish(main), "تور کیش ۳ شب");
        TourSteps.choosePrice(detail, 0, 0);
        // Robolectric only records the activity the detail screen started, so the recorded intent
        // is run through TourSteps.parceled and opened explicitly.
        ListSelectPriceActivity select = Screen.open(TourSteps.parceled(shadowOf(detail).getNextStartedActivityForResult().intent));
        Screen.idle();
        // One place of the given sub price.
        return TourSteps.choosePlaces(select, subPrice, 1);
    }

    /** Taps the card's country field and picks the country in CountryListActivity. */
    private static void country(TourPassengerInfoActivity passengers, int field, String name) throws Exception {
        Screen.row(TourSteps.rows(passengers), 0).findViewById(field).performClick();
        // The request is kept so the picker's answer can be delivered back against the same
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(passengers).getNextStartedActivityForResult();
        Activity picker = Screen.open(request.intent);
        RecyclerView list = picker.findViewById(com.calbedor.android.city.R.id.recyclerView_city);
        // Waits until the adapter exists and holds rows, because the scan below reads the item
        // count.
        Screen.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screen.row(list, i);
            String text = ((TextView) row.findViewById(com.calbedor.android.city.R.id.textView_item_select_city_name)).getText()
                    + " " + ((TextView) row.findViewById(com.calbedor.android.city.R.id.textView_item_select_city_name_en)).getText();
            // Matching uses contains on the Persian and English names joined together, so the
            // first row whose text includes the name wins.
            if (text.contains(name)) {
                Screen.tap(list, i);
                // Robolectric does not pass a finished activity's result back by itself. The
                // picker's result code and intent are handed to the passengers' screen here, then
                // idled so the card updates.
                shadowOf(passengers).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                Screen.idle();
                return;
            }
        }
        // No row's text contained the name.
        throw new AssertionError("no country " + name);
    }
}
