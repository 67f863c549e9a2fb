/*
 * Drives the passenger-details step: it fetches a captcha for a flight search, checks the entered
 * form, builds the registration request and reports each result to the attached view.
 * onViewAttached must run before any other call, because it sets the view, the context and the
 * CompositeDisposable that every request is added to. Each request shows progress, subscribes
 * through Repository, and its observer hides progress on completion or error. In both flows a
 * response code of 1 counts as success, and any other code surfaces the server's msg.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Validation;
import com.calbedor.android.flight.pojo.PassengerInfo;
import com.calbedor.android.flight.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class PassengerInfoPresenter implements PassengerInfoContract.Presenter {

    private Repository repository;
    private PassengerInfoContract.View view;
    private Context context;
    private CompositeDisposable disposables;

    /**
     * Only the repository is injected here; the view and context arrive later through
     * onViewAttached.
     */
    @Inject
    public PassengerInfoPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(PassengerInfoContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // A new container is made on every attach, and any earlier container is not disposed here.
        disposables = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // clear disposes every subscription added so far but leaves the container usable for the
        // next request; disposables is null until onViewAttached has run.
        disposables.clear();
    }

    @Override
    public void getCaptcha(String airline, String departureDate, String searchId) {

        // Disposing everything first cancels a captcha request still in flight and also any
        // pending registration, so only the newest request reports to the view.
        unSubscribe();

        view.showProgress();

        JsonObject body = new PrimaryJsonObject(context)
                .addProperty("id", airline)
                .addProperty("searchId", searchId)
                .addProperty("date", departureDate)
                .toJsonObject();

        Disposable disposable = repository.captcha(body)
                .subscribeWith(new DisposableObserver<Response<DataCaptcha>>() {
                    @Override
                    public void onNext(Response<DataCaptcha> response) {
                        handleCaptchaResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told the captcha failed before progress is hidden and the
                        // error is forwarded.
                        view.captchaError();
                        view.hideProgress();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });

        disposables.add(disposable);
    }

    private void handleCaptchaResponse(Response<DataCaptcha> response) {
        // Any code other than 1 shows the server's msg and marks the captcha as failed; code 1
        // hands the captcha data to the view.
        if (response.code != 1) {
            view.showMessage(response.msg);
            view.captchaError();
        } else {
            view.loadCaptcha(response.data);
        }
    }

    @Override
    public void register(
            PassengerInfo[] passengerInfo,
            String phone,
            String email,
            String residenceCode,
            boolean rules,
            String captcha,
            int imageID,
            Flight flight,
            String token) {

        // Validation stops at the first failed rule and has already shown its message, so nothing
        // is sent and no progress appears.
        if (!validateInput(passengerInfo, phone, email, rules, captcha)) return;

        PrimaryJsonObject object = new PrimaryJsonObject(context);

        // user.token is read below, so getUser must return a user here.
        User user = UserInformation.getUser(context);

        object.addProperty("user", "app");
        object.addProperty("key", "YOUR_API_KEY");
        object.addProperty("cellphoneNumber", phone);
        object.addProperty("email", email);
        object.addProperty("captcha", captcha);
        object.addProperty("discount", residenceCode);
        object.addProperty("captchaID", String.valueOf(imageID));
        object.addProperty("passengersCount", passengerInfo.length);

        object.addProperty("airline", flight.airline);
        object.addProperty("from", flight.from);
        object.addProperty("to", flight.to);
        object.addProperty("flightNumber", flight.flightNumber);
        object.addProperty("class", flight._class);
        object.addProperty("bTypeE", flight.bTypeE);
        object.addProperty("token", user.token);


        // A non-empty token argument is added under the same "token" key after the stored user's
        // token.
        if (!Strings.isNullOrEmpty(token))
            object.addProperty("token", token);

        JsonObject passengers = new JsonObject();

        // Each passenger becomes a nested object keyed by its 1-based index as a string: three
        // passengers give keys "1", "2" and "3".
        for (int i = 0; i < passengerInfo.length; i++) {

            JsonObject passenger = new JsonObject();

            passenger.addProperty("nationality", passengerInfo[i].nationality);
            passenger.addProperty("nationalityId", passengerInfo[i].nationalityId);
            passenger.addProperty("pGender", passengerInfo[i].gender);
            passenger.addProperty("meliCode", passengerInfo[i].melliCode);

            passenger.addProperty("FirstName", passengerInfo[i].firstNameFa);
            passenger.addProperty("LastName", passengerInfo[i].lastNameFa);

            passenger.addProperty("FirstNameE", passengerInfo[i].firstNameEn);
            passenger.addProperty("LastNameE", passengerInfo[i].lastNameEn);

            passenger.addProperty("exPass", passengerInfo[i].expiredDatePassport);

            passenger.addProperty("passNumber", passengerInfo[i].passportId);

            passenger.addProperty("pType", passengerInfo[i].pType);

            passenger.addProperty("birthday", passengerInfo[i].birthDate);

            int id = i + 1;

            passengers.add(String.valueOf(id), passenger.getAsJsonObject());
        }

        object.addProperty("passengers", passengers);

        view.showProgress();

        Disposable disposable = repository.registerPassengerInfo(object.toJsonObject())
                .subscribeWith(new DisposableObserver<Response<RegisterResponseData>>() {
                    @Override
                    public void onNext(Response<RegisterResponseData> response) {
                        handleRegisterResponse(response);
                    }

                    private void handleRegisterResponse(Response<RegisterResponseData> response) {
                        if (response.code != 1) {
                            // A non-success code is routed into this observer's own onError with
                            // the server's msg as the message, so the view gets the same
                            // hideProgress and onError handling as a network failure.
                            onError(new Throwable(response.msg));
                        } else {
                            view.onResultRegister(response.data);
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

        disposables.add(disposable);
    }

    @Override
    public void getUserInfo() {
        // Only forwards to the view; no repository call is made.
        view.onUserInfo();
    }

    private boolean validateInput(
            PassengerInfo[] passengerInfo,
            String phone,
            String email,
            boolean rules,
            String captcha) {
        // Checks run in a fixed order (passengers, email, phone, rules, captcha), and only the
        // first failure's message is shown.
        if (!validatePassengers(passengerInfo)) {
            view.showMessage("اطلاعات مسافر نامعتبر است");
            return false;
        } else if (!Validation.email(email)) {
            view.showMessage("آدرس ایمیل نامعتبر است");
            return false;
        } else if (!phone.startsWith("09") || phone.length() != 11) {
            view.showMessage("شماره تلفن همراه نامعتبر است.");
            return false;
        } else if (!rules) {
            view.showMessage("قوانین تایید نشده است");
            return false;
        } else if (captcha.length() < 1) {
            view.showMessage("کد امنیتی نامعتبر است");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Every passenger must pass isNotNull; an empty array passes because the loop never runs.
     */
    private boolean validatePassengers(PassengerInfo[] passengerInfo) {
        for (PassengerInfo p : passengerInfo) {
            if (!p.isNotNull()) return false;
        }

        return true;
    }
}
