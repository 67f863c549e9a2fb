/*
 * Feeds TourFunction.FilterTour a hand-built TourDataSearch and checks which tours and packages
 * survive. Each filter group is a list of FilterList entries whose model flag marks the entry as
 * checked. The unused groups are set to empty lists. Company and Star list every id in the data,
 * so only the entry a test unchecks can remove anything. Star works on packages and then drops
 * tours left with none, while Company drops whole tours.
 */
package com.calbedor.android.tour;

import static org.junit.Assert.assertEquals;

import android.parvazyab.com.tour_context.model.FilterList;
import android.parvazyab.com.tour_context.model.Packages;
import android.parvazyab.com.tour_context.model.TourDataSearch;
import android.parvazyab.com.tour_context.model.dataList;
import android.parvazyab.com.tour_context.view.TourFunction;

import com.calbedor.android.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The filter's rules: a tour goes by its own fields, a package by its star, travel type and carrier; a tour left without packages goes too. */
@RunWith(AppTestRunner.class)
public class TourFilterRulesTest {

    @Test
    public void anUncheckedStarDropsItsPackagesAndToursLeftWithoutAny() {
        TourDataSearch search = search();
        // Unchecking star 5 removes tour B, whose only package is 5-star, and leaves tour A with
        // just its 4-star package.
        search.Star = Arrays.asList(entry(4, true), entry(5, false));
        List<dataList> kept = TourFunction.FilterTour(search);
        assertEquals(1, kept.size());
        assertEquals("A", kept.get(0).id);
        assertEquals(1, kept.get(0).packages.size());
        assertEquals(Integer.valueOf(4), kept.get(0).packages.get(0).star);
    }

    @Test
    public void anUncheckedCompanyDropsItsToursWhateverTheirPackages() {
        TourDataSearch search = search();
        // With company 11 unchecked, tour A is dropped even though both its packages pass the star
        // filter.
        search.Company = Arrays.asList(entry(11, false), entry(12, true));
        List<dataList> kept = TourFunction.FilterTour(search);
        assertEquals(1, kept.size());
        assertEquals("B", kept.get(0).id);
    }

    /** Tour A (company 11) has a 4-star and a 5-star package; tour B (company 12) one 5-star package. */
    private static TourDataSearch search() {
        TourDataSearch search = new TourDataSearch();
        search.dataList = new ArrayList<>(Arrays.asList(tour("A", 11, 900, 4, 5), tour("B", 12, 500, 5)));
        search.Season = new ArrayList<>();
        search.Class = new ArrayList<>();
        search.Company = Arrays.asList(entry(11, true), entry(12, true));
        search.Origin = new ArrayList<>();
        search.Destination = new ArrayList<>();
        search.Type = new ArrayList<>();
        search.TourType = new ArrayList<>();
        search.Star = Arrays.asList(entry(4, true), entry(5, true));
        search.TravelType = new ArrayList<>();
        search.TravelTypeFilter = new ArrayList<>();
        return search;
    }

    /**
     * Every package gets the same travel type and carrier, so packages differ only by star.
     * Company and price are set on the tour.
     */
    private static dataList tour(String id, int company, int price, int... stars) {
        dataList tour = new dataList();
        tour.id = id;
        tour.CompanyId = company;
        tour.min_price = price;
        tour.packages = new ArrayList<>();
        for (int star : stars) {
            Packages p = new Packages();
            p.star = star;
            p.travel_type = 1;
            p.carrier = 21;
            tour.packages.add(p);
        }
        return tour;
    }

    /**
     * model is the checked flag for this id.
     */
    private static FilterList entry(int id, boolean checked) {
        FilterList entry = new FilterList();
        entry.id = id;
        entry.model = checked;
        return entry;
    }
}
