/*
 * Holds app-wide constants in one place. These are the backend base URL, relative web-service
 * paths grouped by product, and request codes for activity results. It also holds key strings,
 * order status codes, fixed PDF and payment page URLs, and per-product payment codes. Only
 * BASE_URL is computed at runtime. It is read once, when the class initializes, from the
 * backend.url system property. Every other value is a compile-time constant.
 */
package com.calbedor.android.common.utils;

public class FixVariables {

    /**
     * Evaluated once during class initialization, so changing the system property afterwards has
     * no effect on this value.
     */
    public static final String BASE_URL = System.getProperty("backend.url", "https://travelagency.example");
    public static final String MAIN_USER = "app";
    public static final String MAIN_KEY = "YOUR_MAIN_KEY";
    public static final String CAPTCHA_USER = "webservice/Authenticate/Captcha?dev=1";

    /**
     * Each service path already carries a dev=1 query string, so any further query parameters must
     * be appended with an ampersand, not a question mark.
     */
    public static final String GET_USER_REGISTER = "webservice/Authenticate/RegisterUser?dev=1";

    public static final String RECOVERYPASS = "webservice/Authenticate/RecoveryPass?dev=1";

    public static final String BASE_SETTING = "webservice/websiteinfo/BaseSetting?dev=1";
    public static final String CONTACT_US = "webservice/websiteinfo/ContactUs?dev=1";
    public static final String CONTACT_US_SEND_MESSAGE = "webservice/websiteinfo/ContactUsSendMessage?dev=1";
    public static final String ABOUT_US = "webservice/websiteinfo/AboutUs?dev=1";
    public static final String TERMS_AND_CONDITIONS = "webservice/websiteinfo/TermAndCondition?dev=1";

    //========================= USER PANEL ============================//
    public static final String GET_INFO_USER = "webservice/userpanel/GetInfoUser?dev=1";

    //========================= DOMESTIC FLIGHT ============================//
    public static final String MIDDLE_CAPTCHA = "webservice/domesticflight/CaptchaDF?dev=1";
    public static final String MIDDLE_CITY = "webservice/domesticflight/GetCityDF?dev=1";
    public static final String MIDDLE_GET_LOGIN = "webservice/Authenticate/CreateSession?dev=1";
    /**
     * The string is sent exactly as written, so its spelling has to match the server route
     * character for character.
     */
    public static final String MIDDLE_SEARCH = "webservice/domesticflight/SerachDF?dev=1";
    public static final String MIDDLE_GET_STATUS = "webservice/domesticflight/GetStatusDF?dev=1";
    public static final String MIDDLE_RESERVATION = "webservice/domesticflight/ReservationDF?dev=1";
    public static final String MIDDLE_BUY_TICKET = "webservice/domesticflight/BuyTicketDF?dev=1";
    /**
     * Unlike the other paths, this one starts with a slash and has no dev query. It contains a
     * {flight_id} placeholder that must be replaced before the request is made.
     */
    public static final String MIDDLE_PAYMENT = "/flight/payment/melat/{flight_id}/APP";
    //========================= INTERNATIONAL FLIGHT ============================//
    public static final String CAPTCHA_IF = "webservice/internationalflight/CaptchaIF?dev=1";
    public static final String SEARCH_IF = "webservice/internationalflight/SearchIF?dev=1";
    public static final String RulesIF = "webservice/internationalflight/RulesIF?dev=1";
    public static final String RESERVATION_IF = "webservice/internationalflight/ReservationIF?dev=1";
    public static final String BUY_TICKET_IF = "webservice/internationalflight/BuyTicketIF?dev=1";
    public static final String GET_STATUS_IF = "webservice/internationalflight/GetStatusIF?dev=1";
    public static final String GET_CITY_NAME_IF = "webservice/internationalflight/GetCityNameIF?dev=1";
    public static final String GET_COUNTRYLIST_IF = "webservice/internationalflight/CountriListIF?dev=1";

    //========================= DOMESTIC BUS ============================//
    public static final String GET_BUS_LIST = "webservice/domesticbus/SearchBus?dev=1";
    public static final String GET_CITY_IR = "webservice/domesticbus/getCityIR?dev=1";
    public static final String PRE_RESERVE_BUS = "webservice/domesticbus/CaptchaBus?dev=1";
    public static final String RESERVE_BUS = "webservice/domesticbus/ReservationBus?dev=1";
    public static final String GET_STATUS_BUS = "webservice/domesticbus/GetStatusBus?dev=1";
    public static final String BUY_TICKET_BUS = "webservice/domesticbus/BuyTicketBus?dev=1";
    //========================= DOMESTIC HOTEL ============================//
    public static final String HOTEL_SEARCH_CITY = "webservice/hotel/searchCity?dev=1";
    public static final String SEARCH_HOTEL_BY_CITY = "webservice/hotel/searchHotelByCity?dev=1";
    public static final String HOTEL_DETAIL = "webservice/hotel/hotelDetail?dev=1";
    public static final String CAPTCHA_HD = "webservice/hotel/CaptchaHD?dev=1";
    public static final String RESERVATIONHD = "webservice/hotel/ReservationHD?dev=1";
    public static final String EXPIRED_HD = "webservice/hotel/ExpiredHD?dev=1";
    public static final String GET_STATUS_HD = "webservice/hotel/GetStatusHD?dev=1";
    public static final String BUY_TICKET_HD = "webservice/hotel/BuyTicketHD?dev=1";
    public static final String CHECK_RESERVE_STATUSHD = "webservice/hotel/CheckReserveStatusHD?dev=1";
    //========================= DOMESTIC TOUR ============================//
    public static final String GET_CITY_NAME_DF = "webservice/domesticflight/GetCityNameDF?dev=1";
    public static final String GET_SEARCH_TOUR = "webservice/tour/SearchTU?dev=1";
    public static final String CaptchaTU = "webservice/tour/CaptchaTU?dev=1";
    public static final String GetStatusTU = "webservice/tour/GetStatusTU?dev=1";
    public static final String GET_CITY_COUNTRY = "webservice/tour/GetCityCountryNameTU?dev=1";
    public static final String GET_TOUR_DETAIL = "webservice/tour/DetailTU?dev=1";
    public static final String ReservationTU = "webservice/tour/ReservationTU?dev=1";
    public static final String BuyTicketTU = "webservice/tour/BuyTicketTU?dev=1";

    //==========================receiver & activity results =====================//
    public static final int USER_REQUEST_CODE = 113;
    public static final int SEARCH_REQUEST_CODE = 110;

    //===============================payment ====================================//
    public static final int ACTION_INTENT_ID = 1367;
    public static final String ACTION_INTENT_TYPE = "";

    /**
     * Key strings. Whatever stores a value under one of these and whatever reads it back must use
     * the same constant, because a mismatched key silently yields no value.
     */
    public static final String SELECT_CITY_ID_ONLINE = "select_city_id_online";
    public static final String SELECT_CITY_NAME_ONLINE = "select_city_name_online";
    public static final String SELECT_CITY_NAME_EN_ONLINE = "select_city_name_en_online";
    public static final String SELECT_CITY_TYPE_ONLINE = "select_city_type_online";
    public static final String SELECT_CITY_STATE_NAME_ONLINE = "select_city_state_name_online";
    public static final String SELECT_CITY_YATA = "select_city_yata";
    public static final String SELECT_CITY_YATA_NAME = "select_city_yata_name";
    public static final String SELECT_BUS_CITY_DATA = "select_bus_city_data";
    public static final String SELECT_BUS_CITY_DATAF = "select_bus_city_dataf";
    public static final String SELECT_BUS_CITY_ID = "select_bus_city_id";

    //=========================== onResultActivity for pick up city ======//
    public static final int SELECT_COUNTRY = 106;
    public static final int SELECT_COUNTRY1 = 107;
    public static final int SELECT_COUNTRY2 = 108;

    public static final String SELECT_COUNTRY_CODE = "country_code";
    public static final String SELECT_COUNTRY_VALUE = "country_cname";

    //==============push notification=======================================//
    public static final String PUSH_KEY = "YOUR_PUSH_KEY";
    //========================== Global Variables =================================//
    public static final String ORDER_KEY = "order_id";
    public static final String LOGIN_STATUS = "login_status";
    /**
     * Order status values 0 through 3. Each is distinct, so a single status field can be switched
     * on directly.
     */
    public static final int NOT_PAID_STATUS = 0;
    public static final int PAID_STATUS = 1;
    public static final int RESERVE_STATUS = 2;
    public static final int PUY_STATUS = 3;

    /**
     * Shares the value 1 with PAID_STATUS, so a number must be compared against the constant
     * family it actually belongs to.
     */
    public static final int LOGIN_OK = 1;
    /**
     * These hosts are fixed and do not follow the backend.url property that BASE_URL honours.
     * BASE_URL_PDF and BASE_DOMESTIC_FLIGHT_URL_PDF hold identical strings. They end with a slash,
     * so an id can be appended directly, e.g. BASE_HOTEL_URL_PDF + "42" ends in hotel/pdf/42.
     */
    public static final String BASE_URL_PDF = "https://travelagency.example/flight/pdf/";
    public static final String BASE_HOTEL_URL_PDF = "https://travelagency.example/hotel/pdf/";
    public static final String BASE_BUS_URL_PDF = "https://travelagency.example/bus/pdf/";
    public static final String BASE_INTERNATIONAL_FLIGHT_URL_PDF = "https://travelagency.example/flighti/pdf/";
    public static final String BASE_DOMESTIC_FLIGHT_URL_PDF = "https://travelagency.example/flight/pdf/";

    /**
     * Payment URLs have no trailing slash, unlike the PDF URLs, so appending an id needs its own
     * slash, e.g. PAYMENT_HOTEL_URL + "/42" ends in hotel/payment/42.
     */
    public static final String PAYMENT_URL = "https://travelagency.example/flight/payment";
    public static final String PAYMENT_HOTEL_URL = "https://travelagency.example/hotel/payment";
    public static final String PAYMENT_BUS_URL = "https://travelagency.example/bus/payment";
    public static final String PAYMENT_TOUR_URL = "https://travelagency.example/tour/payment";
    public static final String PAYMENT_FLIGHTI_URL = "https://travelagency.example/flighti/payment";
    //===========================YATA FINAL==========================//
    public static final int PAYMENT_HOTEL = 1001;
    public static final int PAYMENT_TRAIN = 1002;
    public static final int PAYMENT_FLIGHT = 1003;
    public static final int PAYMENT_BUS = 1004;
    public static final int PAYMENT_FLIGHTI = 1005;

}
