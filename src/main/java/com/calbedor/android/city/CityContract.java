/*
 * Pairs a city view and presenter: the view asks its presenter for cities through getCities, and
 * the presenter answers by passing the list back to loadCities.
 */
package com.calbedor.android.city;

import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.utils.BaseContract;

import java.util.List;

/**
 * Binds a city list view and its presenter to each other's interface.
 */
public interface CityContract {
    interface CityView extends BaseContract.IView<CityPresenter> {
        void loadCities(List<CityItem> cities);
    }

    interface CityPresenter extends BaseContract.IPresenter<CityView> {
        void getCities();
    }
}
