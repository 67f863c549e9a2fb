/*
 * Shows the detail screen of one tour. It reads the summary item passed in the launching intent,
 * fetches the full tour from the server by its id and search id, then fills the header, texts,
 * poster slider, map WebView, horizontal package list and, for some tours, tabbed package details.
 * The heart icon saves or removes the tour, with its packages and two-bed prices, in local storage
 * linked by a local row id. Picking a package or a price comes back through the TourPresenter
 * callbacks, which rebuild the tabs or open the next step. Pull to refresh reruns the same load,
 * and a failed load shows an error layer instead of the content.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.Packages;
import android.parvazyab.com.tour_context.model.Prices;
import android.parvazyab.com.tour_context.model.dataList;
import android.parvazyab.com.tour_context.model.packages.PackageTravelProgram;
import android.parvazyab.com.tour_context.model.packages.Tour;
import android.parvazyab.com.tour_context.model.packages.TourDataDetail;
import android.parvazyab.com.tour_context.model.packages.TourGallery;
import android.parvazyab.com.tour_context.model.packages.TourPackages;
import android.parvazyab.com.tour_context.repository.TourInterface;
import android.parvazyab.com.tour_context.storage.PackageListModel;
import android.parvazyab.com.tour_context.storage.PackagesFavorite;
import android.parvazyab.com.tour_context.storage.PricesFavorite;
import android.parvazyab.com.tour_context.storage.PricesModel;
import android.parvazyab.com.tour_context.storage.TourListModel;
import android.parvazyab.com.tour_context.storage.dataListFavorite;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.parvazyab.com.tour_context.view._3_select_price.ListSelectPriceActivity;
import android.parvazyab.com.tour_context.view.show_info.ShowInfoActivity;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.asura.library.posters.Poster;
import com.asura.library.posters.RemoteImage;
import com.asura.library.views.PosterSlider;
import com.joooonho.SelectableRoundedImageView;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.common.view.StepIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TourDetailActivity extends AppCompatActivity implements TourPresenter.TourPackageDetailActivity {


    RelativeLayout headers;
    TextView headers_text;
    SwipeRefreshLayout swipe_refresh_layout;
    LinearLayout layer_error;
    ScrollView scroll_tour_detail_show;

    /**
     * Roles are set in bindTourData: text1 company name, text2 phone (tap dials), text3 title,
     * text4 nights, text6 source city, text7 minimum price, text9 short description, text10 opens
     * the big image; text5 and text8 are looked up but never written here.
     */
    TextView text_error, text1, text2, text3, text4, text5, text6, text7, text8, text9,text10;
    /**
     * image2 dials the stored phone, image3 shares the tour, image4 toggles the favorite and shows
     * its state, image5 shows or hides the map WebView.
     */
    ImageView image2, image3, image4, image5;
    WebView web_view;
    RecyclerView gallery_package;
    CustomViewPager viewPager_fragment;
    TabLayout tabLayout_fragment;
    PosterSlider banner_slider1;
    SelectableRoundedImageView image1;
    ConstraintLayout layer_image1;


    /**
     * Feeds gallery_package with tour.packages and the selected package position; SelectedPackage
     * re-feeds it on each pick.
     */
    TourPackageGalleryAdapter UpcomingToursAdapter1;


    StepIndicator stepIndicator;


    Context context = this;
    Activity activity = this;

    /**
     * Replaced in onCreate by the intent's "data_list" item; its id and searchid drive the
     * favorite lookup and the detail request.
     */
    dataList tourItem = new dataList() ;
    /**
     * Flipped on each tap of image5; true makes web_view VISIBLE, false makes it GONE.
     */
    boolean mapVisible = false;


    /**
     * Empty until a load succeeds, then replaced by the server tour on every successful load, so
     * bindTourData and the selection callbacks always read the latest fetch.
     */
    Tour tour = new Tour();

    /**
     * Order matters here: views are bound before use, tourItem is read before isFavorite and
     * loadTourDetail need its keys, and the spinner is started before the load that showResult
     * later stops.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_detail);

        headers = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, headers);

        headers_text = (TextView) findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, headers_text);

        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(v -> onBackPressed());
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        scroll_tour_detail_show = (ScrollView) findViewById(R.id.scroll_tour_detail_show);
        layer_error = (LinearLayout) findViewById(R.id.layer_error);
        text_error = (TextView) findViewById(R.id.text_error);


        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        text6 = findViewById(R.id.text6);
        text7 = findViewById(R.id.text7);
        text8 = findViewById(R.id.text8);
        text9 = findViewById(R.id.text9);
        text10 = findViewById(R.id.text10);
        web_view = findViewById(R.id.web_view);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);

        gallery_package = findViewById(R.id.gallery_package);
        banner_slider1 = findViewById(R.id.banner_slider1);

        viewPager_fragment = findViewById(R.id.viewPager_fragment); // Initializing the ViewPager Object
        tabLayout_fragment = findViewById(R.id.tabLayout_fragment);
        layer_image1 = findViewById(R.id.layer_image1);
        image1 = findViewById(R.id.image1);


        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        // Four-step booking flow; this screen marks position 1 as current, and clicks on steps are
        // disabled.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] titles = new String[]{getResources().getString(R.string.tour_step1), getResources().getString(R.string.tour_step2), getResources().getString(R.string.tour_step3), getResources().getString(R.string.tour_step4),""};
        stepIndicator.setIcons(titles);


        stepIndicator.setCurrentStepPosition(1);

        swipe_refresh_layout.setOnRefreshListener(refreshListener);


        // If the extra is missing, tourItem becomes null and the favorite check below fails on its
        // id.
        tourItem = (dataList) getIntent().getSerializableExtra("data_list");
        if (isFavorite()) {
            image4.setImageDrawable(getResources().getDrawable(R.drawable.heart_full_blue));
        } else {
            image4.setImageDrawable(getResources().getDrawable(R.drawable.heart_gray));
        }

        // false selects the full toggle: remove when stored, insert otherwise.
        image4.setOnClickListener(view -> toggleFavorite(false));

        image5.setOnClickListener(view -> {
            mapVisible = !mapVisible;
            if (mapVisible) {
                web_view.setVisibility(View.VISIBLE);
            } else {
                web_view.setVisibility(View.GONE);
            }
        });

        // The spinner stays on until showResult runs for the first load.
        swipe_refresh_layout.setRefreshing(true);
        gallery_package.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        UpcomingToursAdapter1 = new TourPackageGalleryAdapter();
        gallery_package.setAdapter(UpcomingToursAdapter1);

        loadTourDetail();


    }

    /**
     * A tour counts as favorite when at least one stored row matches both its id and its searchid.
     */
    private boolean isFavorite() {
        return TourListModel.search_tour(context, tourItem.id, tourItem.searchid).size() > 0;
    }

    /**
     * deleteOnly true only ever removes and never inserts. Deletion clears the tour row, then its
     * packages and prices, all keyed by the stored row's local_id.
     */
    private void toggleFavorite(boolean deleteOnly) {
        if (deleteOnly) {
            if (isFavorite()) {
                // The first matching stored row gives the local_id that the tour, package and
                // price deletes all key on.
                tourItem.local_id = TourListModel.search_tour(context, tourItem.id, tourItem.searchid).get(0).local_id;
                TourListModel.DeleteById(context, tourItem.local_id);
                PackageListModel.DeleteByTourId(context, tourItem.local_id);
                PricesModel.DeleteByTourId(context, tourItem.local_id);

                image4.setImageDrawable(getResources().getDrawable(R.drawable.heart_gray));
            }
        } else {

            if (isFavorite()) {
                tourItem.local_id = TourListModel.search_tour(context, tourItem.id, tourItem.searchid).get(0).local_id;
                TourListModel.DeleteById(context, tourItem.local_id);
                PackageListModel.DeleteByTourId(context, tourItem.local_id);
                PricesModel.DeleteByTourId(context, tourItem.local_id);

                image4.setImageDrawable(getResources().getDrawable(R.drawable.heart_gray));
            } else {
                // Copies only the summary fields of the list item; the stored row id comes back
                // from InsertOne.
                dataListFavorite df = new dataListFavorite();
                df.thumbnail = tourItem.thumbnail;
                df.title = tourItem.title;
                df.min_price = tourItem.min_price;
                df.source_city = tourItem.source_city;
                df.tour_type = tourItem.tour_type;
                df.season_name = tourItem.season_name;
                df.opened = tourItem.opened;
                df.id = tourItem.id;
                df.searchid = tourItem.searchid;
                df.displayTour = tourItem.displayTour;
                Long[] local_id = TourListModel.InsertOne(context, df);
                tourItem.local_id = local_id[0];
                // Packages are written only when the tour insert returned a positive row id, so
                // child rows never point at a failed insert.
                if (local_id[0] > 0) {
                    // One PackagesFavorite object is refilled and inserted for each package, each
                    // linked to the new tour's local id.
                    PackagesFavorite p = new PackagesFavorite();
                    for (Packages item : tourItem.packages) {
                        p.local_tour_id = local_id[0];
                        p.from_date = item.from_date;
                        p.to_date = item.to_date;
                        p.carrier = item.carrier;
                        p.company = item.company;
                        p.company_yata = item.company_yata;
                        p.travel_type = item.travel_type;
                        p.nights_count = item.nights_count;
                        p.star = item.star;
                        p.starTitle = item.starTitle;
                        p.id = item.id;
                        p.title = item.title;
                        p.model = item.model;
                        Long[] local_id_package = PackageListModel.InsertOne(context, p);
                        if (local_id_package[0] > 0) {
                            // If reading or inserting two-bed prices throws, the remaining prices
                            // of that package are skipped silently and the loop goes on with the
                            // next package.
                            try {
                                PricesFavorite pf = new PricesFavorite();
                                for (Prices pPrices : item.two_bed_price) {
                                    pf.local_tour_id = local_id[0];
                                    pf.local_package_id = local_id_package[0];
                                    pf.label = pPrices.label;
                                    pf.price = pPrices.price;
                                    pf.type = pPrices.type;
                                    PricesModel.InsertOne(context, pf);
                                }
                            } catch (Exception e) {

                            }

                        }
                    }

                }

                image4.setImageDrawable(getResources().getDrawable(R.drawable.heart_full_blue));
            }
        }

    }

    /**
     * Hides both content and error before asking, so neither stale view shows while the spinner
     * runs; offline, it shows the network error at once and sends nothing.
     */
    private void loadTourDetail() {
        scroll_tour_detail_show.setVisibility(View.GONE);
        layer_error.setVisibility(View.GONE);
        if (PublicFunction.net_check(context)) {
            TourInterface t = ApiRetrofit2SetSetting.createService(TourInterface.class);

            // Request body is PrimaryJsonObject's base JSON plus this tour's Id and SearchId.
            PrimaryJsonObject Params = new PrimaryJsonObject(context);
            Params.addProperty("Id", tourItem.id);
            Params.addProperty("SearchId", tourItem.searchid);

            // Retrofit delivers these callbacks on the main thread on Android, so views are
            // updated directly.
            t.TourDetail(Params.toJsonObject()).enqueue(new retrofit2.Callback<Response<TourDataDetail>>() {
                @Override
                public void onResponse(Call<Response<TourDataDetail>> call, retrofit2.Response<Response<TourDataDetail>> response) {
                    if (response.isSuccessful()) {
                        Response<TourDataDetail> out = response.body();
                        // code 1 is success in the server envelope; the tour is bound before
                        // showResult reveals the scroll view.
                        if (out.code == 1) {
                            tour = out.data.tour;
                            bindTourData();
                            showResult(true, "");
                        } else {
                            // A non-success code also drops this tour from local favorites
                            // (deleteOnly never inserts), then shows the server's msg.
                            toggleFavorite(true);
                            showResult(false, out.msg);
                        }
                    } else {
                        // An unsuccessful HTTP reply shows the network error only when an error
                        // body is present.
                        if (response.errorBody() != null) {
                            Log.e("errorBody", response.errorBody() + "");
                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");

                        }
                    }

                }

                @Override
                public void onFailure(Call<Response<TourDataDetail>> call, Throwable t2) {
                    Log.e("errorBody", t2.getMessage() + "");
                    showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");

                }
            });
        } else {
            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }

    /**
     * Content and error layer are mutually exclusive; either way the refresh spinner is stopped.
     */
    private void showResult(boolean success, String message) {
        if (success) {
            text_error.setText(message);
            scroll_tour_detail_show.setVisibility(View.VISIBLE);
            layer_error.setVisibility(View.GONE);
        } else {
            text_error.setText(message);
            scroll_tour_detail_show.setVisibility(View.GONE);
            layer_error.setVisibility(View.VISIBLE);
        }

        swipe_refresh_layout.setRefreshing(false);

    }

    /**
     * Runs after each successful load and rebinds every view and click listener from the new tour.
     */
    private void bindTourData() {
        headers_text.setText(tour.title);

        List<Poster> postersList = new ArrayList<>();
        for (TourGallery item : tour.gallery) {
            postersList.add(new RemoteImage(item.imageURL_thumbs));
        }
        banner_slider1.setPosters(postersList);

        // Company name and phone come from shared preferences under "componyNameSite" and "TELL",
        // defaulting to empty text.
        text1.setText(MySharedPreferences.get(context, "componyNameSite", ""));
        text2.setText(MySharedPreferences.get(context, "TELL", ""));
        text2.setOnClickListener(v -> PublicFunction.Call_Dial(context, MySharedPreferences.get(context, "TELL", ""), 0));
        image2.setOnClickListener(v -> PublicFunction.Call_Dial(context, MySharedPreferences.get(context, "TELL", ""), 0));

        text3.setText(tour.title);
        text4.setText(tour.min_nights_count + " شب");
        text6.setText(tour.source_city);
        text7.setText(PublicFunction.Pool(tour.min_price));
        text9.setText(tour.short_desc);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                text9.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        } catch (Exception ignored) {
        }


        // Built at tap time from the tour's title, date range, nights, minimum price, short
        // description and a link ending in tourItem.displayTour.
        image3.setOnClickListener(v -> {
            String shareBody =
                    tour.title + "\n" +
                            "از " + tour.from_date + " تا " + tour.to_date + "\n" +
                            "" + tour.min_stay_night + " شب" + "\n" +
                            "شروع قیمت از : " + PublicFunction.Pool(tour.min_price) + " ریال" + "\n" +
                            tour.short_desc + "\n" +
                            "https://tours.example/" + tourItem.displayTour;

            PublicFunction.sharing(context, tour.title, shareBody, "انتشار تور به دیگران", tour.thumbnail);
        });

        // Joins city coordinates in order into two comma lists; for cities (35.7, 51.4) and (29.6,
        // 52.5), lat becomes "35.7,29.6" and lng "51.4,52.5", and no cities leaves both empty.
        String lat = "", lng = "";
        for (int i = 0; i < tour.tour_cities_connect.size(); i++) {
            lat += tour.tour_cities_connect.get(i).lat;
            lng += tour.tour_cities_connect.get(i).lng;
            if (i < tour.tour_cities_connect.size() - 1) {
                lat += ",";
                lng += ",";
            }
        }

        String mapUrl = "https://tours.example/common/Location/web_location_show_array_marker?lat=" + lat + "&lng=" + lng + "&dev=1";
        // DOM storage and JavaScript are enabled before loadUrl so the marker page can run.
        WebSettings ws = web_view.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        web_view.loadUrl(mapUrl);

        // Without a big image URL the text10 link is hidden; otherwise a tap opens the URL with
        // ACTION_VIEW.
        if (Strings.isNullOrEmpty(tour.image_big)) {
            text10.setVisibility(View.GONE);
        } else {
            text10.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(tour.image_big));
                startActivity(intent);
            });
        }


        // The package list starts with position 0 selected.
        UpcomingToursAdapter1.setDataList(context, tour.packages, 0, this);


        // save_type "1" shows the travel-program, transport and price tabs for the first package;
        // any other value hides the tabs and shows the thumbnail, whose tap opens the big image.
        if (tour.save_type.equals("1")) {
            try {
                // An empty package list makes get(0) throw, and the catch leaves the tabs unbuilt.
                setupTabs(tour.packages.get(0), 0);
            } catch (Exception e) {
            }
            // Each package gets a "start" entry at index 0 and an "end" entry at the tail, both in
            // the source city with the tour's dates. Each load brings a fresh tour, so a refresh
            // does not stack them.
            for (TourPackages packages : tour.packages) {
                PackageTravelProgram programTravel = new PackageTravelProgram();
                programTravel.type = "start";
                programTravel.city_name = tour.source_city;
                programTravel.date_start = tour.from_date;
                packages.travel_program.add(0, programTravel);
                PackageTravelProgram programTravel2 = new PackageTravelProgram();
                programTravel2.type = "end";
                programTravel2.city_name = tour.source_city;
                programTravel2.date_end = tour.to_date;
                packages.travel_program.add(programTravel2);
            }
            layer_image1.setVisibility(View.GONE);
        } else {
            tabLayout_fragment.setVisibility(View.GONE);
            viewPager_fragment.setVisibility(View.GONE);
            // setImage
            Picasso.with(context).load(tour.thumbnail).error(R.mipmap.default_image).placeholder(R.mipmap.default_image).into(image1);
            layer_image1.setOnClickListener(v -> {
                if (Strings.isNullOrEmpty(tour.image_big)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(tour.image_big));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            });
        }

    }

    /**
     * Rebuilds three tabs whose order matches TourDetailPagerAdapter positions 0 to 2, with the
     * given package and selected index, then links pager and tabs both ways.
     */
    private void setupTabs(TourPackages packages, int selectedIndex) {
        tabLayout_fragment.removeAllTabs();
        tabLayout_fragment.addTab(tabLayout_fragment.newTab().setText("برنامه سفر"));
        tabLayout_fragment.addTab(tabLayout_fragment.newTab().setText("حمل و نقل"));
        tabLayout_fragment.addTab(tabLayout_fragment.newTab().setText("قیمت هتلها"));
        tabLayout_fragment.setTabGravity(TabLayout.GRAVITY_FILL);

        final TourDetailPagerAdapter adapter = new TourDetailPagerAdapter
                (getSupportFragmentManager(), tabLayout_fragment.getTabCount(), packages
                        , selectedIndex, packages.online_reserve, this, packages.expire_start);

        viewPager_fragment.setAdapter(adapter);
        viewPager_fragment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout_fragment));
        tabLayout_fragment.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                viewPager_fragment.setCurrentItem(tabs.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Opens on position 2, the price fragment.
        viewPager_fragment.setCurrentItem(2);



        Utils.applyFontTab(tabLayout_fragment, ResourcesCompat.getFont(context, R.font.iran_sans));
    }

    /**
     * Pull to refresh simply reruns loadTourDetail, which hides content and error first.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadTourDetail();
        }
    };



    /**
     * Marks the picked package in the list, scrolls to it, and, for save_type "1" tours, rebuilds
     * the tabs for that package; position must index tour.packages.
     */
    @Override
    public void SelectedPackage(int position) {
        UpcomingToursAdapter1.setDataList(context, tour.packages, position, this);
        gallery_package.smoothScrollToPosition(position);
        if (tour.save_type.equals("1")) {
            setupTabs(tour.packages.get(position), position);
        }

    }


    /**
     * A package with online_reserve "1" opens the online booking of the picked price; any other
     * passes the whole tour on to the info screen. Request code 1367 must match the check in
     * onActivityResult.
     */
    @Override
    public void SelectedPrice(int SelectedPositionPackage, int SelectedPosition) {
        // SelectedPositionPackage must be a valid index into tour.packages.
        TourPackages selectedPackage = tour.packages.get(SelectedPositionPackage);
        if ("1".equals(selectedPackage.online_reserve)) {
            Intent intent = new Intent(context, ListSelectPriceActivity.class);
            intent.putExtra("selected_package", selectedPackage);
            intent.putExtra("selected_price", SelectedPosition);
            intent.putExtra("Id", tourItem.id);
            intent.putExtra("SearchId", tourItem.searchid);
            startActivityForResult(intent, 1367);
            return;
        }
        Intent intent = new Intent(context, ShowInfoActivity.class);
        intent.putExtra("tour_detail", tour);
        startActivityForResult(intent, 1367);
    }

    /**
     * When a child started with 1367 returns OK with "close", this screen returns the same "close"
     * result to its own caller and finishes, so the whole chain closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1367 && data.getStringExtra("").equals("close")) {
                Intent intentResult = new Intent();
                intentResult.putExtra("", "close");
                setResult(Activity.RESULT_OK, intentResult);
                finish();
            }
        }
    }
}
