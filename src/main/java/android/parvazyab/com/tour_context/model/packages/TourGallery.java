/*
 * One gallery image: an Integer id plus thumbnail and full-size image URLs.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;

public class TourGallery implements Serializable {

    public Integer image_id;
    public String imageURL_thumbs;
    public String imageURL;

}
