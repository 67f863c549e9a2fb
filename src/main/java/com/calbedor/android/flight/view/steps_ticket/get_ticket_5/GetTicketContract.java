/*
 * Names the view and presenter roles for GetTicketFragment and GetTicketPresenter; both only
 * inherit the shared BaseContract methods.
 */
package com.calbedor.android.flight.view.steps_ticket.get_ticket_5;

import com.calbedor.android.common.utils.BaseContract;

public interface GetTicketContract {

    interface View extends BaseContract.IView<GetTicketContract.Presenter> {

    }

    interface Presenter extends BaseContract.IPresenter<GetTicketContract.View> {

    }
}
