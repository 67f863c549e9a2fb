/*
 * Shows a finished ticket order. onCreateView inflates the layout, injects the presenter through
 * TicketActivity's component, binds the views and attaches to the presenter, in that order.
 * setTicketInformation later fills the text views from a TicketInformation, keeps the passenger
 * list for a dialog, and derives both the paid flag and the PDF address. The button opens that
 * address only once paid is true. onDestroyView clears the presenter's subscriptions before the
 * view is torn down.
 */
package com.calbedor.android.flight.view.steps_ticket.get_ticket_5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.model.Passenger;
import com.calbedor.android.common.model.Ticket;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.dialog.PassengerDialog;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.pojo.TicketInformation;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import saman.zamani.persiandate.PersianDate;

public class GetTicketFragment extends Fragment implements GetTicketContract.View {

    @Inject
    GetTicketPresenter presenter;
    /**
     * Every view reference below is null until initViews runs from onCreateView, so
     * setTicketInformation and the progress methods must not be called earlier.
     */
    private TextView trackingNumber;
    private TextView paidPrice;
    private TextView originCityFa;
    private TextView originCityEn;
    private TextView goalCityFa;
    private TextView goalCityEn;
    private TextView fightDate;
    private TextView airplane;
    private TextView passengerInfo;
    private TextView passengerCount;
    private TextView passengerAirline;
    private TextView discountPercent;
    private TextView statusOrder;
    private ProgressBar progressBar;
    private Button button;
    private TextView footerText;

    /**
     * Starts empty so the passenger dialog can open before any ticket data arrives;
     * setTicketInformation replaces the list rather than copying into it.
     */
    private List<Passenger> passengers = new ArrayList<>();
    private String pdfUrl;

    /**
     * Becomes true only in orderStatusText, for payment status 1 with order status 3; nothing in
     * this class sets it back to false.
     */
    private boolean paid = false;

    public static GetTicketFragment getInstance() {
        return new GetTicketFragment();
    }

    private void initViews(android.view.View view) {

        trackingNumber = view.findViewById((R.id.textView_fragment_get_ticket_tracking_number_value));
        paidPrice = view.findViewById((R.id.textView_fragment_get_ticket_paid_price_value));
        originCityFa = view.findViewById((R.id.textView_fragment_get_ticket_origin_city_name_fa));
        originCityEn = view.findViewById((R.id.textView_fragment_get_ticket_origin_city_name_en));
        goalCityFa = view.findViewById((R.id.textView_fragment_get_ticket_goal_city_name_fa));
        goalCityEn = view.findViewById((R.id.textView_fragment_get_ticket_goal_city_name_en));
        fightDate = view.findViewById((R.id.textView_fragment_fight_info_fight_date_value));
        airplane = view.findViewById((R.id.textView_fragment_fight_info_airplane_value));
        passengerInfo = view.findViewById((R.id.textView_fragment_fight_info_passenger_info_value));
        passengerCount = view.findViewById((R.id.textView_fragment_fight_info_passenger_count_value));
        passengerAirline = view.findViewById((R.id.textView_fragment_fight_info_passenger_airline_value));
        discountPercent = view.findViewById((R.id.textView_fragment_fight_info_discount_percent_value));
        statusOrder = view.findViewById((R.id.textView_fragment_fight_info_status_order_value));

        progressBar = view.findViewById(R.id.progressBar_fragment_get_ticket);
        button = view.findViewById(R.id.button_fragment_get_ticket);

        footerText = view.findViewById(R.id.footer_text);
        // The company name is read from shared preferences under the key componyNameSite each time
        // the view is built, and is placed inside a fixed Persian greeting.
        footerText.setText("تیم " + MySharedPreferences.get(getContext(), "componyNameSite", "") + " سفر خوشی را برای شما آرزومند است : )");

        InitStyle.set_background_color_gradient_button(getContext(), button);

        // The lambda reads the passengers field at click time, so it shows whatever list
        // setTicketInformation stored last, or the empty initial list.
        view.findViewById(R.id.textView_fragment_get_ticket_visit_passengers).setOnClickListener((V) -> {
            PassengerDialog.getInstance(passengers).show(getFragmentManager(), "");
        });

        button.setOnClickListener((view1 -> {
            // paid is only set inside setTicketInformation, which also assigns pdfUrl, so when
            // this branch runs the view intent has an address to open.
            if (paid) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(pdfUrl));
                startActivity(i);
            } else {
                showMessage("پرداخت هنوز کامل نشده است");
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Clears the presenter's disposables before the view hierarchy goes away; this relies on
        // onViewAttached having created them in onCreateView.
        presenter.unSubscribe();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_get_ticket, container, false);
        // Injection must come before the onViewAttached call below, because the presenter field is
        // null until then; a fresh GetTicketModule is handed to the subcomponent on every view
        // creation.
        TicketActivity.getComponent().plus(new GetTicketModule()).inject(this);
        initViews(view);
        presenter.onViewAttached(this, getContext());
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Expects at least one passenger, since the first one supplies the displayed name. It also
     * expects numeric paymentStatus and status strings, which Integer.parseInt would otherwise
     * reject with NumberFormatException.
     */
    public void setTicketInformation(TicketInformation ticketInformation) {

        Ticket ticket = ticketInformation.paymentData.ticket;
        Passenger passenger = ticketInformation.paymentData.passengers.get(0);

        passengers = ticketInformation.paymentData.passengers;
        trackingNumber.setText(ticket.id);
        // finalPrice may carry decimals; only its whole part is grouped by Pool.
        paidPrice.setText(PublicFunction.Pool((long) Double.parseDouble(ticket.finalPrice) + "") + " ریال");
        originCityFa.setText(ticket.fromf);
        originCityEn.setText(ticket.from);
        goalCityFa.setText(ticket.tof);
        goalCityEn.setText(ticket.to);
        fightDate.setText(toPersianDate(ticket.date));
        airplane.setText(ticket.departure);
        passengerInfo.setText(passenger.firstName + " " + passenger.lastName);
        passengerCount.setText(ticket.passengersCount + " نفر");
        passengerAirline.setText(ticket.airline);
        discountPercent.setText(ticket.discount + "%");
        // orderStatusText runs before pdfUrl is assigned and may set paid as a side effect.
        statusOrder.setText(orderStatusText(Integer.parseInt(ticket.paymentStatus), Integer.parseInt(ticket.status)));
        pdfUrl = "https://tickets.example/flight/pdf/" + ticket.id;
    }

    /**
     * Maps three payment and order status pairs to fixed Persian labels; any other pair, for
     * example payment 0 with order 3, yields an empty string and leaves paid unchanged.
     */
    private String orderStatusText(int paymentStatus, int orderStatus) {
        if (paymentStatus == 1 && orderStatus == 3) {
            paid = true;
            return "خرید شده-پرداخت شده";
        } else if (paymentStatus == 1 && orderStatus == 2) {
            return "خرید نشده-پرداخت شده";
        } else if (paymentStatus == 0 && orderStatus == 2) {
            return "خرید نشده-پرداخت نشده";
        } else
            return "";
    }

    /**
     * Parses a yyyy-MM-dd Gregorian date and rewrites it in the Persian (Shamsi) calendar as
     * year/month/day. The year keeps characters 2 and 3 of its decimal string, so a four-digit
     * year abcd becomes cd. An unparsable string is logged and gives an empty result.
     */
    private String toPersianDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
            PersianDate person = new PersianDate(date1.getTime());
            return Integer.toString(person.getShYear()).substring(2, 4) + "/" + Utils.twoDigits(person.getShMonth()) + "/" + Utils.twoDigits(person.getShDay());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are dropped, so an error whose getMessage returns null shows
        // nothing.
        if (!Strings.isNullOrEmpty(message))
            CustomDialog.Toast(getContext(), message, 1500, 2);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE keeps the bar's layout space, unlike GONE, so the surrounding views do not
        // shift.
        progressBar.setVisibility(android.view.View.INVISIBLE);
    }

    @Override
    public void onError(Throwable error) {
        showMessage(error.getMessage());
    }
}
