/*
 * Shows one expandable form per passenger type and keeps what is typed or picked in a
 * PassengerInfo array, with one entry per row, which getPassengerInfo returns for the request.
 * Each bind wires text watchers, radio listeners and click listeners that write into
 * passengers[position], so the array holds the data rather than the views. Date fields open a
 * picker through ShowCalendar, and the gender and passport-issuing country fields open a
 * NationalityDialog with fixed items. The nationality radios decide which fields show and whether
 * the shared id field fills passportId or melliCode.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.pojo.PassengerInfo;
import com.calbedor.android.flight.pojo.PassengerTypes;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.NationalityDialog;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoFragment;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.ShowCalendar;
import com.silencedut.expandablelayout.ExpandableLayout;

import java.util.HashSet;

import saman.zamani.persiandate.PersianDate;

public class PassengerInfoAdapter extends RecyclerView.Adapter<PassengerInfoAdapter.PassengerViewHolder> {

    private final PassengerInfoFragment fragment;
    private PassengerTypes passengerTypes;
    /**
     * Sized once in the constructor from passengerTypes.size(); getItemCount reads size() again,
     * so the two must agree or bind indexes past the array.
     */
    private PassengerInfo[] passengers;
    /**
     * Both titles and icons are indexed by position in bind, so each needs at least one entry per
     * passenger type.
     */
    private String[] titles;
    private Drawable[] icons;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    /**
     * Kept in fields so the picker callback stays reachable; the expiry listener sets itself back
     * to null after one pick.
     */
    private DateSetListener expiryDateListener = null;
    private DateSetListener birthDateListener = null;

    /**
     * Holds the positions whose expand listener has fired an odd number of times.
     */
    private HashSet<Integer> expandedPositions = new HashSet<>();
    /**
     * This is whichever row view onCreateViewHolder created last, not necessarily the first row,
     * and it is the view that Expand clicks.
     */
    private View currentView;
    private String expiryLabel = "تاریخ انقضا:";
    private String birthLabel = "تاریخ تولد:";

    private final ShowCalendar showCalendar;

    public PassengerInfoAdapter(
            PassengerInfoFragment fragment,
            Context context,
            PassengerTypes passengerTypes,
            FragmentManager fragmentManager,
            ShowCalendar showCalendar) {

        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        this.passengerTypes = passengerTypes;
        this.fragmentManager = fragmentManager;
        this.showCalendar = showCalendar;
        titles = this.passengerTypes.getTitles();
        icons = this.passengerTypes.getIcons(context);

        passengers = new PassengerInfo[this.passengerTypes.size()];

        // Every slot is filled up front, so watchers and setters never meet a null passenger.
        for (int i = 0; i < passengers.length; i++)
            passengers[i] = new PassengerInfo();
    }

    @Override
    public PassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_passenger_info, parent, false);
        currentView = view;
        return new PassengerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PassengerViewHolder holder, int position) {
        holder.bind(position);
    }

    public void Expand() {
        // Needs at least one created row, because currentView stays null until then.
        currentView.performClick();
    }

    @Override
    public int getItemCount() {
        return passengerTypes.size();
    }

    public PassengerInfo[] getPassengerInfo() {
        // Returns the live array, so values entered after this call still appear in it.
        return passengers;
    }

    class PassengerViewHolder extends RecyclerView.ViewHolder {

        ExpandableLayout expandableLayout;
        RelativeLayout humanTypeLayout;
        ImageView arrowImage;
        TextView titleText;
        ImageView iconImage;
        RadioButton radioForeign;
        RadioButton radioIranian;
        TextInputLayout layoutFirstNameFa;
        TextInputEditText inputFirstNameFa;
        TextInputLayout layoutLastNameFa;
        TextInputEditText inputLastNameFa;
        TextInputLayout layoutFirstNameEn;
        TextInputEditText inputFirstNameEn;
        TextInputLayout layoutLastNameEn;
        TextInputEditText inputLastNameEn;
        RelativeLayout layoutExporterCountry;
        TextInputEditText inputExporterCountry;
        TextInputEditText inputBirthday;
        TextInputLayout layoutPassportId;
        TextInputEditText inputPassportId;
        TextInputEditText inputExpiredDatePassport;
        TextInputEditText inputGender;
        /**
         * Kept per holder so the next bind can remove the watcher tied to the previous position.
         */
        TextWatcher firstNameFaWatcher, lastNameFaWatcher, firstNameEnWatcher, lastNameEnWatcher, passportWatcher;

        /**
         * Index 0 stands for gender 1 and index 1 for gender 2; setupGender does the mapping.
         */
        String[] genders = {"آقا", "خانم"};

        /**
         * Codes offered in the passport-issuing dialog; a pick is stored as nationalityId, and
         * because none of them equals "IRI", each pick sets nationality 2.
         */
        String[] countries = {
                "IRQ", "AFG",
                "ARM", "BHR",
                "CHN", "IND",
                "KWT", "MYS",
                "SAU", "SYR",
                "TUR", "TKM",
                "TJK", "QAT",
                "ARE",
                "ITA",
                "JPN",
                "IRN",
        };


        private PassengerViewHolder(View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            humanTypeLayout = itemView.findViewById(R.id.linearLayout_fragment_passenger_info_type_human);
            arrowImage = itemView.findViewById(R.id.textView_item_header_passenger_info_arrow);
            titleText = itemView.findViewById(R.id.textView_item_header_passenger_info_title);
            iconImage = itemView.findViewById(R.id.imageView_item_header_passenger_info_icon);
            radioForeign = itemView.findViewById(R.id.radioButton_item_passenger_info_foreign);
            radioIranian = itemView.findViewById(R.id.radioButton_item_passenger_info_iranian);
            layoutFirstNameFa = itemView.findViewById(R.id.textInputLayout_fragment_passenger_first_name_fa);
            inputFirstNameFa = itemView.findViewById(R.id.editText_fragment_passenger_first_name_fa);
            layoutLastNameFa = itemView.findViewById(R.id.textInputLayout_fragment_passenger_info_last_name_fa);
            inputLastNameFa = itemView.findViewById(R.id.editText_fragment_passenger_info_last_name_fa);
            layoutFirstNameEn = itemView.findViewById(R.id.textInputLayout_fragment_passenger_first_name_en);
            inputFirstNameEn = itemView.findViewById(R.id.editText_fragment_passenger_first_name_en);
            layoutLastNameEn = itemView.findViewById(R.id.textInputLayout_fragment_passenger_info_last_name_en);
            inputLastNameEn = itemView.findViewById(R.id.editText_fragment_passenger_info_last_name_en);
            layoutExporterCountry = itemView.findViewById(R.id.relativeLayout_fragment_passenger_info_exporter_country);
            inputExporterCountry = itemView.findViewById(R.id.editText_fragment_passenger_info_exporter_country);
            inputBirthday = itemView.findViewById(R.id.editText_fragment_passenger_info_birthday);
            layoutPassportId = itemView.findViewById(R.id.textInputLayout_fragment_passenger_info_passport_id);
            inputPassportId = itemView.findViewById(R.id.editText_fragment_passenger_info_passport_id);
            inputExpiredDatePassport = itemView.findViewById(R.id.editText_fragment_passenger_expired_date_passport);
            inputGender = itemView.findViewById(R.id.editText_fragment_passenger_info_gender);
        }

        private void bind(final int position) {
            // Holders are recycled, so each add method first removes the watcher from the last
            // bind; without that, an old watcher would keep writing into the previous position's
            // passenger.
            addFirstNameFaWatcher(position);
            addLastNameFaWatcher(position);

            addFirstNameEnWatcher(position);
            addLastNameEnWatcher(position);

            // Replaced on each bind so the picker writes to the current position.
            inputBirthday.setOnClickListener((v) -> setupBirthday(position));

            inputExpiredDatePassport.setOnClickListener((v) -> setupExpiryDate(position));

            addPassportWatcher(position);

            setupNationality(position);

            setupGender(position);

            setPassengerType(position);

            setupExporterCountry(position);

            iconImage.setImageDrawable(icons[position]);

            titleText.setText(titles[position]);

            // The expanded flag given by the layout is ignored; the position is simply toggled in
            // expandedPositions.
            expandableLayout.setOnExpandListener(expanded -> toggleExpanded(position));
        }

        /**
         * Iranian state: passport fields hidden, national-code hint and nationality "IRI". If the
         * foreign radio is already checked, passport fields show and a chosen country code is kept.
         */
        private void setupNationality(int position) {
            // The radio state comes from the view, which may be recycled, not from
            // passengers[position].
            if (!radioForeign.isChecked()) {
                setPassportVisibilityAndHint(View.INVISIBLE, "کد ملی");
                setNationality(position, "IRI");
            } else {
                setPassportVisibilityAndHint(View.VISIBLE, "شماره پاسپورت");
                // A foreign passenger with no country yet, or one still at "IRI", gets the "-"
                // placeholder, which setNationality maps to nationality 2.
                if (passengers[position].nationalityId == null || passengers[position].nationalityId.equals("IRI"))
                    setNationality(position, "-");
            }

            radioForeign.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // The two radios uncheck each other by hand; the unchecked radio's listener
                    // receives false and does nothing, so the two never loop.
                    radioIranian.setChecked(false);
                    setNationality(position, "-");
                    setPassportVisibilityAndHint(View.VISIBLE, "شماره پاسپورت");
                    // Only the birthday text is cleared, because the birth-year range depends on
                    // this radio; passengers[position].birthDate keeps its old value until a new
                    // date is picked.
                    inputBirthday.setText("");
                }
            });

            radioIranian.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    radioForeign.setChecked(false);
                    setNationality(position, "IRI");
                    setPassportVisibilityAndHint(View.INVISIBLE, "کد ملی");
                    inputBirthday.setText("");

                }
            });
        }

        private void setNationality(int position, String nationalityId) {
            passengers[position].nationalityId = nationalityId;

            // Only "IRI" gives nationality 1; any other id, including "-" and a picked code such
            // as "TUR", gives 2.
            if (nationalityId.equals("IRI")) passengers[position].nationality = 1;
            else passengers[position].nationality = 2;
        }

        private void setupExporterCountry(int position) {
            inputExporterCountry.setOnClickListener((v) ->
                    new NationalityDialog()
                            .setItems(countries)
                            .setInterface((s, integer) -> {
                                inputExporterCountry.setText(s);
                                // The chosen code becomes nationalityId; the dialog's index
                                // argument is not used here.
                                setNationality(position, s);
                            })
                            .show(fragmentManager, ""));
        }

        private void setPassengerType(int position) {
            // pType comes from the passenger type list by position, and setupBirthday later reads
            // it to set the year limit.
            passengers[position].pType = passengerTypes.getType(position);
        }

        private void addPassportWatcher(final int position) {
            inputPassportId.removeTextChangedListener(passportWatcher);
            inputPassportId.addTextChangedListener(passportWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The radio is checked on every edit, so the field fills passportId for a
                    // foreigner and melliCode otherwise; the other field keeps whatever value it
                    // had.
                    if (radioForeign.isChecked())
                        passengers[position].passportId = s.toString();
                    else passengers[position].melliCode = s.toString();
                }
            });
        }

        private void setupBirthday(int position) {
            // The picker supplies day, month and year; month and day are zero-padded, so 3 becomes
            // "03" and 12 stays "12".
            birthDateListener = (datePickerDialog, calendarPersian, dayStart, monthStart, yearStart) -> {
                String monthStr;
                String dayStr;

                monthStr = monthStart < 10 ? "0" + monthStart : "" + monthStart;
                dayStr = dayStart < 10 ? "0" + dayStart : "" + dayStart;

                // The fragment's calendar mode sets the format: yyyy-MM-dd from the picker values,
                // or yyyy/MM/dd with the Persian date recomputed from the picked Calendar's time.
                if (fragment.isGregorian()) {
                    inputBirthday.setText(yearStart + "-" + monthStr + "-" + dayStr);
                } else {
                    PersianDate pDate = new PersianDate(calendarPersian.getTime());

                    monthStart = pDate.getShMonth();
                    dayStart = pDate.getShDay();

                    monthStr = monthStart < 10 ? "0" + monthStart : "" + monthStart;
                    dayStr = dayStart < 10 ? "0" + dayStart : "" + dayStart;

                    inputBirthday.setText(pDate.getShYear() + "/" + monthStr + "/" + dayStr);
                }

                // The stored birthDate is exactly the text shown, in whichever format was chosen.
                passengers[position].birthDate = inputBirthday.getText().toString();
            };

            int maxYear;
            // For pType 1, a current year N gives N − 12 as maxYear; any other pType gives N.
            int yearsBack = passengers[position].pType == 1 ? 12 : 0;

            // Latest selectable birth year: twelve years back for an adult, this year for a child
            // or an infant, Gregorian for foreigners
            if (radioForeign.isChecked())
                maxYear = new PersianDate().getGrgYear() - yearsBack;
            else
                maxYear = new PersianDate().getShYear() - yearsBack;

            // Passes the fixed 1300 and maxYear as the two ints, false as persianDate and the
            // foreign radio state as future.
            showCalendar.show(birthDateListener, birthLabel, 1300, maxYear, false, radioForeign.isChecked(), false);
        }

        private void setupExpiryDate(int position) {
            expiryDateListener = (datePickerDialog, calendarPersian, dayStart, monthStart, yearStart) -> {
                // Uses the same zero-padding as the birthday, but the expiry date is always
                // written as yyyy-MM-dd, whatever the fragment's calendar mode.
                String monthStr = monthStart < 10 ? "0" + monthStart : "" + monthStart;
                String dayStr = dayStart < 10 ? "0" + dayStart : "" + dayStart;

                inputExpiredDatePassport.setText(yearStart + "-" + monthStr + "-" + dayStr);

                passengers[position].expiredDatePassport = inputExpiredDatePassport.getText().toString();

                // Clears the field after one pick; setupExpiryDate builds a new listener on every
                // click.
                expiryDateListener = null;
            };

            // The upper limit is the current Gregorian year plus ten, so N gives N + 10.
            int maxYear = new PersianDate().getGrgYear() + 10;

            showCalendar.show(expiryDateListener, expiryLabel, 1, maxYear, true, true, false);
        }

        private void setupGender(int position) {
            // Each bind shows the stored gender; any value other than gender 2 becomes gender 1.
            if (passengers[position].gender != 2) passengers[position].gender = 1;
            // gender is 1 or 2 after the line above, so the index is 0 or 1 and stays inside
            // genders.
            inputGender.setText(genders[passengers[position].gender - 1]);

            inputGender.setOnClickListener((v) -> {
                new NationalityDialog()
                        .setItems(genders)
                        .setInterface((s, integer) -> {
                            inputGender.setText(s);
                            // The dialog gives a 0-based index, so the second entry, index 1,
                            // stores gender 2.
                            passengers[position].gender = integer + 1;
                        })
                        .show(fragmentManager, "");
            });
        }

        private void setPassportVisibilityAndHint(int isVisible, String hint) {
            // INVISIBLE keeps the hidden fields' space in the layout; the id field stays visible
            // and only its hint changes, since it fills either passportId or melliCode.
            inputExpiredDatePassport.setVisibility(isVisible);
            layoutExporterCountry.setVisibility(isVisible);
            layoutPassportId.setHint(hint);
        }

        private void addFirstNameFaWatcher(final int position) {
            inputFirstNameFa.removeTextChangedListener(firstNameFaWatcher);
            inputFirstNameFa.addTextChangedListener(firstNameFaWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Non-empty text made only of Latin letters, dots and spaces is wiped, and
                    // clearing fires this callback again with empty text, which is stored as "".
                    // Text that mixes one Latin letter with non-Latin letters does not match the
                    // whole-string pattern and is stored.
                    if (isLatinText(s.toString()) && s.toString().length() != 0) inputFirstNameFa.getText().clear();
                    else passengers[position].firstNameFa = s.toString();
                }
            });
        }
        private boolean isLatinText(String text) {
            // The pattern must match the whole string and needs at least one character, so empty
            // text returns false.
            return text.matches("^[A-Za-z. ]+$");
        }

        private void addLastNameFaWatcher(final int position) {
            inputLastNameFa.removeTextChangedListener(lastNameFaWatcher);
            inputLastNameFa.addTextChangedListener(lastNameFaWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rule as the first-name watcher in addFirstNameFaWatcher.
                    if (isLatinText(s.toString()) && s.toString().length() != 0) inputLastNameFa.getText().clear();
                    else passengers[position].lastNameFa = s.toString();
                }
            });
        }

        private void addFirstNameEnWatcher(final int position) {
            inputFirstNameEn.removeTextChangedListener(firstNameEnWatcher);
            inputFirstNameEn.addTextChangedListener(firstNameEnWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This is the reverse rule: any character outside Latin letters, dots and
                    // spaces wipes the whole field. Empty text fails isLatinText, so the length
                    // check lets an emptied field store "" instead of being cleared again.
                    if (!isLatinText(s.toString()) && s.toString().length() != 0) inputFirstNameEn.getText().clear();
                    else passengers[position].firstNameEn = s.toString();
                }
            });
        }

        private void addLastNameEnWatcher(final int position) {
            inputLastNameEn.removeTextChangedListener(lastNameEnWatcher);
            inputLastNameEn.addTextChangedListener(lastNameEnWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rule as the first-name watcher in addFirstNameEnWatcher.
                    if (!isLatinText(s.toString()) && s.toString().length() != 0) inputLastNameEn.getText().clear();
                    else passengers[position].lastNameEn = s.toString();
                }
            });
        }
    }

    private void toggleExpanded(int position) {
        if (expandedPositions.contains(position)) {
            removeExpanded(position);
        } else {
            addExpanded(position);
        }
    }

    private void removeExpanded(int position) {
        expandedPositions.remove(position);
    }

    private void addExpanded(int position) {
        expandedPositions.add(position);
    }
}
