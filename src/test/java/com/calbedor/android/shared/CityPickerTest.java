/*
 * Starts CityOnlineActivity directly with a title, a tour type and an origin value, waits for its
 * first list, then types a query and checks what the list or the error layer shows. Rows are
 * tapped through touch events sent to the list, and results are read from the finishing activity's
 * result code and intent.
 */
package com.calbedor.android.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.city.view.city_online.CityOnlineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The tour place picker: a typed search finds a country as well as cities, and a country returns its
 * country id; as an origin picker it offers only the Iranian cities tours leave from.
 */
@RunWith(AppTestRunner.class)
public class CityPickerTest {

    static void tap(RecyclerView list, View row) {
        // Sends a down and then, 50 ms later, an up at the row's centre through the list, so the
        // list's own touch handling decides which row was tapped.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static CityOnlineActivity open(int tourType, int origin) {
        Intent intent = new Intent(RuntimeEnvironment.application, CityOnlineActivity.class)
                .putExtra("title", "مقصد").putExtra("TourType", tourType).putExtra("Origin", origin);
        CityOnlineActivity picker = Robolectric.buildActivity(CityOnlineActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView_city);
        // The list must be visible and non-empty before typing, so that the later wait sees the
        // filtered result rather than the first load.
        Screen.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0);
        return picker;
    }

    @Test
    public void aCountryIsFoundByNameAndReturnsItsCountryId() {
        CityOnlineActivity picker = open(1, 0);
        RecyclerView list = picker.findViewById(R.id.recyclerView_city);
        ((EditText) picker.findViewById(R.id.edittext_activity_city_input)).setText("ترکی");
        // A count of exactly one means the filter has applied; the idle lets the row lay out so
        // that getChildAt(0) returns it.
        Screen.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        Screen.idle();
        View row = list.getChildAt(0);
        assertEquals("ترکیه", ((TextView) row.findViewById(R.id.textView_item_select_city_name)).getText().toString());
        tap(list, row);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The id and the type come back as string extras, and the type marks the pick as a country
        // rather than a city.
        assertEquals("90", result.getStringExtra("select_city_id_online"));
        assertEquals("country", result.getStringExtra("select_city_type_online"));
    }

    @Test
    public void anOriginPickerDoesNotOfferForeignCities() {
        CityOnlineActivity picker = open(2, 3);
        ((EditText) picker.findViewById(R.id.edittext_activity_city_input)).setText("istanbul");
        // With this tour type and origin, the typed query finds nothing and the error layer shows
        // the not-found text.
        Screen.until(() -> picker.findViewById(R.id.layer_error).getVisibility() == View.VISIBLE);
        assertEquals("شهر مورد نظر یافت نشد.", ((TextView) picker.findViewById(R.id.text_error)).getText().toString());
    }
}
