/*
 * Checks the drawer's order history against orders placed straight through the backend's domestic
 * flight endpoints. bookFlight replays the app's search, captcha and reservation calls, reads the
 * captcha answer from the store, and optionally buys the ticket. The signed-in user's paid order
 * and an unpaid order under another token are both made before the app starts, so the list must
 * filter by session. Other tests cover the drawer with no stored user and with a token the backend
 * refuses.
 */
package com.calbedor.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.view.main.MainActivity;
import com.calbedor.android.view.order_history.DomesticFlightOrderHistoryFragment;
import com.calbedor.android.view.order_history.OrderHistoryActivity;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The drawer's order history lists the signed-in user's orders per service. */
@RunWith(AppTestRunner.class)
public class OrderHistoryTest {

    /** Books a domestic flight for the session through the flight flow's calls, paid from credit if asked; returns its id. */
    private static String bookFlight(String token, boolean pay) throws Exception {
        JsonObject search = new JsonObject();
        search.addProperty("Origin", "THR");
        search.addProperty("Destination", "MHD");
        // Searching a week ahead keeps the date in the future whenever the test runs.
        search.addProperty("DepartDate", LocalDate.now().plusDays(7).toString());
        // The answer wraps its payload in data; inside it are searchId and the list of results,
        // also named data.
        JsonObject found = Account.post("webservice/domesticflight/SerachDF?dev=1", search).getAsJsonObject("data");
        // The first result is the one booked.
        JsonObject flight = found.getAsJsonArray("data").get(0).getAsJsonObject();

        JsonObject pick = new JsonObject();
        // The captcha request names the flight by search id, flight id and date, as the app's own
        // flow does.
        pick.addProperty("searchId", found.get("searchId").getAsInt());
        pick.addProperty("id", flight.get("id").getAsInt());
        pick.addProperty("date", search.get("DepartDate").getAsString());
        int captchaId = Account.post("webservice/domesticflight/CaptchaDF?dev=1", pick).getAsJsonObject("data").get("captchaID").getAsInt();

        JsonObject reserve = new JsonObject(), passengers = new JsonObject();
        // Two passengers keyed "1" and "2"; n also makes their names, birth dates ("1990-01-01",
        // "1990-01-02") and national codes differ.
        for (String n : new String[]{"1", "2"}) {
            JsonObject p = new JsonObject();
            p.addProperty("pType", "1");
            p.addProperty("FirstName", "علی");
            p.addProperty("LastName", "رضایی" + n);
            p.addProperty("FirstNameE", "Ali");
            p.addProperty("LastNameE", "Rezaei" + n);
            p.addProperty("birthday", "1990-01-0" + n);
            p.addProperty("nationality", "1");
            p.addProperty("meliCode", "001234567" + n);
            // Passengers go into an object keyed by number, not into an array.
            passengers.add(n, p);
        }
        reserve.add("passengers", passengers);
        reserve.addProperty("captchaID", captchaId);
        // The captcha answer is read from the store, so no image has to be solved.
        reserve.addProperty("captcha", Backend.get().store.captchas.get(captchaId).answer);
        reserve.addProperty("token", token);
        reserve.addProperty("cellphoneNumber", Account.PHONE);
        reserve.addProperty("email", "ali@mail.example");
        // The id is read as a string, the form the store's orders map and the history row use.
        String id = Account.post("webservice/domesticflight/ReservationDF?dev=1", reserve).getAsJsonObject("data").get("id").getAsString();

        if (!pay) return id;
        JsonObject buy = new JsonObject();
        buy.addProperty("id", id);
        buy.addProperty("token", token);
        // Any text in msg fails the test here; an empty msg means the ticket was bought.
        assertEquals("", Account.post("webservice/domesticflight/BuyTicketDF?dev=1", buy).get("msg").getAsString());
        return id;
    }

    private static TextView row(View root, int id) {
        // Every order list uses the view id recycler_view_international, the domestic one
        // included.
        RecyclerView list = root.findViewById(R.id.recycler_view_international);
        // Reads only the first row; the test expects a single order.
        return list.getChildAt(0).findViewById(id);
    }

    @Test
    public void theUsersPaidFlightShowsWithItsTicket() throws Exception {
        Store.User user = Account.signedIn();
        String id = bookFlight(user.token, true);
        // A reservation under another token must not appear in this user's list.
        bookFlight("someone-else", false);
        // Formats the stored price with thousands grouping as the row does, e.g. 12500000 becomes
        // "12,500,000" with the default locale's separator.
        String price = new DecimalFormat("###,###,###,###").format(Backend.get().store.orders.get(id).price);
        // Started after the session and orders exist, so the drawer and the list see them.
        MainActivity main = Account.start();

        Intent history = Account.click(main, R.id.linearLayout_menu_right_order_history);
        OrderHistoryActivity screen = Screen.open(history);
        Screen.until(() -> screen.findViewById(R.id.main_layer).getVisibility() == View.VISIBLE);
        Screen.idle();

        CustomViewPager pager = screen.findViewById(R.id.viewPager_fragment_flight);
        // The pager opens on page 4, the domestic flight tab.
        assertEquals(4, pager.getCurrentItem());
        View page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // If several match, the last one found is used; if none matches, page stays null and
            // the next line throws.
            if (f instanceof DomesticFlightOrderHistoryFragment) page = f.getView();
        }
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_view_international)).getAdapter().getItemCount());
        assertEquals(id, row(page, R.id.txt_flight_reserve_code).getText().toString());
        assertEquals("تهران به مشهد", row(page, R.id.txt_flight_way).getText().toString());
        // Two passengers, as bookFlight always reserves.
        assertEquals("2 نفر", row(page, R.id.txt_flight_passengers).getText().toString());
        // Shown as paid because of the BuyTicketDF call.
        assertEquals("پرداخت شده", row(page, R.id.txt_flight_payment_status).getText().toString());
        assertEquals(price + " ریال", row(page, R.id.txt_flight_price).getText().toString());

        row(page, R.id.txt_see_ticket_detail).performClick();
        Intent pdf = Screen.nextStarted(screen);
        // The ticket is opened with ACTION_VIEW on the order's PDF path.
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertTrue(pdf.getDataString().endsWith("/ticket/domesticFlight/" + id + ".pdf"));
    }

    @Test
    public void withoutASessionTheDrawerAsksForALogin() throws Exception {
        MainActivity main = Account.start();
        Intent next = Account.click(main, R.id.linearLayout_menu_right_order_history);
        // With no stored token the drawer entry opens login instead of the history.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionShowsTheServersMessage() throws Exception {
        // A token the backend does not know, stored before the app starts.
        UserInformation.SaveUser(RuntimeEnvironment.getApplication(), "expired", Account.NAME, Account.PHONE, "", 0, 0);
        MainActivity main = Account.start();
        OrderHistoryActivity screen = Screen.open(Account.click(main, R.id.linearLayout_menu_right_order_history));
        // The error layer shows the backend's refusal text in place of the list.
        Screen.until(() -> screen.findViewById(R.id.layer_error).getVisibility() == View.VISIBLE);
        assertEquals("لطفا ابتدا وارد حساب کاربری خود شوید", Screen.text(screen, R.id.text_error));
    }
}
