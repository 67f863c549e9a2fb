/*
 * Turns the option lists of a TourDataSearch, received under "tour_data_search", into filter
 * groups of checkboxes and returns the same TourDataSearch with the user's choices when submit is
 * pressed. onCreate builds one FilterGroup for each of the ten option lists that is not empty. It
 * gives each group a Persian title, a field key and an icon, and fills the children with the same
 * FilterList objects the TourDataSearch holds. FilterAdapter draws the groups, and checkbox
 * changes come back through ChangeFilter, which sets the matching entry's model flag by field key
 * and position. The FilterList objects are shared, so the group children and searchData always
 * show the same flags.
 */
package android.parvazyab.com.tour_context.view.tour_filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.FilterGroup;
import android.parvazyab.com.tour_context.model.FilterList;
import android.parvazyab.com.tour_context.model.TourDataSearch;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.InitStyle;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends AppCompatActivity implements TourPresenter.Activity {
    Context context = this;
    Activity activity = this;
    RecyclerView recyclerView;
    FilterAdapter adapter;
    /**
     * Replaced in onCreate by the Intent extra. Both the extra and each of its ten lists must be
     * non-null, because size() is called on every list.
     */
    TourDataSearch searchData = new TourDataSearch();
    /**
     * A scratch reference reused by every block below. Each block first assigns a new FilterGroup,
     * so groups already added to filterGroups are not changed.
     */
    FilterGroup currentGroup;
    /**
     * Groups are added in the order of the blocks below, and that order is the order they appear
     * on screen.
     */
    List<FilterGroup> filterGroups = new ArrayList<FilterGroup>();
    Button submitButton;
    TextView headerTitleView;
    RelativeLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        headerLayout = (RelativeLayout)findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context,headerLayout);
        headerTitleView = (TextView)findViewById(R.id.headers_text);
        InitStyle.set_text_color(context,headerTitleView);
        searchData = (TourDataSearch) getIntent().getSerializableExtra("tour_data_search");
        // Each block follows the same pattern. The field string must exactly match a case label in
        // ChangeFilter, otherwise toggles in that group reach the switch and change nothing.
        // addAll copies references into a new list in the same order, so index i in children is
        // index i in the searchData list.
        if (searchData.Season.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "فصل";
            currentGroup.field = "Season";
            currentGroup.image = context.getResources().getDrawable(R.drawable.season_blue);
            currentGroup.children = new ArrayList<FilterList>();
            // For example, if Season holds [A, B, C], checking B reports position 1, and
            // ChangeFilter then touches searchData.Season.get(1), which is B itself.
            currentGroup.children.addAll(searchData.Season);
            filterGroups.add(currentGroup);
        }
        if (searchData.Class.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "کلاس تور";
            currentGroup.field = "Class";
            currentGroup.image = context.getResources().getDrawable(R.drawable.class_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.Class);
            filterGroups.add(currentGroup);
        }
        if (searchData.Company.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "کمپانی";
            currentGroup.field = "Company";
            currentGroup.image = context.getResources().getDrawable(R.drawable.company_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.Company);
            filterGroups.add(currentGroup);
        }
        if (searchData.Origin.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "مبدا";
            currentGroup.field = "Origin";
            currentGroup.image = context.getResources().getDrawable(R.drawable.source_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.Origin);
            filterGroups.add(currentGroup);
        }
        if (searchData.Destination.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "مقصد";
            currentGroup.field = "Destination";
            currentGroup.image = context.getResources().getDrawable(R.drawable.destination_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.Destination);
            filterGroups.add(currentGroup);
        }
        if (searchData.Star.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "ستاره هتل";
            currentGroup.field = "Star";
            currentGroup.image = context.getResources().getDrawable(R.drawable.star_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.Star);
            filterGroups.add(currentGroup);
        }
        if (searchData.TravelType.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "نوع حمل و نقل";
            currentGroup.field = "TravelType";
            currentGroup.image = context.getResources().getDrawable(R.drawable.type_travel_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.TravelType);
            filterGroups.add(currentGroup);
        }
        if (searchData.TravelTypeFilter.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "شرکت حمل و نقل";
            currentGroup.field = "TravelTypeFilter";
            currentGroup.image = context.getResources().getDrawable(R.drawable.company_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.TravelTypeFilter);
            filterGroups.add(currentGroup);
        }
        if (searchData.Type.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "هدف تور";
            currentGroup.field = "Type";
            currentGroup.image = context.getResources().getDrawable(R.drawable.goal_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.Type);
            filterGroups.add(currentGroup);
        }
        if (searchData.TourType.size() > 0) {
            currentGroup = new FilterGroup();
            currentGroup.title = "نوع تور";
            currentGroup.field = "TourType";
            currentGroup.image = context.getResources().getDrawable(R.drawable.tour_type_blue);
            currentGroup.children = new ArrayList<FilterList>();
            currentGroup.children.addAll(searchData.TourType);
            filterGroups.add(currentGroup);
        }

        findViewById(R.id.imageView_fragment_filter_back).setOnClickListener(view -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView_fragment_filter);
        submitButton = findViewById(R.id.button_fragment_filter);
        // The adapter gets this activity as the listener, so checkbox rows call back into
        // ChangeFilter.
        recyclerView.setLayoutManager(new LinearLayoutManager(FilterActivity.this));
        adapter = new FilterAdapter();
        adapter.setDataList(context, filterGroups, this);
        InitStyle.set_background_color_gradient_button(context,submitButton);
        recyclerView.setAdapter(adapter);
        // The result Intent carries the same searchData object whose model flags the checkboxes
        // have been updating.
        submitButton.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("tour_data_search", searchData);
            setResult(RESULT_OK,intent);
            finish();
            // After finish(), this clears the model flag on every FilterList of every group.
            // Because those objects are shared, it also clears them in searchData. The outer index
            // loop repeats the same full pass filterGroups.size() times.
            for (int i =0; i < filterGroups.size() ; i++){
                for (FilterGroup filterGroup : filterGroups) {
                    for (FilterList filterList : filterGroup.children) {
                        filterList.model = false;
                    }
                }
            }
            // Rebinding redraws each row's checkboxes from the now-cleared flags.
            adapter.setDataList(context,filterGroups,this);
        });
    }

    /**
     * Sets the model flag of the entry at position in the searchData list named by fieldname. The
     * row listener has already set that same shared object's flag to the same value, so this call
     * repeats it. An unknown field name matches no case and does nothing. A position outside the
     * list throws from get().
     */
    @Override
    public void ChangeFilter(String fieldname, int position, boolean checked) {

        switch (fieldname) {
            case "Season":
                searchData.Season.get(position).model = checked;
                break;
            case "Class":
                searchData.Class.get(position).model = checked;
                break;
            case "Company":
                searchData.Company.get(position).model = checked;
                break;
            case "Origin":
                searchData.Origin.get(position).model = checked;
                break;
            case "Destination":
                searchData.Destination.get(position).model = checked;
                break;
            case "Star":
                searchData.Star.get(position).model = checked;
                break;
            case "TravelType":
                searchData.TravelType.get(position).model = checked;
                break;
            case "TravelTypeFilter":
                searchData.TravelTypeFilter.get(position).model = checked;
                break;
            case "Type":
                searchData.Type.get(position).model = checked;
                break;
            case "TourType":
                searchData.TourType.get(position).model = checked;
                break;
        }

    }
}
