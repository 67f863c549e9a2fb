/*
 * Adapts a list of TourGallery items for an android.widget.Gallery. getView builds a new 200 by
 * 200 ImageView for each call, ignoring convertView, and loads the item's thumbnail URL into it
 * through Picasso, stretched with FIT_XY. getItem and getItemId both return the position rather
 * than the gallery object.
 */
package android.parvazyab.com.tour_context.view._2_tour_detail;

import android.content.Context;
import android.parvazyab.com.tour_context.model.packages.TourGallery;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TourGalleryAdapter extends BaseAdapter {
    private List<TourGallery> galleries;
    private Context context;

    // Constructor
    public TourGalleryAdapter(Context context, List<TourGallery> galleries) {
        this.galleries = galleries;
        this.context = context;
    }

    @Override
    public int getCount() {
        return galleries.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView IV=new ImageView(context);
        Picasso.with(context).load(galleries.get(position).imageURL_thumbs).into(IV);
        IV.setLayoutParams(new Gallery.LayoutParams(200, 200));
        IV.setScaleType(ImageView.ScaleType.FIT_XY);
        return IV;
    }
}
