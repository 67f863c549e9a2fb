/*
 * Groups two contracts: a presenter attached to a view with a Context and unsubscribed through
 * unSubscribe, and a view that shows messages, toggles progress and receives errors.
 */
package com.calbedor.android.common.utils;

import android.content.Context;

public interface BaseContract {
    interface IPresenter<T> {
        void onViewAttached(T view, Context context);

        void unSubscribe();
    }

    interface IView<T> {
        void showMessage(String message);

        void showProgress();

        void hideProgress();

        void onError(Throwable t);
    }
}
