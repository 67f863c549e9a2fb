/*
 * Binds the PaymentContract.Presenter interface to the concrete PaymentPresenter by returning the
 * injected instance unchanged.
 */
package com.calbedor.android.payment.di;

import com.calbedor.android.payment.PaymentContract;
import com.calbedor.android.payment.presenter.PaymentPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PaymentModule {

    @Provides
    PaymentContract.Presenter providePresenter(PaymentPresenter presenter){
        return presenter;
    }

}
