/*
 * Serializable bundle of one Hotel with its lists of Features and Galleries.
 */
package android.calbedor.com.hotel_context.model.hotel_detail;

import java.io.Serializable;
import java.util.List;

public class HotelDetail implements Serializable
{

    public Hotel hotel;
    public List<Features> features;
    public List<Galleries> gallery;

}
