/*
 * Draws a row of step circles joined by line segments, with the current step highlighted, an
 * optional label string per step, and selection by tapping. In init, XML attributes and colors
 * stored in preferences set the radius, stroke, count and colors. onMeasure and onSizeChanged then
 * derive the center line and spacing, and onDraw and onTouchEvent both walk the steps along that
 * spacing. When the view is wider than four radii, step 0 sits near the right edge and later steps
 * move left. setupWithViewPager links the view to a ViewPager in both directions: page scrolls
 * feed a drag offset that animates rings and a partial line, and taps move the pager.
 */
package com.calbedor.android.common.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.android.common.R;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;

public class StepIndicator extends View {

    //default parameters
    private static final int defaultBackgroundColor = R.color.background_default;
    /**
     * Resource color ids used as fallbacks. The step, current-step, text and secondary-text
     * defaults are read only when a stored preference color fails to parse in loadAttributes.
     */
    private static final int defaultStepColor = R.color.step_default;
    private static final int defaultCurrentStepColor = R.color.current_step_default;
    private static final int defaultTextColor = R.color.step_default;
    private static final int defaultSecondaryTextColor = R.color.current_step_default;


    /**
     * Labels drawn one per step by index, set through setIcons. A null array, or one shorter than
     * stepCount, makes onDraw skip the missing labels.
     */
    private String[] stepLabels;
    private int radius;
    private int strokeWidth;
    /**
     * The initial 1 is replaced in loadAttributes by the siStepCount attribute or 4. Any count of
     * 1 or less makes onDraw hide the view.
     */
    private int stepCount = 1, currentStepPosition;


    private int backgroundColor;
    private int stepColor;
    private int currentStepColor;
    private int textColor;
    private int secondaryTextColor;

    private Paint linePaint, ringPaint, textPaint;

    /**
     * Geometry set in onMeasure and onSizeChanged: centerY is the vertical middle, startX is the
     * center of step 0, and step i is centered at startX + i * stepSpacing, so the last step lands
     * near endX.
     */
    private int centerY;
    private int startX;
    private int endX;

    private int stepSpacing;
    /**
     * Scratch rectangle reused for label bounds, so drawing a label allocates no Rect.
     */
    private final Rect textBounds = new Rect();

    /**
     * ViewPager drag state. scrollOffset is the fraction from onPageScrolled, scrollOffsetPx is
     * that fraction in pixels along the step axis, and pagerScrollState is the last ViewPager
     * scroll state, which is 0 (idle) until the first change arrives.
     */
    private float scrollOffset;
    private int scrollOffsetPx;
    private int pagerScrollState;
    private StepIndicator.ViewPagerOnChangeListener pageChangeListener;
    private StepIndicator.OnClickListener clickListener;
    /**
     * usingViewPager leaves tap selection to the pager listener. clickNavigating, set by a tap,
     * stops page callbacks from moving the indicator until the next drag on the pager clears it.
     */
    private boolean usingViewPager;
    private boolean clickNavigating;

    /**
     * HSV copies of three colors, filled once in init and read by the blend helpers while a drag
     * is in progress.
     */
    private float[] currentStepHsv = new float[3];
    private float[] backgroundHsv = new float[3];
    private float[] stepHsv = new float[3];

    /**
     * Own clickable flag, read by onTouchEvent. The setClickable override stores it without
     * calling View's setClickable.
     */
    private boolean clickable = true;

    public StepIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StepIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public StepIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Keeps the array reference and does not redraw; the labels appear at the next onDraw.
     */
    public void setIcons(String[] array) {
        stepLabels = array;
    }

    public void setOnClickListener(StepIndicator.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Attributes must load before the paints and HSV caches read radius, strokeWidth and the
     * colors. With a radius of 42 px, lines are 14 px wide (integer radius / 3), text is 50.4 px
     * and the minimum height is 126 px.
     */
    private void init(Context context, AttributeSet attrs) {

        // load attributes
        loadAttributes(context, attrs);
        //init paint
        linePaint = new Paint();
        ringPaint = new Paint();
        textPaint = new Paint();
        linePaint.setColor(stepColor);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(radius / 3);
        ringPaint.setColor(stepColor);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize((float) (radius * 1.2));
        // Labels use the bundled font resource and are centered horizontally on each step's x.
        Typeface font = ResourcesCompat.getFont(context, R.font.calbedor_step);
        textPaint.setTypeface(font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        setMinimumHeight(radius * 3);
        Color.colorToHSV(currentStepColor, currentStepHsv);
        Color.colorToHSV(backgroundColor, backgroundHsv);
        Color.colorToHSV(stepColor, stepHsv);
        invalidate();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepIndicator, 0, 0);
        // check a styled attributes
        if (a == null) return;
        try {
            radius = (int) a.getDimension(R.styleable.StepIndicator_siRadius, dp2px(16));
            strokeWidth = (int) a.getDimension(R.styleable.StepIndicator_siStrokeWidth, dp2px(2));
            stepCount = a.getInt(R.styleable.StepIndicator_siStepCount, 4);
            // The background color takes no preference value: it comes from the attribute or the
            // resource default.
            backgroundColor = a.getColor(R.styleable.StepIndicator_siBackgroundColor, ContextCompat.getColor(context, defaultBackgroundColor));

            try {
                // Each fallback argument is evaluated before getColor runs. A stored value that
                // Color.parseColor rejects therefore throws even when the XML attribute is set,
                // and the catch recomputes all four colors from the attributes or the resource
                // defaults. textColor and secondaryTextColor share one preference key.
                stepColor = a.getColor(R.styleable.StepIndicator_siStepColor, (Color.parseColor(MySharedPreferences.get(context, "STEPPER_OLD_BACKGROUND", ""))));
                textColor = a.getColor(R.styleable.StepIndicator_siTextColor, Color.parseColor(MySharedPreferences.get(context, "STEPPER_ICON_BACKGROUND", "")));
                currentStepColor = a.getColor(R.styleable.StepIndicator_siCurrentStepColor, Color.parseColor(MySharedPreferences.get(context, "STEPPER_CURRENT_BACKGROUND", "")));
                secondaryTextColor = a.getColor(R.styleable.StepIndicator_siSecondaryTextColor, Color.parseColor(MySharedPreferences.get(context, "STEPPER_ICON_BACKGROUND", "")));
            } catch (Exception e) {
                stepColor = a.getColor(R.styleable.StepIndicator_siStepColor, ContextCompat.getColor(context, defaultStepColor));
                currentStepColor = a.getColor(R.styleable.StepIndicator_siCurrentStepColor, ContextCompat.getColor(context, defaultCurrentStepColor));
                textColor = a.getColor(R.styleable.StepIndicator_siTextColor, ContextCompat.getColor(context, defaultTextColor));
                secondaryTextColor = a.getColor(R.styleable.StepIndicator_siSecondaryTextColor, ContextCompat.getColor(context, defaultSecondaryTextColor));
            }


        } finally {
            // Recycled in finally, so the TypedArray is released even when a read throws.
            a.recycle();
        }
    }

    /**
     * densityDpi / 160f keeps the fractional scale: 420 dpi gives 2.625, and 120 dpi gives 0.75.
     */
    @SuppressLint("NewApi")
    protected float dp2px(float dp) {
        return Math.round(dp * (getContext().getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Uses the same scale as the float overload. The dp2px(16) and dp2px(2) defaults in
     * loadAttributes resolve to this int overload.
     */
    public int dp2px(int dp) {
        return Math.round(dp * (getContext().getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public int getStepsCount() {
        return stepCount;
    }

    /**
     * Redraws, and shows the view again if it has more than one step. stepSpacing keeps the old
     * count until the next measure or size change.
     */
    public void setStepsCount(int stepCount) {
        this.stepCount = stepCount;
        // Only GONE is undone, so an INVISIBLE view stays invisible.
        if (stepCount > 1 && getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    /**
     * There is no range check. A position at or past stepCount draws every step as passed, and a
     * negative one draws every step as future.
     */
    public void setCurrentStepPosition(int currentStepPosition) {
        this.currentStepPosition = currentStepPosition;
        invalidate();
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Stores the value only. Geometry in onMeasure and onSizeChanged, drawing and hit tests read
     * it, but the paint sizes and minimum height set in init keep the radius they were built with.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * The pager must already have an adapter, because the step count is read from it once here.
     */
    public void setupWithViewPager(@NonNull ViewPager viewPager) {

        final PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }

        // One listener instance is created and reused, so the remove and add pair in the touch
        // listener finds the same object.
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPagerOnChangeListener(this);
        }

        usingViewPager = true;

        // Steps count equals to Pager count
        setStepsCount(pagerAdapter.getCount());

        // Add listener to sync stepIndicator with ViewPager
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Add listener to sync ViewPager with stepIndicator
        setOnClickListener(new StepIndicator.ViewPagerOnSelectedListener(viewPager));

        // Replaces any touch listener already on the pager. Each move event re-registers the page
        // listener and clears clickNavigating, so a user drag resumes scroll syncing after a
        // tap-driven jump. Returning false leaves the pager's own touch handling in place.
        viewPager.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                ((ViewPager) v).removeOnPageChangeListener(pageChangeListener);
                ((ViewPager) v).addOnPageChangeListener(pageChangeListener);
                clickNavigating = false;
            }
            return false;
        });

        // Force update current item position if already set in ViewPager
        if (pagerAdapter.getCount() > 0) {
            // Adopts the pager's page when the indicator differs from it, for example a pager
            // already on page 2 while the indicator is on 0.
            int pos = viewPager.getCurrentItem();
            if (getCurrentStepPosition() != pos) {
                setCurrentStepPosition(pos);
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With one step or none, the view hides itself and draws nothing. setStepsCount with more
        // than one step shows it again.
        if (stepCount <= 1) {
            setVisibility(View.GONE);
            return;
        }
        super.onDraw(canvas);

        // Draw lines
        int stepX = startX;

        // Segment i joins step i to step i + 1. Segments before the current step use stepColor;
        // the current segment and later ones use backgroundColor.
        for (int i = 0; i < stepCount - 1; i++) {
            if (i < currentStepPosition) {
                linePaint.setColor(stepColor);
                canvas.drawLine(stepX, centerY, stepX + stepSpacing, centerY, linePaint);
            } else if (i == currentStepPosition) {
                linePaint.setColor(backgroundColor);
                canvas.drawLine(stepX, centerY, stepX + stepSpacing, centerY, linePaint);
            } else {
                linePaint.setColor(backgroundColor);
                canvas.drawLine(stepX, centerY, stepX + stepSpacing, centerY, linePaint);
            }
            stepX += stepSpacing;
        }


        // While dragging, a partial segment starts at the current step's center and extends
        // scrollOffsetPx along the axis. It uses the background color for a negative offset and
        // the step color for a positive one.
        if (scrollOffsetPx != 0 && pagerScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            // Draw half line when the next view is dragged but not selected
            final int start = startX + currentStepPosition * stepSpacing;
            stepX = start + scrollOffsetPx;
            if (stepX >= startX && stepX <= endX) {
                if (scrollOffsetPx < 0) {
                    linePaint.setColor(backgroundColor);
                } else if (scrollOffsetPx > 0) {
                    linePaint.setColor(stepColor);
                }
                canvas.drawLine(start, centerY, stepX, centerY, linePaint);
            }
        }


        // Draw step ring and text
        stepX = startX;
        for (int i = 0; i < stepCount; i++) {
            if (i < currentStepPosition) {
                // passed steps
                linePaint.setColor(stepColor);
                canvas.drawCircle(stepX, centerY, radius, linePaint);
                // The step just before the current one also gets a ring while dragging with a
                // negative pixel offset, and its stroke thins as scrollOffset grows.
                if (i == currentStepPosition - 1 && scrollOffsetPx < 0 && pagerScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    ringPaint.setAlpha(255);
                    ringPaint.setStrokeWidth(strokeWidth - Math.round(strokeWidth * scrollOffset));
                    canvas.drawCircle(stepX, centerY, radius, ringPaint);
                }
                textPaint.setColor(secondaryTextColor);
            } else if (i == currentStepPosition) {
                // selected step
                if (scrollOffsetPx != 0 && pagerScrollState != ViewPager.SCROLL_STATE_IDLE) {
                    // Ring stroke and alpha scale with the drag fraction. With strokeWidth 5 and
                    // scrollOffset 0.4, a negative pixel offset gives stroke round(2.0) = 2 and
                    // alpha round(102) = 102, while a positive one gives stroke 5 - 2 = 3 and
                    // alpha 255 - 102 = 153.
                    if (scrollOffsetPx < 0) {
                        ringPaint.setStrokeWidth(Math.round(strokeWidth * scrollOffset));
                        ringPaint.setAlpha(Math.round(scrollOffset * 255));
                        int color = blendBackgroundToCurrent(scrollOffset);
                        linePaint.setColor(color);
                    } else {
                        int color = blendCurrentToStep(scrollOffset);
                        linePaint.setColor(color);
                        ringPaint.setStrokeWidth(strokeWidth - Math.round(strokeWidth * scrollOffset));
                        ringPaint.setAlpha(255 - Math.round(scrollOffset * 255));
                    }
                } else {
                    // At rest, the current step gets a full-color fill and an opaque ring at the
                    // full stroke width.
                    linePaint.setColor(currentStepColor);
                    ringPaint.setStrokeWidth(Math.round(strokeWidth));
                    ringPaint.setAlpha(255);
                }
                canvas.drawCircle(stepX, centerY, radius, linePaint);
                canvas.drawCircle(stepX, centerY, radius, ringPaint);
                // Only the current step's label uses textColor; passed and future labels use
                // secondaryTextColor.
                textPaint.setColor(textColor);
            } else {
                // future steps
                linePaint.setColor(backgroundColor);
                canvas.drawCircle(stepX, centerY, radius, linePaint);
                textPaint.setColor(secondaryTextColor);
                // The next step's ring fades in as the drag toward it proceeds, mirroring the ring
                // fading on the current step.
                if (i == currentStepPosition + 1 && scrollOffsetPx > 0 && pagerScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    ringPaint.setStrokeWidth(Math.round(strokeWidth * scrollOffset));
                    ringPaint.setAlpha(Math.round(scrollOffset * 255));
                    canvas.drawCircle(stepX, centerY, radius, ringPaint);
                }
            }

            //Draw step label
            try {
                // Any failure here, such as null stepLabels or an index past its end, is
                // swallowed. The step is then drawn without a label and the loop continues.
                drawStepLabel(canvas, textPaint, stepLabels[i], stepX, centerY);
            } catch (Exception ignore) {
            }
            stepX += stepSpacing;

        }
    }

    /**
     * The baseline is moved by the bounds' vertical center so the glyphs sit centered on y. Bounds
     * from -30 to 0 give exactCenterY -15, so the text is drawn at y + 15.
     */
    private void drawStepLabel(Canvas canvas, Paint textPaint, String text, float x, float y) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, x, y - textBounds.exactCenterY(), textPaint);
    }

    /**
     * Linear per-channel HSV mix from the background color at delta 0 to the current-step color at
     * delta 1. Hues 0 and 120 at offset 0.25 mix to hue 30. The sign of offset is dropped.
     */
    private int blendBackgroundToCurrent(float offset) {
        float delta = Math.abs(offset);
        float[] mix = new float[3];
        mix[0] = (backgroundHsv[0] + (currentStepHsv[0] - backgroundHsv[0]) * delta);
        mix[1] = (backgroundHsv[1] + (currentStepHsv[1] - backgroundHsv[1]) * delta);
        mix[2] = (backgroundHsv[2] + (currentStepHsv[2] - backgroundHsv[2]) * delta);
        return Color.HSVToColor(mix);
    }

    private int blendCurrentToStep(float offset) {
        float delta = -Math.abs(offset);
        float[] mix = new float[3];
        mix[0] = (currentStepHsv[0] + (stepHsv[0] - currentStepHsv[0]) * delta);
        mix[1] = (currentStepHsv[1] + (stepHsv[1] - currentStepHsv[1]) * delta);
        mix[2] = (currentStepHsv[2] + (stepHsv[2] - currentStepHsv[2]) * delta);
        return Color.HSVToColor(mix);
    }


    /**
     * scrollPosition is the first visible page and scrollOffset the fraction toward the next one.
     * When the indicator is already past that page, the pixel offset is re-based on the current
     * step by subtracting one spacing; otherwise the current step jumps to scrollPosition. With
     * stepSpacing -145 and offset 0.4 the offset is -58; with current step 2 and position 1 it
     * becomes -58 + 145 = 87.
     */
    private void updateScrollOffset(float scrollOffset, int scrollPosition) {
        this.scrollOffset = scrollOffset;
        scrollOffsetPx = Math.round((stepSpacing) * scrollOffset);
        if (currentStepPosition > scrollPosition) scrollOffsetPx -= stepSpacing;
        else currentStepPosition = scrollPosition;
        invalidate();
    }

    /**
     * Only stores the state. It shows at the next redraw, which updateScrollOffset or a position
     * change triggers.
     */
    private void setPagerScrollState(int pagerScrollState) {
        this.pagerScrollState = pagerScrollState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches go straight to View's handling without selecting a step.
        if (!clickable) return super.onTouchEvent(event);
        // determine where the click happened
        int stepX = startX;
        // Only ACTION_DOWN selects. Each step is hit-tested with a square of half-width radius + 5
        // px around its center. Every step whose square contains the touch gets a callback, so
        // overlapping squares can report more than one index.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int touchX = (int) event.getX(0);
            int touchY = (int) event.getY(0);

            for (int i = 0; i < stepCount; i++) {
                // check if it was clicked within radius range
                if (Math.abs(touchX - stepX) < radius + 5 && Math.abs(touchY - centerY) < radius + 5) {
                    // set current step and callback if needed
                    if (!usingViewPager) {
                        // Without a pager the indicator selects the step itself; with one,
                        // ViewPagerOnSelectedListener does it.
                        setCurrentStepPosition(i);
                    }
                    if (clickListener != null) {
                        clickListener.onClick(i);
                    }
                }
                stepX += stepSpacing;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight still hold the previous layout's size here (0 before the first
        // layout). onSizeChanged repeats this geometry once the new size is known.
        super.onMeasure(widthMeasureSpec, radius * 3);
        centerY = getHeight() / 2;
        // Steps run from startX near the right edge toward endX near the left. Width 500 and
        // radius 16 give startX 468 and endX 32; with 4 steps the spacing is -436 / 3 = -145 after
        // integer truncation, so the centers are 468, 323, 178 and 33.
        endX = radius * 2;
        startX = getWidth() - radius * 2;
        stepSpacing = stepCount > 1 ? (endX - startX) / (stepCount - 1) : 0;


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerY = getHeight() / 2;
        endX = radius * 2;
        startX = getWidth() - radius * 2;
        stepSpacing = stepCount > 1 ? (endX - startX) / (stepCount - 1) : 0;
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        // Saves the radius, stroke, position, count and five colors; labels and listeners are not
        // part of the state.
        StepIndicator.SavedState savedState = new StepIndicator.SavedState(parcelable);
        savedState.radius = radius;
        savedState.strokeWidth = strokeWidth;
        savedState.currentStepPosition = currentStepPosition;
        savedState.stepCount = stepCount;
        savedState.backgroundColor = backgroundColor;
        savedState.stepColor = stepColor;
        savedState.currentStepColor = currentStepColor;
        savedState.textColor = textColor;
        savedState.secondaryTextColor = secondaryTextColor;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a SavedState goes to View's handling unchanged.
        if (!(state instanceof StepIndicator.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        StepIndicator.SavedState ss = (StepIndicator.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        radius = ss.radius;
        strokeWidth = ss.strokeWidth;
        currentStepPosition = ss.currentStepPosition;
        stepCount = ss.stepCount;
        backgroundColor = ss.backgroundColor;
        stepColor = ss.stepColor;
        currentStepColor = ss.currentStepColor;
        textColor = ss.textColor;
        secondaryTextColor = ss.secondaryTextColor;

    }

    /**
     * Installed by setupWithViewPager as the tap callback. It marks the navigation as tap-driven,
     * updates the indicator first and then moves the pager. The pager's scroll and selection
     * callbacks that follow are ignored while clickNavigating stays set.
     */
    public class ViewPagerOnSelectedListener implements StepIndicator.OnClickListener {

        private final ViewPager viewPager;

        ViewPagerOnSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onClick(int position) {
            // Must be set before setCurrentItem, which can report page changes right away.
            clickNavigating = true;
            setCurrentStepPosition(position);
            viewPager.setCurrentItem(position);
        }

    }

    /**
     * Forwards pager events only while taps are not navigating: scrolls feed the drag offset and
     * selections set the step.
     */
    public class ViewPagerOnChangeListener implements ViewPager.OnPageChangeListener {

        private final StepIndicator stepIndicator;

        ViewPagerOnChangeListener(StepIndicator stepIndicator) {
            this.stepIndicator = stepIndicator;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!clickNavigating) {
                stepIndicator.updateScrollOffset(positionOffset, position);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (!clickNavigating) {
                stepIndicator.setCurrentStepPosition(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll state is forwarded even during tap navigation, so drawing can tell idle from
            // dragging.
            stepIndicator.setPagerScrollState(state);
        }

    }

    /**
     * Parcelable snapshot of the view state. writeToParcel and the Parcel constructor must keep
     * the same field order, because the values are read back by position.
     */
    static class SavedState extends BaseSavedState {
        int radius;
        int strokeWidth;
        int currentStepPosition;
        int stepCount;
        int backgroundColor;
        int stepColor;
        int currentStepColor;
        int textColor;
        int secondaryTextColor;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            radius = in.readInt();
            strokeWidth = in.readInt();
            currentStepPosition = in.readInt();
            stepCount = in.readInt();
            backgroundColor = in.readInt();
            stepColor = in.readInt();
            currentStepColor = in.readInt();
            textColor = in.readInt();
            secondaryTextColor = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(radius);
            out.writeInt(strokeWidth);
            out.writeInt(currentStepPosition);
            out.writeInt(stepCount);
            out.writeInt(backgroundColor);
            out.writeInt(stepColor);
            out.writeInt(currentStepColor);
            out.writeInt(textColor);
            out.writeInt(secondaryTextColor);
        }

        /**
         * Parcelable needs this creator to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<StepIndicator.SavedState> CREATOR = new Parcelable.Creator<StepIndicator.SavedState>() {
            public StepIndicator.SavedState createFromParcel(Parcel in) {
                return new StepIndicator.SavedState(in);
            }

            public StepIndicator.SavedState[] newArray(int size) {
                return new StepIndicator.SavedState[size];
            }
        };
    }

    // Callback Interface
    public interface OnClickListener {
        /**
         * Receives the index of a tapped step; it is called once for each step whose hit area
         * contains the touch.
         */
        void onClick(int position);
    }

}
