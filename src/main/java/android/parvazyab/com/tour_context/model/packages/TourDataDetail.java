/*
 * Wraps a single Tour under the field name tour.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;

public class TourDataDetail implements Serializable {

    public Tour tour;
}
