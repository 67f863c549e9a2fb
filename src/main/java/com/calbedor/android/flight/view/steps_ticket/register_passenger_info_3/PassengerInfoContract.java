/*
 * Pairs the passenger-info presenter and view interfaces. The presenter takes user actions such as
 * registering, fetching a captcha and loading user info, and the view receives the matching
 * results and errors.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.common.utils.BaseContract;
import com.calbedor.android.flight.pojo.PassengerInfo;

public interface PassengerInfoContract {

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Takes everything the fragment gathers at submit time, including the current captchaId
         * and the user's token.
         */
        void register(PassengerInfo[] passengerInfo, String number, String email, String discount, boolean terms, String captcha, int captchaId, Flight flight, String token);

        void getCaptcha(String base64, String issueDate, String priceString);

        void getUserInfo();
    }

    interface View extends BaseContract.IView<PassengerInfoContract.Presenter> {
        void onUserInfo();

        void loadCaptcha(DataCaptcha captcha);

        void onResultRegister(RegisterResponseData registerResponse);

        void captchaError();
    }
}
