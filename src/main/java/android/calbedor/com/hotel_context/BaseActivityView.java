/*
 * Generic view and presenter contracts, where a presenter is handed its typed view through
 * onViewAttached and also offers unSubscribe.
 */
package android.calbedor.com.hotel_context;

public interface BaseActivityView {

    public interface IView<T> {



    }

    public interface IPresenter<T> {
        void onViewAttached(T view);

        void unSubscribe();
    }

}
