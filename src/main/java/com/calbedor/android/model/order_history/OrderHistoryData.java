/*
 * Groups the user's orders into one list per service, and each getter returns its stored list
 * itself rather than a copy. Nothing here fills the lists, so a getter returns null until its list
 * is set. A caller must therefore check for null before it iterates.
 */
package com.calbedor.android.model.order_history;

import java.util.List;

/**
 * The user's orders per service, as GetInfoUser returns them.
 */
public class OrderHistoryData {
    /**
     * Every element type wraps the same HistoryTicket, so all five lists can be read through the
     * same ticket fields.
     */
    private List<BusHistory> bus;
    private List<DomesticFlightHistory> domesticFlight;
    private List<InternationalFlightHistory> internationalFlight;
    private List<TrainHistory> train;
    private List<HotelHistory> hotel;

    public List<BusHistory> getBus() {
        return bus;
    }

    public List<DomesticFlightHistory> getDomesticFlight() {
        return domesticFlight;
    }

    public List<InternationalFlightHistory> getInternationalFlight() {
        return internationalFlight;
    }

    public List<TrainHistory> getTrain() {
        return train;
    }

    public List<HotelHistory> getHotel() {
        return hotel;
    }
}
