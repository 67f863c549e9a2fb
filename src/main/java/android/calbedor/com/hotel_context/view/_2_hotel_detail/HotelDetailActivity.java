/*
 * Shows the detail screen for one hotel chosen from a search list, using the HotelListData and
 * SearchInfo passed in as intent extras. onCreate fills the header from the list data, then
 * loadHotelDetail fetches a HotelDetail through Retrofit, keyed by AfraHotelId. A successful
 * response goes through bindHotelDetail, which fills the gallery, the facts and the three-tab
 * pager, and then through showResult, which swaps between the main and error layers and stops the
 * refresh spinner. The select button passes all three objects on to SelectRoomActivity. A "close"
 * result coming back from it is relayed upward and this activity finishes.
 */
package android.calbedor.com.hotel_context.view._2_hotel_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.calbedor.com.hotel_context.R;
import android.calbedor.com.hotel_context.model.SearchInfo;
import android.calbedor.com.hotel_context.model.hotel_detail.Galleries;
import android.calbedor.com.hotel_context.model.hotel_detail.HotelDetail;
import android.calbedor.com.hotel_context.model.search_hotel.HotelListData;
import android.calbedor.com.hotel_context.repository.HotelInterface;
import android.calbedor.com.hotel_context.view._3_select_room.SelectRoomActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.asura.library.posters.Poster;
import com.asura.library.posters.RemoteImage;
import com.asura.library.views.PosterSlider;
import com.joooonho.SelectableRoundedImageView;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.common.view.StepIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class HotelDetailActivity extends AppCompatActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    TextView errorText;
    TextView hotelDiscountStar;
    TextView hotelName;
    TextView hotelAddress;
    TextView deliveryText;
    TextView dischargeText;
    TextView cteatedText;
    TextView modernedText;
    TextView floorsText;
    TextView gradeText;
    LinearLayout detailLayer;
    TextView detailText;
    LinearLayout layerError;
    RatingBar ratingBar;
    ScrollView mainLayer;
    SelectableRoundedImageView image1;
    PosterSlider posterSlider;
    Button select;
    StepIndicator stepIndicator;
    CustomViewPager viewPager;
    TabLayout tabLayout;
    RelativeLayout relativeLayout;
    TextView textViewToolBar;

    /**
     * Kept as fields because inside the anonymous Retrofit callback and listener classes, `this`
     * would refer to those objects rather than the activity.
     */
    private Context context = this;
    private Activity activity = this;
    private HotelListData hotelData;
    private SearchInfo searchInfo;
    /**
     * Starts as an empty object and is replaced only after a successful load; the select button
     * stays hidden until then, so the extra it sends normally holds loaded data.
     */
    private HotelDetail hotelDetail = new HotelDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        relativeLayout = (RelativeLayout) findViewById(R.id.headers);
        InitStyle.set_background_color_gradient_relative(context, relativeLayout);
        textViewToolBar = (TextView) findViewById(R.id.headers_text);
        InitStyle.set_text_color(context, textViewToolBar);
        errorText = (TextView) findViewById(R.id.text_error);
        mainLayer = (ScrollView) findViewById(R.id.scroll_main_layer);
        layerError = (LinearLayout) findViewById(R.id.layer_error);
        select = (Button) findViewById(R.id.button_select);
        hotelDiscountStar = (TextView) findViewById(R.id.text2);
        hotelName = (TextView) findViewById(R.id.text3);
        hotelAddress = (TextView) findViewById(R.id.text4);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar1);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager_fragment);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_fragment);
        posterSlider = (PosterSlider) findViewById(R.id.banner_slider1);
        deliveryText = (TextView) findViewById(R.id.text6);
        dischargeText = (TextView) findViewById(R.id.text8);
        cteatedText = (TextView) findViewById(R.id.text10);
        modernedText = (TextView) findViewById(R.id.text12);
        floorsText = (TextView) findViewById(R.id.text14);
        gradeText = (TextView) findViewById(R.id.text16);
        detailLayer = (LinearLayout) findViewById(R.id.hotel_detail_show);
        detailText = (TextView) findViewById(R.id.text_hotel_detail);
        image1 = (SelectableRoundedImageView) findViewById(R.id.image1);
        // The toolbar back arrow behaves exactly like the system back key.
        findViewById(R.id.imageView_activity_ticket_back).setOnClickListener(ev->{onBackPressed();});
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // A pull-down gesture reruns the whole load through refreshListener.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        InitStyle.set_background_color_gradient_button(context,select);
        // Both extras must be present; hotelData and its nested HotelData are dereferenced below
        // without null checks.
        hotelData = (HotelListData) getIntent().getSerializableExtra("hotel_data");
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        stepIndicator = (StepIndicator) findViewById(R.id.stepIndicator);
        // Four steps, with position 0 marking this screen as the first. The icon array has five
        // entries, the last one empty.
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));
        String[] arrayList = {getResources().getString(R.string.hotel_step1), getResources().getString(R.string.hotel_step2),
                getResources().getString(R.string.hotel_step3), getResources().getString(R.string.hotel_step4), ""
        };
        stepIndicator.setIcons(arrayList);
        stepIndicator.setCurrentStepPosition(0);
        // Stays hidden until showResult(true) so a room cannot be selected before the detail
        // exists.
        select.setVisibility(View.GONE);
        select.setOnClickListener(ev -> {
            Intent i = new Intent(context, SelectRoomActivity.class);
            i.putExtra("hotel_data", hotelData);
            i.putExtra("search_info", searchInfo);
            i.putExtra("hotel_detail", hotelDetail);
            // The same request code is matched in onActivityResult to recognise the reply from
            // SelectRoomActivity.
            startActivityForResult(i, 1367);
        });
        // The tab count (3) is handed to HotelDetailPagerAdapter as its page count, so this tab
        // order must match getItem positions 0, 1 and 2 (review, features, detail).
        tabLayout.addTab(tabLayout.newTab().setText("نقد و بررسی"));
        tabLayout.addTab(tabLayout.newTab().setText("امکانات هتل"));
        tabLayout.addTab(tabLayout.newTab().setText("درباره هتل"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The header comes from the list data, so it shows while the network request is still
        // running.
        hotelDiscountStar.setText("٪" + hotelData.discountSite);
        hotelName.setText(hotelData.HotelName);
        detailText.setText("مشخصات عمومی " + hotelData.HotelName);
        hotelAddress.setText(hotelData.HotelData.address);
        ratingBar.setRating(Float.valueOf(hotelData.HotelData.star));
        // Started by hand because this first load is not triggered by a swipe; showResult always
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        loadHotelDetail();
    }

    /**
     * Hides the main layer, the error layer and the button first, so after showResult exactly one
     * of the main and error layers is visible. When there is no network it fails at once, without
     * making a request.
     */
    private void loadHotelDetail() {
        mainLayer.setVisibility(View.GONE);
        layerError.setVisibility(View.GONE);
        select.setVisibility(View.GONE);
        if (PublicFunction.net_check(context)) {
            HotelInterface apiService =
                    ApiRetrofit2SetSetting.createService(HotelInterface.class);
            PrimaryJsonObject object = new PrimaryJsonObject(context);
            // The request body is the common PrimaryJsonObject with the hotel's afraHotelId added.
            object.addProperty("afraHotelId", hotelData.AfraHotelId);
            Call<Response<HotelDetail>> call = apiService.HotelDetail(object.toJsonObject());
            // Asynchronous; on Android, Retrofit delivers these callbacks on the main thread, so
            // the views can be touched directly.
            call.enqueue(new Callback<Response<HotelDetail>>() {
                @Override
                public void onResponse(Call<Response<HotelDetail>> call, retrofit2.Response<Response<HotelDetail>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Response rs = response.body();
                            // The server wraps its result in a Response envelope: code 1 means
                            // success, and any other code shows the server's own msg in the error
                            // layer.
                            if (rs.code == 1) {
                                hotelDetail = (HotelDetail) rs.data;
                                bindHotelDetail();
                                showResult(true, "");
                            } else {
                                showResult(false, rs.msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    } else {
                        // For a non-2xx reply, showResult is reached only when an error body
                        // exists.
                        if (response.errorBody() != null) {
                            Log.e("errorBody", response.errorBody() + "");
                            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<HotelDetail>> call, Throwable t) {
                    showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
                }
            });
        } else {
            showResult(false, "خطا در اتصال به اینترنت.اتصالات اینترنت خود را چک کنید");
        }
    }

    /**
     * Both branches write msg into errorText. On success the message is empty and only the main
     * layer and button are shown; on failure only the error layer is shown. Either way the spinner
     * is cleared.
     */
    private void showResult(boolean isSuccessful, String msg) {
        if (isSuccessful) {
            errorText.setText(msg);
            mainLayer.setVisibility(View.VISIBLE);
            layerError.setVisibility(View.GONE);
            select.setVisibility(View.VISIBLE);

        } else {
            errorText.setText(msg);
            mainLayer.setVisibility(View.GONE);
            select.setVisibility(View.GONE);
            layerError.setVisibility(View.VISIBLE);
        }


        swipeRefreshLayout.setRefreshing(false);
    }


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadHotelDetail();
        }
    };


    /**
     * Builds a RemoteImage poster for each gallery path for the slider, and copies the hotel facts
     * into their text views.
     */
    private void bindHotelDetail() {
        List<Poster> posters = new ArrayList<>();
        for (Galleries galleries : hotelDetail.gallery) {
            posters.add(new RemoteImage(galleries.path));
        }
        posterSlider.setPosters(posters);
        deliveryText.setText(hotelDetail.hotel.delivery_time);
        dischargeText.setText(hotelDetail.hotel.discharge_time);
        cteatedText.setText(hotelDetail.hotel.create_year);
        modernedText.setText(hotelDetail.hotel.rebuilding_year);
        floorsText.setText(hotelDetail.hotel.floors_count);
        gradeText.setText(hotelDetail.hotel.grade);


        // The try block absorbs the IndexOutOfBoundsException from get(0) when the gallery is
        // empty, leaving image1 as it was.
        try {
            Picasso.with(context)
                    .load(hotelDetail.gallery.get(0).path)
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(image1);
        } catch (Exception e) {
        }

        // A new adapter is built on every successful load, giving the pages the freshly fetched
        // HotelDetail.
        HotelDetailPagerAdapter hotelDetailPagerAdapter = new HotelDetailPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), hotelDetail);
        viewPager.setAdapter(hotelDetailPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // The general-specifications header belongs only to the detail tab at position 2,
                // so it is hidden on the other tabs.
                if (tab.getPosition()==2){
                    detailLayer.setVisibility(View.VISIBLE);
                }else {
                    detailLayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Opens on the detail page. The TabLayoutOnPageChangeListener moves the tab selection with
        // the page, which in turn runs onTabSelected and shows detailLayer.
        viewPager.setCurrentItem(2);
        // Applied after the tabs exist, so that every tab title gets the font.
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.iran_sans);
        Utils.applyFontTab(tabLayout, typeface);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When SelectRoomActivity finishes with RESULT_OK and an empty-key extra equal to "close",
        // this activity sends the same result to its own caller and finishes, so the close travels
        // back up the chain.
        if (resultCode == RESULT_OK && requestCode == 1367 && data.getStringExtra("").equals("close")) {
            Intent intent = new Intent();
            intent.putExtra("", "close");
            setResult(RESULT_OK, intent);
            finish();
        }


    }

}
