/*
 * Shows flight search results for one departure date in a list, and lets the user step a day back
 * or forward, refresh, sort by price and filter by type, airline and time. onCreateView injects
 * the presenter, binds the views and attaches itself; onViewCreated then parses the departure date
 * from the argument bundle and starts the first search. Results arrive in onSearchResult, which
 * keeps the full list in flights and rebuilds the airline set. The public invokeSort and
 * invokeFilter work on the adapter list and on flights. Picking a flight hands it to the host
 * activity through the interactor and moves to the next page.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.DateFight;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.model.FlightFilter;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.pojo.CaptchaInfo;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.view.steps_ticket.FragmentInteractor;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter.SelectTicketAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SelectTicketFragment extends Fragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        SelectTicketContract.SearchView {

    public final String TAG = SelectTicketFragment.class.getSimpleName();
    /**
     * Passed as the type argument of every search started from reloadForDate.
     */
    public final String NO_CACHED_DATA = "0";
    public static final String INTERNAL_INFO_KEY = "internalInfo";

    private Context context;
    private InternalInfo info;
    private DateFight date;
    private FragmentInteractor<Integer> interactor;
    private RelativeLayout emptyView;
    private TextView previousDayView;
    private TextView nextDayView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout footerLayout;
    private TextView errorView;
    /**
     * Direction the next invokeSort call applies: true sorts cheapest first, and each call flips
     * it, so successive calls alternate.
     */
    private boolean ascending = true;
    /**
     * Full, unfiltered result of the last search; invokeFilter always starts from it, so filters
     * don't stack across calls.
     */
    private List<Flight> flights = new ArrayList<>();
    @Inject
    SelectTicketPresenter presenter;
    /**
     * Created with the fragment, before onCreateView sets interactor and injects presenter; the
     * lambda reads both only when a flight is picked, so it relies on that order. Picking a flight
     * switches the host to page 1 and stores the flight and a CaptchaInfo built from its id, date
     * and searchId as strings. It then cancels any running search.
     */
    private SelectTicketAdapter adapter = new SelectTicketAdapter(flight -> {
        interactor.onPageChanged(1);

        interactor.SetFlightInfo(flight);
        interactor.SetCaptchaInfo(new CaptchaInfo(
                String.valueOf(flight.id),
                flight.date,
                String.valueOf(flight.searchId)
        ));
        presenter.unSubscribe();
    });

    private void bindViews(View view) {
        emptyView = view.findViewById(R.id.relativeLayout_fragment_select_ticket_empty_view);
        previousDayView = view.findViewById(R.id.textView_fragment_select_ticket_previousDay);
        nextDayView = view.findViewById(R.id.textView_fragment_select_ticket_nextDay);
        recyclerView = view.findViewById(R.id.recyclerView_fragment_select_ticket);
        footerLayout = view.findViewById(R.id.layer_ticket_footer);
        refreshLayout = view.findViewById(R.id.refreshLayout_fragment_select_ticket);
        errorView = view.findViewById(R.id.text_error);

        // Needs context, which onCreateView sets before calling bindViews.
        InitStyle.set_background_color_gradient_relative(context, footerLayout);
        refreshLayout.setColorScheme(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);

        view.findViewById(R.id.linearLayout_fragment_select_ticket_previousDay).setOnClickListener(v -> {

            // When getPrevious returns null, a message is shown and getNext is called on date;
            // otherwise the search reloads for the returned date's text.
            DateFight tmp = date.getPrevious();
            if (tmp == null) {
                showMessage(getString(R.string.previous_day_cannot_to_be_shown));
                date.getNext();
            } else
                reloadForDate(tmp.toString());
        });
        view.findViewById(R.id.linearLayout_fragment_select_ticket_nextDay)
                .setOnClickListener(v -> reloadForDate(date.getNext().toString()));
    }


    /**
     * Stores info in the argument bundle under INTERNAL_INFO_KEY, where onCreateView reads it
     * back, so the fragment must be created through this method or given the same argument.
     */
    public static SelectTicketFragment getInstance(InternalInfo info) {
        SelectTicketFragment fragment = new SelectTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTERNAL_INFO_KEY, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending search so its result can't reach views that are being torn down.
        presenter.unSubscribe();
        hideProgress();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_ticket, container, false);
        context = getContext();

        // Injection must come before onViewAttached, which is called on the injected presenter.
        TicketActivity.getComponent().plus(new SelectTicketModule()).inject(this);
        bindViews(view);

        // Must run before any search, because the presenter's search and unSubscribe use the view
        // and the disposable set created here.
        presenter.onViewAttached(this, context);

        // The host activity must implement FragmentInteractor, or this cast throws
        // ClassCastException.
        interactor = (FragmentInteractor<Integer>) getActivity();
        info = getArguments().getParcelable(INTERNAL_INFO_KEY);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String departDate = info.date;
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // info.date is parsed into the mutable DateFight that the day buttons and reloadForDate
        // step through.
        date = new DateFight(departDate);

        reloadForDate(date.toString());
    }

    /**
     * The day labels come from the date field while the search uses forDate, so the two match only
     * when date already points at forDate.
     */
    private void reloadForDate(String forDate) {

        // step the date back and forth to label the neighbouring days, then restore it
        date.getPrevious();
        previousDayView.setText("(" + date.getShMonth() + "/" + date.getShDay() + ")");

        date.getNext();
        date.getNext();
        nextDayView.setText("(" + date.getShMonth() + "/" + date.getShDay() + ")");

        date.getPrevious();

        // Cleared before the search so old flights don't stay visible while the new search runs.
        adapter.clearAll();
        emptyView.setVisibility(View.GONE);

        presenter.search(
                info.originCity,
                info.goalCity,
                forDate,
                NO_CACHED_DATA,
                info.babyCount,
                info.childCount,
                info.adultCount);
    }


    /**
     * Its airlines list holds each distinct airlineP value of the last result and is rebuilt in
     * onSearchResult.
     */
    private FlightFilter filter = new FlightFilter();
    public FlightFilter getFlightFilter() {
        return filter;
    }


    @Override
    public void onSearchResult(List<Flight> flightList) {
        // Kept so invokeFilter and getSizeFlights work on the full result, not on what the adapter
        // shows.
        flights = flightList;
        filter.airlines.clear();
        // Adds each airline once, in first-seen order: airlines A, B, A give [A, B].
        for (Flight f : flightList) {
            if (!filter.airlines.contains(f.airlineP))
                filter.airlines.add(f.airlineP);
        }

        showFlights(flightList);
    }

    private void showFlights(List<Flight> list) {
        // An empty list shows the empty view with a fixed no-flights message and clears the
        // adapter.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.addAll(list);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            errorView.setText("متاسفانه پروازی یافت نشد");
            adapter.clearAll();
        }

    }

    // sort flights
    public void invokeSort() {
        // Sorting needs at least two items. The adapter's own list is sorted in place by getPrice,
        // then every row is redrawn.
        if (adapter.getList().size() > 1) {
            if (ascending) {
                Collections.sort(adapter.getList(), (first, second) ->
                        first.getPrice().compareTo(second.getPrice()));
                ascending = false;
            } else {
                Collections.sort(adapter.getList(), (first, second) ->
                        second.getPrice().compareTo(first.getPrice()));

                ascending = true;
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    // filter flights
    public void invokeFilter(List<FlightFilter> dataSet) {
        // dataSet must have at least three entries: index 0 holds the time flags, 1 the type flags
        // and 2 the selected airlines. Fewer entries throw IndexOutOfBoundsException.
        List<Flight> byType = new ArrayList<>();

        FlightFilter flightTime = dataSet.get(0);
        FlightFilter flightType = dataSet.get(1);
        FlightFilter airlines = dataSet.get(2);

        // filter by type
        if (flightType.isCharter || flightType.isSystem)
            for (Flight f : flights) {
                // isCharter wins when both flags are set, so only charter flights pass; isSystem
                // alone keeps non-charter flights, and neither flag keeps all flights.
                if (flightType.isCharter) {
                    if (f.isCharteri())
                        byType.add(f);
                } else {
                    if (!f.isCharteri())
                        byType.add(f);
                }
            }
        else
            byType.addAll(flights);

        // filter by airlines
        List<Flight> byAirline = new ArrayList<>();
        // An empty airline selection keeps every flight.
        if (airlines.airlines.size() > 0) {
            for (int i = 0; i < byType.size(); i++) {
                if (airlines.airlines.contains(byType.get(i).airlineP))
                    byAirline.add(byType.get(i));
            }
        } else
            byAirline.addAll(byType);

        // filter by time
        List<Flight> byTime = new ArrayList<>();
        // Only the exact ptime values 8, 11, 17, 21 and 24 can match, and once any time flag is
        // set, a flight with another ptime is dropped. With isEight and isSeventeen set, ptime 8
        // and 17 pass and 11 doesn't.
        if (flightTime.isEight || flightTime.isEleven || flightTime.isSeventeen || flightTime.isTwentyOne
                || flightTime.isTwentyFour) {
            for (int i = 0; i < byAirline.size(); i++) {
                Flight flight = byAirline.get(i);
                switch (flight.ptime) {
                    case 8:
                        if (flightTime.isEight)
                            byTime.add(flight);
                        break;
                    case 11:
                        if (flightTime.isEleven)
                            byTime.add(flight);
                        break;
                    case 17:
                        if (flightTime.isSeventeen)
                            byTime.add(flight);
                        break;
                    case 21:
                        if (flightTime.isTwentyOne)
                            byTime.add(flight);
                        break;
                    case 24:
                        if (flightTime.isTwentyFour)
                            byTime.add(flight);
                        break;
                }
            }
        } else
            byTime.addAll(byAirline);

        // The filtered list goes through showFlights, so an empty result shows the empty view.
        showFlights(byTime);
    }

    @Override
    public void showMessage(String message) {
        if (!Strings.isNullOrEmpty(message))
            errorView.setText(message);
        else errorView.setText(message);
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable error) {
        // Shows the empty view so the error text in errorView is visible, and logs the error.
        emptyView.setVisibility(View.VISIBLE);
        Timber.e(error);
        showMessage(error.getMessage());
    }

    @Override
    public void onRefresh() {
        // Swipe refresh repeats the search for the current date.
        reloadForDate(date.toString());
    }

    /**
     * Counts the full last result, not the filtered rows on screen.
     */
    public int getSizeFlights() {
        return flights.size();
    }

}
