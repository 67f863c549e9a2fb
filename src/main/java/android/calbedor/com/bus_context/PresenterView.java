/*
 * Defines three view/presenter pairs on top of the generic contracts, with each view typed to its
 * presenter and each presenter typed to its view. The views declare callbacks that take a
 * position, plus a type and either a value or a checked flag where needed. The presenters add
 * nothing beyond attaching a view and unsubscribing.
 */
package android.calbedor.com.bus_context;

public interface PresenterView {
    interface Activity extends BaseActivityView.IView<Presenter> {
        void ChangeFilter(String type, int position, boolean checked);
    }

    interface Presenter extends BaseActivityView.IPresenter<Activity> {
    }

    interface ActivityActivitySelectSeat extends BaseActivityView.IView<PresenterActivitySelectSeat> {
        void ChangeSelectSeat(int Position);
    }

    interface PresenterActivitySelectSeat extends BaseActivityView.IPresenter<ActivityActivitySelectSeat> {
    }

    interface ActivityPassengerInfo extends BaseActivityView.IView<PresenterPassengerInfo> {
        void ChangeData(int Position, String type, String value);
        void select_country(int Position, String type);
    }

    interface PresenterPassengerInfo extends BaseActivityView.IPresenter<ActivityPassengerInfo> {
    }

}
