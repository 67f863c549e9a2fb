/*
 * Pairs the flight search presenter with its view: the presenter takes the route, departure date,
 * type and passenger counts, and the view receives the matching flights.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.utils.BaseContract;

import java.util.List;

public interface SelectTicketContract {
    interface SearchPresenter extends BaseContract.IPresenter<SearchView> {
        void search(
                String origin, String dest, String departDate, String type,
                int babyCount, int childCount, int adultCount);
    }

    interface SearchView extends BaseContract.IView<SearchPresenter> {
        void onSearchResult(List<Flight> flightList);
    }
}
