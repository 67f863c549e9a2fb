/*
 * Runs the flight search for the ticket selection screen and reports back through the attached
 * SearchView. onViewAttached must be called first, since it creates the disposable set and stores
 * the view that search and unSubscribe use. search cancels any earlier request, shows progress,
 * builds the JSON request and keeps the resulting subscription so unSubscribe can cancel it.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import android.content.Context;

import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.flight.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

public class SelectTicketPresenter implements SelectTicketContract.SearchPresenter {

    private Repository repository;
    private CompositeDisposable disposables;
    private SelectTicketContract.SearchView view;
    private Context context;

    @Inject
    SelectTicketPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(SelectTicketContract.SearchView view, Context context) {
        // A fresh set on each attach, so a reattached view doesn't inherit old subscriptions.
        this.disposables = new CompositeDisposable();
        this.view = view;
        this.context = context;
    }

    @Override
    public void unSubscribe() {
        this.view.hideProgress();
        // clear disposes every pending search but leaves the set usable for the next one.
        disposables.clear();
    }

    @Override
    public void search(String origin, String dest, String departDate,
                       String type,
                       int babyCount, int childCount, int adultCount) {
        // Babies are not counted: 2 adults, 1 child and 1 baby give 3, so a flight with capacity
        // "2" is dropped and one with "3" is kept.
        final int passengerCount = adultCount + childCount;

        // Cancels the previous search so its result can't arrive after this one.
        unSubscribe();
        view.showProgress();

        PrimaryJsonObject jsonObject = new PrimaryJsonObject(context);
        jsonObject.addProperty("Origin", origin);
        jsonObject.addProperty("Destination", dest);
        jsonObject.addProperty("DepartDate", departDate);
        jsonObject.addProperty("Type", type);

        // Flattens the response list, keeps flights with enough seats and collects them back into
        // one list, so onNext fires once with the whole, possibly empty, result. A non-numeric
        // capacity makes parseInt throw, which ends the stream in onError.
        Disposable searchDisposable = repository.search(jsonObject.toJsonObject(), passengerCount)
                .map(response -> response.data.data)
                .flatMapIterable(list -> list)
                .filter(flight -> Integer.parseInt(flight.capacity) >= passengerCount)
                .toList()
                .toObservable()
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        deliverResults((List<Flight>)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();

                        // An error whose message contains "unexpected" is replaced with a fixed
                        // message; any other error goes to the view unchanged.
                        if(e.getMessage() != null && e.getMessage().contains("unexpected")) {
                            view.onError(new Throwable("عدم دسترسی به اینترنت"));
                        }else
                            view.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    public void deliverResults(List<Flight> flightList) {
                        view.onSearchResult(flightList);
                    }
                });

        disposables.add(searchDisposable);
    }
}
