/*
 * Holds the attached view, its context and a CompositeDisposable for subscriptions; onViewAttached
 * must run before unSubscribe, which would otherwise meet a null container.
 */
package com.calbedor.android.flight.view.steps_ticket.get_ticket_5;

import android.content.Context;

import com.calbedor.android.flight.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class GetTicketPresenter implements GetTicketContract.Presenter {

    private Repository repository;
    private Context context;
    private GetTicketContract.View view;
    private CompositeDisposable disposables;

    @Inject
    public GetTicketPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(GetTicketContract.View view, Context context) {
        this.view = view;
        this.context = context;
        disposables = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // clear disposes the current subscriptions but, unlike dispose, leaves the container
        // usable for later additions.
        disposables.clear();
    }
}
