/*
 * Binds one expandable form card for each PassengerInformation in a RecyclerView and reports every
 * edit back through presenter.ChangeData(position, key, value). It also writes nationality and
 * pGender directly into the shared list. setDataList must be called before any binding, because it
 * supplies the list, presenter, calendar and fragment manager and sizes the expanded array to the
 * list. onBindViewHolder fills each card from its list entry, shows or hides identity fields by
 * nationality, and attaches handlers that open gender, country and date pickers. Text watchers are
 * stored on the holder so a rebind can remove them before refilling the fields.
 */
package android.parvazyab.com.tour_context.view._4_register_passengers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.PassengerInformation;
import android.parvazyab.com.tour_context.view.TourPresenter;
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

/**
 * Owns no passenger data of its own; it reads and edits the list handed to setDataList and
 * forwards each change to the presenter.
 */
public class TourPassengerInfoAdapter extends RecyclerView.Adapter<TourPassengerInfoAdapter.MyViewHolder> {


    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Shared with the caller. The click handlers below change nationality and pGender in these
     * objects, so a later bind reads the updated values.
     */
    List<PassengerInformation> passengers;
    /**
     * Indexed by pGender - 1, so pGender 1 shows the first label and 2 the second. The gender
     * dialog's 0-based index is stored back as index + 1.
     */
    String[] genderLabels = {"آقا", "خانم"};
    private ShowCalendar calendar;
    /**
     * Rebuilt on every expiry-field click and set back to null once a date has been delivered.
     */
    private DateSetListener exPassListener = null;
    /**
     * Rebuilt on every birthday-field click, so it always captures the position of the card that
     * was tapped.
     */
    private DateSetListener birthdayListener = null;
    private String expiryLabel = "تاریخ انقضا:";
    private String birthLabel = "تاریخ تولد:";

    private TourPresenter.ActivityTourPassengerInfo presenter;

    private TourPassengerInfoActivity activity;


    /**
     * Holds one open/closed flag per list position. It is created in setDataList with the list's
     * size at that moment, so positions beyond that size have no slot.
     */
    boolean[] expanded;

    /**
     * Replaces every dependency at once and redraws all cards. If the list changes size, call this
     * again so that expanded keeps one entry per passenger.
     */
    public void setDataList(Context context, TourPassengerInfoActivity activity, ShowCalendar calendar, List<PassengerInformation> passengers, TourPresenter.ActivityTourPassengerInfo presenter, FragmentManager fragmentManager) {
        this.presenter = presenter;
        this.fragmentManager = fragmentManager;
        this.calendar = calendar;
        this.activity = activity;
        this.passengers = passengers;
        this.context = context;
        expanded = new boolean[passengers.size()];
        // Makes the RecyclerView rebind every visible card from the new list.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tour_passenger_info, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Writes the passenger at this position into the recycled holder and attaches handlers that
     * capture the same position. Every field is set on each bind, because a holder may still show
     * another passenger's values.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each bind resets the flag: the first card opens and all others close. A card the user
        // opened or closed returns to this default when it is rebound, for example after scrolling
        // back into view.
        if (position == 0) {
            expanded[position] = true;
            holder.infoLayer.setVisibility(View.VISIBLE);
        } else {
            expanded[position] = false;
            holder.infoLayer.setVisibility(View.GONE);
        }

        // Tapping the header flips the flag for this position and shows or hides the form to
        // match.
        holder.typeHuman.setOnClickListener(view -> {

            expanded[position] = !(expanded[position]);

            if (expanded[position]) {
                holder.infoLayer.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayer.setVisibility(View.GONE);
            }
        });

        // inflate header title
        if (passengers.get(position).pType == 1) {
            // The header is a type label followed by price_title in parentheses, with an icon
            // chosen by pType 1, 2 or 3. Any other pType sets neither, so the holder keeps the
            // title and icon it showed before.
            holder.title.setText("بزرگسال ( " + passengers.get(position).price_title + " )");
            Drawable drawable = context.getResources().getDrawable(R.drawable.human_male_female);
            holder.icon.setImageDrawable(drawable);
        } else if (passengers.get(position).pType == 2) {
            holder.title.setText("کودک ( " + passengers.get(position).price_title + " )");
            Drawable drawable = context.getResources().getDrawable(R.drawable.human_greeting);
            holder.icon.setImageDrawable(drawable);
        } else if (passengers.get(position).pType == 3) {
            holder.title.setText("نوزاد ( " + passengers.get(position).price_title + " )");
            Drawable drawable = context.getResources().getDrawable(R.drawable.baby_buggy);
            holder.icon.setImageDrawable(drawable);
        }

        // inflate nationality layer
        if (passengers.get(position).nationality == 1) {
            // nationality 1 shows the national-code field and hides the four passport-related
            // fields. Every other value, not only 2, takes the opposite branch.
            holder.iranianRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            holder.meliCodeLayout.setVisibility(View.VISIBLE);

            holder.passportNumInput.setVisibility(View.GONE);
            holder.nationalityIdInput.setVisibility(View.GONE);
            holder.nationalityCInput.setVisibility(View.GONE);
            holder.expPassportInput.setVisibility(View.GONE);

        } else {
            holder.iranianRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            holder.meliCodeLayout.setVisibility(View.GONE);

            holder.passportNumInput.setVisibility(View.VISIBLE);
            holder.nationalityIdInput.setVisibility(View.VISIBLE);
            holder.nationalityCInput.setVisibility(View.VISIBLE);
            holder.expPassportInput.setVisibility(View.VISIBLE);

        }

        // kind of nationality of passenger
        holder.iranianRadio.setOnClickListener(v -> {
            // The two radios and their two text labels share this handler logic, so tapping the
            // text also selects the option. Each handler updates the list entry before it calls
            // the presenter.
            holder.iranianRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            passengers.get(position).nationality = 1;
            presenter.ChangeData(position, "nationality", "1");
            holder.meliCodeLayout.setVisibility(View.VISIBLE);

            holder.passportNumInput.setVisibility(View.GONE);
            holder.nationalityIdInput.setVisibility(View.GONE);
            holder.nationalityCInput.setVisibility(View.GONE);
            holder.expPassportInput.setVisibility(View.GONE);

            // Clears the birthday because the stored format depends on nationality:
            // slash-separated from the Shamsi year for nationality 1, dash-separated from the
            // Gregorian year otherwise. A date kept across a switch would have the wrong form.
            presenter.ChangeData(position, "birthday", "");
            holder.birthdayInput.setText("");
        });
        // Same steps as the first option, but sets nationality 2 and shows the passport fields
        // instead of the national code.
        holder.foreignRadio.setOnClickListener(v -> {
            holder.iranianRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            passengers.get(position).nationality = 2;
            presenter.ChangeData(position, "nationality", "2");
            holder.meliCodeLayout.setVisibility(View.GONE);

            holder.passportNumInput.setVisibility(View.VISIBLE);
            holder.nationalityIdInput.setVisibility(View.VISIBLE);
            holder.nationalityCInput.setVisibility(View.VISIBLE);
            holder.expPassportInput.setVisibility(View.VISIBLE);

            presenter.ChangeData(position, "birthday", "");
            holder.birthdayInput.setText("");
        });
        // The label handlers copy the radio handlers, so a tap on the text or on the button leaves
        // the same state.
        holder.iranianLabel.setOnClickListener(v -> {
            holder.iranianRadio.setChecked(true);
            holder.foreignRadio.setChecked(false);
            passengers.get(position).nationality = 1;
            presenter.ChangeData(position, "nationality", "1");
            holder.meliCodeLayout.setVisibility(View.VISIBLE);

            holder.passportNumInput.setVisibility(View.GONE);
            holder.nationalityIdInput.setVisibility(View.GONE);
            holder.nationalityCInput.setVisibility(View.GONE);
            holder.expPassportInput.setVisibility(View.GONE);

            presenter.ChangeData(position, "birthday", "");
            holder.birthdayInput.setText("");
        });
        holder.foreignLabel.setOnClickListener(v -> {
            holder.iranianRadio.setChecked(false);
            holder.foreignRadio.setChecked(true);
            passengers.get(position).nationality = 2;
            presenter.ChangeData(position, "nationality", "2");
            holder.meliCodeLayout.setVisibility(View.GONE);

            holder.passportNumInput.setVisibility(View.VISIBLE);
            holder.nationalityIdInput.setVisibility(View.VISIBLE);
            holder.nationalityCInput.setVisibility(View.VISIBLE);
            holder.expPassportInput.setVisibility(View.VISIBLE);

            presenter.ChangeData(position, "birthday", "");
            holder.birthdayInput.setText("");
        });


        // inflate input datas
        holder.firstNameFaInput.removeTextChangedListener(holder.firstNameFaWatcher);
        holder.lastNameFaInput.removeTextChangedListener(holder.lastNameFaWatcher);
        holder.firstNameEnInput.removeTextChangedListener(holder.firstNameEnWatcher);
        holder.lastNameEnInput.removeTextChangedListener(holder.lastNameEnWatcher);
        // These setText calls run while no watcher is attached. Otherwise the watcher from the
        // holder's previous binding would report this passenger's names under the old position.
        holder.firstNameFaInput.setText(passengers.get(position).FirstName);
        holder.lastNameFaInput.setText(passengers.get(position).LastName);
        holder.firstNameEnInput.setText(passengers.get(position).FirstNameE);
        holder.lastNameEnInput.setText(passengers.get(position).LastNameE);

        // action on passenger firstname fa input
        holder.firstNameFaInput.addTextChangedListener(holder.firstNameFaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Persian-name field refuses text that isLatinText accepts. Typing "A" makes
                // the presenter receive "" and clears the field. The clear calls afterTextChanged
                // again with empty text, which takes the else branch, sends "" once more and
                // blanks the error. Mixed text such as "Aب" does not match the whole pattern and
                // is kept.
                if (isLatinText(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeData(position, "FirstName", "");
                    holder.firstNameFaInput.getText().clear();
                } else {
                    presenter.ChangeData(position, "FirstName", s.toString());
                    // Any accepted edit, including an empty one, removes an error message shown on
                    // the layout.
                    holder.firstNameFaLayout.setError("");
                }
            }
        });

        // action on passenger lastname fa input
        holder.lastNameFaInput.addTextChangedListener(holder.lastNameFaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first-name field, applied to the Persian last name under the
                // "LastName" key.
                if (isLatinText(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeData(position, "LastName", "");
                    holder.lastNameFaInput.getText().clear();
                } else {
                    presenter.ChangeData(position, "LastName", s.toString());
                    holder.lastNameFaLayout.setError("");
                }
            }
        });

        // action on passenger firstname en input
        holder.firstNameEnInput.addTextChangedListener(holder.firstNameEnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The English-name field is the inverse: non-empty text that is not entirely
                // letters, dots or spaces is cleared. "John2" is cleared because the digit falls
                // outside the pattern, while "J. Smith" is stored.
                if (!isLatinText(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeData(position, "FirstNameE", "");
                    holder.firstNameEnInput.getText().clear();
                } else {
                    presenter.ChangeData(position, "FirstNameE", s.toString());
                    holder.firstNameEnLayout.setError("");
                }
            }
        });

        // action on passenger lastname en input
        holder.lastNameEnInput.addTextChangedListener(holder.lastNameEnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the English first name, stored under "LastNameE".
                if (!isLatinText(s.toString()) && s.toString().length() != 0) {
                    presenter.ChangeData(position, "LastNameE", "");
                    holder.lastNameEnInput.getText().clear();
                } else {
                    presenter.ChangeData(position, "LastNameE", s.toString());
                    holder.lastNameEnLayout.setError("");
                }
            }
        });


        // select passenger's gender
        holder.genderInput.setText(genderLabels[passengers.get(position).pGender - 1]);

        // The label set just above needs pGender to be 1 or 2, or the array index goes out of
        // range. The dialog returns a 0-based index, so picking the second label stores 2 in the
        // presenter (as text) and in the list.
        holder.genderInput.setOnClickListener(v -> new NationalityDialog().setItems(genderLabels).setInterface((label, index) -> {
            holder.genderInput.setText(label);
            presenter.ChangeData(position, "pGender", "" + (index + 1));
            passengers.get(position).pGender = index + 1;
        }).show(fragmentManager, ""));


        // select passenger's nationality id for foreign passenger
        holder.nationalityIdInput.setText(passengers.get(position).nationalityId);
        // Only the position and field key are passed on; the adapter writes no chosen country into
        // the field or the list itself.
        holder.nationalityIdInput.setOnClickListener(v -> presenter.select_country(position, "nationalityId"));
        // select passenger's nationality for foreign passenger
        holder.nationalityCInput.setText(passengers.get(position).nationalityc);
        // Same call for the second country field, told apart from the first only by the
        // "nationalityc" key.
        holder.nationalityCInput.setOnClickListener(v -> presenter.select_country(position, "nationalityc"));


        // select passenger's birth date
        holder.birthdayInput.setText(passengers.get(position).birthday);
        // Each tap builds a new listener bound to this card's position, then opens the calendar
        // for it.
        holder.birthdayInput.setOnClickListener(v -> {

            // Pads month and day to two digits. Year Y, month 3, day 5 becomes "Y/03/05" for
            // nationality 1 and "Y-03-05" otherwise.
            birthdayListener = (dateTag, date, day, month, year) -> {
                String localMonth;
                String localDay;
                if (month < 10) {
                    localMonth = "0" + month;
                } else {
                    localMonth = month + "";
                }
                if (day < 10) {
                    localDay = "0" + day;
                } else {
                    localDay = day + "";
                }
                // Nationality is read when the date is picked, not when the card was bound, so it
                // reflects the latest radio choice.
                if (passengers.get(position).nationality == 1) {
                    presenter.ChangeData(position, "birthday", year + "/" + localMonth + "/" + localDay);
                    holder.birthdayInput.setText(year + "/" + localMonth + "/" + localDay);
                } else {
                    presenter.ChangeData(position, "birthday", year + "-" + localMonth + "-" + localDay);
                    holder.birthdayInput.setText(year + "-" + localMonth + "-" + localDay);
                }
            };

            // Years from 1300 up to twelve below the current year (an adult) or up to the current
            // year (a child or an infant) are offered. The upper bound is read from PersianDate in
            // the calendar matching this branch.
            int yearsBack = passengers.get(position).pType == 1 ? 12 : 0;
            // Both branches use 1300 as the lowest year. If getShYear() returns Y, an adult's
            // highest offered year is Y - 12, and a child's is Y.
            if (passengers.get(position).nationality == 1) {
                PersianDate pDate = new PersianDate();
                int maxYearRangeValue = pDate.getShYear() - yearsBack;
                calendar.show(birthdayListener, birthLabel, 1300, maxYearRangeValue, false, false, false);
            } else {
                PersianDate pDate = new PersianDate();
                int maxYearRangeValue = pDate.getGrgYear() - yearsBack;
                calendar.show(birthdayListener, birthLabel, 1300, maxYearRangeValue, false, true, false);
            }

        });


        // select passport exp date
        holder.expPassportInput.setText(passengers.get(position).exPass);
        // The expiry date always uses the dash format and the Gregorian year, whatever the
        // nationality.
        holder.expPassportInput.setOnClickListener(v -> {
            exPassListener = (dateTag, date, day, month, year) -> {
                String localMonth;
                String localDay;
                if (month < 10) {
                    localMonth = "0" + month;
                } else {
                    localMonth = month + "";
                }
                if (day < 10) {
                    localDay = "0" + day;
                } else {
                    localDay = day + "";
                }
                // Padding matches the birthday, so month 11 and day 2 in year Y give "Y-11-02".
                presenter.ChangeData(position, "exPass", year + "-" + localMonth + "-" + localDay);
                holder.expPassportInput.setText(year + "-" + localMonth + "-" + localDay);
                // Drops the reference after one use; the next tap on this field builds a new
                // listener.
                exPassListener = null;
            };


            PersianDate pDate = new PersianDate();
            // Offers years from 1 up to ten above the current Gregorian year. If getGrgYear()
            // returns Y, the upper bound is Y + 10.
            int maxYearRangeValue2 = pDate.getGrgYear() + 10;
            calendar.show(exPassListener, expiryLabel, 1, maxYearRangeValue2, true, true, false);
        });

        // insert passport number
        holder.passportNumInput.removeTextChangedListener(holder.passportNumWatcher);
        // Refilled with the old watcher removed, for the same reason as the name fields. Any text
        // is passed to the presenter unchanged.
        holder.passportNumInput.setText(passengers.get(position).passNumber);
        holder.passportNumInput.addTextChangedListener(holder.passportNumWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Reports the raw text on every change, including an empty field.
                presenter.ChangeData(position, "passNumber", s.toString());
            }
        });

        // insert national code
        holder.meliCodeInput.removeTextChangedListener(holder.meliCodeWatcher);
        // The national code is refilled with its old watcher removed, and every later edit is sent
        // to the presenter unchanged.
        holder.meliCodeInput.setText(passengers.get(position).meliCode);
        holder.meliCodeInput.addTextChangedListener(holder.meliCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                presenter.ChangeData(position, "meliCode", s.toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDataList has supplied a list, so no card is bound while passengers
        // and expanded are still unset.
        if (passengers != null) {
            return passengers.size();
        } else {
            return 0;
        }
    }


    /**
     * Caches the item's views once, together with the watchers currently attached to its text
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        RelativeLayout typeHuman;
        TextView iranianLabel;
        RadioButton iranianRadio;
        TextView foreignLabel;
        RadioButton foreignRadio;
        LinearLayout infoLayer;

        TextInputLayout firstNameFaLayout;
        TextInputLayout lastNameFaLayout;
        TextInputLayout firstNameEnLayout;
        TextInputLayout passportNumLayout;
        TextInputLayout meliCodeLayout;

        TextInputEditText firstNameFaInput;
        TextInputEditText lastNameFaInput;
        TextInputEditText firstNameEnInput;
        TextInputEditText lastNameEnInput;
        TextInputEditText birthdayInput;
        TextInputEditText expPassportInput;
        TextInputEditText nationalityIdInput;
        TextInputEditText nationalityCInput;
        TextInputEditText passportNumInput;
        TextInputLayout lastNameEnLayout;
        TextInputEditText meliCodeInput;
        TextInputEditText genderInput;

        /**
         * Each field holds the watcher attached in the last bind so the next bind can remove
         * exactly that instance. Only the six typed fields have one.
         */
        TextWatcher firstNameFaWatcher;
        TextWatcher lastNameFaWatcher;
        TextWatcher firstNameEnWatcher;
        TextWatcher lastNameEnWatcher;
        TextWatcher passportNumWatcher;
        TextWatcher meliCodeWatcher;

        /**
         * Looks up each view once per inflated item. Binding later only changes the contents of
         * these references.
         */
        public MyViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.imageView_item_header_passenger_info_icon);
            title = view.findViewById(R.id.textView_item_header_passenger_info_title);
            typeHuman = view.findViewById(R.id.linearLayout_fragment_passenger_info_type_human);
            iranianLabel = view.findViewById(R.id.label_radio1);
            iranianRadio = view.findViewById(R.id.radio1);
            foreignLabel = view.findViewById(R.id.label_radio2);
            foreignRadio = view.findViewById(R.id.radio2);
            infoLayer = view.findViewById(R.id.info_layer);
            firstNameFaLayout = view.findViewById(R.id.label_first_name_fa);
            lastNameFaLayout = view.findViewById(R.id.label_last_name_fa);
            firstNameEnLayout = view.findViewById(R.id.label_first_name_en);
            passportNumLayout = view.findViewById(R.id.label_passport_num);
            meliCodeLayout = view.findViewById(R.id.label_meli_code);
            firstNameFaInput = view.findViewById(R.id.first_name_fa);
            lastNameFaInput = view.findViewById(R.id.last_name_fa);
            firstNameEnInput = view.findViewById(R.id.first_name_en);
            lastNameEnInput = view.findViewById(R.id.last_name_en);
            birthdayInput = view.findViewById(R.id.label_birthday);
            expPassportInput = view.findViewById(R.id.label_exp_passport);
            nationalityIdInput = view.findViewById(R.id.label_tabeat);
            nationalityCInput = view.findViewById(R.id.label_sader);
            passportNumInput = view.findViewById(R.id.passport_num);
            lastNameEnLayout = view.findViewById(R.id.label_last_name_en);
            meliCodeInput = view.findViewById(R.id.meli_code);
            genderInput = view.findViewById(R.id.gender);


        }
    }


    /**
     * True only when the whole string is one or more ASCII letters, dots or spaces. The empty
     * string gives false because of the plus, and digits, hyphens or Persian letters anywhere also
     * give false.
     */
    private boolean isLatinText(String value) {
        if (value.matches("^[A-Za-z. ]+$")) {
            return true;
        } else {
            return false;
        }
    }

}
