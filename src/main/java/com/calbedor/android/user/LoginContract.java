/*
 * Pairs the login view and presenter: the presenter takes the entered credentials, and the view
 * receives the success callback.
 */
package com.calbedor.android.user;

import com.calbedor.android.common.utils.BaseContract;

public interface LoginContract {
    interface LoginView extends BaseContract.IView<LoginPresenter> {
        void onLoginUserResult();
    }

    interface LoginPresenter extends BaseContract.IPresenter<LoginView> {
        void loginUser(String enteredUsername, String enteredPassword);
    }
}
