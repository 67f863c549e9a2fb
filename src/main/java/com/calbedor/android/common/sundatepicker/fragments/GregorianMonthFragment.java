/*
 * Draws one month at a time as a RecyclerView grid and writes a tapped day back to the
 * DateInterface. The fragment keeps only which month is shown; the selected date lives in the
 * DateInterface and is read on every bind. Limits are yyyymmdd integers compared as plain numbers,
 * per day in the grid and per month by the arrows. Month length, first week day and names go
 * through protected methods, which lets a subclass reuse the grid for another calendar.
 */
package com.calbedor.android.common.sundatepicker.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.R;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.components.SquareTextView;
import com.calbedor.android.common.sundatepicker.interfaces.DateInterface;
import com.calbedor.android.common.utils.InitStyle;

/**
 * The month view of the Gregorian picker: a grid of the days of one month under the week-day names
 * (weeks start on Saturday), with arrows to the previous and next month. A tap on a day selects it
 * in the picker. Days outside minDate..maxDate (yyyymmdd, 0 = open) are shown but cannot be picked.
 */
public class GregorianMonthFragment extends Fragment {

    protected DateInterface dateInterface;
    protected int minDate, maxDate;
    private int shownYear, shownMonth;
    private TextView monthTitle;
    private RecyclerView grid;

    /** maxMonth 0 = no upper limit; otherwise the picker's future is off and the last day is today. */
    public static GregorianMonthFragment newInstance(DateInterface dateInterface, int maxMonth) {
        GregorianMonthFragment f = new GregorianMonthFragment();
        f.dateInterface = dateInterface;
        if (maxMonth != 0) {
            GregorianJDF today = new GregorianJDF();
            // Example: on 15 June 2025 with maxMonth 6 this gives 20250615; minDate stays 0, so
            // there is no lower limit.
            f.maxDate = today.getGregorianYear() * 10000 + maxMonth * 100 + today.getGregorianDay();
        }
        return f;
    }

    protected int daysInMonth(int year, int month) {
        return GregorianJDF.gregorianMonthLength(year, month);
    }

    /** The week day (0 = Saturday) of the month's first day. */
    protected int firstWeekDay(int year, int month) {
        return new GregorianJDF(year, month, 1).getDayOfWeek();
    }

    protected String[] monthNames() {
        return dateInterface.getGregorianMonths();
    }

    protected String[] weekDayNames() {
        return dateInterface.getGregorianWeekDays();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sdp_layout_month, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid opens on the month of the picker's current date.
        shownYear = dateInterface.getYear();
        shownMonth = dateInterface.getMonth();
        monthTitle = view.findViewById(R.id.textView_sdp_month_title);
        grid = view.findViewById(R.id.recyclerView_sdp_days);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // The adapter must be set before showMonth, which reaches it through grid.getAdapter().
        grid.setAdapter(new DayAdapter());
        view.findViewById(R.id.textView_sdp_month_previous).setOnClickListener(v -> moveMonth(-1));
        view.findViewById(R.id.textView_sdp_month_next).setOnClickListener(v -> moveMonth(1));
        showMonth();
    }

    private void moveMonth(int step) {
        // Wraps across the year boundary: December 2024 plus one becomes January 2025.
        int month = shownMonth + step, year = shownYear;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        // no month wholly outside the allowed range
        if (minDate != 0 && (year * 100 + month) < minDate / 100) return;
        // Dividing by 100 drops the day: with maxDate 20250615, June 2025 stays reachable, July
        // 2025 (202507) is refused and the shown month stays.
        if (maxDate != 0 && (year * 100 + month) > maxDate / 100) return;
        shownYear = year;
        shownMonth = month;
        showMonth();
    }

    private void showMonth() {
        // Month names are indexed from 0, hence shownMonth - 1.
        monthTitle.setText(monthNames()[shownMonth - 1] + " " + shownYear);
        // The whole grid is rebound because the number of cells and the blank offset change from
        // month to month.
        grid.getAdapter().notifyDataSetChanged();
    }

    private boolean selectable(int day) {
        // Example: day 5 of March 2025 compares as 20250305.
        int date = shownYear * 10000 + shownMonth * 100 + day;
        return (minDate == 0 || date >= minDate) && (maxDate == 0 || date <= maxDate);
    }

    /** The grid: 7 week-day names, blanks up to the first day, then the days. */
    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdp_item_day, parent, false);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SquareTextView cell = (SquareTextView) holder.itemView;
            // Recycled cells are reset first, so a cell that held a day does not keep its click or
            // selected style when it shows a name or a blank.
            cell.setOnClickListener(null);
            InitStyle.set_background_color_gradient_square_textView_default(getContext(), cell);
            if (position < 7) {
                cell.setText(weekDayNames()[position]);
                cell.setTextColor(getResources().getColor(R.color.gray));
                return;
            }
            // Example: a month whose first day is a Tuesday (3) has blanks at positions 7 to 9 and
            // day 1 at position 10.
            int day = position - 7 - firstWeekDay(shownYear, shownMonth) + 1;
            if (day < 1) {
                cell.setText("");
                return;
            }
            cell.setText(String.valueOf(day));
            // Out-of-range days show their number but get no click listener.
            if (!selectable(day)) {
                cell.setTextColor(getResources().getColor(R.color.gray));
                return;
            }
            if (day == dateInterface.getDay() && shownMonth == dateInterface.getMonth() && shownYear == dateInterface.getYear())
                InitStyle.set_background_color_gradient_square_textView(getContext(), cell);
            else
                cell.setTextColor(getResources().getColor(R.color.black));
            cell.setOnClickListener(v -> {
                // Writes day, month and year together, then redraws so the earlier selection loses
                // its style.
                dateInterface.setDay(day, shownMonth, shownYear);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Seven names, the blanks before day 1, then one cell per day; a 30-day month starting
            // on Saturday gives 37.
            return 7 + firstWeekDay(shownYear, shownMonth) + daysInMonth(shownYear, shownMonth);
        }
    }
}
