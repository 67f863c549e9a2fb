/*
 * Supplies the order history pages. The constructor pulls the five booking lists out of
 * OrderHistoryData once, and getItem builds a new fragment for a position and passes it the
 * matching list. Position order is hotel, train, bus, international flight, domestic flight, and
 * it must agree with the tab order the activity sets. The page count is the tab count the caller
 * passes in.
 */
package com.calbedor.android.view.order_history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calbedor.android.model.order_history.BusHistory;
import com.calbedor.android.model.order_history.DomesticFlightHistory;
import com.calbedor.android.model.order_history.HotelHistory;
import com.calbedor.android.model.order_history.InternationalFlightHistory;
import com.calbedor.android.model.order_history.OrderHistoryData;
import com.calbedor.android.model.order_history.TrainHistory;

import java.io.Serializable;
import java.util.List;

public class OrderHistoryPagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;
    List<BusHistory> busHistories;
    List<DomesticFlightHistory> domesticFlightHistories;
    List<InternationalFlightHistory> internationalFlightHistories;
    List<TrainHistory> trainHistories;
    List<HotelHistory> hotelHistories;

    /**
     * data must be non-null; the five lists are kept by reference.
     */
    public OrderHistoryPagerAdapter(FragmentManager fm, int NumOfTabs, OrderHistoryData data) {
        super(fm);
        this.tabCount = NumOfTabs;
        busHistories=data.getBus();
        domesticFlightHistories=data.getDomesticFlight();
        internationalFlightHistories=data.getInternationalFlight();
        trainHistories=data.getTrain();
        hotelHistories=data.getHotel();


    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        Serializable data;
        // FragmentStatePagerAdapter calls this when it needs a fresh fragment, so each page gets
        // its list through newInstance arguments rather than a field.
        switch (position) {
            case 0:

                // The cast is checked at runtime and throws ClassCastException unless the list
                // implements Serializable, as ArrayList does.
                data = (Serializable) hotelHistories;
                return HotelOrderHistoryFragment.newInstance(data);

            case 1:
                data = (Serializable) trainHistories;
                return TrainOrderHistoryFragment.newInstance(data);

            case 2:
                data = (Serializable) busHistories;
                return BusOrderHistoryFragment.newInstance(data);

            case 3:
                data = (Serializable) internationalFlightHistories;

                return InternationalFlightOrderHistoryFragment.newInstance(data);

            case 4:
                data = (Serializable) domesticFlightHistories;
                return DomesticFlightOrderHistoryFragment.newInstance(data);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Not taken from the data: with 5 tabs there are 5 pages even when a list is empty.
        return tabCount;
    }
}
