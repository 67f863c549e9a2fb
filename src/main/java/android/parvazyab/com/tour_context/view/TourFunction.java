/*
 * Filters and sorts tour search results. FilterTour checks every tour in a TourDataSearch against
 * the tour-level filter lists. For each tour that passes, it checks every package against the
 * package-level lists. The tour's package list is reduced in place to the packages that survive,
 * and a tour stays in the result only if at least one package survives. SortTour then orders a
 * list in place by min_price. Both methods change the objects they receive rather than copying
 * them.
 */
package android.parvazyab.com.tour_context.view;

import android.parvazyab.com.tour_context.model.FilterList;
import android.parvazyab.com.tour_context.model.Packages;
import android.parvazyab.com.tour_context.model.TourDataSearch;
import android.parvazyab.com.tour_context.model.dataList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TourFunction {
    /**
     * Builds a new result list, but edits the input tours and packages. A filter entry excludes
     * only when its id matches and its model is false; an entry with model true, or an id that
     * matches nothing, lets the item through. Each list is checked only while the item still
     * passes, and an empty filter list skips that check.
     */
    public static List<dataList> FilterTour(TourDataSearch tours) {
        List<dataList> nList=new ArrayList<>();
        nList.clear();
        for (dataList tour : tours.dataList) {
            boolean tourPasses=true;

            // Example: with Season = [{id 2, model false}], a tour whose season is 2 is rejected,
            // while one whose season is 3 passes this check.
            if(tours.Season.size()>0){for(FilterList filter:tours.Season){if(tour.season.intValue() == filter.id.intValue()&&filter.model==false){tourPasses=false;}}}
            if(tours.Class.size()>0&&tourPasses){for(FilterList filter:tours.Class){if(tour.tour_class_id.intValue() == filter.id.intValue()&&filter.model==false){tourPasses=false;}}}
            if(tours.Company.size()>0&&tourPasses){for(FilterList filter:tours.Company){if(tour.CompanyId.intValue() == filter.id.intValue()&&filter.model==false){tourPasses=false;}}}
            if(tours.Origin.size()>0&&tourPasses){for(FilterList filter:tours.Origin){if(tour.source_city_id.intValue() == filter.id.intValue()&&filter.model==false){tourPasses=false;}}}
            if(tours.Destination.size()>0&&tourPasses){for(FilterList filter:tours.Destination){if(tour.dest_city_id.intValue() == filter.id.intValue()&&filter.model==false){tourPasses=false;}}}
            if(tours.Type.size()>0&&tourPasses){for(FilterList filter:tours.Type){if(tour.tour_type_id.intValue() == filter.id.intValue()&&filter.model==false){tourPasses=false;}}}
            if(tours.TourType.size()>0&&tourPasses){for(FilterList filter:tours.TourType){if(tour.travel_type.intValue() == filter.id.intValue()&&filter.model==false){tourPasses=false;}}}


            List<Packages> keptPackages=new ArrayList<>();
            keptPackages.clear();
            if(tourPasses==true){
                for(Packages p: tour.packages){
                    boolean packagePasses=true;

                    if(tours.Star.size()>0){for(FilterList filter:tours.Star){if(p.star.intValue() == filter.id.intValue()&&filter.model==false){packagePasses=false;}}}
                    if(tours.TravelType.size()>0&&packagePasses){for(FilterList filter:tours.TravelType){if(p.travel_type.intValue() == filter.id.intValue()&&filter.model==false){packagePasses=false;}}}
                    if(tours.TravelTypeFilter.size()>0&&packagePasses){for(FilterList filter:tours.TravelTypeFilter){if(p.carrier.intValue() == filter.id.intValue()&&filter.model==false){packagePasses=false;}}}

                    // The verdict is written back onto the package, so callers can read which
                    // packages of a passing tour survived.
                    p.model=packagePasses;
                    if(packagePasses==true){
                        keptPackages.add(p);
                    }
                }
                // A tour that passes its own checks is still dropped when none of its packages
                // survive. The clear and addAll replace the tour's package list in place, so a
                // later call on the same data starts from the reduced list.
                if (keptPackages.size() > 0) {
                    tour.packages.clear();
                    tour.packages.addAll(keptPackages);
                    nList.add(tour);
                }
            }
        }
        return nList;
    }
    /**
     * Sorts the given list in place and returns that same list. A true order gives ascending
     * min_price, and a false order gives descending. Lists of size 0 or 1 are returned untouched.
     */
    public static List<dataList> SortTour(boolean order,List<dataList> tours)
    {
        if(tours.size()>1){
            if(order==true){
                Collections.sort(tours, (tours1, t1) -> tours1.min_price.compareTo(t1.min_price));
            }else{
                Collections.sort(tours, (tours1, t1) -> t1.min_price.compareTo(tours1.min_price));
            }
        }
        return tours;
    }

}
