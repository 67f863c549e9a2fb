/*
 * Loads cities for the splash view, reading them from the repository first and requesting them
 * from the server only when none are stored locally. onViewAttached must run before getCities,
 * because it sets the view, the Context used for the request body, and the CompositeDisposable
 * that unSubscribe clears. storeCities saves each given city through the repository.
 */
package com.calbedor.android.view.splash;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.interactor.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

public class SplashPresenter implements SplashContract.Presenter {

    private CompositeDisposable disposables;
    private SplashContract.View view;
    private Repository repository;
    private Context context;


    @Inject
    public SplashPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(SplashContract.View view, Context context) {
        disposables = new CompositeDisposable();
        this.view = view;
        this.context = context;
    }

    @Override
    public void unSubscribe() {
        disposables.clear();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getCities() {
        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
        view.showProgress();

        // Only the nested server request is added to disposables; this loadCities subscription is
        // not tracked there.
        repository.loadCities().subscribe(cities -> {
            // An empty local list triggers the server request; if any city is stored, the view
            // gets the no-argument onLoadCity().
            if (cities.size() < 1) {
                Disposable disposable =
                        repository.getCity(primaryJsonObject.toJsonObject()).subscribeWith(
                                new DisposableObserver() {
                                    @Override
                                    public void onNext(Object o) {
                                        // The raw DisposableObserver delivers Object, so the value
                                        // is cast to Response and its data is handed on as a city
                                        // list with no further type check.
                                        handleCities((Response) o);
                                    }

                                    public void handleCities(Response<List<CityItem>> response) {
                                        view.onLoadCity(response.data);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Progress is hidden on error and on completion; onNext
                                        // leaves it shown.
                                        view.hideProgress();
                                        view.onError(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        view.hideProgress();
                                    }
                                }
                        );
                disposables.add(disposable);
            } else {
                view.onLoadCity();
            }
        }, e -> {
            view.hideProgress();
            view.onError(e);
        });
    }


    @Override
    public void storeCities(List<CityItem> cities) {
        // Each city is saved with its own repository call; an empty list saves nothing.
        for (CityItem city : cities) {
            repository.saveCity(city);
        }
    }

}
