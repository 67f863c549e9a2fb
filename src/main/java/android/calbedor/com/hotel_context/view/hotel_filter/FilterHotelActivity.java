/*
 * Lets the user tick hotel filter values and returns the edited FilterOptions to the caller.
 * onCreate reads the options from the intent and turns each non-empty list (star, category) into a
 * FilterGroup whose children copy value, title and selected flag. It passes those groups to
 * FilterHotelAdapter with this activity as listener. Checkbox changes come back through
 * ChangeFilter, which writes the flag into the FilterOptions lists, and the filter button then
 * returns that object with RESULT_OK.
 */
package android.calbedor.com.hotel_context.view.hotel_filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.calbedor.com.hotel_context.PresenterView;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.search_hotel.FilterOptions;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FilterGroup;
import com.calbedor.android.common.model.FilterList;
import com.calbedor.android.common.model.FilterListItems;
import com.calbedor.android.common.utils.InitStyle;

import java.util.ArrayList;
import java.util.List;

public class FilterHotelActivity extends AppCompatActivity implements PresenterView.Activity {
    RelativeLayout headerLayout;
    TextView headerText;
    RecyclerView recyclerView;
    Button filterButton;

    Context context = this;
    Activity activity = this;

    FilterHotelAdapter adapter;
    FilterOptions filterOptions = new FilterOptions();
    List<FilterGroup> filterGroups = new ArrayList<>();
    /**
     * Scratch reference reused while building; each branch assigns a fresh FilterGroup before
     * adding it, so the two groups are separate objects.
     */
    private FilterGroup currentGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_hotel);

        headerLayout=findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);
        headerText=findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerText);

        // The caller must supply FilterOptions under "filterOptions"; this same object is changed
        // by ChangeFilter and sent back, so it is the only record of the selections.
        filterOptions = (FilterOptions) getIntent().getSerializableExtra("filterOptions");

        // A group is added only when its list has entries; with both lists empty the list shows
        // nothing, but the button still returns the unchanged options.
        if(filterOptions.star.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "ستاره هتل";
            currentGroup.field="star";
            currentGroup.image = getResources().getDrawable(R.drawable.star_blue);
            currentGroup.children = new ArrayList<>();
            // Children are appended in list order, so a child's index equals its item's index in
            // filterOptions.star, which ChangeFilter relies on.
            for (FilterListItems list : filterOptions.star) {
                FilterList currentList = new FilterList();
                currentList.id = list.value;
                currentList.title = list.title;
                currentList.desc = "";
                currentList.model = list.model;
                currentGroup.children.add(currentList);
            }
            filterGroups.add(currentGroup);
        }

        if(filterOptions.category.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "نوع اقامت";
            // This field string must match a case label in ChangeFilter, otherwise toggles in this
            // group are ignored.
            currentGroup.field="category";
            currentGroup.image = getResources().getDrawable(R.drawable.type_blue);
            currentGroup.children = new ArrayList<>();
            for (FilterListItems list : filterOptions.category) {
                FilterList currentList = new FilterList();
                currentList.id = list.value;
                currentList.title = list.title;
                currentList.desc = "";
                currentList.model = list.model;
                currentGroup.children.add(currentList);
            }
            filterGroups.add(currentGroup);
        }

        // Default back handling finishes without setting a result, so the caller gets
        // RESULT_CANCELED and no filterOptions extra.
        findViewById(R.id.imageView_fragment_filter_back).setOnClickListener((View v) -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView_fragment_filter);
        filterButton = findViewById(R.id.button_fragment_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterHotelAdapter();
        adapter.setDataList(context,filterGroups,this);
        recyclerView.setAdapter(adapter);
        InitStyle.set_background_color_gradient_button(context,filterButton);

        filterButton.setOnClickListener((View v) -> {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("filterOptions", filterOptions);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });
    }

    @Override
    public void ChangeFilter(String field, int position, boolean selected) {
        switch (field) {
            case "star":
                filterOptions.star.get(position).model = selected;
                break;
            case "category":
                filterOptions.category.get(position).model = selected;
                break;
        }
    }
}
