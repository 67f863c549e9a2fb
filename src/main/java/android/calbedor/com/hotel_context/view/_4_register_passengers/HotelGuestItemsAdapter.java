/*
 * Shows one room's guest records as expandable form cards in a RecyclerView and reports every edit
 * to the presenter. setDataList must run first: it supplies the list, presenter, calendar,
 * fragment manager and room index, and until then getItemCount returns 0. Each bind restores a
 * card from its GuestsItems entry and then installs listeners. Those listeners send changes as
 * ChangeDataGuest(roomIndex, position, fieldName, stringValue). A pair of nationality radio
 * buttons switches between two groups of visible fields, and isLatinText filters what the name
 * fields keep.
 */
package android.calbedor.com.hotel_context.view._4_register_passengers;

import android.content.Context;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.data_reserv.GuestsItems;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import saman.zamani.persiandate.PersianDate;

public class HotelGuestItemsAdapter extends RecyclerView.Adapter<HotelGuestItemsAdapter.MyViewHolder> {


    /**
     * Row data for one room, indexed by adapter position. The adapter writes only opened and
     * pGender into these objects directly; every other edit is passed to the presenter by field
     * name.
     */
    List<GuestsItems> guests;
    private PresenterView.ActivityHotelPassengerInfo presenter;
    private Context context;
    private ShowCalendar calendar;
    private FragmentManager fragmentManager;
    /**
     * Sent as the first argument of every presenter call so the presenter can tell which room's
     * guest list the position refers to.
     */
    private int roomIndex;
    private boolean showForeignFields;
    /**
     * Labels for the gender picker; index 0 corresponds to pGender 1 and index 1 to pGender 2.
     */
    String[] genderOptions = {"آقا", "خانم"};

    /**
     * Created on each tap of the expiry field and set back to null once a date has been delivered.
     */
    private DateSetListener dateSetListener = null;

    /**
     * Title text handed to the calendar dialog for the passport expiry date.
     */
    private String expiryDateLabel = "تاریخ انقضا:";

    /**
     * Replaces all state at once and rebinds every row, so the presenter, calendar and fragment
     * manager must be non-null before any row is bound or tapped.
     */
    public void setDataList(Context context, ShowCalendar calendar, List<GuestsItems> guests, PresenterView.ActivityHotelPassengerInfo presenter, int index, FragmentManager manager, boolean showForeignFields) {
        this.presenter = presenter;
        this.fragmentManager = manager;
        this.calendar = calendar;
        this.showForeignFields = showForeignFields;
        this.guests = guests;
        this.context = context;
        this.roomIndex = index;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToParent leaves attaching the row view to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guest_item_info, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Views are recycled, so each bind first restores every visible value from the list and then
     * reinstalls listeners for the current position.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Restores whether the card's detail section is expanded, so a recycled holder does not
        // keep the previous row's state.
        if (guests.get(position).opened) {
            holder.infoLayer.setVisibility(View.VISIBLE);
        } else {
            holder.infoLayer.setVisibility(View.GONE);
        }


        // Tapping the header toggles expansion. The flag is flipped in the local object and also
        // reported to the presenter as the string "true" or "false".
        holder.humanTypeLayout.setOnClickListener(v -> {

            guests.get(position).opened = !guests.get(position).opened;

            presenter.ChangeDataGuest(roomIndex, position, "opened", guests.get(position).opened + "");


            if (guests.get(position).opened) {
                holder.infoLayer.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayer.setVisibility(View.GONE);
            }

        });
        // Every card gets the same fixed title and icon, whatever the guest's data is.
        holder.headerTitle.setText("مشخصات همراهان");
        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.human_male_female));

        // Only nationality 1 selects the first radio and shows the Persian-name and meliCode
        // groups. Any other value, including 0, falls through to the second radio and shows the
        // English-name, expiry and foreign groups.
        if (guests.get(position).nationality == 1) {
            holder.radioIranian.setChecked(true);
            holder.radioForeign.setChecked(false);
            holder.nameFaLayer.setVisibility(View.VISIBLE);
            holder.meliCodeLayer.setVisibility(View.VISIBLE);
            holder.nameEnLayer.setVisibility(View.GONE);
            holder.expPassportInput.setVisibility(View.GONE);
            holder.foreignLayer.setVisibility(View.GONE);

        } else {
            holder.radioIranian.setChecked(false);
            holder.radioForeign.setChecked(true);
            holder.nameFaLayer.setVisibility(View.GONE);
            holder.meliCodeLayer.setVisibility(View.GONE);
            holder.nameEnLayer.setVisibility(View.VISIBLE);
            holder.expPassportInput.setVisibility(View.VISIBLE);
            holder.foreignLayer.setVisibility(View.VISIBLE);
        }


        // Tapping a radio repeats the same visibility switch as the bind code and stores
        // nationality 1, so the form changes at once without a rebind.
        holder.radioIranian.setOnClickListener(v -> {

            holder.radioIranian.setChecked(true);
            holder.radioForeign.setChecked(false);
            presenter.ChangeDataGuest(roomIndex, position, "nationality", 1 + "");

            holder.nameFaLayer.setVisibility(View.VISIBLE);
            holder.meliCodeLayer.setVisibility(View.VISIBLE);
            holder.nameEnLayer.setVisibility(View.GONE);
            holder.expPassportInput.setVisibility(View.GONE);
            holder.foreignLayer.setVisibility(View.GONE);

        });


        holder.radioForeign.setOnClickListener(v -> {


            holder.radioIranian.setChecked(false);
            holder.radioForeign.setChecked(true);
            presenter.ChangeDataGuest(roomIndex, position, "nationality", 2 + "");
            holder.nameFaLayer.setVisibility(View.GONE);
            holder.meliCodeLayer.setVisibility(View.GONE);
            holder.nameEnLayer.setVisibility(View.VISIBLE);
            holder.expPassportInput.setVisibility(View.VISIBLE);
            holder.foreignLayer.setVisibility(View.VISIBLE);


        });


        // The text label beside the first radio acts just like the radio itself, so either can be
        // tapped.
        holder.label1.setOnClickListener(v -> {

            holder.radioIranian.setChecked(true);
            holder.radioForeign.setChecked(false);
            presenter.ChangeDataGuest(roomIndex, position, "nationality", 1 + "");
            holder.nameFaLayer.setVisibility(View.VISIBLE);
            holder.meliCodeLayer.setVisibility(View.VISIBLE);
            holder.nameEnLayer.setVisibility(View.GONE);
            holder.expPassportInput.setVisibility(View.GONE);
            holder.foreignLayer.setVisibility(View.GONE);

        });


        // Mirrors the second radio: stores nationality 2 and shows the foreign field groups.
        holder.label2.setOnClickListener(v -> {


            holder.radioIranian.setChecked(false);
            holder.radioForeign.setChecked(true);
            presenter.ChangeDataGuest(roomIndex, position, "nationality", 2 + "");
            
            holder.nameFaLayer.setVisibility(View.GONE);
            holder.meliCodeLayer.setVisibility(View.GONE);
            holder.nameEnLayer.setVisibility(View.VISIBLE);
            holder.expPassportInput.setVisibility(View.VISIBLE);
            holder.foreignLayer.setVisibility(View.VISIBLE);

        });


        ////////////////////////////////////////////////////
        //ShowData

        holder.firstNameFa.removeTextChangedListener(holder.firstNameFaWatcher);
        // Watchers from an earlier bind still hold that bind's position. Removing them before
        // setText keeps the restored text from being written back to the presenter, possibly under
        // another row's index.
        holder.lastNameFa.removeTextChangedListener(holder.lastNameFaWatcher);
        holder.firstNameEn.removeTextChangedListener(holder.firstNameEnWatcher);
        holder.lastNameEn.removeTextChangedListener(holder.lastNameEnWatcher);
        // Runs while the name watchers are detached, so filling the fields does not count as a
        // user edit.
        holder.firstNameFa.setText(guests.get(position).FirstName);
        holder.lastNameFa.setText(guests.get(position).LastName);
        holder.firstNameEn.setText(guests.get(position).FirstNameE);
        holder.lastNameEn.setText(guests.get(position).LastNameE);

        ////////////////////////////////////////////////////
        //fa_first Name
        holder.firstNameFa.addTextChangedListener(holder.firstNameFaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Keeps any text that is empty or not wholly made of Latin letters, dots and
                // spaces. For example, "علی" is stored, while "Ali" matches the pattern and is
                // rejected.
                if (!isLatinText(s.toString()) || s.toString().length() == 0) {

                    presenter.ChangeDataGuest(roomIndex, position, "FirstName", s.toString());
                    holder.firstNameFaLayout.setError("");

                } else {
                    // On rejection, the stored value becomes empty and the field is cleared.
                    // Clearing fires this watcher again with empty text, which takes the first
                    // branch and resets the error.
                    presenter.ChangeDataGuest(roomIndex, position, "FirstName", "");
                    holder.firstNameFa.getText().clear();
                    holder.firstNameFa.setText("");
                }

            }
        });

        ////////////////////////////////////////////////////
        //fa_last Name
        holder.lastNameFa.addTextChangedListener(holder.lastNameFaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as the Persian first name: text that is wholly Latin is rejected and
                // replaced with empty.
                if (!isLatinText(s.toString()) || s.toString().length() == 0) {

                    presenter.ChangeDataGuest(roomIndex, position, "LastName", s.toString());
                    holder.lastNameFaLayout.setError("");

                } else {
                    presenter.ChangeDataGuest(roomIndex, position, "LastName", "");
                    holder.lastNameFa.getText().clear();
                    holder.lastNameFa.setText("");
                }
            }
        });


        ////////////////////////////////////////////////////
        //first_name_en

        holder.firstNameEn.addTextChangedListener(holder.firstNameEnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The reverse filter for English names: only text made entirely of a-z, A-Z, dots
                // and spaces, or empty text, is kept. "John Smith" passes; "John2" fails and the
                // whole field is cleared.
                if (isLatinText(s.toString()) || s.toString().length() == 0) {
                    presenter.ChangeDataGuest(roomIndex, position, "FirstNameE", s.toString());
                    holder.firstNameEnLayout.setError("");

                } else {
                    // Clearing the field re-enters afterTextChanged with an empty string, which
                    // passes the check and sends "" a second time.
                    presenter.ChangeDataGuest(roomIndex, position, "FirstNameE", "");
                    holder.firstNameEn.getText().clear();
                    holder.firstNameEn.setText("");
                }

            }
        });


        ////////////////////////////////////////////////////
        //last_name_en

        holder.lastNameEn.addTextChangedListener(holder.lastNameEnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same Latin-only rule as the English first name.
                if (isLatinText(s.toString()) || s.toString().length() == 0) {
                    presenter.ChangeDataGuest(roomIndex, position, "LastNameE", s.toString());
                    holder.lastNameEnLayout.setError("");

                } else {
                    presenter.ChangeDataGuest(roomIndex, position, "LastNameE", "");
                    holder.lastNameEn.getText().clear();
                    holder.lastNameEn.setText("");
                }

            }
        });

        ////////////////////////////////////////////////////
        //pGender

        holder.genderInput.setText(genderOptions[guests.get(position).pGender - 1]);

        holder.genderInput.setOnClickListener(v -> {

            // The dialog callback returns the chosen label as key and its 0-based index as value.
            // Choosing the second label stores pGender 2 both in the presenter and in the local
            // object.
            new NationalityDialog().setItems(genderOptions).setInterface((key, value) -> {
                holder.genderInput.setText(key);
                presenter.ChangeDataGuest(roomIndex, position, "pGender", (value + 1) + "");
                guests.get(position).pGender = value + 1;
            }).show(fragmentManager, "");

        });


        ////////////////////////////////////////////////////
        //nationality

        holder.nationalityInput.setText(guests.get(position).nationalityId);
        holder.nationalityInput.setOnClickListener(v -> {
            presenter.select_country_guest(roomIndex, position, "nationalityId");
        });

        ////////////////////////////////////////////////////
        //expPassport

        holder.expPassportInput.setText(guests.get(position).exPass);

        holder.expPassportInput.setOnClickListener(v -> {

            // The date comes back as separate numbers and is written as year-month-day with
            // two-digit month and day. Month 3 and day 7 give "Y-03-07".
            dateSetListener = (view1, calendar1, day, month, year) -> {

                String m, d;
                m = month >= 10 ? month + "" : "0" + month;
                d = day >= 10 ? day + "" : "0" + day;
                presenter.ChangeDataGuest(roomIndex, position, "exPass", year + "-" + m + "-" + d);

                holder.expPassportInput.setText(year + "-" + m + "-" + d);

                // The listener is dropped after one delivery, and the next tap builds a new one
                // for the position bound at that time.
                dateSetListener = null;
            };

            // The last selectable year is ten years past the current Gregorian year as reported by
            // PersianDate.getGrgYear.
            this.calendar.show(dateSetListener, this.expiryDateLabel, 1, new PersianDate().getGrgYear() + 10, true, true, false);


        });

        ////////////////////////////////////////////////////
        //passNumber
        holder.passportNumInput.setText(guests.get(position).passNumber);


        holder.passportNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Passport numbers are sent on every change without any character filtering.
                presenter.ChangeDataGuest(roomIndex, position, "passNumber", s.toString());


            }
        });

        ////////////////////////////////////////////////////
        //meliCode
        holder.meliCodeInput.setText(guests.get(position).meliCode);
        holder.meliCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every keystroke sends the full current text of the field, not just the change.
                presenter.ChangeDataGuest(roomIndex, position, "meliCode", s.toString());

            }
        });


    }

    @Override
    public int getItemCount() {

        // guests stays null until setDataList runs, so the list shows no rows before then.
        if (guests != null) {
            return guests.size();
        } else {
            return 0;
        }
    }

    /**
     * The + quantifier means an empty string never matches, which is why every caller also checks
     * length 0 on its own. The pattern is compiled again on each call.
     */
    private boolean isLatinText(String text) {

        Pattern patten = Pattern.compile("^[a-zA-Z. ]+$");
        Matcher matcher = patten.matcher(text);

        return matcher.matches();

    }

    /**
     * Holds the row's views and the four name watchers, so a later bind can detach the watchers
     * the previous bind attached.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextInputEditText nationalityInput;
        TextInputEditText meliCodeInput;
        TextInputEditText genderInput;
        TextInputEditText expPassportInput;
        TextInputEditText passportNumInput;

        ImageView iconImage;
        TextView headerTitle;
        RelativeLayout humanTypeLayout;

        //for Radio
        TextView label1;
        TextView label2;
        RadioButton radioIranian;
        RadioButton radioForeign;


        //info layer
        LinearLayout infoLayer;

        //for meli code
        TextInputLayout meliCodeLayout;

        TextInputLayout firstNameFaLayout;
        TextInputLayout lastNameFaLayout;

        TextInputLayout firstNameEnLayout;
        TextInputLayout lastNameEnLayout;

        TextInputLayout passportNumLayout;

        //show Data

        TextInputEditText firstNameFa;
        TextInputEditText lastNameFa;

        TextInputEditText firstNameEn;
        TextInputEditText lastNameEn;

        /**
         * Assigned inside onBindViewHolder when each watcher is added, and read at the start of
         * the next bind to remove it.
         */
        TextWatcher firstNameFaWatcher;
        TextWatcher lastNameFaWatcher;
        TextWatcher firstNameEnWatcher;
        TextWatcher lastNameEnWatcher;


        /////////////////////////
        //show layers
        ConstraintLayout nameFaLayer;
        ConstraintLayout meliCodeLayer;
        ConstraintLayout nameEnLayer;
        ConstraintLayout foreignLayer;

        /**
         * Resolves every view once per inflated row. The bind code later uses these references
         * without null checks, so each id must exist in item_guest_item_info.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            this.iconImage = itemView.findViewById(R.id.imageView_item_header_passenger_info_icon);
            this.headerTitle = itemView.findViewById(R.id.textView_item_header_passenger_info_title);

            //type Human
            this.humanTypeLayout = itemView.findViewById(R.id.linearLayout_fragment_passenger_info_type_human);

            this.label1 = itemView.findViewById(R.id.label_radio1);
            this.radioIranian = itemView.findViewById(R.id.radio1);

            this.label2 = itemView.findViewById(R.id.label_radio2);
            this.radioForeign = itemView.findViewById(R.id.radio2);


            this.infoLayer = itemView.findViewById(R.id.info_layer);
            this.meliCodeInput = itemView.findViewById(R.id.meli_code);
            this.meliCodeLayout = itemView.findViewById(R.id.label_meli_code);


            this.firstNameFaLayout = itemView.findViewById(R.id.label_first_name_fa);
            this.lastNameFaLayout = itemView.findViewById(R.id.label_last_name_fa);

            this.firstNameEnLayout = itemView.findViewById(R.id.label_first_name_en);

            this.passportNumLayout = itemView.findViewById(R.id.label_passport_num);
            this.meliCodeLayout = itemView.findViewById(R.id.label_meli_code);

            // show data

            this.firstNameFa = itemView.findViewById(R.id.first_name_fa);
            this.lastNameFa = itemView.findViewById(R.id.last_name_fa);

            this.firstNameEn = itemView.findViewById(R.id.first_name_en);
            this.lastNameEn = itemView.findViewById(R.id.last_name_en);


            this.expPassportInput = itemView.findViewById(R.id.label_exp_passport);

            this.nationalityInput = itemView.findViewById(R.id.label_tabeat);

            this.passportNumInput = itemView.findViewById(R.id.passport_num);

            this.lastNameEnLayout = itemView.findViewById(R.id.label_last_name_en);

            this.genderInput = itemView.findViewById(R.id.gender);


            ///////////////////////////////////
            //show layers


            this.nameFaLayer = itemView.findViewById(R.id.layer_name_fa);
            this.meliCodeLayer = itemView.findViewById(R.id.layer_meli_code);
            this.nameEnLayer = itemView.findViewById(R.id.layer_name_en);
            this.foreignLayer = itemView.findViewById(R.id.layer_foreign);


        }
    }
}
