/*
 * Collects the details of the lead guest, companions and extra guests for each booked room, checks
 * them with the contact, captcha and optional invoice and transfer inputs, and posts a hotel
 * reservation. onCreate expands the room types chosen in the intent's hotel data into
 * roomReservList, with one entry per booked room, and then requests a captcha. A successful
 * captcha response sets guestMode and binds that list to the guest adapter. Field edits, country
 * picks and date pickers come back to this activity through the PresenterView callbacks and the
 * lambda given to the adapter, so roomReservList is the single model they all change. On register,
 * the form is validated, submitReservation serialises roomReservList into the request's Rooms
 * array, and the waiting screen's result can either close this screen or ask for a new captcha.
 */
package android.calbedor.com.hotel_context.view._4_register_passengers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.model.data_reserv.ExtraDetail;
import android.calbedor.com.hotel_context.model.data_reserv.Guest;
import android.calbedor.com.hotel_context.model.data_reserv.GuestsItems;
import android.calbedor.com.hotel_context.model.data_reserv.RoomReserv;
import android.calbedor.com.hotel_context.model.hotel_detail.HotelDetail;
import android.calbedor.com.hotel_context.model.reservation.Reservation;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;
import android.calbedor.com.hotel_context.model.search_hotel.Rooms;
import android.calbedor.com.hotel_context.repository.HotelInterface;
import android.calbedor.com.hotel_context.view._5_wait_reservation.WaitReservationActivity;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calbedor.android.city.view.country.CountryListActivity;
import com.calbedor.android.common.adapter.CountSpinnerAdapter;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.common.view.term_and_conditions.ConditionActivity;
import com.calbedor.android.common.utils.FixVariables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class HotelPassengerInfoActivity extends AppCompatActivity implements PresenterView.ActivityHotelPassengerInfo {

    /**
     * Alias of the activity, used wherever a Context is needed, including inside anonymous
     * callbacks, where a bare this would mean the callback object.
     */
    private Context context = this;
    private Activity activity = this;

    /**
     * Scratch references reused while onCreate builds roomReservList; after that loop they point
     * at the last objects built.
     */
    RoomReserv currentRoom;
    Guest currentGuest;
    GuestsItems currentGuestItem;
    ExtraDetail currentExtraDetail;

    // guestMode comes from the captcha response; 1 means companions' details must be sent too
    private int captchaId, guestMode;
    private EditText captchaInput;
    private Button registerButton;
    private EditText phoneInput, emailInput, discountInput;
    private ImageView captchaImage, captchaRefresh;

    /**
     * Progress bar for the booking flow; onCreate sets it up as four steps with this screen marked
     * at position 2.
     */
    StepIndicator stepIndicator;
    private FragmentManager fragmentManager;
    /**
     * roleCheck must be ticked before registering; factorCheck shows the address field and
     * transferCheck shows the transfer section, and both turn on extra required inputs during
     * validation.
     */
    CheckBox roleCheck, factorCheck, transferCheck;

    TextView factorCheckText, transferCheckText;


    TextInputLayout addressLayout;
    TextInputEditText addressInput, transferTypeInput;

    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Created empty in onCreate and given roomReservList only by refreshGuests or
     * onActivityResult, so no guest rows show until a captcha request succeeds.
     */
    HotelPassengerInfoAdapter guestAdapter;
    RelativeLayout headersLayout;
    TextView headersText;

    /**
     * Cached user, read once in onCreate, supplies the prefilled phone number and the phone and
     * token sent with captcha requests; submitReservation reads its own copy for the token.
     */
    User user;

    /**
     * These defaults are replaced by intent extras in onCreate; if an extra is absent the field
     * becomes null.
     */
    private HotelListData hotelListData = new HotelListData();
    private HotelDetail hotelDetail = new HotelDetail();
    private SearchInfo searchInfo = new SearchInfo();
    /**
     * The shared booking model: one RoomReserv per booked room, each holding exactly one Guest.
     * The ChangeData callbacks, validation and the reservation request all address it by room
     * index.
     */
    private List<RoomReserv> roomReservList = new ArrayList<>();
    ConstraintLayout transferLayer;
    Spinner transferTypeSpinner;
    /**
     * Spinner entries in a fixed order; submitReservation maps positions 0 to 3 to airplane,
     * train, bus and ship, and the hint switch below uses the same positions, so the three must
     * stay aligned.
     */
    String[] transferTypes = {"هواپیما", "قطار", "اتوبوس", "کشتی"};


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_passenger_info);

        headersLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headersLayout);

        headersText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headersText);

        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.textView_fragment_passenger_info_role).setOnClickListener(view -> startActivity(new Intent(context, ConditionActivity.class)));

        recyclerView = findViewById(R.id.recyclerview);
        captchaImage = findViewById(R.id.imageView_fragment_passenger_info_captcha);
        captchaRefresh = findViewById(R.id.lottie_fragment_passenger_info_captcha_refresh);
        captchaInput = findViewById(R.id.editText_fragment_passenger_info_captcha);
        registerButton = findViewById(R.id.button_fragment_passenger_info_register_info_pay);
        phoneInput = findViewById(R.id.editText_fragment_passenger_info_phone_number);
        emailInput = findViewById(R.id.editText_fragment_passenger_info_email_address);
        discountInput = findViewById(R.id.textView_fragment_passenger_info_discount_input);
        progressBar = findViewById(R.id.progress_bar);

        roleCheck = findViewById(R.id.checkbox_fragment_passenger_info_role);

        factorCheck = findViewById(R.id.check_factor);
        transferCheck = findViewById(R.id.check_transfer);

        factorCheckText = findViewById(R.id.text_check_factor);
        transferCheckText = findViewById(R.id.text_check_transfer);

        addressLayout = findViewById(R.id.label_address);
        addressInput = findViewById(R.id.address);

        transferLayer = findViewById(R.id.layer_transfer);
        transferTypeSpinner = findViewById(R.id.spinner_type_transfer);
        transferTypeInput = findViewById(R.id.type_transfer);

        InitStyle.set_background_color_gradient_button(context, registerButton);


        // Prefills the booker phone with the logged-in user's number; the user can still edit it
        // before submitting.
        user = UserInformation.getUser(context);
        phoneInput.setText(user.phoneNumber);

        // The intent must carry hotel_data with a non-null Rooms list, because the loop below
        // walks it without a check.
        hotelListData = (HotelListData) getIntent().getSerializableExtra("hotel_data");
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        hotelDetail = (HotelDetail) getIntent().getSerializableExtra("hotel_detail");

        // Expands each room type into one RoomReserv per selected copy. For example, a type with
        // my_count_select_room 2, room_capacity 3 and room_extra_capacity 1 yields two entries,
        // each with maxPassenger 4, two companion slots, one extra-guest slot and one ExtraDetail.
        for (Rooms item : hotelListData.Rooms) {
            for (int i = 0; i < item.my_count_select_room; i++) {
                currentRoom = new RoomReserv();
                currentRoom.SellKey = item.sellKey;
                currentRoom.room_name = item.Name;
                currentRoom.extraPrice = item.extraPrice;
                currentRoom.roomExtraCapacity = item.room_extra_capacity;
                currentRoom.Guests = new ArrayList<Guest>();

                currentGuest = new Guest();
                // maxPassenger counts the base capacity plus the extra beds; it is sent as is in
                // each guest's JSON.
                currentGuest.maxPassenger = item.room_capacity + item.room_extra_capacity;
                currentGuest.guestsItems = new ArrayList<GuestsItems>();
                // The Guest object holds the lead guest's own fields, so only room_capacity - 1
                // companion slots are created; a capacity of 1 or less creates none.
                for (int pas = 0; pas < item.room_capacity - 1; pas++) {
                    currentGuestItem = new GuestsItems();
                    currentGuest.guestsItems.add(currentGuestItem);
                }
                // One extra-guest slot per extra bed. Validation and submission read only the
                // first selected_extra_guests of them, so that count must not exceed
                // room_extra_capacity.
                currentGuest.guestsExtraItems = new ArrayList<GuestsItems>();
                for (int pas = 0; pas < item.room_extra_capacity; pas++) {
                    currentGuestItem = new GuestsItems();
                    currentGuest.guestsExtraItems.add(currentGuestItem);
                }

                // ExtraDetail runs in parallel with guestsExtraItems, index for index, and holds
                // the age type and value of each extra guest.
                currentRoom.ExtraDetail = new ArrayList<ExtraDetail>();
                for (int pas = 0; pas < item.room_extra_capacity; pas++) {
                    currentExtraDetail = new ExtraDetail();
                    currentRoom.ExtraDetail.add(currentExtraDetail);
                }

                // Every room gets exactly one Guest at index 0, which is why each ChangeData
                // callback addresses Guests.get(0).
                currentRoom.Guests.add(currentGuest);
                roomReservList.add(currentRoom);
            }
        }
        stepIndicator = findViewById(R.id.stepIndicator);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        // Labels handed to the indicator as its icons; the last entry is empty.
        String[] stepLabels = {getResources().getString(R.string.hotel_step1), getResources().getString(R.string.hotel_step2), getResources().getString(R.string.hotel_step3), getResources().getString(R.string.hotel_step4), ""};
        stepIndicator.setIcons(stepLabels);
        stepIndicator.setCurrentStepPosition(2);


        // The adapter starts without data; loadCaptcha supplies it through refreshGuests once the
        // server returns guestMode.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        guestAdapter = new HotelPassengerInfoAdapter();
        recyclerView.setAdapter(guestAdapter);

        // A direct tap on the box has already toggled it, so this handler only mirrors the new
        // state onto the address field's visibility.
        factorCheck.setOnClickListener(view -> {
            if (factorCheck.isChecked())
                addressLayout.setVisibility(View.VISIBLE);
            else
                addressLayout.setVisibility(View.GONE);
        });
        // Tapping the label flips the box by hand. setChecked does not fire the box's
        // OnClickListener, so the visibility update has to be repeated here.
        factorCheckText.setOnClickListener(view -> {
            factorCheck.setChecked(!factorCheck.isChecked());
            if (factorCheck.isChecked())
                addressLayout.setVisibility(View.VISIBLE);
            else
                addressLayout.setVisibility(View.GONE);
        });

        // Same pattern as the invoice box: shows or hides the transfer section to match the
        // checkbox.
        transferCheck.setOnClickListener(view -> {
            if (transferCheck.isChecked())
                transferLayer.setVisibility(View.VISIBLE);
            else
                transferLayer.setVisibility(View.GONE);
        });
        // Label twin of the transfer box; it toggles the box by hand and repeats the visibility
        // update for the same reason as the invoice label.
        transferCheckText.setOnClickListener(view -> {
            transferCheck.setChecked(!transferCheck.isChecked());
            if (transferCheck.isChecked())
                transferLayer.setVisibility(View.VISIBLE);
            else
                transferLayer.setVisibility(View.GONE);
        });

        CountSpinnerAdapter countSpinnerAdapter = new CountSpinnerAdapter(context, R.layout.item_spinner, transferTypes);
        transferTypeSpinner.setAdapter(countSpinnerAdapter);
        // Each time a transport is selected, the input hint changes to that transport and the
        // typed text is cleared, so details entered for one transport are not sent under another.
        transferTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        transferTypeInput.setHint("شماره پرواز / ساعت رسیدن");
                        break;
                    case 1:
                        transferTypeInput.setHint("مشخصات قطار / ساعت رسیدن");
                        break;
                    case 2:
                        transferTypeInput.setHint("مشخصات اتوبوس / ساعت رسیدن");
                        break;
                    case 3:
                        transferTypeInput.setHint("مشخصات کشتی / ساعت رسیدن");
                        break;
                }
                transferTypeInput.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The first captcha request also brings guestMode and triggers the first adapter binding,
        // so the guest rows depend on this call succeeding.
        loadCaptcha();

        // A manual refresh issues a full new captcha request, which also rebinds the adapter with
        // refreshGuests.
        captchaRefresh.setOnClickListener(view -> loadCaptcha());

        // Validation runs in two stages. The form-level checks all run, and each failure
        // overwrites errors, so the message from the last failing check in source order is shown.
        // Guest checks run only when every form-level check passes, and submission happens only
        // when i is still 0.
        registerButton.setOnClickListener(view -> {
            int i = 0;
            String  errors = "";
            // Phone, captcha and email are checked only for being empty; no format check is made
            // here.
            if (Strings.isNullOrEmpty(phoneInput.getText().toString())) {
                i = 1;
                errors = "شماره همراه را وارد کنید";
            }
            if (Strings.isNullOrEmpty(captchaInput.getText().toString())) {
                i = 1;
                errors = "کد امنیتی را وارد کنید";
            }
            if (Strings.isNullOrEmpty(emailInput.getText().toString())) {
                i = 1;
                errors = "ایمیل خود را وارد کنید";
            }
            if (!roleCheck.isChecked()) {
                i = 1;
                errors = "قوانین تایید نشده است";
            }

            // The address is required only while the invoice box is ticked, and the transfer
            // details only while the transfer box is ticked.
            if (factorCheck.isChecked() && Strings.isNullOrEmpty(addressInput.getText().toString())) {
                i = 1;
                errors = "برای ارسال پستی فاکتور آدرس را وارد کنید";
            }
            if (transferCheck.isChecked() && Strings.isNullOrEmpty(transferTypeInput.getText().toString())) {
                i = 1;
                errors = "برای استفاده از ترانسفر مشخصات ترانسفر را وارد کنید";
            }
            if (i == 0) {
                // every room is checked; the message of the last failing check is shown
                for (RoomReserv roomReserv : roomReservList) {
                    for (Guest guest : roomReserv.Guests) {
                        // A pGender of 0 means no gender has been chosen. The break leaves only
                        // the Guests loop, which has one entry, so checking moves on to the next
                        // room and may overwrite this message.
                        if (guest.pGender == 0) {
                            i = 1;
                            errors = "جنسیت سرگروه " + roomReserv.room_name + " را وارد کنید";
                            break;
                        } else {
                            // nationality 1 asks for Persian names and meliCode; any other value
                            // asks for English names, passport expiry, nationality id and passport
                            // number, in that order, and the first missing field decides the
                            // message.
                            if (guest.nationality == 1) {
                                if (Strings.isNullOrEmpty(guest.FirstName) || Strings.isNullOrEmpty(guest.LastName)) {
                                    i = 1;
                                    errors = "نام و نام خانوادگی فارسی سرگروه " + roomReserv.room_name + " را به طور کامل وارد کنید";
                                    break;
                                } else if (Strings.isNullOrEmpty(guest.meliCode)) {
                                    i = 1;
                                    errors = "کد ملی سرگروه " + roomReserv.room_name + " را وارد کنید";
                                    break;
                                }
                            } else {
                                if (Strings.isNullOrEmpty(guest.FirstNameE) || Strings.isNullOrEmpty(guest.LastNameE)) {
                                    i = 1;
                                    errors = "نام و نام خانوادگی انگلیسی سرگروه " + roomReserv.room_name + " را به طور کامل وارد کنید";
                                    break;
                                } else if (Strings.isNullOrEmpty(guest.exPass)) {
                                    i = 1;
                                    errors = "تاریخ انقضای پاسپورت سرگروه " + roomReserv.room_name + " را وارد کنید";
                                    break;
                                } else if (Strings.isNullOrEmpty(guest.nationalityId)) {
                                    i = 1;
                                    errors = "تابعیت سرگروه " + roomReserv.room_name + " را وارد کنید";
                                    break;
                                } else if (Strings.isNullOrEmpty(guest.passNumber)) {
                                    i = 1;
                                    errors = "شماره پاسپورت سرگروه " + roomReserv.room_name + " را وارد کنید";
                                    break;
                                }
                            }
                            // Companion and extra-guest identities are checked only when the
                            // captcha response set guestMode to 1, which matches the guestsItems
                            // array that submitReservation sends only in that mode.
                            if (guestMode == 1) {
                                // Every companion slot created in onCreate is checked. A break
                                // here leaves only this loop, so the extra-guest loop below still
                                // runs and can replace the message.
                                for (GuestsItems guestsItems : guest.guestsItems) {
                                    if (guestsItems.pGender == 0) {
                                        i = 1;
                                        errors = "جنسیت همراهان " + roomReserv.room_name + " را وارد کنید";
                                        break;
                                    } else {
                                        if (guestsItems.nationality == 1) {
                                            if (Strings.isNullOrEmpty(guestsItems.FirstName) || Strings.isNullOrEmpty(guestsItems.LastName)) {
                                                i = 1;
                                                errors = "نام و نام خانوادگی فارسی همراهان " + roomReserv.room_name + " را به طور کامل وارد کنید";
                                                break;
                                            } else if (Strings.isNullOrEmpty(guestsItems.meliCode)) {
                                                i = 1;
                                                errors = "کد ملی همراهان " + roomReserv.room_name + " را وارد کنید";
                                                break;
                                            }
                                        } else {
                                            if (Strings.isNullOrEmpty(guestsItems.FirstNameE) || Strings.isNullOrEmpty(guestsItems.LastNameE)) {
                                                i = 1;
                                                errors = "نام و نام خانوادگی انگلیسی همراهان " + roomReserv.room_name + " را به طور کامل وارد کنید";
                                                break;
                                            } else if (Strings.isNullOrEmpty(guestsItems.exPass)) {
                                                i = 1;
                                                errors = "تاریخ انقضای پاسپورت همراهان " + roomReserv.room_name + " را وارد کنید";
                                                break;
                                            } else if (Strings.isNullOrEmpty(guestsItems.nationalityId)) {
                                                i = 1;
                                                errors = "تابعیت همراهان " + roomReserv.room_name + " را وارد کنید";
                                                break;
                                            } else if (Strings.isNullOrEmpty(guestsItems.passNumber)) {
                                                i = 1;
                                                errors = "شماره پاسپورت همراهان " + roomReserv.room_name + " را وارد کنید";
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Only the first selected_extra_guests slots are checked. get(x)
                                // throws if that count is greater than the number of slots built
                                // from room_extra_capacity.
                                for (int x = 0; x < roomReserv.selected_extra_guests; x++) {
                                    if (guest.guestsExtraItems.get(x).pGender == 0) {
                                        i = 1;
                                        errors = "جنسیت نفرات اضافه " + roomReserv.room_name + " را وارد کنید";
                                        break;
                                    } else {
                                        if (guest.guestsExtraItems.get(x).nationality == 1) {
                                            if (Strings.isNullOrEmpty(guest.guestsExtraItems.get(x).FirstName) || Strings.isNullOrEmpty(guest.guestsExtraItems.get(x).LastName)) {
                                                i = 1;
                                                errors = "نام و نام خانوادگی فارسی نفرات اضافه " + roomReserv.room_name + " را به طور کامل وارد کنید";
                                                break;
                                            } else if (Strings.isNullOrEmpty(guest.guestsExtraItems.get(x).meliCode)) {
                                                i = 1;
                                                errors = "کد ملی نفرات اضافه " + roomReserv.room_name + " را وارد کنید";
                                                break;
                                            }
                                        } else {
                                            if (Strings.isNullOrEmpty(guest.guestsExtraItems.get(x).FirstNameE) || Strings.isNullOrEmpty(guest.guestsExtraItems.get(x).LastNameE)) {
                                                i = 1;
                                                errors = "نام و نام خانوادگی انگلیسی نفرات اضافه " + roomReserv.room_name + " را به طور کامل وارد کنید";
                                                break;
                                            } else if (Strings.isNullOrEmpty(guest.guestsExtraItems.get(x).exPass)) {
                                                i = 1;
                                                errors = "تاریخ انقضای پاسپورت اضافه " + roomReserv.room_name + " را وارد کنید";
                                                break;
                                            } else if (Strings.isNullOrEmpty(guest.guestsExtraItems.get(x).nationalityId)) {
                                                i = 1;
                                                errors = "تابعیت اضافه " + roomReserv.room_name + " را وارد کنید";
                                                break;
                                            } else if (Strings.isNullOrEmpty(guest.guestsExtraItems.get(x).passNumber)) {
                                                i = 1;
                                                errors = "شماره پاسپورت اضافه " + roomReserv.room_name + " را وارد کنید";
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // This age check runs whenever the lead guest has a gender, whatever
                            // guestMode is. An empty type or a value of 0 counts as missing, so an
                            // age of 0 cannot pass.
                            for (int x = 0; x < roomReserv.selected_extra_guests; x++) {
                                if (Strings.isNullOrEmpty(roomReserv.ExtraDetail.get(x).type)) {
                                    i = 1;
                                    errors = "نوع سن نفرات اضافه " + roomReserv.room_name + " را به طور کامل وارد کنید";
                                    break;
                                } else {
                                    if (roomReserv.ExtraDetail.get(x).value == 0) {
                                        i = 1;
                                        errors = "سن نفرات اضافه " + roomReserv.room_name + " را به طور کامل وارد کنید";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Shows the chosen message for 2000 ms; only a pass with i still 0 reaches the network
            // call.
            if (i != 0) {
                CustomDialog.Toast(context, errors, 2000, 2);
            } else {
                submitReservation();
            }
        });
    }

    @Override
    public void ChangeData(int roomIndex, String model, String data) {
        switch (model) {
            case "pGender":
                roomReservList.get(roomIndex).Guests.get(0).pGender = Integer.valueOf(data);
                break;
            case "FirstName":
                roomReservList.get(roomIndex).Guests.get(0).FirstName = data;
                break;
            case "LastName":
                roomReservList.get(roomIndex).Guests.get(0).LastName = data;
                break;
            case "FirstNameE":
                roomReservList.get(roomIndex).Guests.get(0).FirstNameE = data;
                break;
            case "LastNameE":
                roomReservList.get(roomIndex).Guests.get(0).LastNameE = data;
                break;
            case "meliCode":
                roomReservList.get(roomIndex).Guests.get(0).meliCode = data;
                break;
            case "exPass":
                roomReservList.get(roomIndex).Guests.get(0).exPass = data;
                break;
            case "passNumber":
                roomReservList.get(roomIndex).Guests.get(0).passNumber = data;
                break;
            case "nationality":
                roomReservList.get(roomIndex).Guests.get(0).nationality = Integer.valueOf(data);
                break;
            case "selected_extra_guests":
                // Sets how many extra beds are in use. Validation and submission use this as the
                // loop bound over guestsExtraItems and ExtraDetail.
                roomReservList.get(roomIndex).selected_extra_guests = Integer.valueOf(data);
                break;
            case "opened":
                // Stores only the row's expanded state; Boolean.valueOf gives false for any text
                // other than true, ignoring case.
                roomReservList.get(roomIndex).Guests.get(0).opened = Boolean.valueOf(data);
                Log.e("openedopened", roomIndex + "," + roomReservList.get(roomIndex).Guests.get(0).opened);
                break;
        }
    }

    /**
     * Remembers which room, slot and field a pending country pick is for, because the result
     * arrives later in onActivityResult. One set serves all three pickers, so only the most recent
     * pick is remembered.
     */
    int countryPosition, guestIndex;
    String countryKey;

    @Override
    public void select_country(int roomIndex, String countr) {
        this.countryPosition = roomIndex;
        this.countryKey = countr;
        startActivityForResult(new Intent(context, CountryListActivity.class), FixVariables.SELECT_COUNTRY);
    }

    @Override
    public void select_country_guest(int roomIndex, int guestIndex, String countr) {
        this.countryPosition = roomIndex;
        this.guestIndex = guestIndex;
        this.countryKey = countr;
        startActivityForResult(new Intent(context, CountryListActivity.class), FixVariables.SELECT_COUNTRY1);
    }

    @Override
    public void select_country_extra_guest(int roomIndex, int guestIndex, String countr) {
        this.countryPosition = roomIndex;
        this.guestIndex = guestIndex;
        this.countryKey = countr;
        startActivityForResult(new Intent(context, CountryListActivity.class), FixVariables.SELECT_COUNTRY2);
    }

    @Override
    public void ChangeDataGuest(int roomIndex, int guestIndex, String model, String data) {
        switch (model) {
            case "pGender":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).pGender = Integer.valueOf(data);
                break;
            case "FirstName":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).FirstName = data;
                break;
            case "LastName":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).LastName = data;
                break;
            case "meliCode":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).meliCode = data;
                break;
            case "nationality":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).nationality = Integer.valueOf(data);
                break;
            case "FirstNameE":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).FirstNameE = data;
                break;
            case "LastNameE":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).LastNameE = data;
                break;
            case "exPass":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).exPass = data;
                break;
            case "passNumber":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).passNumber = data;
                break;
            case "opened":
                roomReservList.get(roomIndex).Guests.get(0).guestsItems.get(guestIndex).opened = Boolean.valueOf(data);
                break;
        }
    }

    @Override
    public void ChangeDataExtraGuest(int roomIndex, int extraIndex, String model, String data) {
        switch (model) {
            case "pGender":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).pGender = Integer.valueOf(data);
                break;
            case "FirstName":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).FirstName = data;
                break;
            case "LastName":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).LastName = data;
                break;
            case "meliCode":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).meliCode = data;
                break;
            case "nationality":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).nationality = Integer.valueOf(data);
                break;
            case "exPass":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).exPass = data;
                break;
            case "passNumber":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).passNumber = data;
                break;
            case "FirstNameE":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).FirstNameE = data;
                break;
            case "LastNameE":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).LastNameE = data;
                break;
            case "opened":
                roomReservList.get(roomIndex).Guests.get(0).guestsExtraItems.get(extraIndex).opened = Boolean.valueOf(data);
                break;
        }
    }

    @Override
    public void ChangeDataExtraDetail(int roomIndex, int extraIndex, String model, String data) {
        switch (model) {
            case "type":
                roomReservList.get(roomIndex).ExtraDetail.get(extraIndex).type = data;
                break;
            case "value":
                roomReservList.get(roomIndex).ExtraDetail.get(extraIndex).value = Integer.valueOf(data);
                break;
        }
    }

    /**
     * Requests a new captcha for this search and room selection. The response also supplies
     * guestMode, which controls which guest fields are validated and sent. Offline, no request is
     * made and the captcha is reset at once.
     */
    void loadCaptcha() {
        if (PublicFunction.net_check(context)) {
            progressBar.setVisibility(View.VISIBLE);
            HotelInterface hotelService = ApiRetrofit2SetSetting.createService(HotelInterface.class);
            PrimaryJsonObject request = new PrimaryJsonObject(context);
            request.addProperty("UserCellphone", user.phoneNumber);
            request.addProperty("token", user.token);

            request.addProperty("SearchId", hotelListData.SearchId);

            JsonArray roomSellKeys = new JsonArray();

            // Summarises the selection by room type rather than per booked room; for example, two
            // copies of one type become a single entry with count 2, and types with a count of 0
            // are left out.
            for (Rooms item : hotelListData.Rooms) {
                if (item.my_count_select_room > 0) {
                    JsonObject object2 = new JsonObject();
                    object2.addProperty("sellKey", item.sellKey);
                    object2.addProperty("count", item.my_count_select_room);
                    roomSellKeys.add(object2);
                }
            }
            request.addProperty("rooms", roomSellKeys);
            // Retrofit on Android runs these callbacks on the main thread, so the views can be
            // changed directly inside them.
            hotelService.get_captcha(request.toJsonObject()).enqueue(new Callback<Response<DataCaptcha>>() {
                @Override
                public void onResponse(Call<Response<DataCaptcha>> call, retrofit2.Response<Response<DataCaptcha>> response) {
                    progressBar.setVisibility(View.GONE);

                    if (response.isSuccessful()) {

                        try {
                            Response<DataCaptcha> captchaResponse = response.body();
                            // The old answer is cleared before the result is read, so a stale
                            // entry is never paired with a new captchaId.
                            captchaInput.getText().clear();
                            // Only code 1 counts as success here, while the reservation response
                            // treats any positive code as success.
                            if (captchaResponse.code == 1) {
                                DataCaptcha captchaData = captchaResponse.data;

                                captchaId = captchaData.captchaID;
                                // guestMode must be stored before refreshGuests, which passes it
                                // to the adapter.
                                guestMode = captchaData.guests;
                                showCaptcha(captchaData.captchaID, captchaData.base64);

                                // Binds roomReservList to the adapter with the true flag;
                                // onActivityResult rebinds with false after a country pick.
                                refreshGuests();


                            } else {
                                // On a server-side refusal the captcha is reset and the server's
                                // message is shown.
                                showCaptcha(0, "");
                                CustomDialog.Toast(context, captchaResponse.msg, 1500, 2);
                            }

                        } catch (Exception e) {
                            showCaptcha(0, "");
                            e.printStackTrace();
                        }

                    } else if (response.errorBody() != null) {
                        showCaptcha(0, "");
                        Log.e("errorBody", "" + response.errorBody());

                    }
                }

                @Override
                public void onFailure(Call<Response<DataCaptcha>> call, Throwable t) {
                    showCaptcha(0, "");
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            showCaptcha(0, "");
        }
    }

    /**
     * Stores the id that submitReservation will send as captchaID, shows the decoded image, and
     * clears the typed answer. Failure paths call it with id 0, so no earlier captcha id stays in
     * use after a failed load.
     */
    private void showCaptcha(int id, String base64) {
        captchaId = id;

        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        captchaImage.setImageBitmap(decodedByte);
        captchaInput.setText("");
    }


    /**
     * The lambda forwards the adapter's date-picker requests, parameter for parameter, to
     * showDatePicker, so the pickers open on this activity's fragment manager.
     */
    private void refreshGuests() {
        guestAdapter.setDataList(context, (dateSetListener, datePickerTitle, minYear, maxYear, isFuture, useGregorian, isSwitchable) -> showDatePicker(dateSetListener,
                datePickerTitle, minYear, maxYear,
                isFuture, useGregorian, isSwitchable), roomReservList, this, fragmentManager(), true,guestMode);
    }

    /**
     * The button is disabled before any work and is enabled again on every exit path (success,
     * server error, failure and offline), which blocks a second submission while one is in flight.
     */
    private void submitReservation() {
        progressBar.setVisibility(View.VISIBLE);
        registerButton.setEnabled(false);
        if (PublicFunction.net_check(context)) {
            HotelInterface hotelService = ApiRetrofit2SetSetting.createService(HotelInterface.class);
            User user = UserInformation.getUser(context);
            PrimaryJsonObject request = new PrimaryJsonObject(context);
            request.addProperty("token", user.token);
            request.addProperty("discount", discountInput.getText().toString());

            request.addProperty("captcha", captchaInput.getText().toString());
            request.addProperty("captchaID", captchaId);
            request.addProperty("HotelApi", hotelListData.SourceHotelApi);
            request.addProperty("HotelId", hotelListData.SourceHotelId);
            request.addProperty("HotelCityId", hotelListData.SourceCityId);
            request.addProperty("AfraCityId", hotelListData.AfraCityId);
            // The search nationality is always sent as IR, whatever nationality each guest chose.
            request.addProperty("SearchNationality", "IR");
            request.addProperty("CheckIn", searchInfo.CheckIn);
            request.addProperty("CheckOut", searchInfo.CheckOut);

            request.addProperty("BookerPhone", phoneInput.getText().toString());
            request.addProperty("BookerEmail", emailInput.getText().toString());

            request.addProperty("factureNeed", factorCheck.isChecked());
            request.addProperty("transferNeed", transferCheck.isChecked());
            // The address and transfer fields are sent even when their boxes are unticked; the two
            // boolean flags tell the server whether they apply.
            request.addProperty("factureAddress", addressInput.getText().toString());
            // Maps the spinner position onto the transport code. Positions 0 to 3 cover every
            // entry in transferTypes, so one of these cases always adds transferType.
            switch (transferTypeSpinner.getSelectedItemPosition()) {
                case 0:
                    request.addProperty("transferType", "airplane");
                    break;
                case 1:
                    request.addProperty("transferType", "train");
                    break;
                case 2:
                    request.addProperty("transferType", "bus");
                    break;
                case 3:
                    request.addProperty("transferType", "ship");
                    break;
            }
            request.addProperty("Vehicle", "");
            request.addProperty("VehicleNumber", "");

            JsonArray rooms = new JsonArray();
            // Each RoomReserv becomes its own JSON room with Count 1 and AdultCount 1, because
            // onCreate already split a type booked twice into two entries.
            for (RoomReserv item2 : roomReservList) {
                JsonObject object2 = new JsonObject();
                object2.addProperty("SellKey", item2.SellKey);
                object2.addProperty("Count", "1");
                object2.addProperty("AdultCount", "1");
                object2.addProperty("roomExtraCapacity", item2.roomExtraCapacity);
                object2.add("ChildAges", new JsonArray());
                JsonArray extras = new JsonArray();
                // Only the first selected_extra_guests ExtraDetail entries are sent, in index
                // order, matching the slots that validation checked.
                for (int i = 0; i < item2.selected_extra_guests; i++) {
                    JsonObject extra = new JsonObject();
                    extra.addProperty("value", item2.ExtraDetail.get(i).value);
                    extra.addProperty("type", item2.ExtraDetail.get(i).type);
                    extras.add(extra);
                }
                object2.add("ExtraDetail", extras);
                JsonArray Guests = new JsonArray();

                for (Guest guest1 : item2.Guests) {
                    JsonObject object3 = new JsonObject();
                    object3.addProperty("Age", "");
                    object3.addProperty("CountryId", "");
                    object3.addProperty("FirstName", guest1.FirstName);
                    object3.addProperty("FirstNameE", guest1.FirstNameE);
                    object3.addProperty("maxPassenger", guest1.maxPassenger);
                    object3.addProperty("LastName", guest1.LastName);
                    object3.addProperty("LastNameE", guest1.LastNameE);
                    object3.addProperty("PassportNumber", guest1.passNumber);
                    object3.addProperty("Phone", "");
                    object3.addProperty("exPass", guest1.exPass);
                    object3.addProperty("meliCode", guest1.meliCode);
                    // Turns the guest's nationality into the two fields: 1 gives ir and IR, and
                    // any other value gives in plus the country code picked through
                    // CountryListActivity.
                    String nationalityName = "ir", nationalityId = "IR";
                    if (guest1.nationality == 1) {
                        nationalityName = "ir";
                        nationalityId = "IR";
                    } else {
                        nationalityName = "in";
                        nationalityId = guest1.nationalityId;
                    }
                    object3.addProperty("nationality", nationalityName);
                    object3.addProperty("NationalityCode", nationalityId);
                    object3.addProperty("pGender", guest1.pGender);
                    // Companion and extra-guest identities are added only when guestMode is 1.
                    // Companions come first, followed by the selected extra guests, in one
                    // guestsItems array.
                    if (guestMode == 1) {
                        JsonArray items = new JsonArray();

                        for (GuestsItems guestsItems : guest1.guestsItems) {
                            JsonObject objectItem = new JsonObject();
                            objectItem.addProperty("Age", "");
                            objectItem.addProperty("FirstName", guestsItems.FirstName);
                            objectItem.addProperty("FirstNameE", guestsItems.FirstNameE);
                            objectItem.addProperty("LastName", guestsItems.LastName);
                            objectItem.addProperty("LastNameE", guestsItems.LastNameE);
                            objectItem.addProperty("PassportNumber", guestsItems.passNumber);
                            objectItem.addProperty("Phone", "");
                            objectItem.addProperty("exPass", guestsItems.exPass);
                            objectItem.addProperty("meliCode", guestsItems.meliCode);
                            String nationalityName1 = "ir", nationalityId1 = "IR";
                            if (guestsItems.nationality == 1) {
                                nationalityName1 = "ir";
                                nationalityId1 = "IR";
                            } else {
                                nationalityName1 = "in";
                                nationalityId1 = guestsItems.nationalityId;
                            }
                            objectItem.addProperty("nationality", nationalityName1);
                            objectItem.addProperty("NationalityCode", nationalityId1);
                            objectItem.addProperty("pGender", guestsItems.pGender);
                            items.add(objectItem);
                        }
                        // Extra guests share the companion layout but take their entries from
                        // guestsExtraItems; their ages go separately in the room's ExtraDetail
                        // array.
                        for (int x = 0; x < item2.selected_extra_guests; x++) {
                            JsonObject objectItem = new JsonObject();
                            objectItem.addProperty("Age", "");
                            objectItem.addProperty("FirstName", guest1.guestsExtraItems.get(x).FirstName);
                            objectItem.addProperty("FirstNameE", guest1.guestsExtraItems.get(x).FirstNameE);
                            objectItem.addProperty("LastName", guest1.guestsExtraItems.get(x).LastName);
                            objectItem.addProperty("LastNameE", guest1.guestsExtraItems.get(x).LastNameE);
                            objectItem.addProperty("PassportNumber", guest1.guestsExtraItems.get(x).passNumber);
                            objectItem.addProperty("Phone", "");
                            objectItem.addProperty("exPass", guest1.guestsExtraItems.get(x).exPass);
                            objectItem.addProperty("meliCode", guest1.guestsExtraItems.get(x).meliCode);
                            String nationalityName1 = "ir", nationalityId1 = "IR";
                            if (guest1.guestsExtraItems.get(x).nationality == 1) {
                                nationalityName1 = "ir";
                                nationalityId1 = "IR";
                            } else {
                                nationalityName1 = "in";
                                nationalityId1 = guest1.guestsExtraItems.get(x).nationalityId;
                            }

                            objectItem.addProperty("nationality", nationalityName1);
                            objectItem.addProperty("NationalityCode", nationalityId1);
                            objectItem.addProperty("pGender", guest1.guestsExtraItems.get(x).pGender);
                            items.add(objectItem);
                        }
                        object3.add("guestsItems", items);
                    }
                    Guests.add(object3);
                }
                object2.add("Guests", Guests);
                rooms.add(object2);
            }

            // The Rooms array is added last, after every guest is serialised, so the request
            // reflects roomReservList as it stands at the moment of submission.
            request.addProperty("Rooms", rooms);

            hotelService.HotelReservation(request.toJsonObject()).enqueue(new Callback<Response<Reservation>>() {
                @Override
                public void onResponse(Call<Response<Reservation>> call, retrofit2.Response<Response<Reservation>> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    registerButton.setEnabled(true);
                    if (response.isSuccessful()) {

                        try {
                            Response<Reservation> reservationResponse = response.body();
                            // Any positive code counts as a successful booking; the reservation
                            // data and searchInfo go to the waiting screen.
                            if (reservationResponse.code > 0) {
                                Intent waitIntent = new Intent(context, WaitReservationActivity.class);
                                waitIntent.putExtra("reserv_data", reservationResponse.data);
                                waitIntent.putExtra("search_info", searchInfo);
                                // Request code 1367 is matched in onActivityResult, where the
                                // waiting screen's result string decides whether to close or
                                // reload the captcha.
                                startActivityForResult(waitIntent, 1367);


                            } else {
                                CustomDialog.Toast(context, reservationResponse.msg, 1500, 2);
                            }

                        } catch (Exception e) {
                            // A failure while reading a successful HTTP response is shown with the
                            // same connection-error message as a transport failure.
                            CustomDialog.Toast(context, "خطا در اتصال به اینترنت.مجددا تلاش کنید", 1500, 2);
                            e.printStackTrace();
                        }

                    } else if (response.errorBody() != null) {
                        CustomDialog.Toast(context, "خطا در اتصال به اینترنت.مجددا تلاش کنید", 1500, 2);
                        Log.e("errorBody", "" + response.errorBody());

                    }
                }

                @Override
                public void onFailure(Call<Response<Reservation>> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    registerButton.setEnabled(true);
                    Log.e("ThrowableThrowablegetMessage", String.valueOf(t.getMessage()));
                    CustomDialog.Toast(context, "خطا در اتصال به اینترنت.مجددا تلاش کنید", 1500, 2);

                }
            });
        } else {
            // Offline: nothing is sent and the UI is restored straight away, so the user can
            // retry.
            progressBar.setVisibility(View.INVISIBLE);
            registerButton.setEnabled(true);
            CustomDialog.Toast(context, "اتصالات اینترنت خود را چک کنید", 1500, 2);
        }
    }


    /**
     * Keep the arguments of the most recent picker request and the last builder of each kind;
     * showDatePicker overwrites them on every call.
     */
    DateSetListener dateSetListener;
    String datePickerTitle;
    int maxYear, minYear;
    boolean isFuture;
    boolean useGregorian;
    boolean isSwitchable;
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;

    /**
     * Builds a Gregorian picker when useGregorian is true and a SunDatePicker otherwise, with the
     * same options in both cases: past dates allowed, future dates as requested, year shown first
     * and closed on pick. The picked date goes to the caller's listener, not to this activity.
     */
    private void showDatePicker(DateSetListener dateSetListener, String datePickerTitle, int minYear, int maxYear, boolean isFuture, boolean useGregorian, boolean isSwitchable) {
        this.dateSetListener = dateSetListener;
        this.datePickerTitle = datePickerTitle;
        this.isSwitchable = isSwitchable;
        this.minYear = minYear;
        this.maxYear = maxYear;
        this.isFuture = isFuture;
        this.useGregorian = useGregorian;
        if (useGregorian) {
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(isFuture)
                    .minYear(minYear)
                    .title(datePickerTitle)
                    .past(true)
                    .isSwitchable(isSwitchable)
                    .maxYear(maxYear)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(dateSetListener).show(fragmentManager(), "");
        } else {
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(isFuture)
                    .minYear(minYear)
                    .title(datePickerTitle)
                    .past(true)
                    .maxYear(maxYear)
                    .isSwitchable(isSwitchable)
                    .showYearFirst(true)
                    .closeYearAutomatically(true);
            sunDatePickerBuilder.build(dateSetListener).show(fragmentManager(), "");
        }
    }

    /**
     * Fetches the support fragment manager on first use and caches it, so the date pickers and the
     * adapter share one instance.
     */
    private FragmentManager fragmentManager() {
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        return fragmentManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FixVariables.SELECT_COUNTRY:
                    // Only the nationalityId key is handled; a pick started with any other
                    // countryKey is dropped without a change.
                    switch (countryKey) {
                        case "nationalityId":
                            roomReservList.get(countryPosition).Guests.get(0).nationalityId = intent.getStringExtra("country_code");
                            // Rebinds the whole list with the false flag so the adapter shows the
                            // chosen country.
                            guestAdapter.setDataList(context, (dateSetListener, datePickerTitle, minYear, maxYear, isFuture, useGregorian, isSwitchable) -> showDatePicker(dateSetListener,
                                    datePickerTitle, minYear, maxYear,
                                    isFuture, useGregorian, isSwitchable), roomReservList, this, fragmentManager(), false,guestMode);
                            break;
                    }
                    break;
                case FixVariables.SELECT_COUNTRY1:
                    switch (countryKey) {
                        case "nationalityId":
                            roomReservList.get(countryPosition).Guests.get(0).guestsItems.get(guestIndex).nationalityId = intent.getStringExtra("country_code");
                            guestAdapter.setDataList(context, (dateSetListener, datePickerTitle, minYear, maxYear, isFuture, useGregorian, isSwitchable) -> showDatePicker(dateSetListener,
                                    datePickerTitle, minYear, maxYear,
                                    isFuture, useGregorian, isSwitchable), roomReservList, this, fragmentManager(), false,guestMode);
                            break;
                    }
                    break;
                case FixVariables.SELECT_COUNTRY2:
                    switch (countryKey) {
                        case "nationalityId":
                            // guestIndex indexes guestsExtraItems here, because
                            // select_country_extra_guest set it, whereas the SELECT_COUNTRY1
                            // branch uses it for guestsItems.
                            roomReservList.get(countryPosition).Guests.get(0).guestsExtraItems.get(guestIndex).nationalityId = intent.getStringExtra("country_code");
                            guestAdapter.setDataList(context, (dateSetListener, datePickerTitle, minYear, maxYear, isFuture, useGregorian, isSwitchable) -> showDatePicker(dateSetListener,
                                    datePickerTitle, minYear, maxYear,
                                    isFuture, useGregorian, isSwitchable), roomReservList, this, fragmentManager(), false,guestMode);
                            break;
                    }
                    break;
                // close is passed on to this activity's caller with the same result, and this
                // screen finishes. refresh_captcha requests a new captcha, which also rebinds the
                // adapter with the current roomReservList.
                case 1367:
                    String resultt = intent.getStringExtra("");
                    if (resultt.equals("close")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("", "close");
                        setResult(RESULT_OK, intent1);
                        finish();
                    } else if (resultt.equals("refresh_captcha")) {
                        loadCaptcha();
                    }
                    break;

            }
        }
    }
}
