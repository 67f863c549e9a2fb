/*
 * Pairs the main screen's presenter and view interfaces: the presenter reads, clears and reports
 * the stored user and loads cities, and the view receives results through its three user
 * callbacks.
 */
package com.calbedor.android.view.main;

import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.utils.BaseContract;

public interface MainContract {

    interface MainPresenter extends BaseContract.IPresenter<MainView> {
        void getCities();

        void getUserInfo();

        User getUserInformation();

        void invokeUser();

        void logOut();
    }

    interface MainView extends BaseContract.IView<MainPresenter> {
        void onUserLogOut();

        void onUserLogin(boolean userLoggedIn);

        void onUserInfo(User userInfo);
    }
}
