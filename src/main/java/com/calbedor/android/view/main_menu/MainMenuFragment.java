/*
 * Builds the main menu screen. It inflates the layout, finds eight tiles (each a container, an
 * icon and a title), styles them through InitStyle and routes their taps. Seven fixed tiles
 * forward to the presenter's select_fragment. The eighth, optional tile is driven by values in
 * MySharedPreferences: whether it shows, its text, and what a tap opens. newInstance must have
 * supplied a presenter before any fixed tile is tapped, because the click lambdas read the static
 * field at tap time.
 */
package com.calbedor.android.view.main_menu;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.view.web_view.WebActivity;
import com.calbedor.android.view.MainPresenterInterface;

public class MainMenuFragment extends Fragment {


    /**
     * Stores the presenter in a static field rather than in the fragment's arguments. Every
     * MainMenuFragment in the process therefore shares the one passed most recently, including
     * instances the system recreates without calling this method.
     */
    public static MainMenuFragment newInstance(MainPresenterInterface.MainMenu presenter) {
        MainMenuFragment.presenter = presenter;
        return new MainMenuFragment();
    }

    static MainPresenterInterface.MainMenu presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates, with attachToRoot false because the fragment machinery attaches the view
        // itself. All lookups and wiring happen in onViewCreated, which runs after this returns.
        return inflater.inflate(R.layout.fragment_main_menu, container, false);

    }

    /**
     * Captured in onViewCreated and reused later by the click lambdas to read preferences and
     * start activities.
     */
    Context context;
    ImageView backgroundImage;

    /**
     * The eight tiles, in the same order as the icons image1 to image8 and titles text1 to text8
     * below; the last of each group belongs to the optional tile.
     */
    LinearLayout internationalFlightLayer;
    LinearLayout domesticFlightLayer;
    LinearLayout busLayer;
    LinearLayout hotelLayer;
    LinearLayout tourLayer;
    LinearLayout contactUsLayer;
    LinearLayout aboutUsLayer;
    LinearLayout optionalButtonLayer;

    ImageView internationalFlightIcon;
    ImageView domesticFlightIcon;
    ImageView busIcon;
    ImageView hotelIcon;
    ImageView tourIcon;
    ImageView contactUsIcon;
    ImageView aboutUsIcon;
    ImageView optionalButtonIcon;

    TextView internationalFlightTitle;
    TextView domesticFlightTitle;
    TextView busTitle;
    TextView hotelTitle;
    TextView tourTitle;
    TextView contactUsTitle;
    TextView aboutUsTitle;
    TextView optionalButtonTitle;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();

        //region Init Value
        backgroundImage = (ImageView) view.findViewById(R.id.bg_image);

        // Passes the stored MAIN_MENU_BG value, or the literal "empty" when nothing is saved,
        // together with R.drawable.bg to InitStyle, which loads the background.
        InitStyle.set_background_image_picasso(context, backgroundImage, MySharedPreferences.get(context, "MAIN_MENU_BG", "empty"), R.drawable.bg);

        internationalFlightLayer = (LinearLayout) view.findViewById(R.id.international_flight_layer);
        domesticFlightLayer = (LinearLayout) view.findViewById(R.id.domestic_flight_layer);
        busLayer = (LinearLayout) view.findViewById(R.id.bus_layer);
        hotelLayer = (LinearLayout) view.findViewById(R.id.hotel_layer);
        tourLayer = (LinearLayout) view.findViewById(R.id.tour_layer);
        contactUsLayer = (LinearLayout) view.findViewById(R.id.contact_us_layer);
        aboutUsLayer = (LinearLayout) view.findViewById(R.id.about_us_layer);
        optionalButtonLayer = (LinearLayout) view.findViewById(R.id.optional_btn);

        internationalFlightIcon = (ImageView) view.findViewById(R.id.image1);
        domesticFlightIcon = (ImageView) view.findViewById(R.id.image2);
        busIcon = (ImageView) view.findViewById(R.id.image3);
        hotelIcon = (ImageView) view.findViewById(R.id.image4);
        tourIcon = (ImageView) view.findViewById(R.id.image5);
        contactUsIcon = (ImageView) view.findViewById(R.id.image6);
        aboutUsIcon = (ImageView) view.findViewById(R.id.image7);
        optionalButtonIcon = (ImageView) view.findViewById(R.id.image8);

        internationalFlightTitle = (TextView) view.findViewById(R.id.text1);
        domesticFlightTitle = (TextView) view.findViewById(R.id.text2);
        busTitle = (TextView) view.findViewById(R.id.text3);
        hotelTitle = (TextView) view.findViewById(R.id.text4);
        tourTitle = (TextView) view.findViewById(R.id.text5);
        contactUsTitle = (TextView) view.findViewById(R.id.text6);
        aboutUsTitle = (TextView) view.findViewById(R.id.text7);
        optionalButtonTitle = (TextView) view.findViewById(R.id.text8);
        //endregion

        domesticFlightIcon.setRotation(180);

        // Each fixed tile sends a boolean and two ints. The two flight tiles share true and 3 and
        // differ only in the last value, 0 or 1. Bus, hotel and tour send 1, 2 and 0 with true,
        // while contact and about send false with 0 and 1.
        internationalFlightLayer.setOnClickListener(view1 -> presenter.select_fragment(true, 3, 0));

        domesticFlightLayer.setOnClickListener(view1 -> presenter.select_fragment(true, 3, 1));

        busLayer.setOnClickListener(view1 -> presenter.select_fragment(true, 1, 0));

        hotelLayer.setOnClickListener(view1 -> presenter.select_fragment(true, 2, 0));

        tourLayer.setOnClickListener(view1 -> presenter.select_fragment(true, 0, 0));

        contactUsLayer.setOnClickListener(view1 -> presenter.select_fragment(false, 0, 0));

        aboutUsLayer.setOnClickListener(view1 -> presenter.select_fragment(false, 1, 0));

        // Styles each tile from its layout, vector icon, icon view, title and a position index
        // from 0 to 7. The optional tile reuses the about-us vector.
        InitStyle.set_style_main_menu(context, internationalFlightLayer, R.drawable.vector_flight, internationalFlightIcon, internationalFlightTitle, 0);
        InitStyle.set_style_main_menu(context, domesticFlightLayer, R.drawable.vector_flight, domesticFlightIcon, domesticFlightTitle, 1);
        InitStyle.set_style_main_menu(context, busLayer, R.drawable.vector_bus, busIcon, busTitle, 2);
        InitStyle.set_style_main_menu(context, hotelLayer, R.drawable.vector_hotel, hotelIcon, hotelTitle, 3);
        InitStyle.set_style_main_menu(context, tourLayer, R.drawable.vector_tour, tourIcon, tourTitle, 4);
        InitStyle.set_style_main_menu(context, contactUsLayer, R.drawable.vector_contact_us, contactUsIcon, contactUsTitle, 5);
        InitStyle.set_style_main_menu(context, aboutUsLayer, R.drawable.vector_about_us, aboutUsIcon, aboutUsTitle, 6);
        InitStyle.set_style_main_menu(context, optionalButtonLayer, R.drawable.vector_about_us, optionalButtonIcon, optionalButtonTitle, 7);

        // Only a stored value of exactly 1 shows the optional tile. The default 0 or any other
        // number hides it with GONE, so it takes no space in the layout.
        if (MySharedPreferences.get(context, "OPTIONAL_BTN_SHOW", 0) == 1)
            optionalButtonLayer.setVisibility(View.VISIBLE);
        else
            optionalButtonLayer.setVisibility(View.GONE);

        // An unset OPTIONAL_BTN_TEXT leaves the title empty. Marking the title selected lets it
        // scroll if its layout uses marquee ellipsizing.
        optionalButtonTitle.setText(MySharedPreferences.get(context, "OPTIONAL_BTN_TEXT", ""));
        optionalButtonTitle.setSelected(true);

        // 1: launch an installed app, 2: open in the in-app web view, 3: open with an external viewer
        optionalButtonLayer.setOnClickListener(view1 -> {
            // The open type and target are read on every tap, not when the view is built, so
            // preference changes apply without rebuilding the screen. The default 0, or any value
            // other than 1 to 3, matches no case and the tap does nothing.
            switch (MySharedPreferences.get(context, "OPTIONAL_BTN_OPEN_URL_TYPE", 0)) {
                case 3:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // If no installed app handles the parsed URI, startActivity throws
                    // ActivityNotFoundException. That exception is swallowed, so the tap simply
                    // has no effect.
                    intent.setData(Uri.parse(MySharedPreferences.get(context, "OPTIONAL_BTN_URL", "")));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    break;
                case 2:
                    // Hands the stored URL to WebActivity under the "url" extra key.
                    Intent intent2 = new Intent(context, WebActivity.class);
                    intent2.putExtra("url", MySharedPreferences.get(context, "OPTIONAL_BTN_URL", ""));
                    startActivity(intent2);
                    break;
                case 1:
                    // In this case OPTIONAL_BTN_URL holds a package name.
                    // getLaunchIntentForPackage returns null when that package is not installed or
                    // has no launcher entry, and the tap is then ignored.
                    Intent intent3 = context.getPackageManager().getLaunchIntentForPackage(MySharedPreferences.get(context, "OPTIONAL_BTN_URL", ""));
                    if (intent3 != null) {
                        startActivity(intent3);
                    }
                    break;
            }
        });
    }
}
