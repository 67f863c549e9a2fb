/*
 * Lets the user search bus cities on a remote service, pick one, and return the choice to the
 * calling activity. onCreate wires up the list, sticky headers, search box and swipe refresh.
 * Typing three or more characters, or pulling to refresh, calls loadCities. loadCities cancels any
 * request still running, posts the search key, and passes a successful result to BusCityAdapter.
 * The adapter copies the cities, sorts them by dataf, and groups them under first-letter headers,
 * or under one starred header when the key is "default_city". Tapping a row puts its id, dataf and
 * data into the result intent and finishes the activity.
 */
package com.calbedor.android.city.view.bus_city;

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
import com.calbedor.android.city.repository.BusCityInterface;
import com.calbedor.android.common.model.BusCity;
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

public class BusCityActivity extends AppCompatActivity {

    EditText searchInput;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    TextView errorText;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout headers;
    BusCityAdapter adapter;
    /**
     * The field initializer runs during construction, so this is the activity itself; it is used
     * wherever a Context is passed.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_city);

        headers = findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headers);

        searchInput = findViewById(R.id.edittext_activity_city_input);
        InitStyle.set_edit_text_color(context, searchInput);
        findViewById(R.id.textView_activity_city_toolbar_back).setOnClickListener((view) -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView_city);
        progressBar = findViewById(R.id.progress_bar_loading);
        errorLayout = findViewById(R.id.layer_error);
        errorText = findViewById(R.id.text_error);
        swipeRefresh = findViewById(R.id.swipe_refreshLayout);
        swipeRefresh.setOnRefreshListener(refreshListener);

        // The hint comes from the "title" extra of the starting intent; if that extra is absent,
        // getStringExtra returns null and no hint is shown.
        searchInput.setHint(getIntent().getStringExtra("title"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and is filled later by loadCities. The decoration, the touch listener and
        // the click handler all hold this same instance, so swapping in a new adapter would leave
        // them pointing at the old list.
        adapter = new BusCityAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        // Routes taps on the sticky headers that headersDecor draws.
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        recyclerView.addOnItemTouchListener(touchListener);

        // The position indexes the adapter's current sorted list, so the extras describe the row
        // as it is displayed. The caller receives RESULT_OK together with these three extras.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("select_bus_city_id", adapter.getCity(position).id);
            intent.putExtra("select_bus_city_dataf", adapter.getCity(position).dataf);
            intent.putExtra("select_bus_city_data", adapter.getCity(position).data);
            setResult(RESULT_OK, intent);
            finish();
        }));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With fewer than three characters nothing happens, and the list keeps whatever
                // was loaded last. Each keystroke beyond that starts a new request, and loadCities
                // cancels the previous one.
                if (searchInput.getText().toString().length() >= 3) {
                    loadCities(searchInput.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // "default_city" is sent as the search key for the initial list. The adapter also compares
        // against this exact string to put every row under the starred header.
        loadCities("default_city");
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Re-runs the current search, or falls back to the default list when fewer than three
            // characters are typed; this is the same threshold onTextChanged uses.
            if (searchInput.getText().toString().length() >= 3)
                loadCities(searchInput.getText().toString());
            else loadCities("default_city");
        }
    };

    /**
     * The latest request, kept so the next loadCities call can cancel it.
     */
    private Call<Response<List<BusCity>>> currentCall;

    private void loadCities(final String searchKey) {
        // Cancelling marks the old call, and both callbacks return early on a cancelled call, so a
        // slow earlier response cannot overwrite newer results.
        if (currentCall != null) currentCall.cancel();
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // The list and the error are hidden, and the swipe-refresh spinner serves as the loading
        // indicator; the progress bar stays invisible.
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefresh.setRefreshing(true);
        // Without a network connection, no request is made and the connection message is shown at
        // once.
        if (PublicFunction.net_check(context)) {
            BusCityInterface busCityService = ApiRetrofit2SetSetting.createService(BusCityInterface.class);
            PrimaryJsonObject postParam = new PrimaryJsonObject(context);
            postParam.addProperty("SearchKey", searchKey);
            currentCall = busCityService.GetBusCity(postParam.toJsonObject());
            currentCall.enqueue(new retrofit2.Callback<Response<List<BusCity>>>() {
                        @Override
                        public void onResponse(Call<Response<List<BusCity>>> call, retrofit2.Response<Response<List<BusCity>>> response) {
                            if (call.isCanceled()) return;
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                            if (response.isSuccessful()) {
                                try {
                                    Response json = response.body();
                                    // A body code of 1 means success, with the list in data; any
                                    // other code shows the server's msg. A null body or null data
                                    // throws inside the try and ends in the generic connection
                                    // message.
                                    if (json.code == 1) {
                                        List<BusCity> cities = (List<BusCity>) json.data;
                                        adapter.setCities(cities, searchKey);
                                        recyclerView.setAdapter(adapter);
                                        // An empty list is shown like a failure: the list stays
                                        // hidden and a fixed not-found message appears.
                                        if (cities.size() > 0) showResult(true, "");
                                        else
                                            showResult(false, "شهر مورد نظر یافت نشد.");
                                    } else {
                                        showResult(false, json.msg);
                                    }
                                } catch (Exception e) {
                                    showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                                }
                            } else {
                                // An unsuccessful HTTP response with a null error body changes
                                // nothing further: the list and the error layout both stay hidden
                                // and the spinner is already stopped.
                                if (response.errorBody() != null)
                                    showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                            }
                        }

                        @Override
                        public void onFailure(Call<Response<List<BusCity>>> call, Throwable t) {
                            if (call.isCanceled()) return;
                            // Appending "" turns a null message into the text "null".
                            Log.e("getMessage", t.getMessage() + "");
                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    });
        } else {
            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }

    /**
     * Both branches set the error text, so a successful load clears it with "". Every load ends
     * here with both loading indicators stopped, whichever branch ran.
     */
    private void showResult(boolean resultIsOk, String msg) {
        if (resultIsOk) {
            errorText.setText(msg);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            errorText.setText(msg);
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.INVISIBLE);
        swipeRefresh.setRefreshing(false);
    }

    public class BusCityAdapter extends RecyclerView.Adapter<BusCityAdapter.ItemHolder>
            implements StickyRecyclerHeadersAdapter<BusCityAdapter.HeaderHolder> {

        /**
         * Starts as the list passed to the constructor. setCities refills this same list rather
         * than keeping the caller's list, and sorting returns it too, so the reference never
         * changes after construction.
         */
        private List<BusCity> cities;
        /**
         * The key of the last loaded result. The header methods read it to choose between the
         * starred section and the letter sections.
         */
        String searchKey = "";

        BusCityAdapter(List<BusCity> cities) {
            this.cities = cities;
            // Stable ids come from getItemId, which hashes dataf, so two cities with equal dataf
            // report the same id.
            setHasStableIds(true);
        }

        public void add(BusCity airport) {
            cities.add(airport);
            notifyDataSetChanged();
        }

        public void add(int position, BusCity airport) {
            cities.add(position, airport);
            notifyDataSetChanged();
        }

        /**
         * The key is stored before notifyDataSetChanged because headers are rebound using it.
         * Elements are copied in, so later changes to the caller's list do not reach the adapter.
         */
        void setCities(List<BusCity> cities, String searchKey) {
            this.searchKey = searchKey;
            this.cities.clear();
            this.cities.addAll(cities);
            this.cities = sorting(this.cities);
            notifyDataSetChanged();
        }

        /**
         * Sorts the given list in place using String.compareTo on dataf, which orders by UTF-16
         * code units, and returns that same list. Sorting keeps rows that share a first letter
         * next to each other, which the per-letter header ids need. A null dataf throws
         * NullPointerException.
         */
        public List<BusCity> sorting(List<BusCity> _busCity) {
            List<BusCity> ls = _busCity;
            Collections.sort(ls, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    return ((BusCity) o).dataf.compareTo(((BusCity) t1).dataf);
                }
            });
            return ls;
        }

        BusCity getCity(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int i) {
            BusCity busCity = getCity(i);
            return busCity.dataf.hashCode();
        }


        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_select_city, viewGroup, false);
            return new ItemHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ItemHolder itemHolder, int i) {
            itemHolder.showItemLayout();
            BusCity busCity = getCity(i);
            // dataf goes into the name view and data into nameEn.
            itemHolder.bindItem(busCity.dataf, busCity.data);
        }

        @Override
        public long getHeaderId(int i) {
            // An empty dataf throws here. The starred section depends on the search key rather
            // than the position. For "default_city" every row gets the '*' id and therefore shares
            // one header. Otherwise the first char of dataf is widened to the id, with both alef
            // forms merged into one.
            Character c = getCity(i).dataf.charAt(0);
            Character star = '*';
            Character alef = 'ا';
            if (searchKey.equals("default_city"))
                return star;
            else if (String.valueOf(c).startsWith("ا") || getCity(i).dataf.startsWith("آ"))
                return alef;
            else return c;
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_city, parent, false);
            return new HeaderHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
            holder.showHeaderLayout();
            Character c = getCity(position).dataf.charAt(0);
            // Must take the same branch as getHeaderId so the header text matches the section.
            if (searchKey.equals("default_city"))
                holder.bindHeader("*");
            else if (String.valueOf(c).startsWith("ا") || getCity(position).dataf.startsWith("آ"))
                holder.bindHeader("الف");
            else holder.bindHeader(String.valueOf(getCity(position).dataf.charAt(0)));
        }

        /**
         * Looks up the same view ids in the shared row layout as HeaderHolder does.
         */
        class ItemHolder extends RecyclerView.ViewHolder {

            private View line;
            private ImageView wordImage;
            private TextView letter, name, nameEn;

            ItemHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                wordImage = itemView.findViewById(R.id.imageView_item_select_city_word);
                letter = itemView.findViewById(R.id.textView_item_select_city_letter);
                name = itemView.findViewById(R.id.textView_item_select_city_name);
                nameEn = itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            void bindItem(String id, String name) {
                this.name.setText(id);
                this.nameEn.setText(name);
            }

            /**
             * INVISIBLE keeps the hidden header views' space in the shared layout.
             */
            private void showItemLayout() {
                line.setVisibility(View.INVISIBLE);
                wordImage.setVisibility(View.INVISIBLE);
                letter.setVisibility(View.INVISIBLE);
                name.setVisibility(View.VISIBLE);
                nameEn.setVisibility(View.VISIBLE);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {

            private View line;
            private ImageView wordImage;
            private TextView letter, name, nameEn;

            HeaderHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                wordImage = itemView.findViewById(R.id.imageView_item_select_city_word);
                letter = itemView.findViewById(R.id.textView_item_select_city_letter);
                name = itemView.findViewById(R.id.textView_item_select_city_name);
                nameEn = itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            /**
             * The star branch sets the fixed label in yellow, using Context.getColor on API 23 and
             * later and the Resources call below that. Any other string is shown as the section
             * letter next to the word icon.
             */
            void bindHeader(String secStr) {
                if (secStr.contains("*")) {
                    wordImage.setImageResource(R.drawable.ic_star_yellow);
                    letter.setText("پـرتردد");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        this.letter.setTextColor(itemView.getContext().getColor(R.color.yellow));
                    else
                        this.letter.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow));
                } else {
                    wordImage.setImageResource(R.drawable.file_word_box);
                    letter.setText(secStr);
                }
            }

            /**
             * INVISIBLE keeps the hidden item views' space, so header rows lay out with the same
             * children as item rows.
             */
            private void showHeaderLayout() {
                line.setVisibility(View.VISIBLE);
                wordImage.setVisibility(View.VISIBLE);
                letter.setVisibility(View.VISIBLE);
                name.setVisibility(View.INVISIBLE);
                nameEn.setVisibility(View.INVISIBLE);
            }
        }
    }
}
