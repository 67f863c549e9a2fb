/*
 * Generic view and presenter contracts; a presenter receives its view through onViewAttached.
 */
package com.calbedor.android.flight.view.foreign;

public interface BaseActivityView {

    public interface IView<T> {
    }

    public interface IPresenter<T> {
        void onViewAttached(T view);

        void unSubscribe();
    }
}
