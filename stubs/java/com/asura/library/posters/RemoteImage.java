/*
 * Stand-in for PosterSlider's RemoteImage (com.asura.library, served only on JitPack): a picture at
 * a URL, loaded by Picasso.
 */
package com.asura.library.posters;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class RemoteImage extends Poster {

    private final String url;

    public RemoteImage(String url) {
        this.url = url;
    }

    @Override
    public void show(ImageView imageView) {
        if (url == null || url.isEmpty()) return;
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
