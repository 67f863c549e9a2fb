/*
 * Drives a dialog whose header shows the chosen year and date and whose body swaps between a year
 * list and a month grid. Child fragments report choices back through DateInterface, and every
 * setter runs setSelection then updateDisplay, so the stored day, month and year always stay in
 * range. Builder.build sets the builder, the listener and the opening day, and copies the Builder
 * into the arguments, which onCreate reads back when the fragment is recreated without it. Done
 * converts the Jalali day to a Gregorian calendar with GregorianJDF, and EventBus carries
 * ReleaseDialog and SwitchCalendar to the host.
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
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.components.ReleaseDialog;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.sundatepicker.fragments.SunMonthFragment;
import com.calbedor.android.common.sundatepicker.fragments.SunYearFragment;
import com.calbedor.android.common.sundatepicker.interfaces.DateInterface;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.InitStyle;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * The Persian (Jalali) date picker, the counterpart of GregorianDatePicker. Create only through
 * Builder.build. Dates in the Builder (minTime, maxTime, selectedTime) are Jalali yyyymmdd ints;
 * years are Jalali, and together with past/future they bound the days that can be picked. On done the listener gets (id, the Gregorian calendar of the day, Jalali day,
 * month, year). The switch (when switchable) closes this picker and posts SwitchCalendar so the
 * host opens the Gregorian one.
 */
public class SunDatePicker extends DialogFragment implements View.OnClickListener, DateInterface {

    /**
     * Not stored in the arguments, so after the picker is rebuilt from them it stays null and done
     * only dismisses.
     */
    private DateSetListener dateSetListener;
    private Builder builder;
    /**
     * The current pick in Jalali terms, with month running 1 to 12; set only through setSelection.
     */
    private int day, month, year;
    private TextView yearText;
    private TextView dateText;
    /**
     * These name tables are loaded from resources on first use and kept for the dialog's life.
     */
    private String[] monthNames;
    private String[] weekDayNames;
    private String[] gregorianMonthNames;
    private String[] gregorianWeekDayNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its builder and listener, across configuration changes, so
        // restoreBuilder only runs when the fragment was created fresh from its arguments.
        setRetainInstance(true);
        if (builder == null) restoreBuilder();
        // builder must be set by this point, since setStyle reads its theme.
        setStyle(STYLE_NO_TITLE, builder.themeRes);
    }

    /** Rebuilds the Builder and the opening day from the arguments when the system recreates the picker. */
    private void restoreBuilder() {
        Bundle args = getArguments();
        // The array slots follow the order in which build writes them; the two must change
        // together.
        int[] ints = args.getIntArray("builder_ints");
        boolean[] flags = args.getBooleanArray("builder_flags");
        builder = new Builder();
        builder.id = ints[0];
        builder.minYear = ints[1];
        builder.maxYear = ints[2];
        builder.minTime = ints[3];
        builder.maxTime = ints[4];
        builder.selectedTime = ints[5];
        builder.themeRes = ints[6];
        builder.pastDisabled = flags[0];
        builder.futureDisabled = flags[1];
        builder.switchable = flags[2];
        builder.showYearFirst = flags[3];
        builder.closeYearAutomatically = flags[4];
        builder.title = args.getString("builder_title");
        // A yyyymmdd int splits by division: 14020715 gives day 15, month 7, year 1402.
        int start = builder.selectedTime != 0 ? builder.selectedTime : Builder.today();
        setSelection(start % 100, start / 100 % 100, start / 10000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart because the dialog's window exists only after the dialog is
        // created.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        params.height = getResources().getDimensionPixelSize(R.dimen.dialog_height);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sdp_dialog_main, container, false);
        yearText = rootView.findViewById(R.id.year);
        dateText = rootView.findViewById(R.id.date);
        TextView switchTypeText = rootView.findViewById(R.id.switch_type);
        TextView originDateText = rootView.findViewById(R.id.origin_date);
        RelativeLayout titleLayout = rootView.findViewById(R.id.title_origin);
        InitStyle.set_background_color_gradient_relative(getContext(), titleLayout);
        InitStyle.set_text_color(getContext(), originDateText);
        InitStyle.set_text_color(getContext(), dateText);
        InitStyle.set_text_color(getContext(), yearText);
        InitStyle.set_text_color(getContext(), switchTypeText);
        // The switch label is fixed text. When switching is off it stays in the layout but is
        // invisible, so the header keeps its shape.
        switchTypeText.setText("میلادی");
        switchTypeText.setVisibility(builder.switchable ? View.VISIBLE : View.INVISIBLE);
        originDateText.setText(builder.title);
        // All header controls share onClick, which dispatches on the view id.
        rootView.findViewById(R.id.done).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        yearText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        switchTypeText.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clicking through onClick opens the first page the same way a user tap would, setting the
        // header highlight and the fragment together; this needs the views from onCreateView.
        if (builder.showYearFirst)
            yearText.performClick();
        else
            dateText.performClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.year) {
            showYearFragment();
        } else if (v.getId() == R.id.date) {
            showMonthFragment();
        } else if (v.getId() == R.id.switch_type) {
            // Dismisses before posting, so the host's Gregorian picker is not opened over this
            // one.
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new SwitchCalendar());
        } else if (v.getId() == R.id.done) {
            if (dateSetListener != null) {
                GregorianJDF date = new GregorianJDF();
                // Converts the stored Jalali date so the listener gets the Gregorian calendar
                // alongside the Jalali parts.
                date.setIranianDate(year, month, day);
                dateSetListener.onDateSet(builder.id, date.getGregorianCalendar(), day, month, year);
                EventBus.getDefault().post(new ReleaseDialog());
            }
            // Dismisses even without a listener, so done always closes the dialog.
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            dismiss();
            EventBus.getDefault().post(new ReleaseDialog());
        }
    }

    private void showMonthFragment() {
        dateText.setSelected(true);
        yearText.setSelected(false);
        // The month grid gets the Builder's full pickable range, not just the current month.
        showFragment(SunMonthFragment.newInstance(this, builder.minDate(), builder.maxDate()));
    }

    private void showYearFragment() {
        yearText.setSelected(true);
        dateText.setSelected(false);
        // Math.max keeps the list from being empty when the computed first year is after the last;
        // e.g. min 1405 and max 1400 gives just 1405.
        showFragment(SunYearFragment.newInstance(this, builder.minYear(), Math.max(builder.minYear(), builder.maxYear())));
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame_container, fragment);
        // Added to the back stack so back returns to the previous page inside the dialog.
        transaction.addToBackStack(null);
        transaction.commit();
        // This is the first place the header text is filled, since the selection set in build
        // comes before the views exist.
        updateDisplay();
    }

    private void updateDisplay() {
        yearText.setText(String.valueOf(year));
        GregorianJDF date = new GregorianJDF();
        date.setIranianDate(year, month, day);
        // getDayOfWeek indexes the week-day names directly, and month is 1-based, hence month - 1.
        // Locale.US keeps the day digits Western.
        dateText.setText(String.format(Locale.US, "%s ، %d %s", getIranianWeekDays()[date.getDayOfWeek()], day, getIranianMonths()[month - 1]));
    }

    /** Keeps the day inside the month and the date inside the Builder's range. */
    private void setSelection(int day, int month, int year) {
        // Clamps the day first so a month change can't leave a day the new month lacks; e.g. day
        // 31 moved into a 30-day month becomes 30.
        day = Math.min(day, GregorianJDF.iranianMonthLength(year, month));
        // Packing into yyyymmdd lets the range check compare plain ints; 0 for min or max means no
        // bound.
        int date = year * 10000 + month * 100 + day;
        int min = builder.minDate(), max = builder.maxDate();
        // Example: with min 14020515, a request of 14020310 gives 14020515, so year 1402, month 5,
        // day 15.
        if (min != 0 && date < min) date = min;
        if (max != 0 && date > max) date = max;
        this.year = date / 10000;
        this.month = date / 100 % 100;
        // Clamped again because the max taken from maxYear uses day 30 of month 12, which that
        // month may not have.
        this.day = Math.min(date % 100, GregorianJDF.iranianMonthLength(this.year, this.month));
    }

    @Override
    public void setDay(int day) {
        // Keeps the current month and year and only moves the day.
        setSelection(day, month, year);
        updateDisplay();
    }

    @Override
    public void setDay(int day, int month, int year) {
        setSelection(day, month, year);
        updateDisplay();
    }

    @Override
    public void setMonth(int month) {
        setSelection(day, month, year);
        updateDisplay();
    }

    @Override
    public void setYear(int year) {
        setSelection(day, month, year);
        updateDisplay();
        // With closeYearAutomatically, picking a year moves straight on to the month grid.
        if (builder.closeYearAutomatically)
            showMonthFragment();
    }

    @Override
    public void setDate(int day, int month, int year) {
        setSelection(day, month, year);
        updateDisplay();
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public int getMonth() {
        return month;
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public int getCurrentYear() {
        // The current Jalali year by today's date, independent of the selection.
        return new GregorianJDF().getIranianYear();
    }

    @Override
    public String[] getIranianWeekDays() {
        // Loaded lazily because resources are only reachable once the fragment is attached.
        if (weekDayNames == null) weekDayNames = getResources().getStringArray(R.array.persian_week_days);
        return weekDayNames;
    }

    @Override
    public String[] getIranianMonths() {
        if (monthNames == null) monthNames = getResources().getStringArray(R.array.persian_months);
        return monthNames;
    }

    @Override
    public String[] getGregorianWeekDays() {
        if (gregorianWeekDayNames == null) gregorianWeekDayNames = getResources().getStringArray(R.array.gregorian_week_days);
        return gregorianWeekDayNames;
    }

    @Override
    public String[] getGregorianMonths() {
        if (gregorianMonthNames == null) gregorianMonthNames = getResources().getStringArray(R.array.gregorian_months);
        return gregorianMonthNames;
    }

    /**
     * Holds the picker options; 0 in any year or time field means that bound is unset, and the
     * range methods below combine them.
     */
    public static class Builder {

        private int id;
        private int minYear, maxYear;
        private int minTime, maxTime, selectedTime;
        private boolean pastDisabled, futureDisabled;
        private boolean switchable, showYearFirst, closeYearAutomatically;
        /**
         * Shown in the header; it stays empty unless title is called.
         */
        private String title = "";
        @StyleRes
        private int themeRes = R.style.DialogThemeSun;

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** The earliest day that can be picked, Jalali yyyymmdd. */
        public Builder minTime(int minTime) {
            this.minTime = minTime;
            return this;
        }

        /** The last day that can be picked, Jalali yyyymmdd. */
        public Builder maxTime(int maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        /** The day the picker opens on, Jalali yyyymmdd (default today). */
        public Builder selectedTime(int selectedTime) {
            this.selectedTime = selectedTime;
            return this;
        }

        /**
         * Stored inverted so the default false means enabled.
         */
        public Builder future(boolean futureEnabled) {
            futureDisabled = !futureEnabled;
            return this;
        }

        public Builder past(boolean pastEnabled) {
            pastDisabled = !pastEnabled;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder isSwitchable(boolean switchable) {
            this.switchable = switchable;
            return this;
        }

        public Builder showYearFirst(boolean yearFirst) {
            showYearFirst = yearFirst;
            return this;
        }

        public Builder closeYearAutomatically(boolean isAutomatic) {
            closeYearAutomatically = isAutomatic;
            return this;
        }

        public Builder theme(@StyleRes int themeRes) {
            this.themeRes = themeRes;
            return this;
        }

        private static int today() {
            GregorianJDF today = new GregorianJDF();
            // Packs today's Jalali date as yyyymmdd, the same form the range methods compare.
            return today.getIranianYear() * 10000 + today.getIranianMonth() * 100 + today.getIranianDay();
        }

        /** The earliest pickable day: the latest of minTime, today (past off) and 1 Farvardin of minYear (0 = open). */
        int minDate() {
            int min = minTime;
            // Taking the max works with an unset minTime of 0, since any real date is larger.
            if (pastDisabled) min = Math.max(min, today());
            // 101 is month 1 day 1, so minYear 1400 gives 14000101.
            if (minYear != 0) min = Math.max(min, minYear * 10000 + 101);
            return min;
        }

        /** The last pickable day: the earliest of maxTime, today (future off) and the end of maxYear (0 = open). */
        int maxDate() {
            int max = maxTime;
            // Min can't be used when max is 0, because 0 would win and close the range, so the
            // unset case takes today directly.
            if (futureDisabled) max = max == 0 ? today() : Math.min(max, today());
            // The end of maxYear is written as month 12 day 30; setSelection cuts it to the
            // month's real length.
            if (maxYear != 0) max = max == 0 ? maxYear * 10000 + 1230 : Math.min(max, maxYear * 10000 + 1230);
            return max;
        }

        /** The first year of the year list: the year of the earliest pickable day. */
        int minYear() {
            // With no lower bound the list starts 100 years before this year, e.g. 1302 when the
            // year is 1402.
            return minDate() != 0 ? minDate() / 10000 : today() / 10000 - 100;
        }

        /** The last year of the year list: the year of the last pickable day. */
        int maxYear() {
            // With no upper bound the list runs 10 years past this year.
            return maxDate() != 0 ? maxDate() / 10000 : today() / 10000 + 10;
        }

        public SunDatePicker build(DateSetListener dateSetListener) {
            SunDatePicker picker = new SunDatePicker();
            // builder must be set before setSelection below, which reads the range from it.
            picker.dateSetListener = dateSetListener;
            picker.builder = this;
            Bundle args = new Bundle();
            // The order here is the order in which restoreBuilder reads the values back.
            args.putIntArray("builder_ints", new int[]{id, minYear, maxYear, minTime, maxTime, selectedTime, themeRes});
            args.putBooleanArray("builder_flags", new boolean[]{pastDisabled, futureDisabled, switchable, showYearFirst, closeYearAutomatically});
            args.putString("builder_title", title);
            picker.setArguments(args);
            int start = selectedTime != 0 ? selectedTime : today();
            // The opening day is clamped to the range before the dialog is shown.
            picker.setSelection(start % 100, start / 100 % 100, start / 10000);
            return picker;
        }
    }
}
