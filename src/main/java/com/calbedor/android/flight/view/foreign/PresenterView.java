/*
 * Pairs each view contract with its presenter through BaseActivityView's generics. Activity pairs
 * with Presenter and exposes ChangeFilter, while ActivityForeignFlight pairs with
 * PresenterForeignFlight and exposes select_country and ChangeData.
 */
package com.calbedor.android.flight.view.foreign;

public interface PresenterView {
    public interface Presenter extends BaseActivityView.IPresenter<Activity> {
    }

    public interface Activity extends BaseActivityView.IView<Presenter> {
        void ChangeFilter(String val, int position, boolean check);
    }

    public interface PresenterForeignFlight extends BaseActivityView.IPresenter<ActivityForeignFlight> {

    }

    public interface ActivityForeignFlight extends BaseActivityView.IView<PresenterForeignFlight> {
        void select_country(int type, String airport_name_fa);
        void ChangeData(int show_list_normal, String title, String info_days);
    }
}
