/*
 * Drives the payment screen through its view. buyTicket posts a purchase request and, when the
 * reply carries code 1, chains straight into getStatus with the returned data id and the same
 * token; a successful status reply goes to view.onPaymentResult. Both requests show progress
 * first, build their JSON body from a PrimaryJsonObject made with the stored context, and hide
 * progress on error or completion. onViewAttached must run before any request, because it sets the
 * view, the context and the CompositeDisposable that every request uses; unSubscribe clears that
 * container to cancel pending calls.
 */
package com.calbedor.android.payment.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.payment.PaymentContract;
import com.calbedor.android.payment.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class PaymentPresenter implements PaymentContract.Presenter {
    /**
     * Holds every in-flight request subscription; it is null until onViewAttached creates it.
     */
    private CompositeDisposable disposables;
    private Repository repository;
    private PaymentContract.View view;
    private Context context;

    @Inject
    public PaymentPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(PaymentContract.View view, Context context) {
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // clear disposes the pending requests but, unlike dispose, leaves the container open so
        // later requests can still be added.
        disposables.clear();
    }

    @Override
    public void getStatus(String bookingId, String token) {
        view.showProgress();
        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
        primaryJsonObject.addProperty("id", bookingId);
        // The token key is added only when the token is neither null nor empty; otherwise the body
        // carries just the id key beside whatever PrimaryJsonObject supplies.
        if (!Strings.isNullOrEmpty(token)) {
            primaryJsonObject.addProperty("token", token);
        }
        JsonObject json = primaryJsonObject.toJsonObject();
        Disposable disposable = repository
                .getStatus(json).subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        // The observer is raw, so onNext receives Object; the cast relies on
                        // repository.getStatus emitting Response<StatusResponse>.
                        Response<StatusResponse> response = (Response<StatusResponse>) value;
                        handleResponse(response);
                    }

                    private void handleResponse(Response<StatusResponse> response) {
                        // Only code 1 counts as success. Any other code is turned into a Throwable
                        // carrying response.msg and routed through this observer's own onError, so
                        // the view sees it the same way as a network failure.
                        if (response.code != 1) {
                            onError(new Throwable(response.msg));
                        } else {
                            view.onPaymentResult(response.data);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
        // Registering the subscription lets unSubscribe cancel it if the screen goes away.
        disposables.add(disposable);
    }

    @Override
    public void buyTicket(String price, String token) {
        view.showProgress();

        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
        // The price argument goes under the same id key that getStatus uses for the booking id.
        primaryJsonObject.addProperty("id", price);
        if (!Strings.isNullOrEmpty(token)) {
            primaryJsonObject.addProperty("token", token);
        }
        JsonObject json = primaryJsonObject.toJsonObject();
        Disposable disposable = repository
                .buyTicket(json).subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        Response<PaymentData> response = (Response<PaymentData>) value;
                        handleResponse(response);
                    }

                    private void handleResponse(Response<PaymentData> response) {
                        if (response.code != 1) {
                            onError(new Throwable(response.msg));
                        } else {
                            // A successful purchase starts a second request for the status of
                            // response.data.id, reusing this call's token.
                            getStatus(response.data.id, token);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
        disposables.add(disposable);
    }
}
