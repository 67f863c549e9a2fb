/*
 * Serializable single bus trip from a search result: company, origin and destination with
 * terminals, departure, per-passenger-type and total prices, seats, stops and flags.
 */
package android.calbedor.com.bus_context.model.search_bus;

import java.io.Serializable;

public class BusList implements Serializable {

    public String id;

    public String CompanyCode;

    public String CompanyName;

    /**
     * Compared exactly against each company filter value when results are filtered.
     */
    public String CompanyPersianName;

    public String CompanyLogo;

    public String BusType;

    public String BriefDescription;

    public String Description;

    public String OriginCode;

    public String OriginName;

    public String OriginPersianName;

    public int OriginTerminalCode;

    public String OriginTerminalName;

    public String OriginTerminalPersianName;

    public String DestinationCode;

    public String DestinationName;

    public String DestinationPersianName;

    public int DestinationTerminalCode;

    public String DestinationTerminalName;

    public String DestinationTerminalPersianName;

    public String DepartureDate;

    /**
     * Must start with an integer hour before the first colon: "07:45" yields 7, which the time
     * filters test against their ranges.
     */
    public String DepartureTime;

    public String departureTimeFormat;

    public boolean returnBus;

    public int DiscountPercentage;

    public int Price;

    public String pricingType;

    public int adultPrice;

    public int childPrice;

    public int infantPrice;

    public int totalPrice;

    public String providerKey;

    public String buytype;

    public int IsVip;

    public int AvailableSeatCount;

    public int MidwayCity;

    public int MidwayCityCode;

    /**
     * Boxed price that SortTour compares when ordering results.
     */
    public Integer totalPriceFinal;

    public int stops;

    public int packageId;

}
