/*
 * Lets the user search for a city online and returns the chosen one to the activity that started
 * it. onCreate reads the country code and hint from the starting intent, wires the list,
 * pull-to-refresh and a text watcher, then loads the unfiltered list. Every load goes through
 * loadCities, which cancels any request still in flight, posts CountryCode and SearchKey to the
 * city service and hands the outcome to showResult. The inner adapter keeps the cities sorted by
 * name and groups them under sticky headers keyed by first letter, or under one starred header
 * when the search key is empty. Tapping a row returns the city's id and names with RESULT_OK and
 * finishes.
 */
package com.calbedor.android.city.view.hotel;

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
import com.calbedor.android.city.repository.HotelCityInterface;
import com.calbedor.android.common.model.CityOnline;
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

public class SearchCityActivity extends AppCompatActivity {

    EditText searchEditText;

    RecyclerView recyclerView;

    ProgressBar progressBar;

    LinearLayout errorLayer;

    TextView errorText;

    SwipeRefreshLayout swipeRefresh;

    /**
     * Read once from the "CountryCode" extra and sent unchanged with every request; if the caller
     * omits the extra it is null.
     */
    String countryCode;

    CityOnlineAdapter adapter;

    /**
     * The only request whose callbacks may touch the UI; each loadCities call replaces it, and the
     * callbacks compare against it by identity.
     */
    private Call<Response<List<CityOnline>>> currentCall;

    /**
     * Initialised during construction to the activity itself, and passed to the InitStyle helpers
     * in onCreate.
     */
    Context context = this;

    /**
     * Pull-to-refresh repeats the current search only when the box holds at least three
     * characters, the same threshold as the text watcher; with shorter text such as "ab" it
     * reloads the full list with an empty key.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            if (searchEditText.getText().toString().length() >= 3) {
                loadCities(searchEditText.getText().toString());
            } else {
                loadCities("");
            }
        }
    };

    RelativeLayout headersLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        headersLayout = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headersLayout);
        searchEditText = (EditText) findViewById(R.id.edittext_activity_city_input);
        InitStyle.set_edit_text_color(context, searchEditText);
        findViewById(R.id.textView_activity_city_toolbar_back).setOnClickListener(view -> onBackPressed());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_city);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
        errorLayer = (LinearLayout) findViewById(R.id.layer_error);
        errorText = (TextView) findViewById(R.id.text_error);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshLayout);

        swipeRefresh.setOnRefreshListener(refreshListener);

        // The hint text comes from the "title" extra of the starting intent.
        searchEditText.setHint(getIntent().getStringExtra("title"));
        countryCode = getIntent().getStringExtra("CountryCode");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list that it owns and mutates in place on every update.
        adapter = new CityOnlineAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // The decoration draws headers by calling the adapter's getHeaderId and
        // onBindHeaderViewHolder, so header grouping depends on the adapter's sort order.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(
                recyclerView, headersDecoration);
        recyclerView.addOnItemTouchListener(touchListener);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            // The position indexes the adapter's sorted list, the same list getCity reads, so the
            // returned city matches the tapped row.
            CityOnline city = adapter.getCity(position);

            Intent intent = new Intent();
            intent.putExtra("select_city_id_online", city.city_id);
            intent.putExtra("select_city_name_online", city.name);
            intent.putExtra("select_city_name_en_online", city.name_en);
            intent.putExtra("select_city_state_name_online", city.state_name);

            // The result must be set before finish so the caller receives these extras; their keys
            // must match what the caller reads.
            setResult(RESULT_OK, intent);

            finish();
        }));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Searches start only at three or more characters, and each further keystroke
                // starts a new request that cancels the previous one; deleting back below three
                // does not reload, so the last results stay shown.
                if (searchEditText.getText().toString().length() >= 3) {
                    loadCities(searchEditText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The first load uses an empty key, which puts every city under the starred header.
        loadCities("");
    }

    private void loadCities(final String searchKey) {
        // Cancelling the older request keeps only the newest one live; a cancelled call may still
        // reach onFailure, and the identity check there drops it.
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }

        // While loading, both the list and the error layer are hidden and the refresh spinner is
        // the only indicator.
        recyclerView.setVisibility(View.GONE);
        errorLayer.setVisibility(View.GONE);

        progressBar.setVisibility(View.INVISIBLE);
        swipeRefresh.setRefreshing(true);

        // Without a network connection no request is made and the connection message is shown at
        // once.
        if (PublicFunction.net_check(this)) {
            HotelCityInterface service = ApiRetrofit2SetSetting.createService(HotelCityInterface.class);

            PrimaryJsonObject object = new PrimaryJsonObject(this);
            object.addProperty("CountryCode", countryCode);
            object.addProperty("SearchKey", searchKey);

            // Kept final so both callbacks can compare this exact call with currentCall.
            final Call<Response<List<CityOnline>>> repos = service.GetCity(object.toJsonObject());
            currentCall = repos;

            repos.enqueue(new Callback<Response<List<CityOnline>>>() {
                @Override
                public void onResponse(Call<Response<List<CityOnline>>> call, retrofit2.Response<Response<List<CityOnline>>> response) {
                    // Drops responses of superseded requests: if "tehr" is sent, then "tehra", and
                    // the "tehr" reply arrives late, currentCall already points at the newer call
                    // and the reply is ignored.
                    if (repos != currentCall) {
                        return;
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);

                    if (response.isSuccessful()) {
                        // A null body, null data or a null city name during sorting throws here
                        // and ends in the catch, which shows the connection message.
                        try {
                            Response<List<CityOnline>> responseData = response.body();

                            // Code 1 means the service returned cities; any other code shows the
                            // service's own message in the error layer.
                            if (responseData.code == 1) {
                                List<CityOnline> cities = responseData.data;
                                adapter.updateCities(cities, searchKey);
                                recyclerView.setAdapter(adapter);

                                // An empty result is shown as the not-found message instead of an
                                // empty list.
                                if (cities.size() > 0) {
                                    showResult(true, "");
                                } else {
                                    showResult(false, "شهر مورد نظر یافت نشد.");
                                }

                            } else {
                                showResult(false, responseData.msg);
                            }
                        } catch (Exception ex) {
                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    } else {
                        // When the error body is null nothing is shown; the spinner was already
                        // stopped above, so the list and error layer both stay hidden.
                        if (response.errorBody() != null) {
                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<List<CityOnline>>> call, Throwable t) {
                    if (repos != currentCall) {
                        return;
                    }
                    // Concatenating with an empty string logs "null" instead of failing when the
                    // throwable has no message.
                    Log.e("getMessage", t.getMessage() + "");
                    showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });
        } else {
            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }

    }

    /**
     * Switches between the list and the error layer and stops the spinner; the no-network path
     * relies on it because that path never reaches a callback.
     */
    private void showResult(boolean success, String msg) {
        if (success) {
            errorText.setText(msg);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayer.setVisibility(View.GONE);
        } else {
            errorText.setText(msg);
            recyclerView.setVisibility(View.GONE);
            errorLayer.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.INVISIBLE);
        swipeRefresh.setRefreshing(false);
    }

    public class CityOnlineAdapter extends RecyclerView.Adapter<CityOnlineAdapter.ItemViewHolder>
            implements StickyRecyclerHeadersAdapter<CityOnlineAdapter.HeaderViewHolder> {
        private List<CityOnline> cities;
        /**
         * Empty means the unfiltered list is shown, which turns all headers into the single
         * starred one.
         */
        String searchKey = "";

        CityOnlineAdapter(List<CityOnline> cities) {
            this.cities = cities;
            // With stable ids on, RecyclerView keys rows by getItemId below.
            this.setHasStableIds(true);
        }

        /**
         * Appends without re-sorting, so header grouping then depends on the caller keeping name
         * order.
         */
        public void add(CityOnline member) {
            cities.add(member);
            notifyDataSetChanged();
        }

        public void add(int position, CityOnline member) {
            cities.add(position, member);
            notifyDataSetChanged();
        }

        /**
         * The key is stored before the notify so the header calls that follow see the new key; the
         * list is cleared, refilled and sorted in place.
         */
        void updateCities(List<CityOnline> newCities, String searchKey) {
            this.searchKey = searchKey;
            cities.clear();

            cities.addAll(newCities);
            cities = sorting(cities);
            notifyDataSetChanged();
        }

        /**
         * Sorts the given list in place and returns it; String.compareTo orders by UTF-16 code
         * units, not by locale, and this ordering keeps names with the same first character next
         * to each other, as the sticky headers need.
         */
        public List<CityOnline> sorting(List<CityOnline>  list){
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object usr1, Object usr2) {
                    return  ((CityOnline) (usr1)).name.compareTo(((CityOnline) (usr2)).name);
                }
            });
            return  list;
        }

        CityOnline getCity(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Stable ids are turned on in the constructor, so the id must depend only on the item:
            // its type and ids, as cities of two provinces may share a name.
            CityOnline city = getCity(position);
            return (city.type + "/" + city.city_id + "/" + city.country_id).hashCode();
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_select_city, parent, false);

            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Rows are inflated from the layout that also holds the header views, so those are
            // hidden on every bind.
            holder.showNameViews();

            holder.bind(getCity(position));
        }

        /**
         * Returns the character used as the sticky header id of an item:
         * '*' when there is no search key, alef for names starting with alef
         * or alef madda, otherwise the first character of the name.
         *
         * @param position the item position
         * @return header id of the item
         */
        @Override
        public long getHeaderId(int position) {
            // The char is widened to long as the header id, for example a name beginning with 'ت'
            // gets that character's code; the name must be non-empty for charAt(0).
            Character character = getCity(position).name.charAt(0);
            Character alef = 'ا';
            Character emtiaz = '*';

            // With an empty key every item returns '*', so the library draws one header over the
            // whole list.
            if (searchKey.equals("")) {
                return emtiaz;
            }

            // Names starting with either form of alef share one id, so they fall under a single
            // header.
            if (!String.valueOf(character).startsWith("ا") && !getCity(position).name.startsWith("آ")) {
                return character;
            } else {
                return alef;
            }
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Headers reuse the row layout, which holds both header and name views;
            // showHeaderViews picks which part is visible.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_city, parent, false);
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
            // Must follow the same three cases as getHeaderId, or a header's label would not match
            // the group it heads.
            holder.showHeaderViews();

            Character character = getCity(position).name.charAt(0);

            if (searchKey.equals("")) {
                holder.setLetter("*");
            } else if (!String.valueOf(character).startsWith("ا") && !getCity(position).name.startsWith("آ")) {
                holder.setLetter(String.valueOf(getCity(position).name.charAt(0)));
            } else {
                // Both alef forms are labelled with the full letter name rather than a single
                // character.
                holder.setLetter("الف");
            }
        }

        /**
         * View Holder for an item in the list.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private TextView nameEnView;

            private View lineView;
            private ImageView wordIcon;
            private TextView letterView;

            ItemViewHolder(View itemView) {
                super(itemView);

                lineView = (View) itemView.findViewById(R.id.view_item_select_city_line);
                wordIcon = (ImageView) itemView.findViewById(R.id.imageView_item_select_city_word);
                letterView = (TextView) itemView.findViewById(R.id.textView_item_select_city_letter);

                nameView = (TextView) itemView.findViewById(R.id.textView_item_select_city_name);
                nameEnView = (TextView) itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            /**
             * Only the two name fields are displayed; state_name reaches the caller only through
             * the result intent.
             */
            void bind(CityOnline CityOnline) {
                nameView.setText(CityOnline.name);
                nameEnView.setText(CityOnline.name_en);
            }

            private void showNameViews() {
                lineView.setVisibility(View.INVISIBLE);
                wordIcon.setVisibility(View.INVISIBLE);
                letterView.setVisibility(View.INVISIBLE);

                nameView.setVisibility(View.VISIBLE);
                nameEnView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * View Holder for a sticky header in the list.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private View lineView;
            private ImageView wordIcon;
            private TextView letterView;

            private TextView nameView;
            private TextView nameEnView;

            HeaderViewHolder(View itemView) {
                super(itemView);

                lineView = (View) itemView.findViewById(R.id.view_item_select_city_line);
                wordIcon = (ImageView) itemView.findViewById(R.id.imageView_item_select_city_word);
                letterView = (TextView) itemView.findViewById(R.id.textView_item_select_city_letter);

                nameView = (TextView) itemView.findViewById(R.id.textView_item_select_city_name);
                nameEnView = (TextView) itemView.findViewById(R.id.textView_item_select_city_name_en);
            }

            void setLetter(String letter) {
                // Only onBindHeaderViewHolder's "*" contains a star, so this branch marks the
                // unfiltered list with the star icon and a fixed yellow label.
                if (letter.contains("*")) {
                    wordIcon.setImageResource(R.drawable.ic_star_yellow);
                    letterView.setText("پـرتردد");

                    // Context.getColor(int) exists from API 23 on; older versions go through
                    // Resources.getColor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        letterView.setTextColor(itemView.getContext().getColor(R.color.yellow));
                    } else {
                        letterView.setTextColor(itemView.getContext().getResources().getColor(R.color.yellow));
                    }
                } else {
                    // Letter headers show the word icon and the letter text without setting a text
                    // colour.
                    wordIcon.setImageResource(R.drawable.file_word_box);
                    letterView.setText(letter);
                }
            }

            /**
             * Name views are made INVISIBLE rather than GONE, so they keep their space and a
             * header has the same height as a row.
             */
            private void showHeaderViews() {
                lineView.setVisibility(View.VISIBLE);
                wordIcon.setVisibility(View.VISIBLE);
                letterView.setVisibility(View.VISIBLE);

                nameView.setVisibility(View.INVISIBLE);
                nameEnView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
