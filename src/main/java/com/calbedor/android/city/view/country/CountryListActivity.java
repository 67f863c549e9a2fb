/*
 * Lets the user pick a country from a server-searched list and hands the choice back to the
 * calling activity. Every search goes through loadCountries, whether it comes from startup, from
 * typing three or more characters or from a pull-to-refresh. loadCountries cancels the previous
 * Retrofit call, shows the swipe spinner and posts the keyword as the "Name" property. A
 * successful reply is given to the inner adapter, which sorts rows by fname and groups them under
 * sticky headers keyed by first character, or under one star header for the default keyword.
 * showStatus switches between the list and the error layer, and tapping a row returns that
 * country's cname and code.
 */
package com.calbedor.android.city.view.country;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.city.R;
import com.calbedor.android.city.repository.CountryListInterface;
import com.calbedor.android.common.model.CountryList;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.RecyclerItemClickListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class CountryListActivity extends AppCompatActivity {

    /**
     * The activity itself, passed to the style helpers, the network check and the request body
     * builder.
     */
    Context context = this;

    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout errorLayer;
    TextView errorText;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout headers;
    EditText cityInput;

    /**
     * Created once in onCreate and reused for every search; only its list contents are replaced.
     */
    private CountryListAdapter adapter;
    /**
     * The most recent enqueued request, kept so the next search can cancel it. It stays null until
     * the first load made while online.
     */
    private Call<Response<List<CountryList>>> currentCall;

    /**
     * Pull-to-refresh repeats the typed search when it has at least three characters, and
     * otherwise reloads the default keyword, so the same length rule as the text watcher applies.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        if (cityInput.getText().toString().length() >= 3)
            loadCountries(cityInput.getText().toString());
        else
            loadCountries("default_city");
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        headers = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headers);
        cityInput = (EditText) findViewById(R.id.edittext_activity_city_input);
        InitStyle.set_edit_text_color(context, cityInput);

        findViewById(R.id.textView_activity_city_toolbar_back).setOnClickListener(view -> onBackPressed());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_city);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
        errorLayer = (LinearLayout) findViewById(R.id.layer_error);
        errorText = (TextView) findViewById(R.id.text_error);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshLayout);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // The hint comes from the "title" extra of the launching intent.
        cityInput.setHint(getIntent().getStringExtra("title"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // The decoration asks the adapter's getHeaderId for each row, and adjacent rows with equal
        // ids share one header view.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);

        // The touch listener is built on the same decoration instance so it hit-tests the headers
        // that decoration actually drew.
        StickyRecyclerHeadersTouchListener touch = new StickyRecyclerHeadersTouchListener(recyclerView, decoration);
        recyclerView.addOnItemTouchListener(touch);

        // The position indexes the adapter's current sorted list, so the returned country matches
        // the row on screen.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            CountryList country = adapter.getCountry(position);
            Intent result = new Intent();
            result.putExtra("country_cname", country.cname);
            result.putExtra("country_code", country.code);
            setResult(RESULT_OK, result);
            finish();
        }));

        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke that leaves three or more characters starts a new request and
                // cancels the one before. For example, "ab" triggers nothing while "abc" does.
                // Deleting back below three characters does not reload the list.
                if (cityInput.getText().toString().length() >= 3)
                    loadCountries(cityInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // The literal "default_city" is sent as the keyword and also read by the adapter to choose
        // the single star header.
        loadCountries("default_city");
    }

    // load countries matching the search keyword
    private void loadCountries(String searchKeyword) {
        // Cancelling the earlier call makes its callback see isCanceled() and return early, so a
        // slower old reply cannot replace newer results.
        if (currentCall != null)
            currentCall.cancel();
        recyclerView.setVisibility(View.GONE);
        errorLayer.setVisibility(View.GONE);
        // The progress bar is kept invisible here; the swipe layout's spinner is the only loading
        // indicator.
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        // When the network check fails, no request is made and the error layer is shown at once.
        if (PublicFunction.net_check(context)) {
            CountryListInterface myinterface = ApiRetrofit2SetSetting.createService(CountryListInterface.class);
            PrimaryJsonObject jsonObject = new PrimaryJsonObject(context);
            jsonObject.addProperty("Name", searchKeyword);
            Call<Response<List<CountryList>>> call = myinterface.GetCountryList(jsonObject.toJsonObject());
            currentCall = call;
            call.enqueue(new retrofit2.Callback<Response<List<CountryList>>>() {
                @Override
                public void onResponse(Call<Response<List<CountryList>>> call, retrofit2.Response<Response<List<CountryList>>> response) {
                    // A cancelled call's callback must not touch the views, because a newer search
                    // already owns them.
                    if (call.isCanceled())
                        return;
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        // The try block also covers a null body or null data: the resulting
                        // NullPointerException is caught and shown as the connection error.
                        try {
                            Response<List<CountryList>> result = response.body();
                            // Only code 1 is treated as success. Any other code shows the server's
                            // msg text in the error layer.
                            if (result.code == 1) {
                                List<CountryList> countries = result.data;
                                adapter.updateCountries(countries, searchKeyword);
                                recyclerView.setAdapter(adapter);
                                // An empty but successful list still counts as a result: the
                                // adapter is emptied and the error layer shows a fixed message.
                                if (countries.size() > 0)
                                    showStatus(true, "");
                                else
                                    showStatus(false, "\u0634\u0647\u0631 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f.");
                            } else {
                                showStatus(false, result.msg);
                            }
                        } catch (Exception e) {
                            showStatus(false, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a.\u0627\u062a\u0635\u0627\u0644\u0627\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f");
                        }
                    } else if (response.errorBody() != null) {
                        showStatus(false, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a.\u0627\u062a\u0635\u0627\u0644\u0627\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f");
                    }
                }

                @Override
                public void onFailure(Call<Response<List<CountryList>>> call, Throwable t) {
                    if (call.isCanceled())
                        return;
                    // Concatenating with "" turns a null message into the text "null" before
                    // logging.
                    Log.e("getMessage", "" + t.getMessage());
                    showStatus(false, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a.\u0627\u062a\u0635\u0627\u0644\u0627\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f");
                }
            });
        } else {
            showStatus(false, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a.\u0627\u062a\u0635\u0627\u0644\u0627\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f");
        }
    }

    // show results or errors
    private void showStatus(boolean status, String errorMessage) {
        // Both branches set errorText. The success path passes "", which clears any earlier error.
        if (status) {
            errorText.setText(errorMessage);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayer.setVisibility(View.GONE);
        } else {
            errorText.setText(errorMessage);
            recyclerView.setVisibility(View.GONE);
            errorLayer.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Creates new RecyclerView adapter to hold items and display them.
     * Also, it handles headers
     */
    public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ItemViewHolder>
            implements StickyRecyclerHeadersAdapter<CountryListAdapter.HeaderViewHolder> {
        /**
         * Starts as the same ArrayList the activity passed in; updateCountries clears and refills
         * it in place.
         */
        private List<CountryList> countries;
        /**
         * The keyword of the last applied result. The header methods compare it with
         * "default_city" to decide between one star group and per-letter groups.
         */
        String searchKey = "";

        CountryListAdapter(List<CountryList> list) {
            this.countries = list;
            // Stable ids let RecyclerView match rows across notifyDataSetChanged by the value from
            // getItemId.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // The id is the hash of fname, so rows whose fname is equal get equal ids.
            return getCountry(position).fname.hashCode();
        }

        /**
         * Both add methods notify a full data change rather than an insertion at one position.
         */
        public void add(CountryList item) {
            this.countries.add(item);
            notifyDataSetChanged();
        }

        public void add(int position, CountryList item) {
            this.countries.add(position, item);
            notifyDataSetChanged();
        }

        /**
         * The keyword is stored before notifying, so the header ids computed during the redraw
         * already use the new search.
         */
        void updateCountries(List<CountryList> newCountries, String searchKey) {
            this.searchKey = searchKey;
            this.countries.clear();
            this.countries.addAll(newCountries);
            countries = sorting(countries);
            notifyDataSetChanged();
        }

        public List<CountryList> sorting(List<CountryList> list) {
            // Sorts in place by String.compareTo, which orders by UTF-16 code units. For example,
            // "B" (66) sorts before "a" (97). The sorted order puts equal first characters next to
            // each other, which is what lets the sticky headers group them.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    return ((CountryList) o).fname.compareTo(((CountryList) o2).fname);
                }
            });
            return list;
        }

        CountryList getCountry(int index) {
            return countries.get(index);
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mainView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_city, parent, false);
            return new ItemViewHolder(mainView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.showItemViews();
            CountryList country = getCountry(position);
            holder.bind(country);
        }

        @Override
        public long getHeaderId(int position) {
            // The Character result is unboxed and widened to long, so the header id is the
            // character's code. For example, every row of a default search returns '*', which is
            // 42, giving one header for the whole list. fname must be non-empty, or charAt(0)
            // throws.
            Character first_letter = getCountry(position).fname.charAt(0);
            Character hamze = 'ا';
            Character yellowStar = '*';
            // Names that start with either of the two characters tested here share one header id,
            // the code of the first one, so both sorted runs fall under one group.
            if (searchKey.equals("default_city"))
                return yellowStar;
            else if (String.valueOf(first_letter).startsWith("ا") || getCountry(position).fname.startsWith("آ"))
                return hamze;
            else
                return first_letter;
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Headers inflate the same row layout as items, and showHeaderViews decides which of
            // its views are visible.
            View mainView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_city, parent, false);
            return new HeaderViewHolder(mainView);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
            holder.showHeaderViews();
            // This follows the same cases as getHeaderId, so each header's label matches its
            // grouping. The two-character group gets the fixed label string instead of its first
            // letter.
            Character first_letter = getCountry(position).fname.charAt(0);
            if (searchKey.equals("default_city"))
                holder.bind("*");
            else
                if (String.valueOf(first_letter).startsWith("ا") || getCountry(position).fname.startsWith("آ"))
                    holder.bind("الف");
                else
                    holder.bind(String.valueOf(getCountry(position).fname.charAt(0)));
        }

        /**
         * Holds a row from the shared layout. showItemViews hides the header-only line, icon and
         * letter, because the layout is the same one headers use.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private ImageView icon;
            private TextView letter;
            private TextView name;
            private TextView nameEn;

            ItemViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                icon = (ImageView) itemView.findViewById(R.id.imageView_item_select_city_word);
                letter = (TextView) itemView.findViewById(R.id.textView_item_select_city_letter);
                name = (TextView) itemView.findViewById(R.id.textView_item_select_city_name);
                nameEn = (TextView) itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            void bind(CountryList item) {
                name.setText(item.fname);
                nameEn.setText(item.ename);
            }

            private void showItemViews() { // Item Views
                line.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.INVISIBLE);
                letter.setVisibility(View.INVISIBLE);
                name.setVisibility(View.VISIBLE);
                nameEn.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Holds a header from the shared layout. showHeaderViews hides the two name fields and
         * shows the line, icon and letter.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private ImageView icon;
            private TextView letter;
            private TextView name;
            private TextView nameEn;


            HeaderViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                icon = (ImageView) itemView.findViewById(R.id.imageView_item_select_city_word);
                letter = (TextView) itemView.findViewById(R.id.textView_item_select_city_letter);
                name = (TextView) itemView.findViewById(R.id.textView_item_select_city_name);
                nameEn = (TextView) itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            void bind(String text) {
                // Any text containing "*" gets the star icon, a fixed label and the yellow color.
                // Other text gets the letter icon and is shown as it is.
                if (text.contains("*")) {
                    icon.setImageResource(R.drawable.ic_star_yellow);
                    letter.setText("پـرتردد");
                    // Context.getColor exists only from API 23. Older versions read the color
                    // through Resources.getColor instead.
                    if (Build.VERSION.SDK_INT >= 23)
                        letter.setTextColor(itemView.getContext().getColor(R.color.yellow));
                    else
                        letter.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow));
                } else {
                    icon.setImageResource(R.drawable.file_word_box);
                    letter.setText(text);
                }
            }

            private void showHeaderViews() { // Header Views
                line.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                letter.setVisibility(View.VISIBLE);
                name.setVisibility(View.INVISIBLE);
                nameEn.setVisibility(View.INVISIBLE);
            }
        }
    }
}
