/*
 * Connects a city view to the Repository. onViewAttached stores the view and context and creates a
 * fresh CompositeDisposable. getCities subscribes to loadCities and hands each loaded list to the
 * view, and unSubscribe drops every pending subscription. onViewAttached must run before the other
 * two calls, since both use the disposable it creates.
 */
package com.calbedor.android.city.presenter;

import android.content.Context;
import android.util.Log;

import com.calbedor.android.city.CityContract;
import com.calbedor.android.city.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class CityPresenter implements CityContract.CityPresenter {
    private Context context;
    private CompositeDisposable subscriptions;
    private CityContract.CityView view;
    private Repository repository;

    @Inject
    public CityPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(CityContract.CityView cityView, Context applicationContext) {
        this.view = cityView;
        this.context = applicationContext;
        subscriptions = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // clear disposes the current subscriptions but leaves the container usable, so getCities
        // can run again after unSubscribe.
        subscriptions.clear();
    }

    @Override
    public void getCities() {
        Disposable subscription = repository.loadCities().subscribe(
                listResponse -> view.loadCities(listResponse),
                throwable -> Log.e("CityPresenter", "Loading cities failed", throwable));
        subscriptions.add(subscription);
    }
}
