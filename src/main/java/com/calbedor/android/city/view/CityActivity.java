/*
 * Lets the user search for a city by name and returns the chosen one to the calling activity.
 * onCreate wires the views, a swipe-to-refresh listener and a text watcher, and each of these
 * calls fetchCities. fetchCities posts the query through Retrofit and cancels any request still in
 * flight by way of currentCall. The callback fills the inner CityAdapter, which sorts cities by
 * dataf and groups them under sticky first-letter headers, and showState then switches between the
 * list and the error panel. Tapping a row puts that city's dataf and yata into a result Intent and
 * finishes.
 */
package com.calbedor.android.city.view;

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
import com.calbedor.android.city.repository.FlightDomesticCityInterface;
import com.calbedor.android.common.model.FlightDomesticCity;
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

public class CityActivity extends AppCompatActivity {
    Context context = this;
    RecyclerView recyclerView;
    CityAdapter adapter;
    EditText inputEditText;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    TextView errorText;
    SwipeRefreshLayout refreshLayout;
    /**
     * Extra keys the caller reads from the result Intent: the NAME key carries the tapped city's
     * dataf and the EN key carries its yata.
     */
    public final String SELECT_CITY_NAME_KEY = "selected_city_name";
    public final String SELECT_CITY_EN_KEY = "selected_city_en";
    /**
     * Swipe-to-refresh reruns the search using the same three-character threshold as the text
     * watcher. With shorter input it reloads the default_city list, which the adapter shows under
     * a single starred header.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (inputEditText.getText().toString().length() >= 3) {
                fetchCities(inputEditText.getText().toString());
            } else {
                fetchCities("default_city");
            }
        }
    };
    RelativeLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        headerLayout = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headerLayout);

        inputEditText = (EditText) findViewById(R.id.edittext_activity_city_input);
        InitStyle.set_edit_text_color(context, inputEditText);

        findViewById(R.id.textView_activity_city_toolbar_back).setOnClickListener((view) -> onBackPressed());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_city);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
        errorLayout = (LinearLayout) findViewById(R.id.layer_error);
        errorText = (TextView) findViewById(R.id.text_error);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener);
        // The hint text is supplied by the launching Intent's title extra.
        inputEditText.setHint(this.getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps one list for the activity's lifetime; setCities refills and sorts that
        // list in place instead of a new adapter being made.
        adapter = new CityAdapter(new ArrayList<FlightDomesticCity>());
        recyclerView.setAdapter(adapter);
        // The decoration draws headers from the adapter's getHeaderId values, so items must stay
        // sorted for each letter group to stay together.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);

        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(recyclerView, headersDecoration);
        recyclerView.addOnItemTouchListener(touchListener);

        // position indexes the adapter's sorted list, so getCity returns the row the user saw.
        // Both strings go into the result under the keys above before finish returns to the
        // caller.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            Intent data = new Intent();
            data.putExtra(SELECT_CITY_NAME_KEY, adapter.getCity(position).dataf);
            data.putExtra(SELECT_CITY_EN_KEY, adapter.getCity(position).yata);

            setResult(RESULT_OK, data);
            finish();
        }));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only queries of three or more characters reach the server; shorter text leaves
                // the current list unchanged. Every qualifying keystroke starts a request, and
                // fetchCities cancels the previous one.
                if (inputEditText.getText().toString().length() >= 3) {
                    fetchCities(inputEditText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first load asks for the default_city keyword, which also switches the headers to the
        // single starred group.
        fetchCities("default_city");
    }

    /**
     * Request most recently started by fetchCities, kept so that the next search can cancel it.
     */
    private Call<Response<List<FlightDomesticCity>>> currentCall;

    /// retrofit
    private void fetchCities(final String name) {
        // Cancelling first keeps a slow earlier response from overwriting newer results. Both
        // callbacks check isCanceled for the same reason.
        if (currentCall != null) currentCall.cancel();
        // Hides both the list and the error panel while loading, leaving the swipe spinner as the
        // visible progress indicator.
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(true);

        // Without a connection no request is made, and the error panel is shown at once.
        if (PublicFunction.net_check(context) == true) {
            FlightDomesticCityInterface citiesRetrofit = ApiRetrofit2SetSetting.createService(FlightDomesticCityInterface.class);
            PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject(context);
            // The search text is added as the Name property on top of whatever PrimaryJsonObject
            // builds from the context.
            primaryJsonObject.addProperty("Name", name);
            Call<Response<List<FlightDomesticCity>>> call = citiesRetrofit.GetFlightCity(primaryJsonObject.toJsonObject());
            currentCall = call;
            call.enqueue(new Callback<Response<List<FlightDomesticCity>>>() {
                @Override
                public void onResponse(Call<Response<List<FlightDomesticCity>>> call, retrofit2.Response<Response<List<FlightDomesticCity>>> response) {
                    // A cancelled call returns here, so its result never reaches the screen.
                    if (call.isCanceled()) return;
                    progressBar.setVisibility(View.INVISIBLE);
                    refreshLayout.setRefreshing(false);
                    // Success has two levels: the HTTP status must succeed, and then the body's
                    // code must be 1. Any other code shows the server's msg text in the error
                    // panel.
                    if (response.isSuccessful()) {
                        try {
                            Response<List<FlightDomesticCity>> wsResponse = response.body();
                            int code = wsResponse.code;
                            if (code == 1) {
                                List<FlightDomesticCity> cities = wsResponse.data;
                                // setCities copies the list, sorts it and stores the keyword that
                                // drives header grouping.
                                adapter.setCities(cities, name);
                                recyclerView.setAdapter(adapter);
                                // An empty list is still code 1 from the server, but it shows a
                                // fixed not-found message instead of an empty list.
                                if (cities.size() > 0) {
                                    showState(true, "");
                                } else {
                                    showState(false, "شهر مورد نظر یافت نشد.");
                                }
                            } else {
                                String msg = wsResponse.msg;
                                showState(false, msg);
                            }
                        } catch (final Exception e) {
                            showState(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    } else {
                        // An unsuccessful HTTP response shows the connection message when an error
                        // body exists.
                        if (response.errorBody() != null) {
                            showState(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<List<FlightDomesticCity>>> call, Throwable t) {
                    // A cancelled call also ends up here, so it is filtered out before logging.
                    // Concatenating "" turns a null message into the text null before it is passed
                    // to Log.e.
                    if (call.isCanceled()) return;
                    Log.e("getMessage", t.getMessage() + "");
                    showState(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });
        } else {
            showState(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }

    /// shows either the city list or the error message
    private void showState(boolean isOK, String msg) {
        // Both branches set the text, and exactly one of the list or the error panel becomes
        // visible; the spinner is then stopped in either case.
        if (isOK) {
            errorText.setText(msg);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            errorText.setText(msg);
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(false);
    }

    //  recycler adapter with sticky letter headers
    public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ItemViewHolder>
            implements StickyRecyclerHeadersAdapter<CityAdapter.HeaderViewHolder> {
        /**
         * Backing list that the click handler reads through getCity. add and setCities change it
         * in place.
         */
        private List<FlightDomesticCity> cities;
        /**
         * Last keyword passed to setCities. The value default_city switches every header to the
         * starred group.
         */
        String selectedKeyword = "";

        CityAdapter(List<FlightDomesticCity> cities) {
            this.cities = cities;
            // Stable ids come from getItemId, which hashes dataf, so items with equal names report
            // the same id.
            setHasStableIds(true);
        }

        /**
         * Both add overloads refresh the whole list without re-sorting, so added items stay where
         * they are placed.
         */
        public void add(FlightDomesticCity item) {
            cities.add(item);
            notifyDataSetChanged();
        }

        public void add(int index, FlightDomesticCity item) {
            cities.add(index, item);
            notifyDataSetChanged();
        }

        void setCities(List<FlightDomesticCity> cities, String keyword) {
            selectedKeyword = keyword;
            this.cities.clear();
            this.cities.addAll(cities);
            // sorting reorders the same list and returns it, so this assignment leaves the
            // reference unchanged.
            this.cities = sorting(this.cities);
            notifyDataSetChanged();
        }

        public List<FlightDomesticCity> sorting(List<FlightDomesticCity> data) {
            Collections.sort(data, new Comparator<FlightDomesticCity>() {

                @Override
                public int compare(FlightDomesticCity lhs, FlightDomesticCity rhs) {
                    // String.compareTo orders by UTF-16 code units, not by locale collation; for
                    // example "B" (66) sorts after "A" (65) and before "a" (97).
                    return lhs.dataf.compareTo(rhs.dataf);
                }
            });

            return data;
        }

        FlightDomesticCity getCity(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids depend only on the name, so the same city keeps its id across setCities calls.
            return getCity(position).dataf.hashCode();
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_city, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.showItemViews();
            FlightDomesticCity item = getCity(position);
            holder.bindNames(item.dataf, item.yata);
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the first character of dataf widened to long, which requires a
            // non-empty dataf; for example a name starting with A gets id 65. In default_city mode
            // every item gets the id of '*', 42, so all items form one group. Names starting with
            // either of the two letters tested below share one id.
            char[] dataf_name = getCity(position).dataf.toCharArray();
            Character name = dataf_name[0];
            if (selectedKeyword.equals("default_city"))
                name = '*';
            else if (String.valueOf(name).startsWith("ا") || getCity(position).dataf.startsWith("آ"))
                name = 'ا';
            return name;
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Headers inflate the same row layout as items. showHeaderViews then shows the letter
            // parts and hides the name fields, the reverse of showItemViews.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_city, parent, false);
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
            // The label follows the same rules as getHeaderId, so each group's text matches its
            // id. default_city gets the star marker, and the two tested letters share one longer
            // label.
            holder.showHeaderViews();
            char[] dataf_name = getCity(position).dataf.toCharArray();
            Character name = dataf_name[0];
            if (selectedKeyword.equals("default_city"))
                holder.bindLetter("*");
            else if (String.valueOf(name).startsWith("ا") || getCity(position).dataf.startsWith("آ"))
                holder.bindLetter("الف");
            else
                holder.bindLetter(String.valueOf(getCity(position).dataf.charAt(0)));
        }

        ///view holders
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private ImageView wordIcon;
            private TextView letterView;
            private TextView nameView;
            private TextView nameEnView;

            /**
             * ItemViewHolder and HeaderViewHolder look up the same child views. Which ones are
             * visible is set at every bind, because holders are reused.
             */
            ItemViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                wordIcon = (ImageView) itemView.findViewById(R.id.imageView_item_select_city_word);
                letterView = (TextView) itemView.findViewById(R.id.textView_item_select_city_letter);
                nameView = (TextView) itemView.findViewById(R.id.textView_item_select_city_name);
                nameEnView = (TextView) itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            void bindNames(String name, String nameEn) {
                nameView.setText(name);
                nameEnView.setText(nameEn);
            }

            private void showItemViews() {
                // INVISIBLE rather than GONE keeps the hidden header parts' space in the layout.
                line.setVisibility(View.INVISIBLE);
                wordIcon.setVisibility(View.INVISIBLE);
                letterView.setVisibility(View.INVISIBLE);

                nameView.setVisibility(View.VISIBLE);
                nameEnView.setVisibility(View.VISIBLE);
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private ImageView wordIcon;
            private TextView letterView;
            private TextView nameView;
            private TextView nameEnView;

            HeaderViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.view_item_select_city_line);
                wordIcon = (ImageView) itemView.findViewById(R.id.imageView_item_select_city_word);
                letterView = (TextView) itemView.findViewById(R.id.textView_item_select_city_letter);
                nameView = (TextView) itemView.findViewById(R.id.textView_item_select_city_name);
                nameEnView = (TextView) itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            void bindLetter(String letter) {
                // The star marker gets its own icon, a fixed label and yellow text; any other
                // letter gets the plain icon and the letter itself.
                if (letter.contains("*")) {
                    wordIcon.setImageResource(R.drawable.ic_star_yellow);
                    letterView.setText("پـرتردد");

                    // Context.getColor exists only from API 23 (M), so older versions fall back to
                    // Resources.getColor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        letterView.setTextColor(itemView.getContext().getColor(R.color.yellow));
                    else
                        letterView.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow));
                } else {
                    wordIcon.setImageResource(R.drawable.file_word_box);
                    letterView.setText(letter);
                }
            }

            private void showHeaderViews() {
                line.setVisibility(View.VISIBLE);
                wordIcon.setVisibility(View.VISIBLE);
                letterView.setVisibility(View.VISIBLE);

                nameView.setVisibility(View.INVISIBLE);
                nameEnView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
