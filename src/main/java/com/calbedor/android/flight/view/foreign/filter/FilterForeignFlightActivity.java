/*
 * Builds the foreign-flight filter screen from two intent extras, the flight data and a list of
 * time filters, and turns them into groups of checkable options shown by
 * FilterForeignFlightAdapter. Each group carries a field string that is handed down to its
 * checkbox rows. Those rows report each change back through ChangeFilter, which writes the new
 * state directly into the source objects by list index. Pressing the button returns those same
 * modified objects with RESULT_OK, under the extra keys used for input, so the caller reads them
 * back the way it sent them.
 */
package com.calbedor.android.flight.view.foreign.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FilterList;
import com.calbedor.android.common.model.TimeFilter;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.model.foreign_flight.Airlines;
import com.calbedor.android.flight.model.foreign_flight.DataForeign;
import com.calbedor.android.flight.model.foreign_flight.FilterGroup;
import com.calbedor.android.flight.model.foreign_flight.Stops;
import com.calbedor.android.flight.view.foreign.PresenterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterForeignFlightActivity extends AppCompatActivity implements PresenterView.Activity {

    Context context = this;
    Activity mActivity = this;

    /**
     * This empty instance is replaced in onCreate by the intent extra, so only the extra's data is
     * ever filtered or returned.
     */
    DataForeign foreignFlight = new DataForeign();

    RecyclerView recyclerView;
    FilterForeignFlightAdapter adapter;

    RelativeLayout headerLayout;
    TextView headerText;
    List<FilterGroup> filterGroups = new ArrayList<>();
    private FilterGroup currentGroup;
    Button button;
    /**
     * This list is replaced by the intent extra. ChangeFilter edits its elements in place, and the
     * same list is sent back on confirm.
     */
    List<TimeFilter> timeFilters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_foreign_flight);

        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);
        headerText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerText);
        // Both extras must be present, because the size checks below dereference them without a
        // null check.
        foreignFlight = (DataForeign) getIntent().getSerializableExtra("all_foreign_flight");
        timeFilters = (ArrayList<TimeFilter>) getIntent().getSerializableExtra("time_filter");
        Log.e("time_filter2", timeFilters.size() + "");

        // Groups appear in a fixed order: time, then airline, then stops. A group is added only
        // when its source list is non-empty, so a group's position on screen does not identify its
        // category; its field string does.
        if (timeFilters.size()>0){
            currentGroup = new FilterGroup();
            currentGroup.title = "ساعت پرواز";
            // This string must match a case in ChangeFilter, since it is the only link from a
            // child checkbox back to its source list.
            currentGroup.field = "TimeFilter";
            currentGroup.image = context.getResources().getDrawable(R.drawable.ic_clock);
            currentGroup.children = new ArrayList<>();
            // Children are added in source order, so child index i is timeFilters index i, which
            // ChangeFilter relies on. Only time rows get a desc, so only they fill the hour text
            // in the child row.
            for(TimeFilter Airlines: timeFilters){
                FilterList list = new FilterList();
                list.id = Airlines.time;
                list.title = Airlines.title;
                list.desc =Airlines.time;
                list.model = Airlines.model;
                currentGroup.children.add(list);
            }
            filterGroups.add(currentGroup);
        }




        // currentGroup is reused: each block assigns a fresh FilterGroup only after the previous
        // one has already been added to filterGroups.
        if (foreignFlight.AirlinesT.size()>0){

        currentGroup = new FilterGroup();
        currentGroup.title = "ایرلاین";
        currentGroup.field = "AirlinesT";
        currentGroup.image = context.getResources().getDrawable(R.drawable.company_blue);
        currentGroup.children = new ArrayList<>();
        for(Airlines airlines: foreignFlight.AirlinesT){
            FilterList list = new FilterList();
            list.id = airlines.name;
            list.title = airlines.name;
            list.model = airlines.model;
            currentGroup.children.add(list);
        }
        filterGroups.add(currentGroup);
        }
        if (foreignFlight.StopsT.size()>0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "تعداد توقف";
            currentGroup.field = "StopsT";
            currentGroup.image = context.getResources().getDrawable(R.drawable.step_blue);
            currentGroup.children = new ArrayList<>();
            for (Stops airlines : foreignFlight.StopsT) {
                FilterList list = new FilterList();
                // The name is concatenated with an empty string to turn it into a String id. The
                // title gets a fixed suffix appended after the name.
                list.id = airlines.name+"";
                list.title = airlines.name+" توقف";
                list.model = airlines.model;
                currentGroup.children.add(list);
            }
            filterGroups.add(currentGroup);
        }


        findViewById(R.id.imageView_fragment_filter_back).setOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView_fragment_filter);
        button = findViewById(R.id.button_fragment_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterForeignFlightAdapter();
        // The activity is passed as the listener, so each checkbox change ends up in ChangeFilter
        // below.
        adapter.setDataList(context, filterGroups, this);
        recyclerView.setAdapter(adapter);

        InitStyle.set_background_color_gradient_button(context,button);

        // No copies are made: the result carries the same objects whose model flags were changed
        // while the user toggled checkboxes.
        button.setOnClickListener(view ->{
            Intent intent = new Intent();
            intent.putExtra("all_foreign_flight",foreignFlight);
            intent.putExtra("time_filter",(Serializable)timeFilters);
            setResult(RESULT_OK,intent);
            finish();

        });
    }

    @Override
    public void ChangeFilter(String field, int position, boolean status) {
        switch (field){
            case "AirlinesT":
                foreignFlight.AirlinesT.get(position).model=status;
                break;
            case "CitiesT":
                foreignFlight.CitiesT.get(position).model=status;
                break;
            case "StopsT":
                foreignFlight.StopsT.get(position).model=status;
                break;

            case "TimeFilter":
                timeFilters.get(position).model=status;
                break;
        }

    }
}
