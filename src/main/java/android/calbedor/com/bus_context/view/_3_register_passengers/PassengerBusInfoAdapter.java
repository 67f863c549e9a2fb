/*
 * Binds one expandable form card per passenger in a RecyclerView, each showing a seat number and
 * fields for names, gender, nationality, identity numbers and dates. setDataList must run first:
 * it stores the passenger list, presenter, calendar and fragment manager, and sizes the expand
 * flags to the list. onBindViewHolder fills each card from the PassengerInformation at its
 * position. It also installs listeners that report every edit to the presenter through ChangeData,
 * as a field key and a string value; country fields go through presenter.select_country instead.
 * Name fields are filtered with isLatinOnly, and dates are picked through the shared ShowCalendar
 * and stored as zero-padded strings.
 */
package android.calbedor.com.bus_context.view._3_register_passengers;

import android.content.Context;
import android.calbedor.com.bus_context.PresenterView;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.passenger.PassengerInformation;
import android.support.constraint.ConstraintLayout;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.view.NationalityDialog;
import com.calbedor.android.common.view.ShowCalendar;

import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class PassengerBusInfoAdapter extends RecyclerView.Adapter<PassengerBusInfoAdapter.MyViewHolder> {

    /**
     * Labels shown in the gender field and offered by the gender dialog; the index is pGender
     * minus 1, so pGender 1 shows the first label and 2 the second.
     */
    String[] genderLabels = {"آقا", "خانم"};
    List<PassengerInformation> passengers;
    /**
     * One expand flag per passenger, indexed by adapter position; its length is fixed in
     * setDataList, so it only covers positions that existed when the list was set.
     */
    boolean[] expandedStates;
    private Context context;
    private BusRegisterPassengersActivity activity;
    private ShowCalendar calendar;
    /**
     * Callback given to calendar.show for the expiry picker; rebuilt on every expiry click and set
     * back to null once a date has been delivered.
     */
    private DateSetListener expiryDateListener = null;
    /**
     * Callback given to calendar.show for the birth date picker; rebuilt on every birthday click,
     * so it always writes to the card that was tapped last.
     */
    private DateSetListener birthDateListener = null;
    /**
     * Title strings passed to calendar.show, the first for the expiry picker and the second for
     * the birth date picker.
     */
    private String expiryLabel = "تاریخ انقضا:";
    private String birthLabel = "تاریخ تولد:";
    private PresenterView.ActivityPassengerInfo presenter;
    private FragmentManager fragmentManager;

    /**
     * Stores everything binding needs and redraws the list; until this is called passengers is
     * null and getItemCount reports 0. The list is kept by reference, and the gender dialog writes
     * pGender straight into its entries.
     */
    public void setDataList(Context context,
                            BusRegisterPassengersActivity activity,
                            ShowCalendar calendar,
                            List<PassengerInformation> passengers,
                            PresenterView.ActivityPassengerInfo presenter,
                            FragmentManager fragmentManager) {
        this.presenter = presenter;
        this.fragmentManager = fragmentManager;
        this.calendar = calendar;
        this.activity = activity;
        this.passengers = passengers;
        this.context = context;
        // Each call replaces the flags with a fresh all-false array of the new list size; binding
        // then sets them.
        expandedStates = new boolean[passengers.size()];
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_passenger_info, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each bind resets the card: position 0 opens expanded and every other position collapsed,
        // so a toggle made earlier is not kept once a card is rebound.
        if (position == 0) {
            expandedStates[position] = true;
            holder.infoLayer.setVisibility(View.VISIBLE);
        } else {
            expandedStates[position] = false;
            holder.infoLayer.setVisibility(View.GONE);
        }

        // Tapping the header flips this position's flag and shows or hides the form to match it.
        holder.typeLayout.setOnClickListener(v -> {
            expandedStates[position] = !expandedStates[position];
            if (expandedStates[position]) {
                holder.infoLayer.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayer.setVisibility(View.GONE);
            }
        });

        holder.title.setText("صندلی شماره  " + passengers.get(position).seat + " : ");
        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.seat_recline_extra_blue));

        // A nationality of 1 shows only the national code field; any other value shows the
        // passport number, expiry, English names and both country fields.
        if (passengers.get(position).nationality == 1) {
            holder.nationalRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            holder.meliCodeLayout.setVisibility(View.VISIBLE);
            holder.expiryField.setVisibility(View.GONE);
            holder.passportLayout.setVisibility(View.GONE);
            holder.enNameLayer.setVisibility(View.GONE);
            holder.nationalityIdField.setVisibility(View.GONE);
            holder.nationalityCountryField.setVisibility(View.GONE);
        } else {
            holder.nationalRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            holder.meliCodeLayout.setVisibility(View.GONE);
            holder.expiryField.setVisibility(View.VISIBLE);
            holder.passportLayout.setVisibility(View.VISIBLE);
            holder.enNameLayer.setVisibility(View.VISIBLE);
            holder.nationalityIdField.setVisibility(View.VISIBLE);
            holder.nationalityCountryField.setVisibility(View.VISIBLE);
        }

        // The national radio and its label run the same steps and store "1"; the foreign radio and
        // label store "2". The birthday is cleared in both the view and the model because foreign
        // birthdays are saved as "yyyy-MM-dd" and national ones as Shamsi "yyyy/MM/dd".
        holder.nationalRadio.setOnClickListener((View v) -> {
            holder.nationalRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            presenter.ChangeData(position, "nationality", "1");
            holder.meliCodeLayout.setVisibility(View.VISIBLE);
            holder.expiryField.setVisibility(View.GONE);
            holder.passportLayout.setVisibility(View.GONE);
            holder.enNameLayer.setVisibility(View.GONE);
            holder.nationalityIdField.setVisibility(View.GONE);
            holder.nationalityCountryField.setVisibility(View.GONE);
            holder.birthdayField.setText("");
            presenter.ChangeData(position, "birthday", "");
        });
        // Mirror of the national handler: marks the foreign radio, stores "2", swaps which fields
        // are visible and clears the birthday.
        holder.foreignRadio.setOnClickListener((View v) -> {
            holder.nationalRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            presenter.ChangeData(position, "nationality", "2");
            holder.meliCodeLayout.setVisibility(View.GONE);
            holder.expiryField.setVisibility(View.VISIBLE);
            holder.passportLayout.setVisibility(View.VISIBLE);
            holder.enNameLayer.setVisibility(View.VISIBLE);
            holder.nationalityIdField.setVisibility(View.VISIBLE);
            holder.nationalityCountryField.setVisibility(View.VISIBLE);
            holder.birthdayField.setText("");
            presenter.ChangeData(position, "birthday", "");
        });
        // Lets a tap on the text beside the national radio do exactly what tapping the radio does.
        holder.nationalLabel.setOnClickListener((View v) -> {
            holder.nationalRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            presenter.ChangeData(position, "nationality", "1");
            holder.meliCodeLayout.setVisibility(View.VISIBLE);
            holder.expiryField.setVisibility(View.GONE);
            holder.passportLayout.setVisibility(View.GONE);
            holder.enNameLayer.setVisibility(View.GONE);
            holder.nationalityIdField.setVisibility(View.GONE);
            holder.nationalityCountryField.setVisibility(View.GONE);
            holder.birthdayField.setText("");
            presenter.ChangeData(position, "birthday", "");
        });
        // Lets a tap on the text beside the foreign radio do exactly what tapping the radio does.
        holder.foreignLabel.setOnClickListener((View v) -> {
            holder.nationalRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            presenter.ChangeData(position, "nationality", "2");
            holder.meliCodeLayout.setVisibility(View.GONE);
            holder.expiryField.setVisibility(View.VISIBLE);
            holder.passportLayout.setVisibility(View.VISIBLE);
            holder.enNameLayer.setVisibility(View.VISIBLE);
            holder.nationalityIdField.setVisibility(View.VISIBLE);
            holder.nationalityCountryField.setVisibility(View.VISIBLE);
            holder.birthdayField.setText("");
            presenter.ChangeData(position, "birthday", "");
        });

        // Watchers left from an earlier bind are detached before setText; otherwise loading this
        // passenger's names would fire them and write into the position they were created for.
        holder.firstNameFa.removeTextChangedListener(holder.firstNameFaWatcher);
        holder.lastNameFa.removeTextChangedListener(holder.lastNameFaWatcher);
        holder.firstNameEn.removeTextChangedListener(holder.firstNameEnWatcher);
        holder.lastNameEn.removeTextChangedListener(holder.lastNameEnWatcher);
        holder.firstNameFa.setText(passengers.get(position).FirstName);
        holder.lastNameFa.setText(passengers.get(position).LastName);
        holder.firstNameEn.setText(passengers.get(position).FirstNameE);
        holder.lastNameEn.setText(passengers.get(position).LastNameE);

        // The new watcher is stored in the holder so the next bind of this holder can detach it.
        holder.firstNameFa.addTextChangedListener(holder.firstNameFaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Persian field rejects text made only of Latin letters, dots and spaces.
                // Typing "Ali" matches, so the model gets "" and the field is cleared; the clear
                // fires this method again with "", which fails the length check and stores ""
                // through the else branch. Text such as "Ali علی" does not match and is kept.
                if (isLatinOnly(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeData(position, "FirstName", "");
                    holder.firstNameFa.getText().clear();
                } else {
                    presenter.ChangeData(position, "FirstName", s.toString());
                    holder.firstNameFaLayout.setError("");
                }
            }
        });
        // Same filter as the Persian first name, writing to "LastName" and clearing this field's
        // error on accepted text.
        holder.lastNameFa.addTextChangedListener(holder.lastNameFaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isLatinOnly(editable.toString()) && editable.toString().length() != 0) {
                    presenter.ChangeData(position, "LastName", "");
                    holder.lastNameFa.getText().clear();
                } else {
                    presenter.ChangeData(position, "LastName", editable.toString());
                    holder.lastNameFaLayout.setError("");
                }
            }
        });
        // Every bind attaches a new watcher; the stored reference lets the next bind detach it
        // first.
        holder.firstNameEn.addTextChangedListener(holder.firstNameEnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // English fields apply the reverse filter: non-empty text containing any character
                // other than A–Z, a–z, dot or space, such as "Ali2" or a Persian name, is cleared
                // and stored as "". Empty text falls to the else branch and is stored as "".
                if (!isLatinOnly(editable.toString()) && editable.toString().length() != 0) {
                    presenter.ChangeData(position, "FirstNameE", "");
                    holder.firstNameEn.getText().clear();
                } else {
                    presenter.ChangeData(position, "FirstNameE", editable.toString());
                }
            }
        });
        holder.lastNameEn.addTextChangedListener(holder.lastNameEnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same English-only filter as the first name; here the layout's error is cleared
                // when the text is accepted.
                if (!isLatinOnly(editable.toString()) && editable.toString().length() != 0) {
                    presenter.ChangeData(position, "LastNameE", "");
                    holder.lastNameEn.getText().clear();
                } else {
                    presenter.ChangeData(position, "LastNameE", editable.toString());
                    holder.lastNameEnLayout.setError("");
                }
            }
        });

        // pGender must be 1 or 2 here, or the label lookup goes out of range.
        holder.genderField.setText(genderLabels[passengers.get(position).pGender - 1]);
        // The dialog returns the chosen label and its zero-based index; picking the second label
        // gives index 1, stored as pGender 2 both through the presenter and on the list entry
        // itself, so a later rebind shows the choice.
        holder.genderField.setOnClickListener((View v) -> {
            new NationalityDialog()
                    .setItems(genderLabels)
                    .setInterface((name, gender) -> {
                        holder.genderField.setText(name);
                        presenter.ChangeData(position, "pGender", (gender + 1) + "");
                        passengers.get(position).pGender = gender + 1;
                    })
                    .show(fragmentManager, "");
        });

        // Country fields only display the model's values; a tap hands the position and field key
        // to presenter.select_country, which handles the choice.
        holder.nationalityIdField.setText(passengers.get(position).nationalityId);
        holder.nationalityIdField.setOnClickListener((View v) -> {
            presenter.select_country(position, "nationalityId");
        });
        holder.nationalityCountryField.setText(passengers.get(position).nationalityc);
        holder.nationalityCountryField.setOnClickListener((View v) -> {
            presenter.select_country(position, "nationalityc");
        });

        holder.birthdayField.setText(passengers.get(position).birthday);
        holder.birthdayField.setOnClickListener((View v) -> {

            // The picked day and month are padded to two digits, so month 3 and day 7 become "03"
            // and "07".
            birthDateListener = (view, date, day, month, year) -> {
                String dayStr;
                String monthStr;

                if (month < 10) {
                    monthStr = "0" + month;
                } else {
                    monthStr = "" + month;
                }

                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                // For a foreign passenger the picked year, month and day are joined with dashes,
                // e.g. 1990, 3, 7 gives "1990-03-07".
                if (holder.foreignRadio.isChecked()) {
                    presenter.ChangeData(position, "birthday", year + "-" + monthStr + "-" + dayStr);
                    holder.birthdayField.setText(year + "-" + monthStr + "-" + dayStr);
                } else {
                    // Otherwise the picked Date is converted through PersianDate and its Shamsi
                    // parts are joined with slashes, e.g. year 1369, month 1, day 5 gives
                    // "1369/01/05".
                    PersianDate pDate = new PersianDate(date.getTime());
                    int month_shamsi = pDate.getShMonth();
                    int day_shamsi = pDate.getShDay();
                    String s_day_shamsi;
                    String s_month_shamsi;
                    if (month_shamsi < 10) {
                        s_month_shamsi = "0" + month_shamsi;
                    } else {
                        s_month_shamsi = "" + month_shamsi;
                    }
                    if (day_shamsi < 10) {
                        s_day_shamsi = "0" + day_shamsi;
                    } else {
                        s_day_shamsi = "" + day_shamsi;
                    }
                    presenter.ChangeData(position, "birthday", pDate.getShYear() + "/" + s_month_shamsi + "/" + s_day_shamsi);
                    holder.birthdayField.setText(pDate.getShYear() + "/" + s_month_shamsi + "/" + s_day_shamsi);
                }
            };

            // Twelve years before the current year, counted in Gregorian years for foreign
            // passengers and in Shamsi years otherwise. It is passed to calendar.show along with
            // the fixed 1300 and whether the foreign radio is checked.
            int yearBirth = holder.foreignRadio.isChecked() ? new PersianDate().getGrgYear() - 12 : new PersianDate().getShYear() - 12;
            calendar.show(
                    birthDateListener,
                    birthLabel,
                    1300,
                    yearBirth,
                    false,
                    holder.foreignRadio.isChecked(),
                    false
            );

        });
        // Expiry is shown only for foreign passengers and is always stored in the dashed
        // "yyyy-MM-dd" form.
        holder.expiryField.setText(passengers.get(position).exPass);
        holder.expiryField.setOnClickListener((View v) -> {

            // Builds the expiry callback with the same two-digit padding as the birthday, e.g.
            // 2030, 11, 4 gives "2030-11-04".
            expiryDateListener = (view, date, day, month, year) -> {
                String s_day;
                String s_month;

                if (month < 10) {
                    s_month = "0" + month;
                } else {
                    s_month = "" + month;
                }

                if (day < 10) {
                    s_day = "0" + day;
                } else {
                    s_day = "" + day;
                }
                presenter.ChangeData(position, "exPass", year + "-" + s_month + "-" + s_day);
                holder.expiryField.setText(year + "-" + s_month + "-" + s_day);
                // Dropped after use; the next click on an expiry field builds a new callback.
                expiryDateListener = null;

            };

            // The year passed here is the current Gregorian year plus ten.
            calendar.show(
                    expiryDateListener,
                    expiryLabel,
                    1,
                    new PersianDate().getGrgYear() + 10,
                    true,
                    true,
                    false
            );
        });

        // Same detach, set, reattach order as the name fields; passport text is sent to the
        // presenter unchanged on every edit, without a character filter.
        holder.passportField.removeTextChangedListener(holder.passportWatcher);
        holder.passportField.setText(passengers.get(position).passNumber);
        holder.passportField.addTextChangedListener(holder.passportWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.ChangeData(position, "passNumber", editable.toString());
            }
        });
        // The national code follows the same order and is also sent unfiltered on every edit.
        holder.meliCodeField.removeTextChangedListener(holder.meliCodeWatcher);
        holder.meliCodeField.setText(passengers.get(position).meliCode);
        holder.meliCodeField.addTextChangedListener(holder.meliCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.ChangeData(position, "meliCode", editable.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so the RecyclerView asks for no items.
        if (this.passengers != null) {
            return this.passengers.size();
        }
        return 0;
    }

    /**
     * True only when the whole string is one or more of A–Z, a–z, dot or space; "" returns false.
     * For the English fields, an empty string would otherwise be cleared, so callers also test the
     * length and let empty text through to the else branch.
     */
    private boolean isLatinOnly(String text) {
        return text.matches("^[A-Za-z. ]+$");
    }

    /**
     * Looks up each view once, when a card is created, and keeps the watchers currently attached
     * to its text fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        RelativeLayout typeLayout;
        TextView nationalLabel;
        RadioButton nationalRadio;
        TextView foreignLabel;
        RadioButton foreignRadio;
        LinearLayout infoLayer;
        TextInputLayout firstNameFaLayout;
        TextInputLayout lastNameFaLayout;
        TextInputLayout firstNameEnLayout;
        TextInputLayout passportLayout;
        TextInputLayout meliCodeLayout;
        TextInputEditText firstNameFa;
        TextInputEditText lastNameFa;
        TextInputEditText firstNameEn;
        TextInputEditText lastNameEn;
        TextInputEditText birthdayField;
        TextInputEditText expiryField;
        TextInputEditText nationalityIdField;
        TextInputEditText nationalityCountryField;
        TextInputEditText passportField;
        TextInputLayout lastNameEnLayout;
        TextInputEditText meliCodeField;
        TextInputEditText genderField;
        ConstraintLayout enNameLayer;
        /**
         * The watchers most recently attached by onBindViewHolder; each is null until the first
         * bind, and each later bind detaches them before calling setText.
         */
        TextWatcher firstNameFaWatcher;
        TextWatcher lastNameFaWatcher;
        TextWatcher firstNameEnWatcher;
        TextWatcher lastNameEnWatcher;
        TextWatcher passportWatcher;
        TextWatcher meliCodeWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imageView_item_header_passenger_info_icon);
            title = (TextView) itemView.findViewById(R.id.textView_item_header_passenger_info_title);
            typeLayout = (RelativeLayout) itemView.findViewById(R.id.linearLayout_fragment_passenger_info_type_human);
            nationalLabel = (TextView) itemView.findViewById(R.id.label_radio1);
            nationalRadio = (RadioButton) itemView.findViewById(R.id.radio1);
            foreignLabel = (TextView) itemView.findViewById(R.id.label_radio2);
            foreignRadio = (RadioButton) itemView.findViewById(R.id.radio2);
            infoLayer = (LinearLayout) itemView.findViewById(R.id.info_layer);
            firstNameFaLayout = (TextInputLayout) itemView.findViewById(R.id.label_first_name_fa);
            lastNameFaLayout = (TextInputLayout) itemView.findViewById(R.id.label_last_name_fa);
            firstNameEnLayout = (TextInputLayout) itemView.findViewById(R.id.label_first_name_en);
            passportLayout = (TextInputLayout) itemView.findViewById(R.id.label_passport_num);
            meliCodeLayout = (TextInputLayout) itemView.findViewById(R.id.label_meli_code);
            firstNameFa = (TextInputEditText) itemView.findViewById(R.id.first_name_fa);
            lastNameFa = (TextInputEditText) itemView.findViewById(R.id.last_name_fa);
            firstNameEn = (TextInputEditText) itemView.findViewById(R.id.first_name_en);
            lastNameEn = (TextInputEditText) itemView.findViewById(R.id.last_name_en);
            birthdayField = (TextInputEditText) itemView.findViewById(R.id.label_birthday);
            expiryField = (TextInputEditText) itemView.findViewById(R.id.label_exp_passport);
            nationalityIdField = (TextInputEditText) itemView.findViewById(R.id.label_tabeat);
            nationalityCountryField = (TextInputEditText) itemView.findViewById(R.id.label_sader);
            passportField = (TextInputEditText) itemView.findViewById(R.id.passport_num);
            lastNameEnLayout = (TextInputLayout) itemView.findViewById(R.id.label_last_name_en);
            meliCodeField = (TextInputEditText) itemView.findViewById(R.id.meli_code);
            genderField = (TextInputEditText) itemView.findViewById(R.id.gender);
            enNameLayer = (ConstraintLayout) itemView.findViewById(R.id.layer_name_en);
        }
    }
}
