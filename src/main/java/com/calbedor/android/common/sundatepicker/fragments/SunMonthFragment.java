/*
 * Reuses the Gregorian month grid for Jalali months by overriding its calendar hooks, so the
 * inherited adapter, limits and arrows work unchanged on Jalali year and month numbers. Limits are
 * taken as given, and there is no maxMonth.
 */
package com.calbedor.android.common.sundatepicker.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.common.R;

import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.interfaces.DateInterface;

/**
 * The month view of the Persian picker: the same grid over Jalali months, laid out right to left.
 * minDate and maxDate are Jalali yyyymmdd (0 = open).
 */
public class SunMonthFragment extends GregorianMonthFragment {

    public static SunMonthFragment newInstance(DateInterface dateInterface, int minDate, int maxDate) {
        SunMonthFragment f = new SunMonthFragment();
        f.dateInterface = dateInterface;
        f.minDate = minDate;
        f.maxDate = maxDate;
        return f;
    }

    @Override
    protected int daysInMonth(int year, int month) {
        return GregorianJDF.iranianMonthLength(year, month);
    }

    @Override
    protected int firstWeekDay(int year, int month) {
        // The today value is overwritten by setIranianDate, which sets every field. Example: 1
        // Farvardin 1404 is a Friday, 6, so six blanks precede day 1.
        GregorianJDF first = new GregorianJDF();
        first.setIranianDate(year, month, 1);
        return first.getDayOfWeek();
    }

    @Override
    protected String[] monthNames() {
        return dateInterface.getIranianMonths();
    }

    @Override
    protected String[] weekDayNames() {
        return dateInterface.getIranianWeekDays();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, so the views and the arrow listeners exist before the direction and
        // arrow text change; the listeners still step back and forward.
        super.onViewCreated(view, savedInstanceState);
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // right to left, the previous month's arrow sits at the right
        ((TextView) view.findViewById(R.id.textView_sdp_month_previous)).setText(">");
        ((TextView) view.findViewById(R.id.textView_sdp_month_next)).setText("<");
    }
}
