/*
 * Runs a screen that searches cities on a server and returns the one the user taps to the calling
 * activity. Typing three or more characters, or pulling to refresh, goes through loadCities, which
 * cancels any request still in flight and posts the query with the TourType and Origin extras. A
 * successful reply goes into the inner adapter, which sorts rows by name and groups them under
 * sticky first-letter headers. showResult then switches between the list and the error layer. On a
 * row tap, its ids, names and type are packed into the result intent and the activity finishes.
 */
package com.calbedor.android.city.view.city_online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.calbedor.android.city.repository.CityOnlineInterface;
import com.calbedor.android.common.model.CityOnline;
import com.calbedor.android.common.model.CityOnlineData;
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
import retrofit2.Callback;

public class CityOnlineActivity extends AppCompatActivity {
    Context context = this;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    CityOnlineAdapter adapter;
    LinearLayout errorLayout;
    ProgressBar progressBar;
    TextView errorText;
    EditText cityInput;
    RelativeLayout headerLayout;
    /**
     * Both values come from the launching intent's extras (0 when absent) and are sent unchanged
     * in every request body.
     */
    int tourType = 0;
    int origin = 0;

    // Listener (callback) for SwipeRefreshLayout
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh reuses the typed text only when it has at least three characters; otherwise
            // it asks for the "default_city" sentinel, which also switches the adapter to a single
            // starred header.
            if ( cityInput.getText().toString().length() >= 3) {
                loadCities(cityInput.getText().toString());
            } else {
                loadCities("default_city");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_online);

        headerLayout = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);

        cityInput = findViewById(R.id.edittext_activity_city_input);
        InitStyle.set_edit_text_color(context, cityInput);

        findViewById(R.id.textView_activity_city_toolbar_back).setOnClickListener(v -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView_city);

        progressBar = findViewById(R.id.progress_bar_loading);
        errorLayout = findViewById(R.id.layer_error);
        errorText = findViewById(R.id.text_error);

        swipeRefreshLayout = findViewById(R.id.swipe_refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        cityInput.setHint(getIntent().getStringExtra("title"));
        tourType = getIntent().getIntExtra("TourType", 0);
        origin = getIntent().getIntExtra("Origin", 0);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The list given here must be mutable: updateCities clears it and refills it in place
        // rather than replacing it.
        adapter = new CityOnlineAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // The decoration asks the adapter for getHeaderId and onBindHeaderViewHolder to draw the
        // pinned headers. The touch listener uses the same decoration to hit-test taps on them.
        StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decor);
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, decor);
        recyclerView.addOnItemTouchListener(touchListener);

        // The tapped position indexes the adapter's sorted list, which is the same order the rows
        // are drawn in.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(CityOnlineActivity.this, (view, position) -> {
            CityOnline city = adapter.getCity(position);
            Intent resultIntent = new Intent();
            // Rows of type "city" return their city_id and all other types return country_id. Both
            // go under the same extra key, so the caller needs the type extra to tell which id it
            // got.
            if (city.type.equals("city"))
                resultIntent.putExtra("select_city_id_online", city.city_id);
            else
                resultIntent.putExtra("select_city_id_online", city.country_id);
            resultIntent.putExtra("select_city_name_online", city.name);
            resultIntent.putExtra("select_city_name_en_online", city.name_en);
            resultIntent.putExtra("select_city_state_name_online", city.state_name);
            resultIntent.putExtra("select_city_type_online", city.type);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }));

        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke; each call cancels the previous request inside
                // loadCities. Below three characters nothing is sent, so the last results stay on
                // screen.
                if (cityInput.getText().toString().length() >= 3) {
                    loadCities(cityInput.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadCities("default_city");
    }

    /**
     * The most recently enqueued request. It is kept only so the next search can cancel it.
     */
    private Call<Response<CityOnlineData>> currentCall;

    private void loadCities(String query) {
        // Cancelling first means a slow older reply cannot overwrite newer results; both callbacks
        // return early for canceled calls.
        if (currentCall != null) currentCall.cancel();
        // While a request runs, the list and error layer are hidden and the swipe spinner is the
        // only loading indicator; the progress bar stays invisible.
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(true);

        // Offline, no request is made and the fixed error message is shown at once.
        if (!PublicFunction.net_check(context)) {
            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        } else {
            CityOnlineInterface insertInterface = ApiRetrofit2SetSetting.createService(CityOnlineInterface.class);

            // The request body carries three properties: TourType, Origin and Name, where Name is
            // the query or the "default_city" sentinel.
            PrimaryJsonObject jsonObject = new PrimaryJsonObject(context);
            jsonObject.addProperty("TourType", Integer.valueOf(tourType));
            jsonObject.addProperty("Origin", Integer.valueOf(origin));
            jsonObject.addProperty("Name", query);

            Call<Response<CityOnlineData>> insertCall = insertInterface.GetCityOnline(jsonObject.toJsonObject());
            currentCall = insertCall;
            insertCall.enqueue(new Callback<Response<CityOnlineData>>() {
                @Override
                public void onResponse(@NonNull Call<Response<CityOnlineData>> call, @NonNull retrofit2.Response<Response<CityOnlineData>> response) {
                    if (call.isCanceled()) return;
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(false);

                    if (response.isSuccessful()) {
                        try {
                            Response<CityOnlineData> dataResponse = response.body();
                            // Only code 1 counts as success; any other code shows the server's
                            // msg. A missing body or data throws and lands in the catch, which
                            // shows the fixed message.
                            if (dataResponse.code.intValue() == 1) {
                                List<CityOnline> recentCities = dataResponse.data.results;
                                // The query is passed along so the adapter knows whether the
                                // default list is showing and headers should collapse to the star.
                                adapter.updateCities(recentCities, query);
                                recyclerView.setAdapter(adapter);
                                // An empty result list is treated as "not found" and shown on the
                                // error layer instead of an empty list.
                                if (recentCities.size() > 0) {
                                    showResult(true, "");
                                } else {
                                    showResult(false, "شهر مورد نظر یافت نشد.");
                                }
                            } else {
                                showResult(false, dataResponse.msg);

                            }
                        } catch (Exception ex) {
                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    } else if (response.errorBody() != null) {
                        showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response<CityOnlineData>> call, @NonNull Throwable t) {
                    if (call.isCanceled()) return;
                    Log.e("getMessage", "" + t.getMessage());
                    showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");

                }
            });
        }
    }

    /**
     * Shows the list when show is true, otherwise the error layer with msg. Either way it sets the
     * message text and stops both loading indicators.
     */
    private void showResult(boolean show, String msg) {
        if (show) {
            errorText.setText(msg);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            errorText.setText(msg);
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Header and item rows inflate the same layout. Each holder hides the views it does not use,
     * so headers and rows share one look and height.
     */
    public class CityOnlineAdapter extends RecyclerView.Adapter<CityOnlineAdapter.ItemViewHolder> implements StickyRecyclerHeadersAdapter<CityOnlineAdapter.HeaderViewHolder> {

        private List<CityOnline> cities;
        String searchName = "";

        CityOnlineAdapter(List<CityOnline> cities) {
            this.cities = cities;
            // Stable ids require getItemId to stay the same for a given row across updates.
            setHasStableIds(true);
        }

        /**
         * Both add overloads append or insert without sorting, so added rows keep their position
         * until the next updateCities reorders them.
         */
        public void add(CityOnline city) {
            cities.add(city);
            notifyDataSetChanged();
        }

        public void add(int position, CityOnline city) {
            cities.add(position, city);
            notifyDataSetChanged();
        }

        /**
         * The search name is stored before notifying so that header ids computed during the redraw
         * use the new mode.
         */
        void updateCities(List<CityOnline> cities, String searchName) {
            this.searchName = searchName;
            this.cities.clear();
            this.cities.addAll(cities);
            this.cities = sorting(this.cities);
            notifyDataSetChanged();
        }

        /**
         * Sorts in place with String.compareTo, which orders by UTF-16 code unit rather than
         * locale rules. For example, "Zahedan" sorts before "abadan" because uppercase letters
         * have lower code units. Equal first characters end up adjacent, which keeps each letter
         * header over one run of rows.
         */
        public List<CityOnline> sorting(List<CityOnline> items) {
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return ((CityOnline) o1).name.compareTo(((CityOnline) o2).name);
                }
            });
            return items;
        }

        CityOnline getCity(int position) {
            return cities.get(position);
        }

        /**
         * Stable ids come from the hash of the row's type and ids, so entries that share a name
         * (a country and a city, or cities of two provinces) keep apart.
         */
        @Override
        public long getItemId(int position) {
            CityOnline city = getCity(position);
            // For example, a city row with type "city", city_id 12 and country_id 1 hashes the
            // string "city/12/1".
            return (city.type + "/" + city.city_id + "/" + city.country_id).hashCode();
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_city, viewGroup, false);
            return new ItemViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
            itemViewHolder.showItemViews();
            itemViewHolder.bind(getCity(position));
        }


        /**
         * Rows with equal ids share a header. In default mode every row returns '*', so one header
         * covers the whole list. Otherwise the id is the first character widened to long, except
         * that names starting with either of the two checked characters share the first one's id.
         */
        @Override
        public long getHeaderId(int position) {
            Character subString = getCity(position).name.charAt(0);
            if (searchName.equals("default_city"))
                return '*';
            if (String.valueOf(subString).startsWith("ا") || getCity(position).name.startsWith("آ"))
                return 'ا';
            else
                return subString;
        }

        @Override
        public CityOnlineAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_city, parent, false);
            return new HeaderViewHolder(v) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(CityOnlineAdapter.HeaderViewHolder holder, int position) {
            holder.showHeaderViews();

            // Mirrors getHeaderId so each header's label matches its grouping. "*" is passed in
            // default mode, a fixed multi-character label for the merged pair, and otherwise the
            // single first character.
            Character subString = getCity(position).name.charAt(0);
            if (searchName.equals("default_city"))
                holder.setLetter("*");
            else if (String.valueOf(subString).startsWith("ا") || getCity(position).name.startsWith("آ"))
                holder.setLetter("الف");
            else
                holder.setLetter(String.valueOf(getCity(position).name.charAt(0)));
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private ImageView wordIcon;
            private TextView letter;
            private TextView name;
            private TextView nameEn;

            HeaderViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                wordIcon = itemView.findViewById(R.id.imageView_item_select_city_word);
                letter = itemView.findViewById(R.id.textView_item_select_city_letter);
                name = itemView.findViewById(R.id.textView_item_select_city_name);
                nameEn = itemView.findViewById(R.id.textView_item_select_city_name_en);

            }

            /**
             * Any label containing "*" gets the star icon, a fixed caption and yellow text.
             * Context.getColor is only available from API 23, so older versions go through
             * Resources.getColor.
             */
            void setLetter(String letter) {
                if (letter.contains("*")) {
                    wordIcon.setImageResource(R.drawable.ic_star_yellow);
                    this.letter.setText("پـرتردد");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.letter.setTextColor(itemView.getContext().getColor(R.color.yellow));
                    } else
                        this.letter.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow));
                } else {
                    wordIcon.setImageResource(R.drawable.file_word_box);
                    this.letter.setText(letter);
                }
            }

            /**
             * Name fields are made INVISIBLE rather than GONE, so they still take up space and the
             * header keeps the same height as an item row.
             */
            private void showHeaderViews() {
                line.setVisibility(View.VISIBLE);
                wordIcon.setVisibility(View.VISIBLE);
                letter.setVisibility(View.VISIBLE);
                name.setVisibility(View.INVISIBLE);
                nameEn.setVisibility(View.INVISIBLE);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private ImageView wordIcon;
            private TextView letter;
            private TextView name;
            private TextView nameEn;

            ItemViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                wordIcon = itemView.findViewById(R.id.imageView_item_select_city_word);
                letter = itemView.findViewById(R.id.textView_item_select_city_letter);
                name = itemView.findViewById(R.id.textView_item_select_city_name);
                nameEn = itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            void bind(CityOnline city) {
                name.setText(city.name);
                nameEn.setText(city.name_en);
            }

            /**
             * Called on every bind because the inflated layout holds both header and item views,
             * and a reused view must have its header parts hidden again.
             */
            private void showItemViews() {
                line.setVisibility(View.INVISIBLE);
                wordIcon.setVisibility(View.INVISIBLE);
                letter.setVisibility(View.INVISIBLE);
                name.setVisibility(View.VISIBLE);
                nameEn.setVisibility(View.VISIBLE);
            }
        }
    }
}
