/*
 * Pairs the splash view and presenter for cities: the presenter fetches or stores cities, and the
 * view receives onLoadCity with a list, or with no argument when cities already exist locally.
 */
package com.calbedor.android.view.splash;

import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.utils.BaseContract;

import java.util.List;

public interface SplashContract {
    interface View extends BaseContract.IView<Presenter> {
        void onLoadCity(List<CityItem> cities);

        void onLoadCity();
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getCities();

        void storeCities(List<CityItem> items);
    }
}
