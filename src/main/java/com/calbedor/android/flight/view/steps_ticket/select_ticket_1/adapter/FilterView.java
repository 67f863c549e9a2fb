/*
 * Builds a vertical list of checkbox rows for one filter section and records the user's ticks in
 * its own FlightFilter, applyFilter. The mode given at construction picks the rows: 0 gives five
 * time-period rows, 1 gives two category rows, 2 gives one row per name in the passed filter's
 * airlines, and any other value gives none. Each checkbox is tagged with its row title, and its
 * listener maps that tag to a boolean field or an airlines entry of applyFilter. The passed filter
 * is only read, and clearFilter unticks every row and resets applyFilter.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FlightFilter;
import com.calbedor.android.flight.R;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout {
    /**
     * These labels are final and set from literals, so they are compile-time constants, which is
     * what lets the checkbox listeners use them as switch case labels.
     */
    private final String periodLabel0="صبح";
    private final String periodLabel1="ظهر";
    private final String periodLabel2="عصر";
    private final String periodLabel3="شب";
    private final String periodLabel4="نیمه شب";

    private final String categoryLabel0="سیستمی";
    private final String categoryLabel1="چارتر";

    /**
     * periodLabels and periodRanges are read with the same index in populateItems, so both must
     * keep the same length and order.
     */
    private String[] periodLabels = new String[]{periodLabel0, periodLabel1, periodLabel2, periodLabel3, periodLabel4};
    private String[] periodRanges = new String[]{"قبل از ۸", "۸تا۱۱", "۱۱تا۱۴", "۱۴تا۲۰", "۲۰به بعد"};
    private String[] categoryLabels = new String[]{categoryLabel0, categoryLabel1};

    /**
     * Stays at its default 0 when the attribute-set constructor is used, so that constructor
     * builds the time-period rows.
     */
    private int mode;

    private FlightFilter filter;
    private LayoutInflater inflater;
    /**
     * Holds only what is ticked in this view; getApplyFilter returns this same object, so a caller
     * holding it sees later ticks.
     */
    private FlightFilter applyFilter = new FlightFilter();
    /**
     * Every checkbox created by the add methods, kept so clearFilter can untick them all.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();

    public FlightFilter getApplyFilter() {
        return applyFilter;
    }

    public FilterView(Context context, FlightFilter filter, int mode) {
        super(context);

        this.inflater = LayoutInflater.from(context);
        this.filter = filter;
        this.mode = mode;
        setOrientation(LinearLayout.VERTICAL);
        // Field initializers have already run before this body, so the label arrays are filled
        // when populateItems reads them.
        populateItems();


    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // filter stays null here; with mode at its default 0, populateItems never reads it.
        this.inflater = LayoutInflater.from(context);
        populateItems();
    }

    private void populateItems() {
        switch (mode) {
            case 0:
                for (int i = 0; i < periodLabels.length; i++) {
                    addTimeItem(periodLabels[i], periodRanges[i]);
                }
                break;
            case 1:
                for (String category : categoryLabels) {
                    addSimpleItem(category);
                }
                break;
            case 2:
                // Mode 2 is the only case that reads filter, so it needs a non-null filter with an
                // airlines collection.
                for (String airline : filter.airlines) {
                    addAirlineItem(airline);
                }
                break;
        }
    }

    private void addSimpleItem(String title) {
        // Inflating without a parent drops the row root's XML layout params; addView then gives
        // the row LinearLayout's default params.
        View view = inflater.inflate(R.layout.partial_item_filter, null);
        CheckBox checkBox = view.findViewById(R.id.checkbox_partial_item_filter);
        checkBoxes.add(checkBox);
        checkBox.setTag(title);
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            switch ((String) compoundButton.getTag()) {
                case categoryLabel0:
                    applyFilter.isSystem = isChecked;
                    break;
                case categoryLabel1:
                    applyFilter.isCharter = isChecked;
                    break;
            }
        });

        TextView hourText = view.findViewById(R.id.textView_partial_item_filter_hour);
        TextView titleText = view.findViewById(R.id.textView_partial_item_filter_title);
        // INVISIBLE rather than GONE, so the empty hour column still takes its space in the row.
        hourText.setVisibility(INVISIBLE);
        titleText.setText(title);

        addView(view);
    }

    private void addTimeItem(String title, String hour) {
        View view = inflater.inflate(R.layout.partial_item_filter, null);
        CheckBox checkBox = view.findViewById(R.id.checkbox_partial_item_filter);
        checkBoxes.add(checkBox);
        checkBox.setTag(title);
        // The tag is the period label, so ticking the third row (periodLabel2) sets isSeventeen
        // and unticking it clears that flag.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            switch ((String) compoundButton.getTag()) {
                case periodLabel0:
                    applyFilter.isEight = isChecked;
                    break;
                case periodLabel1:
                    applyFilter.isEleven = isChecked;
                    break;
                case periodLabel2:
                    applyFilter.isSeventeen = isChecked;
                    break;
                case periodLabel3:
                    applyFilter.isTwentyOne = isChecked;
                    break;
                case periodLabel4:
                    applyFilter.isTwentyFour = isChecked;
                    break;
            }
        });

        TextView hourText = view.findViewById(R.id.textView_partial_item_filter_hour);
        TextView titleText = view.findViewById(R.id.textView_partial_item_filter_title);
        hourText.setText(hour);
        titleText.setText(title);

        addView(view);
    }

    private void addAirlineItem(String airline) {
        View view = inflater.inflate(R.layout.partial_item_filter, null);
        CheckBox checkBox = view.findViewById(R.id.checkbox_partial_item_filter);
        checkBoxes.add(checkBox);
        checkBox.setTag(airline);
        // The airline name from the tag is added on tick and removed on untick, so
        // applyFilter.airlines follows the ticked rows.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            String al = (String) compoundButton.getTag();
            if (isChecked) {
                applyFilter.airlines.add(al);
            } else {
                applyFilter.airlines.remove(al);
            }
        });

        TextView hourText = (TextView) view.findViewById(R.id.textView_partial_item_filter_hour);
        TextView titleText = (TextView) view.findViewById(R.id.textView_partial_item_filter_title);
        hourText.setVisibility(INVISIBLE);
        titleText.setText(airline);

        addView(view);
    }


    public void clearFilter() {
        for (CheckBox checkBox : checkBoxes) {
            // setChecked fires the listener of each box whose state changes, so ticked rows reset
            // their own applyFilter entries before the full clear below.
            checkBox.setChecked(false);
        }
        applyFilter.clear();
    }

}
