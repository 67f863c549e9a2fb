/*
 * Presenter that logs a user in through the Repository and reports the outcome to the login view.
 * onViewAttached must run before loginUser, because it sets the view, the context and the
 * CompositeDisposable that loginUser uses. unSubscribe clears that composite to drop pending
 * requests. A reply with code 1 and a non-empty token is saved through the repository before the
 * view is told of success.
 */
package com.calbedor.android.user.presenter;

import android.content.Context;

import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.user.LoginContract;
import com.calbedor.android.user.model.UserResponse;
import com.calbedor.android.user.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class LoginPresenter implements LoginContract.LoginPresenter {

    private LoginContract.LoginView view;
    private CompositeDisposable disposables;
    private Repository repository;
    private Context context;

    @Inject
    public LoginPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(LoginContract.LoginView view, Context context) {
        this.view = view;
        this.context = context;
        // A fresh composite on each attach means a view attached again starts with no tracked
        // subscriptions.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // clear disposes every tracked request but leaves the composite usable, so later logins
        // can still add to it.
        disposables.clear();
    }

    @Override
    public void loginUser(String cellphone, String password) {
        view.showProgress();
        PrimaryJsonObject params = new PrimaryJsonObject(context);
        params.addProperty("cellphone", cellphone);
        params.addProperty("password", password);
        Disposable disposable = repository.getLogin(params.toJsonObject())
          .subscribeWith(new DisposableObserver<Response<UserResponse>>() {
              @Override
              public void onNext(Response<UserResponse> response) {
                  handleResponse(response);
              }

              public void handleResponse(Response<UserResponse> response) {
                  // Any code other than 1 goes to onError, which hides progress and hands the
                  // server message to the view as a Throwable. This is a direct call, so
                  // onComplete may still follow.
                  if (response.code != 1) {
                      onError(new Throwable(response.msg));
                      return;
                  }

                  // Code 1 alone is not enough: without a token the user is not saved, and a retry
                  // message is shown instead.
                  if (!Strings.isNullOrEmpty(response.data.token)) {
                      saveUser(response.data);
                      view.onLoginUserResult();
                  } else {
                      view.showMessage("دوباره تلاش کنید");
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

    private void saveUser(UserResponse response){
        repository.saveUser(context, response);
    }
}
