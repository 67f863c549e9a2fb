/*
 * Stand-in for PosterSlider (com.asura.library, served only on JitPack): a view that shows the given
 * posters one page each; the user swipes between them.
 */
package com.asura.library.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.asura.library.posters.Poster;

import java.util.ArrayList;
import java.util.List;

public class PosterSlider extends FrameLayout {

    private final ViewPager pager;
    private final List<Poster> posters = new ArrayList<>();

    public PosterSlider(Context context) {
        this(context, null);
    }

    public PosterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return posters.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                posters.get(position).show(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * This stub draws no page indicators and never moves to the next poster by itself, unlike
     * PosterSlider.
     */
    public void setPosters(List<Poster> posters) {
        this.posters.clear();
        this.posters.addAll(posters);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }
}
