/*
 * A BaseAdapter for the Gallery widget that shows the thumbnail of each Galleries item, with
 * Picasso loading them.
 */
package android.calbedor.com.hotel_context.view._2_hotel_detail;

import android.content.Context;
import android.calbedor.com.hotel_context.model.hotel_detail.Galleries;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HotelGalleryAdapter extends BaseAdapter {

    private List<Galleries> galleries;
    private Context context;

    public HotelGalleryAdapter(Context context, List<Galleries> galleries) {
        this.galleries = galleries;
        this.context = context;
    }

    @Override
    public int getCount() {
        return galleries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Galleries element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is created on every call and convertView is never reused. Picasso fills
        // it asynchronously from thumb_path.
        ImageView imageView = new ImageView(context);

        Picasso.with(context)
                .load(galleries.get(position).thumb_path)
                .into(imageView);

        // Gallery.LayoutParams are in pixels, so each thumbnail is 200×200 px regardless of screen
        // density, and FIT_XY stretches the image to that box.
        imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
