/*
 * Shows a searchable, sticky-header list of cities with their codes and returns the one the user
 * taps to the activity that started this screen. Typing three or more characters, or pulling to
 * refresh, sends the query to a Retrofit service. Each new request cancels the previous one, so
 * only the latest response reaches the adapter. The adapter sorts results by name and groups them
 * under first-letter headers, or under one starred header when the default list is shown.
 * showMessage decides whether the list or the error panel is visible once a request ends.
 */
package com.calbedor.android.city.view.international_flight;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.calbedor.android.city.repository.CityYataInterface;
import com.calbedor.android.common.model.CityYata;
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

public class CityYataActivity extends AppCompatActivity {

    /**
     * Initialised at field construction to the activity itself, so the InitStyle and network
     * helpers can use it before and after onCreate.
     */
    Context context = this;
    RecyclerView recyclerView;
    EditText cityInput;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    TextView errorText;
    RelativeLayout headersLayout;
    CityYataAdapter adapter;
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_yata);
        headersLayout = findViewById(R.id.headers);
        // Styling is applied right after the views are found and before any data loads, so the
        // header and input never appear unstyled.
        InitStyle.set_background_color_gradient_relative(context, headersLayout);
        cityInput = findViewById(R.id.edittext_activity_city_input);
        InitStyle.set_edit_text_color(context, cityInput);
        findViewById(R.id.textView_activity_city_toolbar_back).setOnClickListener(view -> {
            onBackPressed();
        });
        recyclerView = findViewById(R.id.recyclerView_city);
        progressBar = findViewById(R.id.progress_bar_loading);
        errorLayout = findViewById(R.id.layer_error);
        errorText = findViewById(R.id.text_error);
        swipeRefresh = findViewById(R.id.swipe_refreshLayout);
        swipeRefresh.setOnRefreshListener(refreshListener);

        // The caller passes the hint text through the "title" extra; without it the hint is null
        // and the field shows none.
        cityInput.setHint(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CityYataAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // The same decoration instance is passed to the touch listener below so that taps on a
        // pinned header reach the header drawn by this decoration.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        recyclerView.addOnItemTouchListener(touchListener);
        // A tap on a row returns its code and its dataf text as the result extras with RESULT_OK
        // and closes the screen; position indexes the adapter's sorted list directly.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            CityYata cityYata = adapter.getCity(position);
            Intent intent = new Intent();
            intent.putExtra("select_city_yata", cityYata.yata);
            intent.putExtra("select_city_yata_name", cityYata.dataf);
            setResult(RESULT_OK, intent);
            finish();
        }));
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shorter inputs send no request, so after deleting down to two characters the
                // list keeps the last results. Each keystroke at length three or more starts a
                // fresh load, cancelling the one in flight.
                if (cityInput.getText().toString().length() >= 3) {
                    loadCities(cityInput.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The initial load sends the literal "default_city" as the name; the adapter also checks
        // for this exact string to show a single starred group instead of letter headers.
        loadCities("default_city");
    }

    /**
     * Keeps the most recent request so the next load can cancel it; the callbacks check isCanceled
     * so a late answer to an old query cannot overwrite newer results.
     */
    private Call<Response<List<CityYata>>> currentCall;

    private void loadCities(String query) {
        // Cancelling triggers the old callback's onFailure or onResponse with a cancelled call,
        // and both return early on that.
        if (currentCall != null) currentCall.cancel();
        // The list and the error panel stay hidden while loading and only the swipe spinner shows;
        // showMessage brings one of them back when the request ends.
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefresh.setRefreshing(true);
        // Without a connection no request is made and the error panel shows immediately;
        // currentCall keeps its previous, already-cancelled value.
        if (PublicFunction.net_check(context)) {
            CityYataInterface cityYataInterface = ApiRetrofit2SetSetting
                    .createService(CityYataInterface.class);
            // The request body is a JSON object built by PrimaryJsonObject, with the query added
            // under the "Name" key.
            PrimaryJsonObject  primary=new PrimaryJsonObject(context);
            primary.addProperty("Name", query);
            Call<Response<List<CityYata>>> call = cityYataInterface.GetCityYata(primary.toJsonObject());
            currentCall = call;
            call.enqueue(new Callback<Response<List<CityYata>>>() {
                @Override
                public void onResponse(@NonNull Call<Response<List<CityYata>>> call,
                                       @NonNull retrofit2.Response<Response<List<CityYata>>> response) {
                    // A response to a superseded request is dropped here, before it can touch the
                    // views.
                    if (call.isCanceled()) return;
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                    if (response.isSuccessful()) {
                        try {
                            Response<List<CityYata>> body = response.body();
                            // A code of 1 marks success at the application level; any other code
                            // shows the server's own msg text in the error panel.
                            if (body.code == 1) {
                                List<CityYata> cities = body.data;
                                // The adapter records query as lastQuery, which switches headers
                                // between the starred group and letter groups.
                                adapter.update(cities, query);
                                // Setting the same adapter again makes the RecyclerView drop its
                                // current views and rebind every row from the updated list.
                                recyclerView.setAdapter(adapter);
                                // An empty list counts as success at the service level, but the
                                // error panel shows the not-found message in place of a blank
                                // list.
                                if (cities.size() > 0) {
                                    showMessage(true, "");
                                } else {
                                    showMessage(false, "شهر مورد نظر یافت نشد.");
                                }
                            } else {
                                showMessage(false, body.msg);
                            }
                        } catch (Exception e) {
                            showMessage(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    } else if (response.errorBody() != null) {
                        showMessage(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response<List<CityYata>>> call, @NonNull Throwable t) {
                    if (call.isCanceled()) return;
                    Log.e("getMessage", "" + t.getMessage());
                    showMessage(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });
        } else {
            showMessage(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");

        }

    }

    /**
     * The first argument picks which of the list or error panel is visible; errorText is set in
     * both cases, so success clears any earlier error. Both paths also stop the swipe spinner and
     * hide the progress bar.
     */
    private void showMessage(boolean success, String errorMessage) {
        if (success) {
            errorText.setText(errorMessage);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            errorText.setText(errorMessage);
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefresh.setRefreshing(false);
    }
    /**
     * A refresh repeats the current search when the input has at least three characters; otherwise
     * it reloads the default list, using the same threshold as the text watcher.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener(){
        @Override
        public void onRefresh() {
            if (cityInput.getText().toString().length() >= 3) {
                loadCities(cityInput.getText().toString());
            } else {
                loadCities("default_city");
            }

        }
    };

    /**
     * Keeps the visible cities in a mutable list sorted by airportf and gives each row a header id
     * taken from the first letter of that name. The sticky-header library draws one header for
     * each run of rows that share an id.
     */
    public class CityYataAdapter extends RecyclerView.Adapter<CityYataAdapter.ItemViewHolder> implements StickyRecyclerHeadersAdapter<CityYataAdapter.HeaderViewHolder> {

        private List<CityYata> cities;
        /**
         * Starts empty so no default-list headers are drawn before the first response arrives.
         */
        String lastQuery="";

        CityYataAdapter(List<CityYata> cities) {
            this.cities = cities;
            // With stable ids, each row's id comes from its airportf hash, which lets RecyclerView
            // match rows across notifyDataSetChanged calls.
            setHasStableIds(true);
        }

        public void add(CityYata city) {
            cities.add(city);
            notifyDataSetChanged();
        }

        public void add(int position, CityYata city) {
            cities.add(position, city);
            notifyDataSetChanged();
        }

        /**
         * Copies the new results into the existing list before sorting, so the list passed to the
         * constructor is reused rather than replaced. lastQuery is set first, so headers rebound
         * after notifyDataSetChanged already see the new mode.
         */
        void update(List<CityYata> newCities, String query) {
            lastQuery = query;
            cities.clear();
            cities.addAll(newCities);
            cities = sorting(cities);
            notifyDataSetChanged();
        }
        /**
         * Sorts the given list in place with String.compareTo on airportf and returns that same
         * list. Sorting keeps names with the same first character next to each other, so each
         * header's rows stay together.
         */
        public List<CityYata> sorting(List<CityYata> cityYatas) {
            Collections.sort(
                    cityYatas,
                    new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            CityYata p1 = (CityYata) o1;
                            CityYata p2 = (CityYata) o2;
                            return p1.airportf.compareTo(p2.airportf);
                        }
                    }
            );
            return cityYatas;
        }


        CityYata getCity(int position) {
            return this.cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Two entries with the same airportf text get the same id.
            return getCity(position).airportf.hashCode();
        }

        @Override
        public int getItemCount() {
            return this.cities.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_select_city, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.showNameRow();
            holder.bind(getCity(position));
        }

        /**
         * A header id is a char widened to long, and the header itself is never shown as a row.
         * When lastQuery is "default_city" every row returns '*' (42), so the whole list sits
         * under one header. Otherwise a name starting with 'آ' and one starting with 'ا' both
         * return the id of 'ا', merging the two alef forms into one group. An empty name gets the
         * space character as its id.
         */
        @Override
        public long getHeaderId(int position) {
            char letter;
            if (getCity(position).airportf.length() > 0) {
                letter = getCity(position).airportf.charAt(0);
            } else {
                letter = ' ';
            }

            char starHeader = '*';
            char alefHeader = 'ا';
            if (lastQuery.equals("default_city")) {
                return starHeader;
            }
            if (String.valueOf(letter).startsWith("ا") || getCity(position).airportf.startsWith("آ")) {
                return alefHeader;
            } else {
                return letter;
            }
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_select_city, parent, false);
            return new HeaderViewHolder(view);
        }

        /**
         * Works out the label with the same three cases, in the same order, as getHeaderId. The
         * starred mode passes "*", and the merged alef group is labelled with the letter's name
         * "الف".
         */
        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
            holder.showLetterRow();
            char letter;
            if (getCity(position).airportf.length() > 0) {
                letter = getCity(position).airportf.charAt(0);
            } else {
                letter = ' ';
            }
            if (lastQuery.equals("default_city")) {
                holder.bindLetter("*");
            } else if (String.valueOf(letter).startsWith("ا") || getCity(position).airportf.startsWith("آ")) {
                holder.bindLetter("الف");
            } else {
                holder.bindLetter(String.valueOf(letter));
            }
        }

        /**
         * Holds every child of the shared row layout, but only the name and code texts are shown
         * for an item row.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private ImageView wordImage;
            private TextView letterText;
            private TextView nameText;
            private TextView nameEnText;

            ItemViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                wordImage = itemView.findViewById(R.id.imageView_item_select_city_word);
                letterText = itemView.findViewById(R.id.textView_item_select_city_letter);
                nameText = itemView.findViewById(R.id.textView_item_select_city_name);
                nameEnText = itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            /**
             * The main text shows airportf and the secondary text shows the code; the dataf value
             * returned on click is not displayed.
             */
            void bind(CityYata airport) {
                nameText.setText(airport.airportf);
                nameEnText.setText(airport.yata);
            }

            /**
             * Using INVISIBLE rather than GONE keeps the hidden header parts taking up space, so
             * item and header rows built from one layout keep the same size.
             */
            private void showNameRow() {
                line.setVisibility(View.INVISIBLE);
                wordImage.setVisibility(View.INVISIBLE);
                letterText.setVisibility(View.INVISIBLE);
                nameText.setVisibility(View.VISIBLE);
                nameEnText.setVisibility(View.VISIBLE);
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private ImageView wordImage;
            private TextView letterText;
            private TextView nameText;
            private TextView nameEnText;

            HeaderViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                wordImage = itemView.findViewById(R.id.imageView_item_select_city_word);
                letterText = itemView.findViewById(R.id.textView_item_select_city_letter);
                nameText = itemView.findViewById(R.id.textView_item_select_city_name);
                nameEnText = itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            /**
             * Any label containing "*" gets the star icon, the fixed frequent-routes label and
             * yellow text. Other labels get the letter icon and show the letter itself.
             */
            void bindLetter(String Word) {
                if (Word.contains("*")) {
                    wordImage.setImageResource(R.drawable.ic_star_yellow);
                    letterText.setText("پـرتردد");
                    // Context.getColor exists from API 23; older devices go through
                    // Resources.getColor instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        letterText.setTextColor(itemView.getContext().getColor(R.color.yellow));
                    } else {
                        letterText.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow));
                    }
                } else {
                    wordImage.setImageResource(R.drawable.file_word_box);
                    letterText.setText(Word);
                }
            }

            /**
             * The mirror of showNameRow: the divider, icon and letter show, and the name and code
             * texts are hidden but still take up space.
             */
            private void showLetterRow() {
                line.setVisibility(View.VISIBLE);
                wordImage.setVisibility(View.VISIBLE);
                letterText.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.INVISIBLE);
                nameEnText.setVisibility(View.INVISIBLE);
            }
        }
    }

}
