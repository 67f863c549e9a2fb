/*
 * Walks the hotel guest form reached through HotelSteps.toGuests and checks its validation toasts,
 * its per-room cards, the passport date and country pickers, and what the reservation sends. The
 * first test fills an Iranian head for one room and a foreign head for the other, fixing each
 * reported gap in turn, then reads the passenger objects from the last stored order's details. The
 * second adds an extra bed to a twin room, gives it a child's age, and checks that the order price
 * grows by the nightly extra charge over three nights.
 */
package com.calbedor.android.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;
import android.calbedor.com.hotel_context.model.search_hotel.Rooms;
import android.calbedor.com.hotel_context.view._4_register_passengers.HotelPassengerInfoActivity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.city.view.country.CountryListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;

/** One form per chosen room copy after the captcha; the guest checks; a foreign guest's country from the picker; the reservation sends what was typed. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HotelGuestsTest {

    @Test
    public void guestsAreCheckedThenReservedAsTyped() throws Exception {
        // Two copies of the single room are chosen, so the form shows one card per copy.
        HotelPassengerInfoActivity guests = HotelSteps.toGuests("هتل البرز", "اتاق یک تخته", 2);
        RecyclerView cards = HotelSteps.rows(guests);
        assertEquals(2, cards.getAdapter().getItemCount());
        ImageView captcha = guests.findViewById(R.id.imageView_fragment_passenger_info_captcha);
        // A bitmap on the captcha view shows the captcha was loaded before any submit.
        assertNotNull(((BitmapDrawable) captcha.getDrawable()).getBitmap());

        // names missing: refused on the phone, nothing sent
        HotelSteps.submit(guests, HotelSteps.captchaAnswer());
        // Validation stops at the first gap: the toast names the room, and no activity is started
        // for a result.
        assertEquals("نام و نام خانوادگی فارسی سرگروه اتاق یک تخته را به طور کامل وارد کنید", Screen.toast());
        assertNull(shadowOf(guests).peekNextStartedActivityForResult());

        HotelSteps.type(guests, 0, R.id.first_name_fa, "علی");
        HotelSteps.type(guests, 0, R.id.last_name_fa, "رضایی");
        HotelSteps.type(guests, 0, R.id.meli_code, "0012345678");
        // the second room's head is a foreign guest
        Screen.row(cards, 1).findViewById(R.id.radio2).performClick();
        HotelSteps.type(guests, 1, R.id.first_name_en, "John");
        HotelSteps.type(guests, 1, R.id.last_name_en, "Smith");
        HotelSteps.type(guests, 1, R.id.passport_num, "P7654321");
        HotelSteps.submit(guests, HotelSteps.captchaAnswer());
        assertEquals("تاریخ انقضای پاسپورت سرگروه اتاق یک تخته را وارد کنید", Screen.toast());

        Screen.row(cards, 1).findViewById(R.id.label_exp_passport).performClick();
        // pickDate takes day, month and year here, so 1, 6, 2030 is stored as 2030-06-01.
        Screen.pickDate(guests, 1, 6, 2030);
        assertEquals("2030-06-01", ((EditText) Screen.row(cards, 1).findViewById(R.id.label_exp_passport)).getText().toString());
        HotelSteps.submit(guests, HotelSteps.captchaAnswer());
        assertEquals("تابعیت سرگروه اتاق یک تخته را وارد کنید", Screen.toast());

        Screen.row(cards, 1).findViewById(R.id.label_tabeat).performClick();
        // The nationality field opens CountryListActivity for a result, and the request is kept to
        // hand that result back.
        ShadowActivity.IntentForResult request = shadowOf(guests).getNextStartedActivityForResult();
        assertEquals(CountryListActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity picker = Screen.open(request.intent);
        HotelSteps.pick(picker, "ترکیه");
        shadowOf(guests).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screen.idle();
        // The field holds the picked country's code, TR, not its name, and that code is what the
        // reservation sends as nationalityId.
        assertEquals("TR", ((EditText) Screen.row(cards, 1).findViewById(R.id.label_tabeat)).getText().toString());

        HotelSteps.reserve(guests);
        Store.Order order = HotelSteps.lastOrder();
        // The passengers array follows card order, so index 1 is the foreign head and index 0 the
        // Iranian one.
        JsonArray sent = HotelSteps.details(order).getAsJsonArray("passengers");
        assertEquals(2, sent.size());
        JsonObject foreign = sent.get(1).getAsJsonObject();
        assertEquals("Smith", foreign.get("LastNameE").getAsString());
        assertEquals("P7654321", foreign.get("passNumber").getAsString());
        assertEquals("TR", foreign.get("nationalityId").getAsString());
        assertEquals("0012345678", sent.get(0).getAsJsonObject().get("meliCode").getAsString());
    }

    @Test
    public void anExtraBedNeedsItsAgeAndIsPricedForTheNights() throws Exception {
        // One copy of the twin room; fillIranians fills the head's required fields, so only the
        // extra-bed checks are left.
        HotelPassengerInfoActivity guests = HotelSteps.toGuests("هتل البرز", "اتاق دو تخته توئین", 1);
        HotelSteps.fillIranians(guests);
        RecyclerView cards = HotelSteps.rows(guests);
        ((Spinner) Screen.row(cards, 0).findViewById(R.id.spinner_count)).setSelection(1);
        Screen.idle();
        RecyclerView extras = Screen.row(cards, 0).findViewById(R.id.recyclerview_guests_extra_items);
        assertEquals(1, extras.getAdapter().getItemCount());

        HotelSteps.submit(guests, HotelSteps.captchaAnswer());
        // An extra bed with no age type chosen is refused the same way as a missing name.
        assertEquals("نوع سن نفرات اضافه اتاق دو تخته توئین را به طور کامل وارد کنید", Screen.toast());

        // a child of six
        ((Spinner) Screen.row(extras, 0).findViewById(R.id.spinner_count_type_passenger)).setSelection(1);
        Screen.idle();
        ((Spinner) Screen.row(extras, 0).findViewById(R.id.spinner_count_age_value)).setSelection(5);
        Screen.idle();
        HotelSteps.reserve(guests);

        // The expected price uses the hotel data from the guest screen's own intent, so it uses
        // the same Rooms entry the form priced; index 1 is the twin room.
        HotelListData hotel = (HotelListData) guests.getIntent().getSerializableExtra("hotel_data");
        Rooms twin = hotel.Rooms.get(1);
        // the extra child's 500,000 a night on top of the room's price for the three nights
        assertEquals(twin.price + 3 * 500_000, HotelSteps.lastOrder().price);
        JsonObject line = HotelSteps.details(HotelSteps.lastOrder()).getAsJsonArray("lines").get(0).getAsJsonObject();
        // ExtraCount is sent as a string, "1" for the one extra bed.
        assertEquals("1", line.get("ExtraCount").getAsString());
    }
}
