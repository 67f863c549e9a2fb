/*
 * Hosts a five-page ticket purchase flow in a pager with a step indicator that follows the current
 * page: flight selection, flight confirmation, passenger details, invoice, and ticket delivery.
 * onCreate builds the dependency component, creates every step fragment from the InternalInfo
 * intent extra and fixes their page order. The fragments then drive the flow through the
 * FragmentInteractor callbacks, which move pages and forward data to sibling fragments. Back
 * navigation steps one page backwards and closes the screen from the last page; the sort and
 * filter buttons are shown only on the first page.
 */
package com.calbedor.android.flight.view.steps_ticket;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calbedor.android.common.adapter.BasePagerAdapter;
import com.calbedor.android.common.adapter.DelegatingPagerAdapter;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.model.FlightFilter;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.common.utils.InitStyle;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.common.view.StepIndicator;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.di.DaggerFlightComponent;
import com.calbedor.android.flight.di.FlightComponent;
import com.calbedor.android.flight.di.FlightModule;
import com.calbedor.android.flight.pojo.CaptchaInfo;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.pojo.TicketInformation;
import com.calbedor.android.flight.view.steps_ticket.confirm_ticket_2.ConfirmTicketFragment;
import com.calbedor.android.flight.view.steps_ticket.factor_4.FactorFragment;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketFragment;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoFragment;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketFragment;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.filter.FilterFragment;

import java.util.ArrayList;
import java.util.List;

public class TicketActivity extends AppCompatActivity implements View.OnClickListener, FragmentInteractor<Integer>, FilterFragment.Callback {

    TextView titleText;
    ImageView backButton;
    ImageView filterButton;
    ImageView sortButton;
    CustomViewPager viewPager;
    StepIndicator stepIndicator;
    RelativeLayout headersLayout;
    private Unbinder unbinder;
    /**
     * The component is static so that callers can reach it through getComponent without holding
     * the activity. Each onCreate replaces it, and it is null until the first onCreate runs.
     */
    private static FlightComponent flightComponent;

    private void bindViews() {
        filterButton = (ImageView)findViewById(R.id.imageView_activity_ticket_filter);
        sortButton = (ImageView)findViewById(R.id.imageView_activity_ticket_sort);
        backButton = (ImageView)findViewById(R.id.imageView_activity_ticket_back);
        titleText = (TextView)findViewById(R.id.textView_activity_ticket_title);
        viewPager = (CustomViewPager)findViewById(R.id.viewPager_activity_ticket);
        stepIndicator = (StepIndicator)findViewById(R.id.stepIndicator_activity_ticket);
        headersLayout = (RelativeLayout)findViewById(R.id.headers);
    }

    private GetTicketFragment getTicketFragment;

    /**
     * Called only from onClick, after checking that the selection page holds more than one flight.
     */
    void sortFlights() {
        selectTicketFragment.invokeSort();
    }

    private PassengerInfoFragment passengerInfoFragment;
    private FactorFragment factorFragment;

    private ConfirmTicketFragment confirmTicketFragment;
    private SelectTicketFragment selectTicketFragment;

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public static FlightComponent getComponent() {
        return flightComponent;
    }

    Context context = this;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared static component with one built around this activity.
        flightComponent = DaggerFlightComponent.builder()
                .flightModule(new FlightModule(this))
                .build();
        Utils.setStatusBarGradient(this);
        setContentView(R.layout.activity_ticket);
        bindViews();
        InitStyle.set_background_color_gradient_relative(context, headersLayout);
        InitStyle.set_text_color(context, titleText);

        // The ButterKnife binding is kept only so it can be released in onDestroy; bindViews looks
        // up the views directly.
        unbinder = ButterKnife.bind(this);
        // The launching intent must carry the internalInfo parcelable, because its adult, child
        // and baby counts size the confirmation and passenger pages.
        InternalInfo internalInfo = getIntent().getExtras().getParcelable("internalInfo");
        selectTicketFragment = SelectTicketFragment.getInstance(internalInfo);

        getTicketFragment = GetTicketFragment.getInstance();

        passengerInfoFragment = PassengerInfoFragment.getInstance(internalInfo.adultCount, internalInfo.childCount, internalInfo.babyCount);

        confirmTicketFragment = ConfirmTicketFragment.getInstance(internalInfo.adultCount, internalInfo.childCount, internalInfo.babyCount);


        factorFragment = FactorFragment.getInstance();


        // init viewpager
        List<Fragment> fragments = new ArrayList<>();
        // This list order defines the step indices used elsewhere: 0 select, 1 confirm, 2
        // passengers, 3 invoice, 4 ticket. onBackPressed, updateTitle and onPageChanged all rely
        // on these numbers.
        fragments.add(selectTicketFragment);
        fragments.add(confirmTicketFragment);
        fragments.add(passengerInfoFragment);
        fragments.add(factorFragment);
        fragments.add(getTicketFragment);

        viewPager.setRtl(1);
        viewPager.setAdapter(new DelegatingPagerAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments)));
        // A limit of 5 covers every other page from any position, so no fragment's view is torn
        // down when the user moves between steps.
        viewPager.setOffscreenPageLimit(5);

        // init stepIndicator
        stepIndicator.setupWithViewPager(viewPager);
        stepIndicator.setStepsCount(4);
        stepIndicator.setClickable(false);
        stepIndicator.setRadius(stepIndicator.dp2px(20));


        // There are five icon entries, one per page, and the ticket page's entry is empty.
        String[] starr = {
            getResources().getString(R.string.ic_takeoff_airplane),
            getResources().getString(R.string.ic_takeoff_receipt),
            getResources().getString(R.string.ic_takeoff_account),
            getResources().getString(R.string.ic_takeoff_card),
            ""
        };

        stepIndicator.setIcons(starr);

        sortButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {

        // Example: from page 2, nextPosition is 1, so the title changes to the page-1 title, the
        // pager moves to page 1, and the buttons stay hidden. From page 0, nextPosition is -1: it
        // matches no title case, it makes the buttons visible, and the framework's back handling
        // runs, which pops an open filter sheet or closes the screen.
        int currentPosition = viewPager.getCurrentItem();
        int nextPosition = currentPosition - 1;
        updateTitle(nextPosition);

        // The ticket page has no backward step; leaving it closes the whole flow.
        if (currentPosition == 4) {
            finish();
            return;
        }

        if (currentPosition == 3) {
            // Before returning from the invoice to the passenger page, refreshCaptcha is called on
            // that page.
            passengerInfoFragment.refreshCaptcha();
        }

        if (currentPosition > 0) {
            viewPager.setCurrentItem(nextPosition);
        } else {
            super.onBackPressed();
        }

        updateButtonsVisibility(nextPosition);
    }


    private void updateButtonsVisibility(int currentPosition) {

        // Sort and filter act on the flight list, so they show only for position 0 or below; below
        // 0 occurs when backing out of page 0. INVISIBLE keeps the space they take in the layout.
        if (currentPosition < 1) {
            sortButton.setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.VISIBLE);
        } else {
            sortButton.setVisibility(View.INVISIBLE);
            filterButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updateTitle(int currentPosition) {
        // Positions outside 0 to 4 match no case and leave the title unchanged.
        switch (currentPosition) {
            case 0:
                titleText.setText("انتخاب بلیط");
                break;
            case 1:
                titleText.setText("اطلاعات پرواز");
                break;
            case 2:
                titleText.setText("اطلاعات مسافرین");
                break;
            case 3:
                titleText.setText("پرداخت");
                break;
            case 4:
                titleText.setText("دریافت بلیط");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.imageView_activity_ticket_sort) {
            // Sorting needs at least two flights and filtering at least one, judged by the
            // selection page's current count.
            if(selectTicketFragment.getSizeFlights() > 1){
                sortFlights();
            }
        } else if (id == R.id.imageView_activity_ticket_filter) {
            if(selectTicketFragment.getSizeFlights() > 0){
                // The filter sheet slides in over the container and is pushed on the back stack
                // under its class name. Chosen filters come back through onApplyFilter, which this
                // activity implements as FilterFragment.Callback.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_down, 0, 0, R.anim.exit_from_down);
                // The filter sheet starts from the selection page's current filter state.
                transaction.replace(R.id.relativeLayout_act_ticket_container, FilterFragment.getInstance(selectTicketFragment.getFlightFilter()));
                transaction.addToBackStack(FilterFragment.class.getSimpleName());
                transaction.commit();
            }
        }
    }

    @Override
    public void onPageChanged(Integer step) {
        // change buttons
        if (step == 4) {
            // On the ticket page, the back icon becomes a close icon, matching onBackPressed
            // finishing from page 4. Context.getDrawable(int) exists only from API 21, so older
            // releases go through Resources.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backButton.setImageDrawable(getDrawable(R.drawable.ic_close));
            }else {
                backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
            }
        }

        // The buttons and title follow the same step index that the pager then moves to.
        updateButtonsVisibility(step);
        updateTitle(step);
        // change page
        viewPager.setCurrentItem(step);
    }

    @Override
    public void setTicketInfo(TicketInformation ticketInformation) {
        // Each interactor callback forwards its data to one or two of the step fragments held in
        // this activity's fields.
        getTicketFragment.setTicketInformation(ticketInformation);
    }

    @Override
    public void SetFlightInfo(Flight flight) {
        // A chosen flight feeds two pages: the confirmation page receives its details, and the
        // passenger page loads a captcha for it.
        confirmTicketFragment.setDetails(flight);
        passengerInfoFragment.loadCaptcha(flight);
    }

    @Override
    public void SetCaptchaInfo(CaptchaInfo captchaInfo) {
        passengerInfoFragment.getCaptchaInfo(captchaInfo);
    }

    @Override
    public void setDataToFactor(RegisterResponseData registerResponseData, User user) {
        factorFragment.onFactorLoaded(registerResponseData, user);
    }

    @Override
    public void onApplyFilter(List<FlightFilter> flightFilters) {
        // Filters chosen in the filter sheet are applied to the flight list on the selection page.
        selectTicketFragment.invokeFilter(flightFilters);
    }
}
