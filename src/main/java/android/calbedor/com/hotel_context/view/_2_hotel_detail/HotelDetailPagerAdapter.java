/*
 * Supplies the three pages of the hotel-detail ViewPager from one HotelDetail: reviews and details
 * both receive its Hotel, and the features page receives its features list. The page count comes
 * from the TabLayout so that pages and tabs stay aligned.
 */
package android.calbedor.com.hotel_context.view._2_hotel_detail;

import android.calbedor.com.hotel_context.model.hotel_detail.Features;
import android.calbedor.com.hotel_context.model.hotel_detail.Hotel;
import android.calbedor.com.hotel_context.model.hotel_detail.HotelDetail;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.List;

public class HotelDetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Equals the number of tabs added in HotelDetailActivity, currently 3.
     */
    int tabCount;
    List<Features> features;
    Hotel hotel;

    public HotelDetailPagerAdapter(FragmentManager fm, int tabCount, HotelDetail hotelDetail) {
        super(fm);
        this.tabCount = tabCount;
        features = hotelDetail.features;
        hotel = hotelDetail.hotel;
    }

    @Override
    public Fragment getItem(int position) {

        // The default branch is reached only if tabCount is greater than 3; it repeats the
        // features page.
        switch (position) {
            case 0:
                return HotelReviewFragment.newInstance(hotel);
            case 1:
                // newInstance takes a Serializable, so the list is cast; this throws
                // ClassCastException if the list implementation is not Serializable.
                return HotelFeatureFragment.newInstance((Serializable) features);
            case 2:
                return HotelDetailFragment.newInstance(hotel);
            default:
                return HotelFeatureFragment.newInstance((Serializable) features);
        }
    }


    @Override
    public int getCount() {
        return tabCount;
    }
}
