/*
 * Stand-in for PosterSlider's poster type (com.asura.library, served only on JitPack): one picture
 * that a PosterSlider shows.
 */
package com.asura.library.posters;

import android.widget.ImageView;

public abstract class Poster {

    /** Puts the picture into the slider's image view. */
    public abstract void show(ImageView imageView);
}
