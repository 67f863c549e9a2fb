/*
 * Generic view and presenter contracts, pairing each view type with its presenter type.
 */
package android.calbedor.com.bus_context;

public interface BaseActivityView {
    interface IView<T> {
    }
    interface IPresenter<T> {
        void onViewAttached(T view);
        void unSubscribe();
    }
}
