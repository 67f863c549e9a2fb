/*
 * Pairs a View and a Presenter built on the BaseContract base types. Callers pass an order id and
 * the session token to getStatus or buyTicket. The presenter reports back to the view through
 * onPaymentResult with a StatusResponse.
 */
package com.calbedor.android.payment;

import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.BaseContract;

/**
 * Payment screen contract: the presenter buys an order from the user's credit and asks for an
 * order's status; the view gets the status answer.
 */
public interface PaymentContract {

    interface View extends BaseContract.IView<Presenter> {
        void onPaymentResult(StatusResponse response);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getStatus(String id, String token);

        void buyTicket(String id, String token);
    }
}
