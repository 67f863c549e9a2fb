/*
 * Reads a vector drawable's XML resource with a pull parser and builds a hand-made Drawable from
 * it, which the constructor sets on the given ImageView. The vector element supplies the pixel
 * size and the viewport, and each path element becomes a VectorPath that holds its name, a Path
 * parsed from pathData and a fill Paint. findPathByName returns one of those paths, and
 * VectorPath.setFillColor changes its paint and invalidates the single shared drawable. On the
 * next draw every path is scaled from viewport units to the drawable's bounds. Of each path, only
 * name, pathData and fillColor are read.
 */
package com.calbedor.android.common.vector_child_finder;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.PathParser;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a vector drawable resource into the image view as a drawable whose paths can be found by
 * their android:name and recoloured one by one (InitStyle tints the menu icons this way).
 */
public class VectorChildFinder {
    /**
     * Namespace passed to getAttributeValue so that only android: attributes are read.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * One drawable for the whole finder: every VectorPath adds itself here and invalidates it, and
     * it is the drawable set on the image view.
     */
    private final VectorDrawable drawable = new VectorDrawable();

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        // width and height in the XML are in dp, so they are multiplied by density; 24dp at
        // density 2.0 gives a 48 px intrinsic size.
        float density = context.getResources().getDisplayMetrics().density;
        // try-with-resources closes the parser whether parsing succeeds or throws.
        try (XmlResourceParser parser = context.getResources().getXml(vectorRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags carry the vector and path attributes; text, end tags and any
                // other events are skipped.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    // A missing or unparsable size falls back to 24 before scaling.
                    drawable.width = Math.round(number(parser.getAttributeValue(ANDROID, "width"), 24) * density);
                    drawable.height = Math.round(number(parser.getAttributeValue(ANDROID, "height"), 24) * density);
                    // The viewport stays in its own units and is not scaled by density, because
                    // draw divides the bounds by it.
                    drawable.viewportWidth = number(parser.getAttributeValue(ANDROID, "viewportWidth"), 24);
                    drawable.viewportHeight = number(parser.getAttributeValue(ANDROID, "viewportHeight"), 24);
                } else if ("path".equals(parser.getName())) {
                    // A path without android:name gets a null name, and findPathByName can never
                    // return it.
                    VectorPath path = new VectorPath(parser.getAttributeValue(ANDROID, "name"),
                            PathParser.createPathFromPathData(parser.getAttributeValue(ANDROID, "pathData")));
                    // invalidateSelf inside setFillColor has no view to notify yet, since the
                    // drawable is set on the image view only after parsing.
                    path.setFillColor(color(parser.getAttributeValue(ANDROID, "fillColor")));
                    drawable.paths.add(path);
                }
            }
        } catch (Exception e) {
            // Any failure becomes an IllegalArgumentException that carries the resource id and
            // keeps the cause: a wrong resource id, broken XML or bad pathData.
            throw new IllegalArgumentException("not a vector drawable: " + vectorRes, e);
        }
        // Set only after every path is parsed, so the view reads the final intrinsic size.
        imageView.setImageDrawable(drawable);
    }

    /** The path of that android:name, or null. */
    public VectorPath findPathByName(String name) {
        // A linear scan in document order, so when two paths share a name the first one is
        // returned.
        for (VectorPath path : drawable.paths) {
            if (name.equals(path.name)) {
                return path;
            }
        }
        return null;
    }

    private static float number(String value, float orElse) {
        if (value == null) {
            return orElse;
        }
        // Strips a trailing run of characters that are neither digits nor dots, so "24dp" becomes
        // "24" and "1.5dip" becomes "1.5". Anything that still fails to parse gives orElse.
        String digits = value.replaceAll("[^0-9.]+$", "");
        try {
            return Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    private static int color(String value) {
        try {
            // A missing fillColor, or one that Color.parseColor cannot read, turns into black
            // rather than an error.
            return value == null ? Color.BLACK : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    /** One named path of the vector; setting its colour redraws the image. */
    public class VectorPath {
        final String name;
        final Path path;
        /**
         * The colour is the only paint setting changed after construction.
         */
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        VectorPath(String name, Path path) {
            this.name = name;
            this.path = path;
            // Paths are only filled, so stroke attributes in the XML have no effect.
            paint.setStyle(Paint.Style.FILL);
        }

        public void setFillColor(int color) {
            paint.setColor(color);
            // Requests a redraw so the new colour shows on the image view.
            drawable.invalidateSelf();
        }
    }

    /**
     * Paths are drawn in list order, which is document order, so later paths paint over earlier
     * ones.
     */
    private static class VectorDrawable extends Drawable {
        final List<VectorPath> paths = new ArrayList<>();
        /**
         * Intrinsic size in pixels, already multiplied by density.
         */
        int width, height;
        /**
         * The default of 24 matches the fallback in number, for when the vector element gives no
         * viewport.
         */
        float viewportWidth = 24, viewportHeight = 24;

        @Override
        public void draw(Canvas canvas) {
            // save and restoreToCount keep the translate and scale from leaking into whatever is
            // drawn on the canvas afterwards.
            int save = canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            // Maps viewport units to bounds pixels: a 24-unit viewport drawn into 48 px bounds
            // scales by 2 on each axis.
            canvas.scale(getBounds().width() / viewportWidth, getBounds().height() / viewportHeight);
            for (VectorPath path : paths) {
                canvas.drawPath(path.path, path.paint);
            }
            canvas.restoreToCount(save);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        /**
         * Alpha and colour filters are ignored; only the path paints decide the output.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the paths need not cover the whole bounds.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
