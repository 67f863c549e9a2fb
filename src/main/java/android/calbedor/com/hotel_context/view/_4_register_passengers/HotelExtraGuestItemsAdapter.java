/*
 * Builds one collapsible form card for each extra-bed companion of one hotel. The guests list
 * supplies the names, gender, nationality, passport data and national code, and extraDetails
 * supplies the age type and age value. setDataList must run first, because binding reads the
 * context, presenter, calendar and both lists it stores. Every edit is pushed to the presenter
 * through ChangeDataExtraGuest or ChangeDataExtraDetail, tagged with hotelIndex and the row
 * position. A few edits also write into the guests entry directly. The row's views are rebuilt
 * from the lists on the next bind.
 */
package android.calbedor.com.hotel_context.view._4_register_passengers;

import android.content.Context;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.data_reserv.ExtraDetail;
import android.calbedor.com.hotel_context.model.data_reserv.GuestsItems;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.android.common.adapter.CountSpinnerAdapter;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.NationalityDialog;
import com.calbedor.android.common.view.ShowCalendar;

import java.util.List;

import saman.zamani.persiandate.PersianDate;

/**
 * RecyclerView adapter whose rows are all the same layout; the guests list sets the row count and
 * extraDetails is read by the same position.
 */
public class HotelExtraGuestItemsAdapter extends RecyclerView.Adapter<HotelExtraGuestItemsAdapter.MyViewHolder> {
    private Context context;
    private int hotelIndex;
    /**
     * Shared with the caller, not copied; the toggle and gender handlers write into these entries
     * directly.
     */
    List<GuestsItems> guests;
    private int viewMode;
    private ShowCalendar calendar;
    private boolean showExtraFields;
    private FragmentManager fragmentManager;
    /**
     * Holds the date callback only while a passport-expiry picker is open; it is cleared once a
     * date is chosen.
     */
    private DateSetListener dateListener = null;
    /**
     * Labels for the gender picker, where index i matches a pGender value of i + 1.
     */
    String[] genderNames = new String[]{"آقا", "خانم"};
    String[] ageTypeNames = new String[]{"انتخاب کنید", "کودک", "بزرگسال"};
    /**
     * Entry 0 is the prompt, and entries 1 to 16 line up with the ages that ageIndex maps back;
     * its length of 17 is also the upper age bound there.
     */
    String[] ageNames = new String[]{"انتخاب کنید", "دو سال", "سه سال", "چهار سال", "پنج سال", "شش سال",
            "هفت سال", "هشت سال", "نه سال", "ده سال", "یازده سال", "دوازده سال", "سیزده سال",
            "چهارده سال", "پانزده سال", "شانزده سال", "هفده سال"};
    /**
     * Receives every field change and the country-selection request, keyed by hotelIndex and row
     * position.
     */
    private PresenterView.ActivityHotelPassengerInfo presenter;
    /**
     * Passed to the calendar as the title of the passport-expiry picker.
     */
    private String expiryLabel = "تاریخ انقضا:";
    /**
     * Must hold at least as many entries as guests, since each bound row reads
     * extraDetails.get(position).
     */
    List<ExtraDetail> extraDetails;
    /**
     * Replaces all inputs at once and calls notifyDataSetChanged so every visible row rebinds with
     * the new lists, mode and presenter.
     */
    public void setDataList(Context context, ShowCalendar calendar, List<GuestsItems> guests, List<ExtraDetail> extraDetails,
                            PresenterView.ActivityHotelPassengerInfo presenter, int hotelIndex, FragmentManager fragmentManager, boolean showExtraFields, int viewMode) {
        this.fragmentManager = fragmentManager;
        this.calendar = calendar;
        this.context = context;
        this.showExtraFields = showExtraFields;
        this.presenter = presenter;
        this.guests = guests;
        this.extraDetails = extraDetails;
        this.hotelIndex = hotelIndex;
        this.viewMode = viewMode;
        notifyDataSetChanged();

    }

    /**
     * Inflates a fresh row without attaching it, so RecyclerView can attach it itself; all the
     * data wiring happens in onBindViewHolder.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot gives the row the parent's layout params without adding
        // it to the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_extra_guest_item_info, parent, false);

        return new MyViewHolder(itemView);

    }

    /**
     * Refills a possibly recycled holder from the lists and wires new listeners. Every listener
     * captures this bind's position, so all of them are replaced on each bind.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only viewMode 1 shows the region and information sections; any other value hides both.
        if (viewMode == 1) {
            holder.regionLayer.setVisibility(View.VISIBLE);
            holder.informationLayer.setVisibility(View.VISIBLE);
        } else {
            holder.regionLayer.setVisibility(View.GONE);
            holder.informationLayer.setVisibility(View.GONE);
        }
        // The opened flag of the guest decides whether the details section starts expanded or
        // collapsed.
        if (guests.get(position).opened) {
            holder.infoLayer.setVisibility(View.VISIBLE);
        } else {
            holder.infoLayer.setVisibility(View.GONE);
        }

        // Tapping the header flips opened in the shared list, reports it to the presenter as the
        // string "true" or "false", and shows or hides the details to match.
        holder.humanTypeLayer.setOnClickListener(view -> {
            guests.get(position).opened = !guests.get(position).opened;
            presenter.ChangeDataExtraGuest(hotelIndex, position, "opened", "" + guests.get(position).opened);
            if (guests.get(position).opened) {
                holder.infoLayer.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayer.setVisibility(View.GONE);
            }
        });
        holder.title.setText("مشخصات همراهان برای تخت اضافی");

        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.human_male_female));

        // Nationality 1 shows the Fa name and national-code blocks. Any other value shows the En
        // name, passport expiry and foreign block, and checks the second radio.
        if (guests.get(position).nationality == 1) {
            holder.radioIranian.setChecked(true);
            holder.radioForeign.setChecked(false);
            holder.layerNameFa.setVisibility(View.VISIBLE);
            holder.layerMeliCode.setVisibility(View.VISIBLE);
            holder.layerNameEn.setVisibility(View.GONE);
            holder.passportExpiry.setVisibility(View.GONE);
            holder.layerForeign.setVisibility(View.GONE);
        } else {
            holder.radioIranian.setChecked(false);
            holder.radioForeign.setChecked(true);
            holder.layerNameFa.setVisibility(View.GONE);
            holder.layerMeliCode.setVisibility(View.GONE);
            holder.layerNameEn.setVisibility(View.VISIBLE);
            holder.passportExpiry.setVisibility(View.VISIBLE);
            holder.layerForeign.setVisibility(View.VISIBLE);
        }
        // The radio buttons and their labels are all clickable. Each click reports nationality "1"
        // or "2" and switches the visible blocks the same way the bind does.
        holder.radioIranian.setOnClickListener(view -> {
            holder.radioIranian.setChecked(true);
            holder.radioForeign.setChecked(false);
            presenter.ChangeDataExtraGuest(hotelIndex, position, "nationality", "1");
            holder.layerNameFa.setVisibility(View.VISIBLE);
            holder.layerMeliCode.setVisibility(View.VISIBLE);
            holder.layerNameEn.setVisibility(View.GONE);
            holder.passportExpiry.setVisibility(View.GONE);
            holder.layerForeign.setVisibility(View.GONE);
        });
        holder.radioForeign.setOnClickListener(view -> {
            holder.radioIranian.setChecked(false);
            holder.radioForeign.setChecked(true);
            presenter.ChangeDataExtraGuest(hotelIndex, position, "nationality", "2");
            holder.layerNameFa.setVisibility(View.GONE);
            holder.layerMeliCode.setVisibility(View.GONE);
            holder.layerNameEn.setVisibility(View.VISIBLE);
            holder.passportExpiry.setVisibility(View.VISIBLE);
            holder.layerForeign.setVisibility(View.VISIBLE);
        });
        // Tapping a label behaves exactly like tapping its radio button.
        holder.label1.setOnClickListener(view -> {
            holder.radioIranian.setChecked(true);
            holder.radioForeign.setChecked(false);
            presenter.ChangeDataExtraGuest(hotelIndex, position, "nationality", "1");
            holder.layerNameFa.setVisibility(View.VISIBLE);
            holder.layerMeliCode.setVisibility(View.VISIBLE);
            holder.layerNameEn.setVisibility(View.GONE);
            holder.passportExpiry.setVisibility(View.GONE);
            holder.layerForeign.setVisibility(View.GONE);
        });
        holder.label2.setOnClickListener(view -> {
            holder.radioIranian.setChecked(false);
            holder.radioForeign.setChecked(true);
            presenter.ChangeDataExtraGuest(hotelIndex, position, "nationality", "2");
            holder.layerNameFa.setVisibility(View.GONE);
            holder.layerMeliCode.setVisibility(View.GONE);
            holder.layerNameEn.setVisibility(View.VISIBLE);
            holder.passportExpiry.setVisibility(View.VISIBLE);
            holder.layerForeign.setVisibility(View.VISIBLE);
        });
        // The old watchers are detached before setText. Otherwise filling a recycled row would
        // fire them and write this guest's text under the position the holder was bound to before.
        holder.firstNameFa.removeTextChangedListener(holder.firstNameFaWatcher);
        holder.lastNameFa.removeTextChangedListener(holder.lastNameFaWatcher);
        holder.firstNameEn.removeTextChangedListener(holder.firstNameEnWatcher);
        holder.lastNameEn.removeTextChangedListener(holder.lastNameEnWatcher);
        // The watchers are attached only after these fields are filled, so loading stored values
        // sends nothing back to the presenter.
        holder.firstNameFa.setText(guests.get(position).FirstName);
        holder.lastNameFa.setText(guests.get(position).LastName);
        holder.firstNameEn.setText(guests.get(position).FirstNameE);
        holder.lastNameEn.setText(guests.get(position).LastNameE);

        // Each watcher is saved on the holder so the next bind can remove it.
        holder.firstNameFa.addTextChangedListener(holder.firstNameFaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty value made only of Latin letters, dots and spaces is rejected.
                // Clearing the field fires this watcher again with "", which isLatinText rejects,
                // so the else branch reports "" and clears the error.
                if (isLatinText(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeDataExtraGuest(hotelIndex, position, "FirstName", "");
                    // Both clear() and setText("") empty the field, and each of them re-enters
                    // this watcher with an empty string.
                    holder.firstNameFa.getText().clear();
                    holder.firstNameFa.setText("");
                } else {
                    presenter.ChangeDataExtraGuest(hotelIndex, position, "FirstName", s.toString());
                    holder.firstNameFaLayout.setError("");
                }
            }
        });

        holder.lastNameFa.addTextChangedListener(holder.lastNameFaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first name: a value that is all Latin text is wiped and
                // reported as "".
                if (isLatinText(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeDataExtraGuest(hotelIndex, position, "LastName", "");
                    holder.lastNameFa.getText().clear();
                    holder.lastNameFa.setText("");
                } else {
                    presenter.ChangeDataExtraGuest(hotelIndex, position, "LastName", s.toString());
                    holder.lastNameFaLayout.setError("");
                }
            }
        });
        // The En name fields apply the opposite rule. Any non-empty text with even one character
        // outside A–Z, a–z, dot and space, such as "Ali2", wipes the whole field.
        holder.firstNameEn.addTextChangedListener(holder.firstNameEnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty string fails isLatinText, but the length check sends it to the else
                // branch, so clearing reports "" instead of looping.
                if (!isLatinText(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeDataExtraGuest(hotelIndex, position, "FirstNameE", "");
                    holder.firstNameEn.getText().clear();
                    holder.firstNameEn.setText("");
                } else {
                    presenter.ChangeDataExtraGuest(hotelIndex, position, "FirstNameE", s.toString());
                    holder.firstNameEnLayout.setError("");
                }
            }
        });
        holder.lastNameEn.addTextChangedListener(holder.lastNameEnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isLatinText(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeDataExtraGuest(hotelIndex, position, "LastNameE", "");
                    holder.lastNameEn.getText().clear();
                    holder.lastNameEn.setText("");
                } else {
                    presenter.ChangeDataExtraGuest(hotelIndex, position, "LastNameE", s.toString());
                    holder.lastNameEnLayout.setError("");
                }

            }
        });


        // pGender must be 1 or 2 here; any other value indexes outside genderNames and throws.
        holder.genderInput.setText(genderNames[guests.get(position).pGender - 1]);
        holder.genderInput.setOnClickListener(view -> {
            // The picker returns a zero-based index, which is stored both in the presenter and in
            // the shared guest entry as index + 1, so picking index 1 stores pGender 2.
            new NationalityDialog().setItems(genderNames).setInterface((name, index) -> {
                holder.genderInput.setText(name);
                presenter.ChangeDataExtraGuest(hotelIndex, position, "pGender", "" + (index + 1));
                guests.get(position).pGender = index + 1;

            }).show(fragmentManager, "");
        });
        // Shows the stored nationalityId as text. Picking a country is handed to the presenter,
        // and this bind sets no callback for it.
        holder.countryInput.setText(guests.get(position).nationalityId);
        holder.countryInput.setOnClickListener(view -> {
            presenter.select_country_extra_guest(hotelIndex, position, "nationalityId");
        });
        // Shows the stored expiry string; tapping opens the calendar with a new callback for this
        // row.
        holder.passportExpiry.setText(guests.get(position).exPass);
        holder.passportExpiry.setOnClickListener(view -> {
            // Month and day are padded to two digits, so year 2030, month 3, day 7 becomes
            // "2030-03-07" in both the presenter and the field.
            dateListener = (pickerView, calendar1, day, month, year) -> {
                String sMonth;
                if (month < 10)
                    sMonth = "0" + month;
                else sMonth = "" + month;
                String sDay;
                if (day < 10)
                    sDay = "0" + day;
                else sDay = "" + day;
                presenter.ChangeDataExtraGuest(hotelIndex, position, "exPass", year + "-" + sMonth + "-" + sDay);
                holder.passportExpiry.setText(year + "-" + sMonth + "-" + sDay);
                dateListener = null;
            };

            // The arguments include the callback, the picker title, and the current Gregorian year
            // plus ten.
            calendar.show(dateListener, expiryLabel, 1, new PersianDate().getGrgYear() + 10, true, true, false);
        });
        // Passport number and national code follow the same rule as the names: detach, fill, then
        // reattach. Their watchers pass every text change through without filtering.
        holder.passportNumber.removeTextChangedListener(holder.passportNumberWatcher);
        holder.passportNumber.setText(guests.get(position).passNumber);
        holder.passportNumber.addTextChangedListener(holder.passportNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.ChangeDataExtraGuest(hotelIndex, position, "passNumber", s.toString());

            }
        });

        // The national code is pushed on every keystroke, and an empty field sends "".
        holder.meliCodeInput.removeTextChangedListener(holder.meliCodeWatcher);
        holder.meliCodeInput.setText(guests.get(position).meliCode);
        holder.meliCodeInput.addTextChangedListener(holder.meliCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.ChangeDataExtraGuest(hotelIndex, position, "meliCode", s.toString());

            }
        });


        // Each bind builds a new adapter. Setting it resets the spinner to entry 0 before any
        // stored type is restored below.
        CountSpinnerAdapter customAdapter3 = new CountSpinnerAdapter(context, R.layout.item_spinner, ageTypeNames);
        holder.typeSpinner.setAdapter(customAdapter3);
        // Cleared before the listener is set, so a stale flag from an earlier bind cannot hide a
        // real user change.
        holder.restoringChild = false;
        holder.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position_view, long id) {
                if (position_view == 1) holder.ageValueLayer.setVisibility(View.VISIBLE);

                else holder.ageValueLayer.setVisibility(View.GONE);
                String type = "";
                // Restoring holds only when this bind set the flag and the child entry is the
                // selection that arrived. The flag is consumed at once, so later user picks take
                // the normal path.
                boolean restoring = holder.restoringChild && position_view == 1;
                holder.restoringChild = false;
                // Index 0 is the prompt entry. It sends type "" and no value. Child (1) resets the
                // value to "0" unless the bind is restoring it, and adult (2) sets it to "20".
                if (position_view == 1) {
                    type = "chd";
                    if (!restoring)
                        presenter.ChangeDataExtraDetail(hotelIndex, position, "value", "0");

                } else if (position_view == 2) {
                    type = "adl";
                    presenter.ChangeDataExtraDetail(hotelIndex, position, "value", "20");

                }
                // Unless a child type is being restored, the age list goes back to its prompt
                // whenever the type changes. This keeps a stored age from surviving a switch to
                // adult or back to child.
                if (!restoring) holder.ageSpinner.setSelection(0);
                // The type is sent even for the prompt entry, where it is "", which clears the
                // stored type.
                presenter.ChangeDataExtraDetail(hotelIndex, position, "type", type);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Entry 0 is the prompt and sends "0"; entry n sends n + 1, so entry 3 sends "4".
        CountSpinnerAdapter customAdapter4 = new CountSpinnerAdapter(context, R.layout.item_spinner, ageNames);
        holder.ageSpinner.setAdapter(customAdapter4);
        holder.ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position_view, long id) {
                // The value is sent as a string on every selection, including the prompt, and
                // nothing is saved on the holder.
                String value = "";
                int val = 0;

                // list entry n stands for an age of n + 1 years
                if (position_view > 0) {
                    val = position_view + 1;

                }
                value = "" + val;
                presenter.ChangeDataExtraDetail(hotelIndex, position, "value", "" + value);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Logs how many detail entries exist.
        Log.e("extra_detail", "extra_detail " + extraDetails.size());

        // Nothing is restored when the stored type is null or empty, so both spinners stay on
        // their prompt entries.
        if (!Strings.isNullOrEmpty(extraDetails.get(position).type)) {
            Log.e("spinner_count_age_value1234", position + "," + extraDetails.get(position).value + " , " + extraDetails.get(position).type);

            if (extraDetails.get(position).type.equals("chd")) {
                // Setting the flag before setSelection(1) lets that selection skip the reset to
                // "0" and keep the age restored on the next line.
                holder.restoringChild = true;
                holder.typeSpinner.setSelection(1);
                // ageIndex turns the stored age back into a list entry; a value it can't map falls
                // back to the prompt.
                holder.ageSpinner.setSelection(ageIndex(extraDetails.get(position).value));
                holder.ageValueLayer.setVisibility(View.VISIBLE);

            } else if (extraDetails.get(position).type.equals("adl")) {
                // Selecting adult fires the type callback, which sends value "20" and resets the
                // age list to its prompt.
                holder.typeSpinner.setSelection(2);
                holder.ageValueLayer.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Returns 0 until setDataList supplies a guests list, so no row binds before the context and
     * presenter are set.
     */
    @Override
    public int getItemCount() {
        if (guests != null) {
            return guests.size();
        }
        return 0;
    }

    /**
     * Requires at least one character, all of them ASCII letters, dots or spaces; an empty string
     * returns false.
     */
    private boolean isLatinText(String text) {
        return text.matches("^[A-Za-z. ]+$");
    }

    /**
     * Maps a stored age to its entry in ageNames and takes any object by parsing its string form.
     */
    private int ageIndex(Object value) {
        try {
            int age = Integer.parseInt(String.valueOf(value));
            // Ages 2 to 17 map to entries 1 to 16, so 5 gives 4. An age of 1 or 18, text such as
            // "abc", or a null value (parsed as "null") gives the prompt entry 0.
            return age >= 2 && age <= ageNames.length ? age - 1 : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Looks up every view of the row once, and keeps the watchers and restore flag that
     * onBindViewHolder reuses across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        RelativeLayout humanTypeLayer;
        TextView label1;
        RadioButton radioIranian;
        TextView label2;
        RadioButton radioForeign;
        LinearLayout infoLayer;
        TextInputEditText meliCodeInput;
        TextInputLayout meliCodeLayout;
        TextInputLayout firstNameFaLayout, lastNameFaLayout, firstNameEnLayout,
                passportNumLayout;
        TextInputEditText firstNameFa, lastNameFa, firstNameEn, lastNameEn, passportExpiry;
        TextInputEditText countryInput, passportNumber;
        TextInputLayout lastNameEnLayout;
        TextInputEditText genderInput;
        ConstraintLayout layerNameFa;
        ConstraintLayout layerMeliCode;
        ConstraintLayout layerNameEn;
        ConstraintLayout layerForeign;
        ConstraintLayout typePassengerLayer;
        ConstraintLayout ageValueLayer;
        Spinner typeSpinner, ageSpinner;
        /**
         * Kept so the next bind can detach the watchers from the earlier bind before refilling the
         * fields.
         */
        TextWatcher firstNameFaWatcher, lastNameFaWatcher, firstNameEnWatcher, lastNameEnWatcher,
                passportNumberWatcher, meliCodeWatcher;
        /**
         * Set only while a stored child type is being put back into the type spinner, and cleared
         * by the first type callback that follows.
         */
        boolean restoringChild;
        LinearLayout regionLayer, informationLayer;


        /**
         * Each lookup is cast to the type the layout is expected to declare for that id, so a
         * changed layout type fails here at creation time.
         */
        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imageView_item_header_passenger_info_icon);
            title = (TextView) view.findViewById(R.id.textView_item_header_passenger_info_title);
            humanTypeLayer = (RelativeLayout) view.findViewById(R.id.linearLayout_fragment_passenger_info_type_human);
            label1 = (TextView) view.findViewById(R.id.label_radio1);
            radioIranian = (RadioButton) view.findViewById(R.id.radio1);
            label2 = (TextView) view.findViewById(R.id.label_radio2);
            radioForeign = (RadioButton) view.findViewById(R.id.radio2);
            infoLayer = (LinearLayout) view.findViewById(R.id.info_layer);
            meliCodeInput = (TextInputEditText) view.findViewById(R.id.meli_code);
            meliCodeLayout = (TextInputLayout) view.findViewById(R.id.label_meli_code);
            firstNameFaLayout = (TextInputLayout) view.findViewById(R.id.label_first_name_fa);
            lastNameFaLayout = (TextInputLayout) view.findViewById(R.id.label_last_name_fa);
            firstNameEnLayout = (TextInputLayout) view.findViewById(R.id.label_first_name_en);
            passportNumLayout = (TextInputLayout) view.findViewById(R.id.label_passport_num);
            meliCodeLayout = (TextInputLayout) view.findViewById(R.id.label_meli_code);
            firstNameFa = (TextInputEditText) view.findViewById(R.id.first_name_fa);
            lastNameFa = (TextInputEditText) view.findViewById(R.id.last_name_fa);
            firstNameEn = (TextInputEditText) view.findViewById(R.id.first_name_en);
            lastNameEn = (TextInputEditText) view.findViewById(R.id.last_name_en);
            passportExpiry = (TextInputEditText) view.findViewById(R.id.label_exp_passport);
            countryInput = (TextInputEditText) view.findViewById(R.id.label_tabeat);
            passportNumber = (TextInputEditText) view.findViewById(R.id.passport_num);
            lastNameEnLayout = (TextInputLayout) view.findViewById(R.id.label_last_name_en);
            genderInput = (TextInputEditText) view.findViewById(R.id.gender);
            layerNameFa = (ConstraintLayout) view.findViewById(R.id.layer_name_fa);
            layerMeliCode = (ConstraintLayout) view.findViewById(R.id.layer_meli_code);
            layerNameEn = (ConstraintLayout) view.findViewById(R.id.layer_name_en);
            layerForeign = (ConstraintLayout) view.findViewById(R.id.layer_foreign);
            typePassengerLayer = (ConstraintLayout) view.findViewById(R.id.label_type_passenger);
            ageValueLayer = (ConstraintLayout) view.findViewById(R.id.label_age_value);
            typeSpinner = (Spinner) view.findViewById(R.id.spinner_count_type_passenger);
            ageSpinner = (Spinner) view.findViewById(R.id.spinner_count_age_value);
            regionLayer = (LinearLayout) view.findViewById(R.id.linearLayout_fragment_passenger_info_type_region);
            informationLayer = (LinearLayout) view.findViewById(R.id.layer_information);
        }
    }

}
