/*
 * Styles views from color strings kept in MySharedPreferences. Most helpers read a set of keys and
 * turn each into an int with Color.parseColor. They then build a left-to-right three-stop
 * GradientDrawable and set it as the view's background, using setBackgroundDrawable below API 16
 * and setBackground from 16 on. Every method catches its own exceptions, so an absent or malformed
 * color leaves the view with whatever was applied before the failing read. The image helpers load
 * a URL into an ImageView through Glide, or into a layout background through a Picasso Target. No
 * state is kept between calls, and each call reads the preferences again, so newly stored colors
 * show on the next call.
 */
package com.calbedor.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calbedor.android.common.R;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.sundatepicker.components.SquareTextView;
import com.calbedor.android.common.vector_child_finder.VectorChildFinder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class InitStyle {
    /**
     * Applies the three header colors as a left-to-right gradient with square corners. The stops
     * sit at the left edge, the middle and the right edge, in that order.
     */
    public static void set_background_color_gradient_relative(Context context, RelativeLayout myView) {
        try {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_END", ""))
                    });
            // setBackground exists only from API 16, so older devices get the deprecated
            // setBackgroundDrawable with the same drawable. The other helpers below repeat this
            // branch for the same reason.
            if (Build.VERSION.SDK_INT < 16) {
                myView.setBackgroundDrawable(gd);
            } else {
                myView.setBackground(gd);
            }

        } catch (Exception e) {
            // Reached when a stored color is missing or cannot be parsed; each read passes "" as
            // its fallback, and Color.parseColor throws on it. Nothing is applied in that case,
            // because the background is set only after all three colors parse.
            Log.e("Exception", "eeeeeeee");
            e.printStackTrace();
        }
    }
    /**
     * Styles one main-menu tile: type picks the stored palette for the gradient background and the
     * color that tints both the vector icon shown in myLL and the label. Types 0 through 7 each
     * have their own keys. Any other type keeps the header gradient built below and the default
     * black icon color.
     */
    public static void set_style_main_menu(Context context, LinearLayout myView, int typeFileXml, ImageView myLL, TextView myTextView,int type) {
        try {
            // Black fallback for the icon and label when type matches no case.
            String colorTextIcon = "#000000";
            // Built from the header keys first, so all three HEADER_COLOR reads must parse even
            // when a case below replaces the colors. One bad header value aborts the method before
            // type is looked at.
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_END", ""))
                    });
            // Alpha 255 keeps the gradient fully opaque.
            gd.setAlpha(255);
            switch (type){
                // For example, type 2 reads BG_COLOR_BUS_START, _CENTER and _END for the stops and
                // ICON_COLOR_BUS for the icon and text; setColors replaces the header stops set
                // above.
                case 0:
                    gd.setColors(new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_FLIGHTI_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_FLIGHTI_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_FLIGHTI_END", ""))
                    });
                    colorTextIcon=MySharedPreferences.get(context, "ICON_COLOR_FLIGHTI", "");
                    break;
                case 1:
                    gd.setColors(new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_FLIGHT_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_FLIGHT_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_FLIGHT_END", ""))
                    });
                    colorTextIcon=MySharedPreferences.get(context, "ICON_COLOR_FLIGHT", "");
                    break;
                case 2:
                    gd.setColors(new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_BUS_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_BUS_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_BUS_END", ""))
                    });
                    colorTextIcon=MySharedPreferences.get(context, "ICON_COLOR_BUS", "");
                    break;
                case 3:
                    gd.setColors(new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_HOTEL_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_HOTEL_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_HOTEL_END", ""))
                    });
                    colorTextIcon=MySharedPreferences.get(context, "ICON_COLOR_HOTEL", "");
                    break;
                case 4:
                    gd.setColors(new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_TOUR_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_TOUR_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_TOUR_END", ""))
                    });
                    colorTextIcon=MySharedPreferences.get(context, "ICON_COLOR_TOUR", "");
                    break;
                case 5:
                    gd.setColors(new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_CONTACT_US_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_CONTACT_US_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_CONTACT_US_END", ""))
                    });
                    colorTextIcon=MySharedPreferences.get(context, "ICON_COLOR_CONTACT_US", "");
                    break;
                case 6:
                    gd.setColors(new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_ABOUT_US_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_ABOUT_US_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_ABOUT_US_END", ""))
                    });
                    colorTextIcon=MySharedPreferences.get(context, "ICON_COLOR_ABOUT_US", "");
                    break;
                case 7:
                    gd.setColors(new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_OPTIONAL_BTN_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_OPTIONAL_BTN_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "BG_COLOR_OPTIONAL_BTN_END", ""))
                    });
                    colorTextIcon=MySharedPreferences.get(context, "OPTIONAL_BTN_ICON_COLOR", "");
                    break;
            }
            // A 10 px corner radius rounds the tile's corners slightly; the square text view
            // helper uses the same value.
            gd.setCornerRadius(10f); //radio cadr dor
            if (Build.VERSION.SDK_INT < 16) {
                myView.setBackgroundDrawable(gd);
            } else {
                myView.setBackground(gd);
            }
            // The finder is built from the resource id typeFileXml and the ImageView myLL. Paths
            // are looked up by name from path0 through path59, so a path with any other name keeps
            // its own fill.
            VectorChildFinder vector = new VectorChildFinder(context, typeFileXml, myLL);
            // tint every named path of the vector icon; missing paths are skipped
            for (int i=0;i<60;i++){
                // An icon color that fails to parse also lands in this catch on every pass, so the
                // loop ends with nothing tinted and the failure only surfaces at the label below.
                try {
                    vector.findPathByName("path"+i).setFillColor(Color.parseColor(colorTextIcon));
                }catch (Exception e){

                }

            }
            // Parsed again outside the inner catch, so a bad icon color reaches the outer catch
            // after the background has already been applied.
            myTextView.setTextColor(Color.parseColor(colorTextIcon));

        } catch (Exception e) {
            Log.e("Exception", "eeeeeeee");
            e.printStackTrace();
        }
    }
    /**
     * Same header gradient as the relative-layout helper, plus 10 px corners and the header text
     * color, applied to a SquareTextView.
     */
    public static void set_background_color_gradient_square_textView(Context context, SquareTextView myView) {
        try {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_END", ""))
                    });
            gd.setCornerRadius(10f); //radio cadr dor
            if (Build.VERSION.SDK_INT < 16) {
                myView.setBackgroundDrawable(gd);
            } else {
                myView.setBackground(gd);
            }
            // Text color is set after the background, so a bad HEADER_TEXT_COLOR leaves the new
            // gradient in place with the old text color.
            myView.setTextColor(Color.parseColor(MySharedPreferences.get(context, "HEADER_TEXT_COLOR", "")));
        } catch (Exception e) {
            Log.e("Exception 123", "eeeeeeee");
            e.printStackTrace();
        }
    }

    /**
     * Resets a SquareTextView to a transparent background and the accent text color from
     * resources, reading no stored colors. It undoes both settings applied by
     * set_background_color_gradient_square_textView.
     */
    public static void set_background_color_gradient_square_textView_default(Context context, SquareTextView myView) {
        try {
            myView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            myView.setTextColor(context.getResources().getColor(R.color.colorAccent));

        } catch (Exception e) {
            Log.e("Exception", "eeeeeeee");
            e.printStackTrace();
        }
    }

    public static void set_background_color_gradient_button(Context context, Button myView) {
        try {
            // Text color goes first here, the reverse of the square text view helper, so a failing
            // gradient key still leaves the new text color on the button.
            myView.setTextColor(Color.parseColor(MySharedPreferences.get(context, "HEADER_TEXT_COLOR", "")));
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_END", ""))
                    });
            // A 150 px radius gives any button up to 300 px tall fully rounded ends, a pill shape.
            gd.setCornerRadius(150f); //radio cadr dor
            if (Build.VERSION.SDK_INT < 16) {
                myView.setBackgroundDrawable(gd);
            } else {
                myView.setBackground(gd);
            }

        } catch (Exception e) {
            Log.e("Exception", "eeeeeeee");
            e.printStackTrace();
        }
    }

    /**
     * Applies only HEADER_TEXT_COLOR; if it fails to parse, the text keeps its current color.
     */
    public static void set_text_color(Context context, TextView myView) {
        try {
            myView.setTextColor(Color.parseColor(MySharedPreferences.get(context, "HEADER_TEXT_COLOR", "")));
        } catch (Exception e) {
            Log.e("Exception", "eeeeeeee");
            e.printStackTrace();
        }
    }

    /**
     * Same as set_text_color for an EditText. Only the text color changes; the hint color is left
     * as it is.
     */
    public static void set_edit_text_color(Context context, EditText myView) {
        try {
            myView.setTextColor(Color.parseColor(MySharedPreferences.get(context, "HEADER_TEXT_COLOR", "")));
         } catch (Exception e) {
            Log.e("Exception", "eeeeeeee");
            e.printStackTrace();
        }
    }


    /**
     * Loads url into myView through Glide: the image is center-cropped, and errorR is shown while
     * loading and again if the load fails.
     */
    public static void set_background_image_picasso(Context context, ImageView myView, String url, int errorR) {
        try {

            // DiskCacheStrategy.ALL keeps both the fetched data and the cropped result on disk, so
            // a repeat load of the same url can skip the network. HIGH priority ranks this request
            // ahead of normal ones.
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(errorR)
                    .error(errorR)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            // The call returns at once; the image is set later on the main thread when Glide
            // finishes.
            Glide.with(context)
                    .load(url)
                    .apply(myOptions)
                    .into(myView);


        } catch (Exception e) {
            Log.e("Exception", "eeeeeeee111");
            e.printStackTrace();
        }
    }

    /**
     * Shows url as the background of a RelativeLayout. Picasso's into() takes only an ImageView or
     * a Target, so the bitmap goes through a Target that wraps it in a BitmapDrawable.
     */
    public static void set_background_image_picasso_relative(Context context, RelativeLayout myView, String url, int errorR) {
        try {
            // The callbacks capture myView, context and errorR, so those parameters must stay
            // effectively final.
            final Target target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Runs later from Picasso, outside this method's try, so an exception thrown
                    // here is not caught by it.
                    myView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    myView.setBackgroundResource(errorR);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Called before the request starts, so errorR also serves as the placeholder
                    // until the bitmap or a failure arrives.
                    myView.setBackgroundResource(errorR);
                }
            };

            // NO_STORE reads Picasso's disk cache and otherwise the network, and stores nothing
            // there. The memory policies skip both reading and writing the memory cache. Any
            // exception here is dropped without a log.
            myView.setTag(target);
            // Picasso.with returns the shared singleton instance for the app, so these calls all
            // share one request queue.
            Picasso
                    .with(context)
                    .load(url)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(target);


        } catch (Exception e) {

        }
    }

    /**
     * Same loading as the RelativeLayout helper, with the same callbacks and cache policies, but
     * for a LinearLayout background.
     */
    public static void set_background_image_picasso_linear(Context context, LinearLayout myView, String url, int errorR) {
        try {
            final Target target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    myView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    myView.setBackgroundResource(errorR);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    myView.setBackgroundResource(errorR);
                }
            };

            // The view's tag holds a strong reference to the target. Picasso keeps targets only
            // weakly, so an otherwise unreferenced target could be collected before the image
            // arrives, and the background would never be set.
            myView.setTag(target);
            Picasso
                    .with(context)
                    .load(url)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(target);


        } catch (Exception e) {

        }
    }


    /**
     * Sets a flat menu background with no gradient and no corners, from MENU_BACKGROUND_COLOR.
     */
    public static void set_menu_style(Context context, LinearLayout myLL) {
        try {
            myLL.setBackgroundColor(Color.parseColor(MySharedPreferences.get(context, "MENU_BACKGROUND_COLOR", "")));
        } catch (Exception e) {
            Log.e("Exception", "eeeeeeee");
            e.printStackTrace();
        }
    }

    /**
     * Colors a TabLayout: first the indicator, then the unselected and selected text colors, then
     * the header gradient behind the tabs. Each setting applies before the next key is read, so a
     * failure keeps the settings made before it.
     */
    public static void set_style_tab_layout(Context context, TabLayout myTL) {
        try {
            myTL.setSelectedTabIndicatorColor(Color.parseColor(MySharedPreferences.get(context, "TAB_INDICATOR_COLOR", "")));
            // The first argument is the unselected tab text color and the second is the selected
            // one.
            myTL.setTabTextColors(Color.parseColor(MySharedPreferences.get(context, "TAB_TEXT_COLOR_NORMAL", "")), Color.parseColor(MySharedPreferences.get(context, "TAB_TEXT_COLOR_SELECTED", "")));
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_START", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_CENTER", "")),
                            Color.parseColor(MySharedPreferences.get(context, "HEADER_COLOR_END", ""))
                    });
            if (Build.VERSION.SDK_INT < 16) {
                myTL.setBackgroundDrawable(gd);
            } else {
                myTL.setBackground(gd);
            }
        } catch (Exception e) {
            Log.e("Exception", "ee ee eeee");
            e.printStackTrace();
        }
    }

    /**
     * Styles the search button card with a radial gradient of the three SEARCH_BUTTON colors
     * instead of the left-to-right header gradient.
     */
    public static void set_style_button_search(Context context, CardView myCV) {
        try {
            // Built without an orientation, because a radial gradient does not use one.
            GradientDrawable gd = new GradientDrawable();
            gd.setColors(new int[]{
                    Color.parseColor(MySharedPreferences.get(context, "SEARCH_BUTTON_COLOR_START", "")),
                    Color.parseColor(MySharedPreferences.get(context, "SEARCH_BUTTON_COLOR_CENTER", "")),
                    Color.parseColor(MySharedPreferences.get(context, "SEARCH_BUTTON_COLOR_END", ""))
            });
            // Type 1 is GradientDrawable.RADIAL_GRADIENT: the START color sits at the center and
            // END at the gradient radius.
            gd.setGradientType(1);
            // The radius is 50 px, so the END color fills everything farther than 50 px from the
            // center.
            gd.setGradientRadius(50f);
            gd.setShape(GradientDrawable.RECTANGLE);

            // A 500 px corner radius fully rounds the short ends of any card up to 1000 px tall.
            gd.setCornerRadius(500f); //radio cadr dor

            if (Build.VERSION.SDK_INT < 16) {
                myCV.setBackgroundDrawable(gd);

            } else {
                myCV.setBackground(gd);

            }

        } catch (Exception e) {
            Log.e("Exception", "eeeeeeee");
            e.printStackTrace();
        }
    }


}
