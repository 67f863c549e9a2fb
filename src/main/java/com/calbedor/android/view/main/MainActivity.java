/*
 * Hosts the app's main screen: a gradient header, a four-tab bar, one shared fragment container
 * and a right-hand drawer menu showing the stored user's details. onCreate looks up and styles the
 * views, reports a screen view and an event to the analytics tracker, injects MainPresenter and
 * attaches itself to it, then fills the container with the main menu fragment. Tab selection,
 * select_fragment calls and logo taps all swap whatever fragment sits in
 * R.id.frameLayout_activity_main_container. Drawer entries and account state go through the
 * presenter, which reads the stored user and calls back onUserInfo, onUserLogin or onUserLogOut.
 */
package com.calbedor.android.view.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.calbedor.com.bus_context.view.BusFragment;
import android.calbedor.com.hotel_context.view.HotelFragment;
import android.parvazyab.com.tour_context.view.TourFragment;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calbedor.android.R;
import com.calbedor.android.common.di.App;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.RtlDialog;
import com.calbedor.android.common.view.web_view.WebActivity;
import com.calbedor.android.common.utils.FixVariables;
import com.calbedor.android.flight.view.FlightFragment;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.user.ProfileActivity;
import com.calbedor.android.view.MainPresenterInterface;
import com.calbedor.android.view.about.AboutActivity;
import com.calbedor.android.view.contact_us.ContactUsActivity;
import com.calbedor.android.view.main_menu.MainMenuFragment;
import com.calbedor.android.view.order_history.OrderHistoryActivity;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
        , MainPresenterInterface.MainMenu, MainContract.MainView {

    /**
     * Filled by the MainComponent injection in onCreate, so every presenter call must come after
     * that injection.
     */
    @Inject
    MainPresenter presenter;
    /**
     * Holds the activity itself and is used wherever a Context is needed.
     */
    private Context context = this;
    /**
     * Analytics tracker taken from the App class; it is only used in onCreate.
     */
    Tracker mTracker;
    RelativeLayout headers;
    LinearLayout layer;
    TabLayout tablayout;
    LinearLayout bav;
    private DrawerLayout drawer_layout;
    private LinearLayout logoutContainer;
    private ImageView userAvatar, logo;
    private TextView textView_menu_right_user_name;
    /**
     * moj and dis show the stored user's mojodi and etebar amounts and are hidden while no token
     * is stored.
     */
    private TextView textView_menu_right_user_phone_number, moj, dis;
    /**
     * Shows the "alert" preference value rendered as HTML.
     */
    private TextView show_alert;
    /**
     * Shortcut to the favorite tour list; visible only while the tour tab's fragment is showing.
     */
    private ImageView favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        headers = (RelativeLayout) findViewById(R.id.headers);
        layer = (LinearLayout) findViewById(R.id.main_layer);
        tablayout = (TabLayout) findViewById(R.id.tabLayout_fragment);
        bav = (LinearLayout) findViewById(R.id.menu_bg);

        InitStyle.set_background_color_gradient_relative(context, headers);
        InitStyle.set_style_tab_layout(context, tablayout);
        InitStyle.set_menu_style(context, bav);

        mTracker = ((App) getApplication()).getDefaultTracker(context);
        // The screen name and the fixed sample event are sent again on every onCreate.
        mTracker.setScreenName("main page");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Build and send an Event.
        mTracker.send(new HitBuilders.EventBuilder()
                .setLabel("label1")
                .setCategory("Category1")
                .setAction("Action1")
                .build());

        // Injection must come before the next line, because presenter stays null until then;
        // onViewAttached then gives the presenter the view and context its other methods rely on.
        App.getApplicationComponent().plus(new MainModule()).inject(this);
        presenter.onViewAttached(this, context);
        ButterKnife.bind(this);

        // The drawer views must be bound before presenter.getUserInfo below, because that call
        // reaches onUserInfo, which writes to these TextViews and the logout container.
        bindMenuViews();


        // Each of the three permissions is checked and, if not granted, requested separately; all
        // three requests share request code 1.
        int permissionCheck1 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_NETWORK_STATE);
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                    1);
        }


        int permissionCheck2 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.INTERNET);
        if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET},
                    1);
        }

        int permissionCheck4 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.VIBRATE);
        if (permissionCheck4 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.VIBRATE},
                    1);
        }

        // Pushes the stored user into the drawer through onUserInfo; refreshUserInfo at the end of
        // onCreate repeats the same rendering directly from storage.
        presenter.getUserInfo();

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        logo = (ImageView) findViewById(R.id.imageView_activity_main_logo);

        show_alert = (TextView) findViewById(R.id.show_alert);
        favorite = (ImageView) findViewById(R.id.favorite_icon);
        favorite.setVisibility(View.GONE);

        try {
            // Both values are read from shared preferences with an empty default; any exception is
            // caught and ignored, so the alert text or logo may stay unset while onCreate carries
            // on.
            show_alert.setText(Html.fromHtml(MySharedPreferences.get(context, "alert", "")));
            Picasso.with(context).load(MySharedPreferences.get(context, "LOGO", "")).into(logo);
        } catch (Exception e) {

        }

        // Tapping the logo returns to the main menu fragment, replacing any tab fragment.
        logo.setOnClickListener(view -> {
            showMenuFragment();
        });

        // The menu fragment is the first content; no tab fragment appears until a tab is picked or
        // select_fragment is called.
        showMenuFragment();

        //tab setup
        tablayout.addTab(tablayout.newTab()
                .setText(R.string.tour_ticket));
        tablayout.addTab(tablayout.newTab()
                .setText("اتوبوس"));
        tablayout.addTab(tablayout.newTab()
                .setText("هتل"));
        tablayout.addTab(tablayout.newTab()
                .setText("هواپیما"));

        // Tab order must match the switch in showTabFragment: 0 tour, 1 bus, 2 hotel, 3 flight,
        // and the icons follow the same order.
        tablayout.getTabAt(0).setIcon(R.drawable.ic_tour_black);
        tablayout.getTabAt(1).setIcon(R.drawable.ic_bus_black);
        tablayout.getTabAt(2).setIcon(R.drawable.ic_hotel_black);
        tablayout.getTabAt(3).setIcon(R.drawable.ic_airplane_black);
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Both selecting and reselecting a tab rebuild its fragment with id 1, so tapping the
        // current tab again replaces it with a fresh instance; unselecting does nothing.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();


                showTabFragment(position, 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition(), 1);
            }
        });

        // Opens the tour list with is_favorite set to true.
        favorite.setOnClickListener(v -> {
            Intent i = new Intent(context, TourListActivity.class);
            i.putExtra("is_favorite", true);
            startActivity(i);
            //show tour list
        });

        // This is View.setSelected, the view's own selected state; it does not change which tab is
        // selected.
        tablayout.setSelected(false);

        refreshUserInfo();


    }

    @Override
    public void select_fragment(boolean is_tab, int position, int id) {
        if (is_tab) {
            tablayout.getTabAt(position).select();
            showTabFragment(position, id);
        } else {
            openMenuActivity(position);
        }


    }

    private void openMenuActivity(int position) {
        // Only position 0 (contact us) and 1 (about) open anything; other positions are ignored.
        switch (position) {
            case 0:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    //fragment
    private void showMenuFragment() {

        // The fragment gets this activity, which implements MainPresenterInterface.MainMenu. The
        // replace is committed without a back stack entry, so the previous fragment is dropped
        // rather than kept for Back.
        MainMenuFragment mf = MainMenuFragment.newInstance(this);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_activity_main_container, mf).commit();
    }

    private void showTabFragment(int position, int id) {
        // id only matters for the flight case, where it goes to FlightFragment.newInstance; a
        // position outside 0 to 3 only hides the favorite icon and leaves the container unchanged.
        if (position == 0) favorite.setVisibility(View.VISIBLE);
        else favorite.setVisibility(View.GONE);
        switch (position) {
            case 0:
                TourFragment tf = TourFragment.newInstance();
                this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout_activity_main_container, tf).commit();

                break;
            case 3:
                FlightFragment ff = FlightFragment.newInstance(id);
                this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout_activity_main_container, ff).commit();

                break;
            case 2:
                HotelFragment hf = HotelFragment.newInstance();
                this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout_activity_main_container, hf).commit();

                break;

            case 1:
                BusFragment bf = BusFragment.newInstance();
                this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout_activity_main_container, bf).commit();

                break;
        }
    }

    // menu right
    private void bindMenuViews() {
        // The menu icon opens the drawer from the END edge, the same edge that onClick and
        // onBackPressed close.
        findViewById(R.id.imageView_activity_main_menu).setOnClickListener(view -> {
            drawer_layout.openDrawer(GravityCompat.END);
        });

        logoutContainer = (LinearLayout) findViewById(R.id.linearLayout_menu_right_logout);
        userAvatar = (ImageView) findViewById(R.id.imageView_menu_right_user);
        textView_menu_right_user_name = (TextView) findViewById(R.id.textView_menu_right_user_name);
        textView_menu_right_user_phone_number = (TextView) findViewById(R.id.textView_menu_right_user_phone_number);
        moj = (TextView) findViewById(R.id.mojudi);
        dis = (TextView) findViewById(R.id.etebar);

        // Every drawer entry shares onClick, which switches on the view id.
        findViewById(R.id.relativeLayout_menu_right_user).setOnClickListener(this);
        findViewById(R.id.linearLayout_menu_right_tracking_ticket).setOnClickListener(this);
        findViewById(R.id.linearLayout_menu_right_order_history).setOnClickListener(this);
        findViewById(R.id.linearLayout_menu_right_blog).setOnClickListener(this);
        findViewById(R.id.linearLayout_menu_right_about_us).setOnClickListener(this);
        findViewById(R.id.linearLayout_menu_right_contact_us).setOnClickListener(this);
        logoutContainer.setOnClickListener(this);
        findViewById(R.id.linearLayout_menu_right_settings).setOnClickListener(this);


    }

    public void openWebsite(String u) {
        Intent intent = new Intent(context, WebActivity.class);
        // u is appended unencoded to the fixed site base address; e.g. "#tracking" yields that
        // base address followed by "#tracking".
        intent.putExtra("url", "https://booking.example/" + u);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Tracking and order history need a stored token; without one a toast appears and
            // onUserLogin(false) starts LoginActivity for result, after which onActivityResult
            // refreshes the drawer.
            case R.id.linearLayout_menu_right_tracking_ticket:
                if (Strings.isNullOrEmpty(presenter.getUserInformation().token)) {
                    Toast.makeText(context, "لطفا ابتدا وارد حساب کاربری خود شوید", Toast.LENGTH_LONG).show();
                    onUserLogin(false);
                } else openWebsite("#tracking");
                break;

            case R.id.relativeLayout_menu_right_user:
                // The presenter checks the stored token and calls onUserLogin with true when one
                // exists, false otherwise.
                presenter.invokeUser();

                break;
            case R.id.linearLayout_menu_right_blog:
                openWebsite("blog/وبلاگ?selectTab=blog");
                break;
            case R.id.linearLayout_menu_right_order_history:

                if (Strings.isNullOrEmpty(presenter.getUserInformation().token)) {
                    Toast.makeText(context, "لطفا ابتدا وارد حساب کاربری خود شوید", Toast.LENGTH_LONG).show();
                    onUserLogin(false);
                } else {
                    startActivity(new Intent(context, OrderHistoryActivity.class));
                }
                break;
            case R.id.linearLayout_menu_right_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;


            case R.id.linearLayout_menu_right_contact_us:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;

            case R.id.linearLayout_menu_right_logout:
                //ask for logout
                RtlDialog logOutDialog = new RtlDialog(this, "خروج از حساب کاربری", "آیا مطمئن هستید؟") {
                    @Override
                    public void done() {
                        // Logout runs only when the dialog's done is pressed: presenter.logOut
                        // clears the stored user and calls onUserLogOut, which re-renders the
                        // drawer as signed out.
                        presenter.logOut();

                        dismiss();
                    }

                    @Override
                    public void cancell() {
                        dismiss();
                    }
                };
                logOutDialog.show();
                break;
        }
        // Reached for every id, including logout, so the drawer closes while the confirmation
        // dialog is still open.
        drawer_layout.closeDrawer(GravityCompat.END);
    }

    /**
     * Progress hooks do nothing on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are dropped; others go to CustomDialog.Toast with the values 1500
        // and 2.
        if (Strings.isNullOrEmpty(message)) return;
        CustomDialog.Toast(context, message, 1500, 2);
    }

    @Override
    public void onError(Throwable e) {
        // Errors, such as a failed city download in the presenter, are only logged.
        Timber.e(e);
    }


    @Override
    public void onUserLogOut() {
        // Re-reads the now cleared stored user so the drawer switches to its signed-out state.
        presenter.getUserInfo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes straight to the drawer layout instead of through the activity's default
        // dispatch, so the activity's own onTouchEvent is not reached by this path.
        return drawer_layout.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it fall through to
        // the default handling.
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // USER_REQUEST_CODE is the request code used when starting LoginActivity. The menu is refreshed whatever
        // the result code.
        if (requestCode == FixVariables.USER_REQUEST_CODE) {
            presenter.getUserInfo();
        }
    }

    @Override
    public void onUserLogin(boolean userLoggedIn) {
        Intent intent = new Intent();
        if (userLoggedIn) startActivity(intent.setClass(this, ProfileActivity.class));

        if (Strings.isNullOrEmpty(UserInformation.getUser(context).token)) {
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, FixVariables.USER_REQUEST_CODE);

        }
    }

    @Override
    public void onUserInfo(User user) {
        User u = UserInformation.getUser(context);
        if (Strings.isNullOrEmpty(u.token)) {
            textView_menu_right_user_name.setText(getString(R.string.go_to_user_account));
            textView_menu_right_user_phone_number.setVisibility(View.GONE);
            moj.setVisibility(View.GONE);
            dis.setVisibility(View.GONE);

            logoutContainer.setVisibility(View.GONE);
            Picasso.with(this).load(R.drawable.avatar_placeholder).into(userAvatar);
        } else {
            logoutContainer.setVisibility(View.VISIBLE);
            textView_menu_right_user_phone_number.setVisibility(View.VISIBLE);
            moj.setVisibility(View.VISIBLE);
            dis.setVisibility(View.VISIBLE);

            if (URLUtil.isValidUrl(u.avatarUrl))
                Picasso.with(this).load(u.avatarUrl).into(userAvatar);
            textView_menu_right_user_name.setText(u.name);
            textView_menu_right_user_phone_number.setText(user.phoneNumber);
            moj.setText("موجودی : " + u.mojodi + " ریال");
            dis.setText("اعتبار : " + u.etebar + " ریال");
        }
    }


    /**
     * Same rendering as onUserInfo but taken entirely from storage, including the phone number;
     * called once at the end of onCreate.
     */
    private void refreshUserInfo() {
        User u = UserInformation.getUser(context);
        if (Strings.isNullOrEmpty(u.token)) {
            textView_menu_right_user_name.setText(getString(R.string.go_to_user_account));
            textView_menu_right_user_phone_number.setVisibility(View.GONE);
            moj.setVisibility(View.GONE);
            dis.setVisibility(View.GONE);

            logoutContainer.setVisibility(View.GONE);
            Picasso.with(this).load(R.drawable.avatar_placeholder).into(userAvatar);
        } else {
            logoutContainer.setVisibility(View.VISIBLE);
            textView_menu_right_user_phone_number.setVisibility(View.VISIBLE);
            moj.setVisibility(View.VISIBLE);
            dis.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(u.avatarUrl))
                Picasso.with(this).load(u.avatarUrl).into(userAvatar);
            textView_menu_right_user_name.setText(u.name);
            textView_menu_right_user_phone_number.setText(u.phoneNumber);
            moj.setText("موجودی : " + u.mojodi + " ریال");
            dis.setText("اعتبار : " + u.etebar + " ریال");
        }
    }

}
