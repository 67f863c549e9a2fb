/*
 * Lets the user narrow bus search results by departure time and by company. It reads the time
 * filters and FilterOptions from the intent, turns each non-empty source into a FilterGroup whose
 * children copy id, title, description and checked flag, and hands the groups to FilterBusAdapter.
 * Checkbox changes come back through ChangeFilter, which writes the new flag into the original
 * TimeFilter or Busco item at the same index. The filter button returns both lists with RESULT_OK
 * and finishes. The header back arrow goes through onBackPressed, so the caller gets
 * RESULT_CANCELED.
 */
package android.calbedor.com.bus_context.view.bus_filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.bus_context.PresenterView;
import android.calbedor.com.bus_context.R;
import android.calbedor.com.bus_context.model.search_bus.FilterOptions;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FilterGroup;
import com.calbedor.android.common.model.FilterList;
import com.calbedor.android.common.model.FilterListItems;
import com.calbedor.android.common.model.TimeFilter;
import com.calbedor.android.common.utils.InitStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterBusActivity extends AppCompatActivity implements PresenterView.Activity {
    Context context = this;
    Activity activity = this;
    FilterOptions filterOptions = new FilterOptions();
    /**
     * Holds at most two groups, always with time before company.
     */
    List<FilterGroup> filterGroups = new ArrayList<>();

    FilterBusAdapter adapter;
    RecyclerView recyclerView;
    Button filterButton, clearButton;

    //==============================General variables=============================
    List<TimeFilter> timeFilters = new ArrayList<>();
    /**
     * A scratch reference reused while each group is built; after onCreate it points at the last
     * group added.
     */
    private FilterGroup currentGroup;

    //    header
    RelativeLayout headersLayout;
    TextView headersText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_bus);

        headersLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headersLayout);

        headersText = findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headersText);
        //==============================init variables=============================
        filterOptions = (FilterOptions) getIntent().getSerializableExtra("filterOptions");
        // Both extras must be present, since a null list here or a null filterOptions throws at
        // the size() checks below.
        timeFilters = (ArrayList<TimeFilter>) getIntent().getSerializableExtra("time_filter");

        // A group is built only when its source is non-empty, so with no time filters the company
        // group becomes the first row.
        if (timeFilters.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "ساعت حرکت";
            currentGroup.image = context.getResources().getDrawable(R.drawable.ic_clock);
            // This field string is the key ChangeFilter switches on, so it must match the case
            // labels there exactly.
            currentGroup.field = "TimeFilter";
            currentGroup.children = new ArrayList<>();
            for (TimeFilter timeFilter : timeFilters) {
                FilterList tempList = new FilterList();
                // A time slot's time serves as both id and description. The child's model copies
                // the TimeFilter flag, and ChangeFilter keeps the two in step.
                tempList.id = timeFilter.time;
                tempList.title = timeFilter.title;
                tempList.desc = timeFilter.time;
                tempList.model = timeFilter.model;
                currentGroup.children.add(tempList);
            }
            filterGroups.add(currentGroup);
        }
        if (filterOptions.Busco.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "شرکت";
            currentGroup.field = "Busco";
            currentGroup.image = context.getResources().getDrawable(R.drawable.company_blue);
            currentGroup.children = new ArrayList<>();
            for (FilterListItems filterListItems : filterOptions.Busco) {
                FilterList tempList = new FilterList();
                // Company children take the item's value as their id and show an empty
                // description.
                tempList.id = filterListItems.value;
                tempList.title = filterListItems.title;
                tempList.desc = "";
                tempList.model = filterListItems.model;
                currentGroup.children.add(tempList);
            }
            filterGroups.add(currentGroup);

        }


        findViewById(R.id.imageView_fragment_filter_back).setOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView_fragment_filter);
        filterButton = findViewById(R.id.button_fragment_filter);
        clearButton = findViewById(R.id.textView_fragment_filter_clear);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterBusAdapter();
        // The adapter receives this activity as its listener, which is how checkbox changes reach
        // ChangeFilter.
        adapter.setDataList(context, filterGroups, FilterBusActivity.this);
        recyclerView.setAdapter(adapter);


        InitStyle.set_background_color_gradient_button(context, filterButton);
        // Returns the same objects read from the intent, now changed by ChangeFilter, under the
        // keys they arrived with. The list is cast to Serializable for putExtra.
        filterButton.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("filterOptions", filterOptions);
            intent.putExtra("time_filter", (Serializable) timeFilters);
            setResult(Activity.RESULT_OK, intent);
            finish();

        });
        // Clearing turns every time slot and company back on and returns that like the filter button.
        clearButton.setOnClickListener(view -> {
            for (TimeFilter timeFilter : timeFilters) timeFilter.model = true;
            for (FilterListItems filterListItems : filterOptions.Busco) filterListItems.model = true;
            // Only the source lists are reset; the visible checkboxes are not redrawn, because the
            // filter button finishes the screen right away.
            filterButton.performClick();
        });
    }


    //===============================General Functions============================
    @Override
    public void ChangeFilter(String field, int position, boolean model) {
        Log.e("position1", "1position" + position);
        switch (field) {
            case "TimeFilter":
                timeFilters.get(position).model = model;
                break;
            case "Busco":
                filterOptions.Busco.get(position).model = model;
                break;
        }
    }
}
