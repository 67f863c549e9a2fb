/*
 * Shows one expandable form per passenger in a RecyclerView and reports each edit to the presenter
 * as a (position, field key, string value) call through ChangeData. setDataList must run first,
 * because it supplies the list, the presenter, the calendar and the fragment manager that binding
 * relies on, and it sizes the expand-state array. onBindViewHolder fills each row from its
 * PassengerInformation and attaches click listeners, date pickers and text watchers that capture
 * that row's position. Text watchers are stored in each field's tag so that a recycled row drops
 * its old watchers before new text is written into it.
 */
package com.calbedor.android.flight.view.foreign._3_register_passengers;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.PassengerInformation;
import com.calbedor.android.flight.view.foreign.PresenterView;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.NationalityDialog;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.ShowCalendar;

import java.util.List;

import saman.zamani.persiandate.PersianDate;

/**
 * Adapter for the passenger rows; it holds no copy of passenger data beyond the list it is given
 * and the per-row expand flags.
 */
public class PassengerForeignFlightInfoAdapter extends RecyclerView.Adapter<PassengerForeignFlightInfoAdapter.MyViewHolder> {

    /**
     * Supplied by setDataList; getItemCount treats null as an empty list, so nothing is bound
     * before that call.
     */
    List<PassengerInformation> passengers;
    private ShowCalendar calendar;
    private Context context;
    private PassengerForeignFlightInfoActivity activity;
    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Gender labels indexed by pGender - 1, so pGender must be 1 or 2 or the lookup in
     * onBindViewHolder goes out of range.
     */
    String[] genders = {"آقا", "خانم"};
    String[] countryCodes = {"IRQ", "AFG", "ARM", "BHR", "CHN", "IND", "KWT", "MYS", "SAU", "SYR", "TUR", "TKM", "TJK", "QAT",
            "ARE", "ITA", "JPN", "IRN"};
    private PresenterView.ActivityForeignFlight presenter;
    /**
     * Each listener is rebuilt on every tap of its date field and handed to calendar.show; the
     * fields only keep the latest one.
     */
    private DateSetListener expiryDateListener = null;
    private DateSetListener birthDateListener = null;
    private String expiryDateTitle = "تاریخ انقضا:";
    private String birthDateTitle = "تاریخ تولد:";

    /**
     * Stores all collaborators and rebuilds the expand-state array at the new list's size before
     * asking the RecyclerView to rebind everything.
     */
    public void setDataList(Context context, PassengerForeignFlightInfoActivity activity, ShowCalendar calendar, List<PassengerInformation> passengers, PresenterView.ActivityForeignFlight presenter, android.support.v4.app.FragmentManager fragmentManager) {
        this.presenter = presenter;
        this.fragmentManager = fragmentManager;
        this.calendar = calendar;
        this.activity = activity;
        this.passengers = passengers;
        this.context = context;
        // One flag per passenger; every flag starts false until a row is bound.
        this.selected = new boolean[passengers.size()];
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_foreign_flight_passenger_info, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Per-position expand state read and flipped by the header click listener.
     */
    boolean[] selected;
    /**
     * Each bind resets the expand state, so the first passenger opens and every other row
     * collapses, even one the user had opened before it scrolled away.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (position == 0) {
            selected[position] = true;
            holder.infoLayer.setVisibility(View.VISIBLE);
        } else {
            selected[position] = false;
            holder.infoLayer.setVisibility(View.GONE);
        }

        // Toggles only this row's flag and details panel; other rows keep their state.
        holder.humanTypeLayout.setOnClickListener(view -> {
            selected[position] = !selected[position];
            if (selected[position]) {
                holder.infoLayer.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayer.setVisibility(View.GONE);
            }
        });

        // pType 1, 2 and 3 pick the header title and icon; any other value leaves whatever a
        // recycled row showed before.
        if (this.passengers.get(position).pType == 1) {
            holder.title.setText("بزرگسال");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.human_male_female));
        } else if (this.passengers.get(position).pType == 2) {
            holder.title.setText("کودک");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.human_greeting));
        } else if (this.passengers.get(position).pType == 3) {
            holder.title.setText("نوزاد");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.baby_buggy));
        }

        // Nationality 1 is treated as Iranian and shows the national code field; every other value
        // is treated as foreign and hides it.
        if (this.passengers.get(position).nationality == 1) {
            holder.iranRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            holder.meliCodeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.iranRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            holder.meliCodeLayout.setVisibility(View.GONE);
        }

        // The radio and its label both set the pair by hand, so exactly one stays checked, and
        // both send the string "1" or "2" under the key "nationality".
        holder.iranRadio.setOnClickListener(view -> {
            holder.iranRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            presenter.ChangeData(position, "nationality", "1");
            holder.meliCodeLayout.setVisibility(View.VISIBLE);
        });


        holder.foreignRadio.setOnClickListener(view -> {
            holder.iranRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            presenter.ChangeData(position, "nationality", "2");
            holder.meliCodeLayout.setVisibility(View.GONE);
        });

        // Tapping the label behaves exactly like tapping the Iranian radio, so the wider text is
        // also a hit target.
        holder.iranNationalityLabel.setOnClickListener(view -> {
            holder.iranRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            presenter.ChangeData(position, "nationality", "1");
            holder.meliCodeLayout.setVisibility(View.VISIBLE);
        });


        holder.foreignNationalityLabel.setOnClickListener(view -> {
            holder.iranRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            presenter.ChangeData(position, "nationality", "2");
            holder.meliCodeLayout.setVisibility(View.GONE);
        });


        // Watchers from the row's previous binding must go before setText below, otherwise writing
        // this passenger's values would fire them and store the text under the old position.
        clearWatcher(holder.firstNameFa);
        clearWatcher(holder.lastNameFa);
        clearWatcher(holder.firstNameEn);
        clearWatcher(holder.lastNameEn);
        clearWatcher(holder.passportNum);
        clearWatcher(holder.meliCode);

        // Text is set while no watcher is attached, so filling the row does not call ChangeData.
        holder.firstNameFa.setText(passengers.get(position).FirstName);
        holder.lastNameFa.setText(passengers.get(position).LastName);

        holder.firstNameEn.setText(passengers.get(position).FirstNameE);
        holder.lastNameEn.setText(passengers.get(position).LastNameE);

        holder.firstNameFa.addTextChangedListener(keepWatcher(holder.firstNameFa, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable data) {
                // isEnglishText needs at least one character, so empty input is let through by its
                // own check. A value such as "Ali2" fails the Latin-only pattern and is kept,
                // while "Ali" is rejected.
                if (!isEnglishText(data.toString()) || data.toString().length() == 0) {
                    presenter.ChangeData(position, "FirstName", data.toString());
                } else {
                    presenter.ChangeData(position, "FirstName", "");
                    // Clearing the field fires this watcher again with empty text, which takes the
                    // first branch and stores an empty string.
                    holder.firstNameFa.setText("");
                }
            }
        }));

        holder.lastNameFa.addTextChangedListener(keepWatcher(holder.lastNameFa, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable data) {
                // Same rule as the Persian first name; on success it also clears the layout's
                // error text.
                if (!isEnglishText(data.toString()) || data.toString().length() == 0) {
                    presenter.ChangeData(position, "LastName", data.toString());
                    holder.lastNameFaLayout.setError("");
                } else {
                    presenter.ChangeData(position, "LastName", "");
                    holder.lastNameFa.getText().clear();
                }
            }
        }));


        holder.firstNameEn.addTextChangedListener(keepWatcher(holder.firstNameEn, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable data) {
                // The reverse rule: only letters A–Z, dots and spaces, or nothing, are kept. "John
                // A." passes, while "John2" empties the field, and the re-fired watcher then
                // stores "".
                if (isEnglishText(data.toString()) || data.toString().length() == 0) {
                    presenter.ChangeData(position, "FirstNameE", data.toString());
                    holder.firstNameEnLayout.setError("");
                } else {
                    presenter.ChangeData(position, "FirstNameE", "");
                    holder.firstNameEn.getText().clear();
                }
            }
        }));

        holder.lastNameEn.addTextChangedListener(keepWatcher(holder.lastNameEn, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable data) {
                if (isEnglishText(data.toString()) || data.toString().length() == 0) {
                    presenter.ChangeData(position, "LastNameE", data.toString());
                    holder.lastNameEnLayout.setError("");
                } else {
                    presenter.ChangeData(position, "LastNameE", "");
                    holder.lastNameEn.getText().clear();
                }
            }
        }));

        // Shows the stored gender label; pGender 1 shows genders[0].
        holder.gender.setText(genders[passengers.get(position).pGender - 1]);
        // Opens a picker over the same two labels through the fragment manager given to
        // setDataList.
        holder.gender.setOnClickListener(view -> new NationalityDialog()
                .setItems(genders)
                .setInterface((name, index) -> {
                    holder.gender.setText(name);
                    // The dialog's zero-based index is stored as index + 1, both through the
                    // presenter and directly on the model, so a later rebind shows the new label.
                    presenter.ChangeData(position, "pGender", index + 1 + "");
                    passengers.get(position).pGender = index + 1;
                }).show(fragmentManager, ""));

        /**
         * Nationality Id
         */

        holder.nationalityIdField.setText(passengers.get(position).nationalityId);
        // Country choice is delegated to the presenter with this row's position and the field key
        // to fill.
        holder.nationalityIdField.setOnClickListener(view -> this.presenter.select_country(position, "nationalityId"));

        holder.nationalityCField.setText(passengers.get(position).nationalityc);
        holder.nationalityCField.setOnClickListener(view -> this.presenter.select_country(position, "nationalityc"));

        holder.birthday.setText(passengers.get(position).birthday);
        holder.birthday.setOnClickListener(view -> {
            // Builds the date string by zero-padding month and day to two digits; year Y, month 3,
            // day 7 gives "Y-03-07".
            birthDateListener = (datePicker, calendar, day, month, year) -> {
                String m = "";
                String d = "";
                if (month < 10)
                    m = "0" + month;
                else
                    m = month + "";
                if (day < 10)
                    d = "0" + day;
                else
                    d = day + "";

                // The same string goes to the presenter and into the field, so the display matches
                // what was stored.
                presenter.ChangeData(position, "birthday", year + "-" + m + "-" + d);
                holder.birthday.setText(year + "-" + m + "-" + d);
            };
            // The upper year bound passed to the picker is twelve years before the current
            // Gregorian year reported by PersianDate.
            int maxYear = new PersianDate().getGrgYear() - 12;
            calendar.show(birthDateListener, birthDateTitle, 1300, maxYear, false, true, false);
        });

        holder.expPassport.setText(passengers.get(position).exPass);
        holder.expPassport.setOnClickListener(view -> {
            // Same padding as the birthday listener, stored under the key "exPass".
            expiryDateListener = (datePicker, calendar, day, month, year) -> {
                String m = "";
                String d = "";
                if (month < 10)
                    m = "0" + month;
                else
                    m = month + "";
                if (day < 10)
                    d = "0" + day;
                else
                    d = day + "";

                presenter.ChangeData(position, "exPass", year + "-" + m + "-" + d);
                holder.expPassport.setText(year + "-" + m + "-" + d);
                // Drops the field's reference once a date has been applied; the next tap builds a
                // new listener.
                expiryDateListener = null;
            };
            // Passes 1 and ten years past the current Gregorian year as the numeric bounds, with
            // flag arguments that differ from the birthday call.
            calendar.show(expiryDateListener, expiryDateTitle, 1, new PersianDate().getGrgYear() + 10, true, true, false);
        });

        holder.passportNum.setText(passengers.get(position).passNumber);
        // Passport number is forwarded on every change with no filtering, including the empty
        // string.
        holder.passportNum.addTextChangedListener(keepWatcher(holder.passportNum, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable data) {
                // Called after each keystroke, so the presenter sees every intermediate value.
                presenter.ChangeData(position, "passNumber", data.toString());
            }
        }));

        holder.meliCode.setText(passengers.get(position).meliCode);
        // National code is forwarded the same way. It is still bound and watched while its layout
        // is hidden for foreign passengers.
        holder.meliCode.addTextChangedListener(keepWatcher(holder.meliCode, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable data) {
                presenter.ChangeData(position, "meliCode", data.toString());
            }
        }));

    }

    @Override
    public int getItemCount() {
        // Zero until setDataList has supplied a list.
        return this.passengers != null ? this.passengers.size() : 0;
    }

    /**
     * Caches every view lookup once per inflated row so binding only sets values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        RelativeLayout humanTypeLayout;

        TextView iranNationalityLabel;
        RadioButton iranRadio;
        TextView foreignNationalityLabel;
        RadioButton foreignRadio;

        LinearLayout infoLayer;
        TextInputLayout firstNameFaLayout, lastNameFaLayout;
        TextInputLayout firstNameEnLayout;
        TextInputEditText firstNameFa, lastNameFa;
        TextInputLayout lastNameEnLayout;
        TextInputEditText firstNameEn, lastNameEn;
        TextInputEditText gender;
        /**
         * Nationality Id
         **/
        TextInputEditText nationalityIdField;
        TextInputEditText nationalityCField;
        TextInputLayout passportNumLayout;
        TextInputEditText passportNum;
        TextInputEditText birthday;
        TextInputEditText expPassport;
        TextInputEditText meliCode;
        TextInputLayout meliCodeLayout;

        /**
         * The IDs must exist in item_foreign_flight_passenger_info, or the matching field stays
         * null and binding fails on its first use.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView_item_header_passenger_info_icon);
            title = itemView.findViewById(R.id.textView_item_header_passenger_info_title);
            humanTypeLayout = itemView.findViewById(R.id.linearLayout_fragment_passenger_info_type_human);

            iranNationalityLabel = itemView.findViewById(R.id.label_radio1);
            iranRadio = itemView.findViewById(R.id.radio1);
            foreignNationalityLabel = itemView.findViewById(R.id.label_radio2);
            foreignRadio = itemView.findViewById(R.id.radio2);

            infoLayer = itemView.findViewById(R.id.info_layer);
            firstNameFaLayout = itemView.findViewById(R.id.label_first_name_fa);
            lastNameFaLayout = itemView.findViewById(R.id.label_last_name_fa);
            firstNameEnLayout = itemView.findViewById(R.id.label_first_name_en);
            passportNumLayout = itemView.findViewById(R.id.label_passport_num);
            meliCodeLayout = itemView.findViewById(R.id.label_meli_code);

            firstNameFa = itemView.findViewById(R.id.first_name_fa);
            lastNameFa = itemView.findViewById(R.id.last_name_fa);
            firstNameEn = itemView.findViewById(R.id.first_name_en);
            lastNameEn = itemView.findViewById(R.id.last_name_en);
            birthday = itemView.findViewById(R.id.label_birthday);
            expPassport = itemView.findViewById(R.id.label_exp_passport);
            nationalityIdField = itemView.findViewById(R.id.label_tabeat);
            nationalityCField = itemView.findViewById(R.id.label_sader);
            passportNum = itemView.findViewById(R.id.passport_num);
            lastNameEnLayout = itemView.findViewById(R.id.label_last_name_en);
            meliCode = itemView.findViewById(R.id.meli_code);
            gender = itemView.findViewById(R.id.gender);
        }
    }

    /**
     * Removes the watcher that keepWatcher stored in the tag; a field whose tag holds anything
     * else, or nothing, is left alone.
     */
    private void clearWatcher(TextInputEditText field) {
        if (field.getTag() instanceof TextWatcher) {
            field.removeTextChangedListener((TextWatcher) field.getTag());
        }
    }

    /**
     * Saves the watcher in the field's tag before it is added, so clearWatcher can find it on the
     * next bind. It replaces any other tag on that field.
     */
    private TextWatcher keepWatcher(TextInputEditText field, TextWatcher watcher) {
        field.setTag(watcher);
        return watcher;
    }

    /**
     * Matches only when the whole string is one or more ASCII letters, dots or spaces; an empty
     * string returns false.
     */
    private boolean isEnglishText(String str) {
        return str.matches("^[A-Za-z. ]+$");
    }
}
