/*
 * Pairs three screens with their presenters by binding BaseActivityView's generic types to each
 * other, so each presenter's onViewAttached receives the matching view interface. The view
 * interfaces carry callbacks for a hotel filter change, for edits to passenger, guest, extra-guest
 * and extra-detail fields addressed by one or two room indexes, for country selections, and for a
 * room count choice. The presenter interfaces add nothing beyond the attach and unSubscribe
 * methods they inherit.
 */
package android.calbedor.com.hotel_context;

public interface PresenterView {


    public interface Activity extends BaseActivityView.IView<PresenterView.Presenter> {

        void ChangeFilter(String name, int value, boolean isStar);
    }

    public interface Presenter extends BaseActivityView.IPresenter<PresenterView.Activity> {

    }


    public interface ActivityHotelPassengerInfo extends BaseActivityView.IView<PresenterView.PresenterHotelPassengerInfo> {



        void ChangeData(int i, String name, String val);

        void select_country(int i, String id);

        void select_country_guest(int mainRoomIndex, int extraRoomIndex, String id);

        void select_country_extra_guest(int mainRoomIndex, int pGender, String id);

        void ChangeDataGuest(int mainRoomIndex, int extraRoomIndex, String name, String val);

        void ChangeDataExtraGuest(int mainRoomIndex, int extraRoomIndex, String name, String val);

        void ChangeDataExtraDetail(int mainRoomIndex, int extraRoomIndex, String name, String val);
    }

    public interface PresenterHotelPassengerInfo extends BaseActivityView.IPresenter<PresenterView.ActivityHotelPassengerInfo> {



    }

    public interface SelectHotelRoomsActivity extends BaseActivityView.IView<PresenterView.SelectHotelRoomsPresenter> {


        void select_count_room(int pos, int count);
    }

    public interface SelectHotelRoomsPresenter extends BaseActivityView.IPresenter<SelectHotelRoomsActivity> {



    }


}
