/*
 * Drives the hotel flow from the main screen to the named hotel's room screen. It then checks the
 * room list against the "hotel_data" extra that started that screen: with nothing chosen a toast
 * shows, each card's night lines add up to the room's price, cards expand independently, plus and
 * minus presses move the total, and the chosen counts travel in the extra handed to the guests'
 * screen.
 */
package com.calbedor.android.hotel;

import com.calbedor.android.Screen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;
import android.calbedor.com.hotel_context.model.search_hotel.Nights;
import android.calbedor.com.hotel_context.model.search_hotel.Rooms;
import android.calbedor.com.hotel_context.view._3_select_room.SelectRoomActivity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The hotel's rooms with their nightly prices; the chosen counts make the total and go on to the guests' screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HotelRoomsTest {

    @Test
    public void chosenRoomsMakeTheTotalAndGoOnWithTheirCounts() throws Exception {
        MainActivity main = HotelSteps.openHotelTab();
        HotelSteps.pickCity(main, "تهران");
        SelectRoomActivity rooms = HotelSteps.openRooms(HotelSteps.openDetail(HotelSteps.search(main), "هتل البرز"));
        RecyclerView list = HotelSteps.rows(rooms);
        assertEquals(2, list.getAdapter().getItemCount());

        // nothing chosen: no way on
        rooms.findViewById(R.id.button_select).performClick();
        assertEquals("هیچ اتاقی برای رزرو انتخاب نشده است", Screen.toast());

        // Expected prices are read from the same data the screen shows rather than fixed. Index 1
        // is taken as the twin and index 0 as the single, the same slots the counts are checked in
        // at the end.
        HotelListData hotel = (HotelListData) rooms.getIntent().getSerializableExtra("hotel_data");
        Rooms twin = hotel.Rooms.get(1), single = hotel.Rooms.get(0);
        // Rows are found by their shown name, so the test holds whatever order the adapter lists
        // them in.
        int twinRow = HotelSteps.rowWith(list, R.id.text1, "اتاق دو تخته توئین");
        // the card's nights: one line per night, with that night's price; the stay's price is their sum
        Screen.row(list, twinRow).findViewById(R.id.header_layer).performClick();
        ViewGroup nights = (ViewGroup) ((ViewGroup) Screen.row(list, twinRow).findViewById(R.id.detail_layer)).getChildAt(0);
        assertEquals(3, nights.getChildCount());
        int sum = 0;
        for (int i = 0; i < twin.nights.size(); i++) {
            Nights night = twin.nights.get(i);
            assertEquals(String.format("%,d ریال", night.price), ((TextView) nights.getChildAt(i).findViewById(R.id.text2)).getText().toString());
            sum += night.price;
        }
        // With nights priced, say, 1,000, 1,200 and 1,000, sum is 3,200; it must equal twin.price,
        // which text8 shows with grouping separators.
        assertEquals(sum, twin.price);
        assertEquals(String.format("%,d", twin.price), Screen.rowText(list, twinRow, R.id.text8));
        // another room's card opens on its own tap while the first stays open
        int singleRow = HotelSteps.rowWith(list, R.id.text1, "اتاق یک تخته");
        Screen.row(list, singleRow).findViewById(R.id.header_layer).performClick();
        assertEquals(View.VISIBLE, Screen.row(list, singleRow).findViewById(R.id.detail_layer).getVisibility());

        HotelSteps.addRoom(rooms, "اتاق دو تخته توئین", 2);
        HotelSteps.addRoom(rooms, "اتاق یک تخته", 1);
        // Two twins and one single: for example, a twin at 3,200 and a single at 2,000 give 8,400,
        // shown as "8,400".
        assertEquals(String.format("%,d", 2 * twin.price + single.price), total(rooms));
        // minus takes one back, never below none
        View minus = Screen.row(list, HotelSteps.rowWith(list, R.id.text1, "اتاق یک تخته")).findViewById(R.id.image_minus);
        // The single's count is 1, so the first press takes it to 0 and the second must leave it
        // at 0; a negative count would drop the total below 2 × twin.
        minus.performClick();
        minus.performClick();
        assertEquals(String.format("%,d", 2 * twin.price), total(rooms));

        rooms.findViewById(R.id.button_select).performClick();
        Intent guests = shadowOf(rooms).getNextStartedActivityForResult().intent;
        HotelListData handed = (HotelListData) guests.getSerializableExtra("hotel_data");
        // The handed copy keeps the data's order, so slot 0 is the single (taken back to 0) and
        // slot 1 is the twin (2).
        assertEquals(0, handed.Rooms.get(0).my_count_select_room);
        assertEquals(2, handed.Rooms.get(1).my_count_select_room);
    }

    /** The screen's total (the bar beside the continue button). */
    private static String total(SelectRoomActivity rooms) {
        // text1 is looked up inside the continue button's parent, not the whole activity, because
        // the room rows also carry a text1 view.
        return ((TextView) ((View) rooms.findViewById(R.id.button_select).getParent()).findViewById(R.id.text1)).getText().toString();
    }
}
