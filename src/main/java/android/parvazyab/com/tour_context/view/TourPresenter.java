/*
 * Groups view/presenter contracts: one Presenter bound to the Activity view, and further view
 * interfaces for other screens, each tied to that Presenter through BaseActivityView.IView and
 * declaring the callbacks that screen receives.
 */
package android.parvazyab.com.tour_context.view;

public interface TourPresenter {
    interface Presenter extends BaseActivityView.IPresenter<Activity> {

    }

    interface Activity extends BaseActivityView.IView<Presenter> {
        void ChangeFilter(String type,int id,boolean model);
    }
    interface SelectPackageActivity extends BaseActivityView.IView<Presenter> {
        void select_count_price(int count,int price);
    }
    interface TourPackageDetailActivity extends BaseActivityView.IView<Presenter> {
        void SelectedPackage(int pos);
        void SelectedPrice(int day, int adult);
    }
    interface ActivityTourPassengerInfo extends BaseActivityView.IView<Presenter> {
        void select_country(int type,String name);
        void ChangeData(int type,String key,String value);
    }
}
