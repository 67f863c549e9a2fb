package com.calbedor.android.hotel;

import static org.junit.Assert.assertEquals;

import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.view._1_search_list.HotelListActivity;
import android.support.v7.widget.RecyclerView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.Screen;
import com.calbedor.android.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;

import saman.zamani.persiandate.PersianDate;

/** City from the hotel city picker, check-in tomorrow, check-out from the picker: that city's hotels priced for those nights. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HotelSearchTest {

    @Test
    public void theCitysHotelsArePricedForTheChosenNights() throws Exception {
        MainActivity main = HotelSteps.openHotelTab();
        // the form shows the city it searches until another is picked
        assertEquals("مشهد", Screen.text(main, R.id.textView_destination_city_name_single));
        assertEquals("خراسان رضوی", Screen.text(main, R.id.textView_destination_city_name_en_single));
        HotelSteps.pickCity(main, "تهران");
        assertEquals("تهران", Screen.text(main, R.id.textView_destination_city_name_single));

        // a look at the Gregorian calendar, closed again, leaves the Persian picker taking dates
        main.findViewById(R.id.RelativeLayout_date_end).performClick();
        Screen.tapInPicker(main, com.calbedor.android.common.R.id.switch_type);
        Screen.tapInPicker(main, com.calbedor.android.common.R.id.cancel);
        // the Persian picker rebuilt after a look at the Gregorian one keeps check-out from check-in
        main.findViewById(R.id.RelativeLayout_date_end).performClick();
        Screen.tapInPicker(main, com.calbedor.android.common.R.id.switch_type);
        Screen.tapInPicker(main, com.calbedor.android.common.R.id.switch_type);
        assertEquals("تا تاریخ:", Screen.pickerTitle(main));
        PersianDate today = new PersianDate();
        Screen.pickDate(main, today.getShDay(), today.getShMonth(), today.getShYear());
        assertEquals(String.valueOf(new PersianDate(System.currentTimeMillis() + 86_400_000L).getShDay()), Screen.text(main, R.id.textView_end_date_day_of_month));

        // check-out two nights after tomorrow's check-in
        main.findViewById(R.id.RelativeLayout_date_end).performClick();
        PersianDate out = new PersianDate(System.currentTimeMillis() + 3 * 86_400_000L);
        Screen.pickDate(main, out.getShDay(), out.getShMonth(), out.getShYear());

        HotelListActivity list = HotelSteps.search(main);
        SearchInfo asked = (SearchInfo) list.getIntent().getSerializableExtra("search_info");
        LocalDate in = LocalDate.now().plusDays(1);
        assertEquals(in.toString(), asked.CheckIn);
        assertEquals(in.plusDays(2).toString(), asked.CheckOut);

        RecyclerView rows = HotelSteps.rows(list);
        assertEquals(3, rows.getAdapter().getItemCount());
        // the apartment's one room: 1,800,000 a weekday night, 2,100,000 on Thursday and Friday nights
        int price = 0;
        for (LocalDate night = in; night.isBefore(in.plusDays(2)); night = night.plusDays(1)) {
            price += night.getDayOfWeek() == DayOfWeek.THURSDAY || night.getDayOfWeek() == DayOfWeek.FRIDAY ? 2_100_000 : 1_800_000;
        }
        int apartment = HotelSteps.rowWith(rows, R.id.text1, "هتل آپارتمان پارس");
        assertEquals(String.format("%,d", price), Screen.rowText(rows, apartment, R.id.text3));
    }
}
