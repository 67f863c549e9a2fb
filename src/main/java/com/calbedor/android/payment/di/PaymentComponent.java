/*
 * Declares the payment injection entry points: Dagger assembles PaymentModule, ClientModule and
 * ApiModule bindings under singleton scope and fills the two activity types through inject.
 */
package com.calbedor.android.payment.di;

import com.calbedor.android.payment.view.PaymentActivity;
import com.calbedor.android.payment.view.foreign_flight.ForiegnFlightPaymentActivity;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {PaymentModule.class, ClientModule.class, ApiModule.class})
@Singleton
public interface PaymentComponent {

    void inject(PaymentActivity paymentActivity);

    void inject(ForiegnFlightPaymentActivity activity);

}
