/*
 * Dialog for picking a Gregorian date. A nested Builder fills a GregorianDateItem and creates the
 * picker with a DateSetListener. All selection state lives in that shared dateItem: child month
 * and year fragments write to it through the DateInterface setters, and each setter refreshes the
 * header texts. Before the first fragment is shown, onActivityCreated clamps the limits and the
 * selection to today when future dates are disabled. Done reports the date to the listener, and
 * Done and Cancel also post a ReleaseDialog event on the default EventBus.
 */
package com.calbedor.android.common.sundatepicker;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.R;
import com.calbedor.android.common.sundatepicker.components.GregorianDateItem;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.components.ReleaseDialog;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.sundatepicker.fragments.GregorianMonthFragment;
import com.calbedor.android.common.sundatepicker.fragments.GregorianYearFragment;
import com.calbedor.android.common.sundatepicker.interfaces.DateInterface;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.InitStyle;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class GregorianDatePicker extends DialogFragment implements View.OnClickListener, DateInterface {

    /**
     * Set only by Builder.build; when it is null, Done just closes the dialog without reporting or
     * posting ReleaseDialog.
     */
    private DateSetListener dateSetListener;
    private TextView yearText;
    private TextView dateText;
    private TextView originDateText;
    private RelativeLayout titleLayout;
    private TextView switchTypeText;
    /**
     * Kept so that notifyDateSet can return the id given to Builder.id to the listener.
     */
    private Builder builder;
    /**
     * Shared with the Builder that created it; onCreateView and later steps read it, so the picker
     * must be made through Builder.build.
     */
    private GregorianDateItem dateItem;
    /**
     * Loaded lazily from resources on first request and reused afterwards.
     */
    private String[] monthNames;
    private String[] weekDayNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the listener and dateItem
        // set by the Builder survive rotation.
        setRetainInstance(true);
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeGregorian);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the dialog window from dimension resources; this runs in onStart because the
        // dialog window exists only by then.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        params.height = getResources().getDimensionPixelSize(R.dimen.dialog_height);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clamping has to come before performClick, because the first fragment reads the max month
        // and year when it is created.
        clampToToday();
        // performClick goes through onClick, so the opening fragment is shown by the same path as
        // a user tap.
        if (dateItem.shouldShowYearFirst())
            yearText.performClick();
        else
            dateText.performClick();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sdp_dialog_main, container, false);
        yearText = (TextView) rootView.findViewById(R.id.year);
        dateText = (TextView) rootView.findViewById(R.id.date);
        switchTypeText = (TextView) rootView.findViewById(R.id.switch_type);
        originDateText = (TextView) rootView.findViewById(R.id.origin_date);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_origin);
        InitStyle.set_background_color_gradient_relative( getContext(),titleLayout);
        InitStyle.set_text_color( getContext(),originDateText);
        InitStyle.set_text_color( getContext(),dateText);
        InitStyle.set_text_color( getContext(),yearText);
        switchTypeText.setText("شمسی");
        switchTypeText.setVisibility(View.INVISIBLE);
        // Needs dateItem to be set already, because the title comes from it.
        originDateText.setText(dateItem.getTitle());
        rootView.findViewById(R.id.done).setOnClickListener(this);
        rootView.findViewById(R.id.year).setOnClickListener(this);
        rootView.findViewById(R.id.date).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        switchTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts a SwitchCalendar event; the calendar change is handled wherever that
                // event is subscribed.
                EventBus.getDefault().post(new SwitchCalendar());
            }
        });
        return rootView;
    }

    // When future dates are disabled, limits the maximum and the selected date to today.
    private void clampToToday() {

        // With future dates allowed, the max month is reset to 0, and that 0 is what
        // showMonthFragment passes on. The year limits and the selection stay untouched.
        if (!dateItem.isFutureDisabled()) {
            dateItem.setMaxMonth(0);
            return;
        }
        GregorianJDF v = new GregorianJDF();
        dateItem.setMaxMonth(v.getGregorianMonth());
        dateItem.setMaxYear(v.getGregorianYear());

        if (dateItem.getMinYear() > dateItem.getMaxYear()) {
            dateItem.setMaxYear(dateItem.getMaxYear() -1);
        }

        // The selection is compared with today as a whole date; a selection after today becomes
        // today, and an earlier one is kept.
        if (dateItem.getYear() > v.getGregorianYear()
                || (dateItem.getYear() == v.getGregorianYear() && (dateItem.getMonth() > v.getGregorianMonth()
                || (dateItem.getMonth() == v.getGregorianMonth() && dateItem.getDay() > v.getGregorianDay())))) {
            dateItem.setDay(v.getGregorianDay());
            dateItem.setMonth(v.getGregorianMonth());
            dateItem.setYear(v.getGregorianYear());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.year)
            showYearFragment();
        else if (v.getId() == R.id.date)
            showMonthFragment();
        else if (v.getId() == R.id.done) {
            // The listener is notified before dismiss, and ReleaseDialog is posted only when a
            // listener exists.
            if (dateSetListener != null) {
                notifyDateSet();
                EventBus.getDefault().post(new ReleaseDialog());
            }
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            // Cancel always posts ReleaseDialog, after dismissing and without notifying the
            // listener.
            dismiss();
            EventBus.getDefault().post(new ReleaseDialog());
        }
    }

    private void showMonthFragment() {
        dateText.setSelected(true);
        yearText.setSelected(false);
        // Passes the month limit set by clampToToday or by Builder.maxMonth.
        showFragment(GregorianMonthFragment.newInstance(this, dateItem.getMaxMonth()));
    }

    private void showYearFragment() {
        yearText.setSelected(true);
        dateText.setSelected(false);
        // The year range comes from the Builder, and clampToToday may have lowered the upper
        // bound.
        showFragment(GregorianYearFragment.newInstance(this, dateItem.getMinYear(), dateItem.getMaxYear()));
    }

    private void notifyDateSet() {
        // Reports the Builder's id, the date as a GregorianCalendar from dateItem, and its day,
        // month and year separately.
        dateSetListener.onDateSet(builder.id, dateItem.getGregorianCalendar(),dateItem.getDay(),dateItem.getMonth(),dateItem.getYear());
    }

    void showFragment(Fragment fragment) {

        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        // Replacing the contents of frame_container swaps between the month and year views; adding
        // the step to the back stack lets Back return to the previous view.
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        // The header is refreshed each time a fragment is shown, so it matches dateItem even
        // before any value is picked.
        updateDisplay();
    }

    public void updateDisplay() {

        yearText.setText(String.valueOf(dateItem.getYear()));
        // Builds the header as the weekday name, then the day number, then the month name.
        dateText.setText(String.format(Locale.US, "%s ، %d %s", getDayName(), dateItem.getDay(), getMonthName(), dateItem.getYear()));
    }

    public String getMonthName() {
        // Months are 1-based in dateItem, so month 1 reads index 0 of the month name array and
        // month 12 reads index 11.
        return getGregorianMonths()[dateItem.getMonth() - 1];
    }

    public String getDayName() {
        int gregorianDay = dateItem.getGregorianDay();
        // The value from dateItem.getGregorianDay is used directly as the index into the weekday
        // name array.
        return getGregorianWeekDays()[gregorianDay];

    }

    @Override
    public void setDay(int day) {
        // Each setter writes to dateItem first and then redraws, so the header always shows the
        // stored date.
        dateItem.setDay(day);
        updateDisplay();
    }

    @Override
    public void setDay(int day, int month, int year) {
        dateItem.setDay(day);
        dateItem.setMonth(month);
        dateItem.setYear(year);
        updateDisplay();
    }

    @Override
    public void setMonth(int month) {
        dateItem.setMonth(month);
        updateDisplay();
    }

    @Override
    public void setYear(int year) {
        dateItem.setYear(year);
        updateDisplay();
        // With automatic closing, picking a year moves straight on to the month view.
        if (dateItem.shouldCloseYearAutomatically())
            showMonthFragment();
    }

    @Override
    public void setDate(int day, int month, int year) {
        // Unlike setDay(day, month, year), this hands all three values to dateItem.setDate in one
        // call.
        dateItem.setDate(day, month, year);
        updateDisplay();
    }

    @Override
    public int getDay() {
        return dateItem.getDay();
    }

    @Override
    public int getMonth() {
        return dateItem.getMonth();
    }

    @Override
    public int getYear() {
        return dateItem.getYear();
    }

    @Override
    public int getCurrentYear() {
        return dateItem.getCurrentYear();
    }

    @Override
    public String[] getIranianWeekDays() {
        if (weekDayNames == null) {
            weekDayNames = getResources().getStringArray(R.array.persian_week_days);
        }
        return weekDayNames;
    }

    @Override
    public String[] getIranianMonths() {
        if (monthNames == null) {
            monthNames = getResources().getStringArray(R.array.persian_months);
        }
        return monthNames;
    }

    @Override
    public String[] getGregorianWeekDays() {
        if (weekDayNames == null) {
            weekDayNames = getResources().getStringArray(R.array.gregorian_week_days);
        }
        return weekDayNames;
    }

    @Override
    public String[] getGregorianMonths() {
        if (monthNames == null) {
            monthNames = getResources().getStringArray(R.array.gregorian_months);
        }
        return monthNames;

    }


    /**
     * Collects the settings in its own GregorianDateItem. build hands that same item to the
     * picker, so changing the Builder afterwards also changes that picker's state.
     */
    public static class Builder {

        private GregorianDateItem dateItem;
        private int id;
        @StyleRes
        private int themeRes;

        public Builder() {
            dateItem = new GregorianDateItem();
            themeRes = R.style.DialogThemeSun;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder minYear(int minYear) {
            dateItem.setMinYear(minYear);
            return this;
        }

        public Builder maxYear(int maxYear) {
            dateItem.setMaxYear(maxYear);
            return this;
        }
        public Builder maxMonth(int maxMonth) {
            dateItem.setMaxMonth(maxMonth);
            return this;
        }
        public Builder maxTime(Long maxTime) {
            dateItem.setMaxTime(maxTime);
            return this;
        }

        public Builder date(GregorianJDF v) {
            dateItem.setDate(v);
            return this;
        }

        public Builder date(int day, int month, int year) {
            dateItem.setDate(day, month, year);
            return this;
        }

        public Builder date(GregorianCalendar v) {
            dateItem.setDate(new GregorianJDF(v));
            return this;
        }
        public Builder date(Calendar v) {
            dateItem.setDate(new GregorianJDF(v));
            return this;
        }

        public Builder future(boolean futureEnabled) {
            // The Builder takes "enabled" flags, and the item stores their inverse, so
            // future(false) marks future dates as disabled.
            dateItem.setFutureDisabled(!futureEnabled);
            return this;
        }

        public Builder past(boolean pastEnabled) {
            dateItem.setPastDisabled(!pastEnabled);
            return this;
        }

        public Builder title(String title) {
            dateItem.setTitle(title);
            return this;
        }

        public Builder isSwitchable(boolean switchable) {
            dateItem.isSwitchable(switchable);
            return this;
        }

        public Builder showYearFirst(boolean yearFirst) {
            dateItem.setShowYearFirst(yearFirst);
            return this;
        }

        public Builder closeYearAutomatically(boolean isAutomatic) {
            dateItem.setCloseYearAutomatically(isAutomatic);
            return this;
        }

        public Builder theme(@StyleRes int themeRes) {
            this.themeRes = themeRes;
            return this;
        }

        /**
         * Links the listener, the date item and this builder into a new picker; nothing is shown
         * until the caller shows the dialog.
         */
        public GregorianDatePicker build(DateSetListener dateSetListener) {
            final GregorianDatePicker GregorianDatePicker = new GregorianDatePicker();
            GregorianDatePicker.dateSetListener = dateSetListener;
            GregorianDatePicker.dateItem = dateItem;
            GregorianDatePicker.builder = this;

            return GregorianDatePicker;
        }

    }


}
