/*
 * Generic presenter and view contracts; a presenter is handed its view through onViewAttached.
 */
package android.parvazyab.com.tour_context.view;

public interface BaseActivityView {

    interface IPresenter<V> {
        void onViewAttached(V view);
        void unSubscribe();

    }
    interface IView<T> {
    }

}
