/*
 * Supplies the pager fragments for one tour package, one per tab position. Position 0 builds the
 * travel-program fragment from packages.travel_program, position 1 the transport fragment from
 * packages.transportation, and position 2 or beyond the price fragment. The price fragment also
 * gets the selected index, the package's online-reserve flag, the presenter for price picks and
 * the expiry flag. The page count is the tabCount given by the caller, so tab and page order must
 * match.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail;

import android.parvazyab.com.tour_context.model.packages.TourPackages;
import android.parvazyab.com.tour_context.view.TourPresenter;
import android.parvazyab.com.tour_context.view._2_tour_detail.package_detail.TourPackagePriceFragment;
import android.parvazyab.com.tour_context.view._2_tour_detail.package_detail.TourPackageTransportationFragment;
import android.parvazyab.com.tour_context.view._2_tour_detail.package_detail.TourPackageTravelProgramFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;

public class TourDetailPagerAdapter extends FragmentStatePagerAdapter {

    TourPackages packages;
    int tabCount, selectedIndex;
    String onlineReserve;
    boolean expireStart;
    TourPresenter.TourPackageDetailActivity presenter;

    //Constructor to the class
    public TourDetailPagerAdapter(FragmentManager fm, int tabCount ,TourPackages packages, int selectedIndex, String onlineReserve,TourPresenter.TourPackageDetailActivity presenter, boolean expireStart) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
        this.packages = packages;
        this.presenter = presenter;
        this.selectedIndex = selectedIndex;
        this.onlineReserve = onlineReserve;
        this.expireStart = expireStart;
    }


    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                return TourPackageTravelProgramFragment.newInstance((Serializable) packages.travel_program);
            case 1:
                return TourPackageTransportationFragment.newInstance((Serializable) packages.transportation);
            case 2:
                // The presenter lets the price fragment report picks back to the activity's
                // SelectedPrice.
                return TourPackagePriceFragment.newInstance((Serializable) packages.price,selectedIndex,onlineReserve,presenter,expireStart);
            default:
                // Any position past 2 falls back to the price fragment, so a tabCount above 3
                // repeats it.
                return TourPackagePriceFragment.newInstance((Serializable) packages.price,selectedIndex,onlineReserve,presenter,expireStart);
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        // Matches the tabs built by the caller; pages beyond the three listed reuse the price
        // fragment.
        return tabCount;
    }

}
