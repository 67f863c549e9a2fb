/*
 * Presenter for the main screen: keeps the attached view and context, reads and clears the stored
 * user through UserInformation and reports back through view callbacks, and fills the local city
 * table from the repository when it is empty. onViewAttached must run first, since it creates the
 * disposable container and sets the view and context every other method uses. unSubscribe clears
 * only disposables added to that container, which here is the network city request.
 */
package com.calbedor.android.view.main;

import android.content.Context;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.interactor.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

public class MainPresenter implements MainContract.MainPresenter {

    private CompositeDisposable disposables;
    private MainContract.MainView view;
    private Context context;
    private Repository repository;

    @Inject
    public MainPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(MainContract.MainView view, Context context) {
        // A fresh container on each attach, so disposables from an earlier attachment are no
        // longer tracked.
        disposables = new CompositeDisposable();
        this.view = view;
        this.context = context;
    }

    @Override
    public void unSubscribe() {
        // clear disposes the tracked subscriptions but leaves the container usable for later
        // additions.
        disposables.clear();
    }

    @Override
    public void getCities() {

        // The request body is built before the local read so the callback can reuse it.
        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);

        repository.loadCities().subscribe(cityItems -> {
            // The download happens only when the local table is empty; e.g. a first run with zero
            // stored cities fetches and saves every item in the response, while a run with any
            // stored city skips the request.
            if (cityItems.size() < 1) {
                Disposable disposable = repository.getCity(primaryJsonObject.toJsonObject())
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                // The observer is raw, so each item is cast to the response type
                                // before its cities are saved one by one.
                                saveCities((Response<List<CityItem>>) o);
                            }

                            public void saveCities(Response<List<CityItem>> listResponse) {
                                for (CityItem c : listResponse.data) {
                                    repository.saveCity(c);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Download failures go to the view, which logs them.
                                view.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                // Tracked so unSubscribe can cancel a download still in flight.
                this.disposables.add(disposable);
            }
        });




    }

    @Override
    public void invokeUser() {
        // Signed in means a non-empty stored token; the view opens the profile for true and the
        // login screen for false.
        if (!Strings.isNullOrEmpty(UserInformation.getUser(context).token)) {
            view.onUserLogin(true);
        } else {
            view.onUserLogin(false);
        }
    }

    @Override
    public void getUserInfo() {
        User u = UserInformation.getUser(context);
        // The view re-renders the drawer from this stored user.
        view.onUserInfo(u);
    }

    @Override
    public User getUserInformation() {
        return UserInformation.getUser(context);
    }


    @Override
    public void logOut() {
        // Storage is cleared before the callback so the view's re-read sees no token.
        UserInformation.clearUserInfo(context);
        view.onUserLogOut();
    }
}
