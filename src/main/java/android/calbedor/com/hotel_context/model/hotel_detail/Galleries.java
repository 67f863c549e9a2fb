/*
 * Serializable gallery image with an id, a path and a thumbnail path.
 */
package android.calbedor.com.hotel_context.model.hotel_detail;

import java.io.Serializable;

public class Galleries implements Serializable
{

    public String image_id;
    public String path;
    public String thumb_path;

}
