/*
 * Draws a ticket shape over a RelativeLayout by erasing transparent circles from its own pixels: a
 * row of notches along the top edge and a pair of side notches at the bottom of each anchor child,
 * with a dashed line drawn across at each anchor. The XML attributes are read once in init. After
 * inflation, onFinishInflate looks up the anchor children by id, and after the first global layout
 * it turns their bottom edges into y-coordinates through setAnchor. drawTicket rebuilds both paths
 * from that state on every pass and runs from onDraw and again after each child is drawn.
 */
package com.calbedor.android.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import com.calbedor.android.common.R

class TicketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    //<editor-fold desc="Drawing Properties">
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the circles to erase; drawTicket swaps in a new Path on each pass, while borderPath is
     * reset in place.
     */
    private var ticketPath = Path()
    private val borderPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //</editor-fold>

    //<editor-fold desc="Circle Attributes">
    private var radius = 0f
    //</editor-fold>

    //<editor-fold desc="First Anchor Attributes">
    private var anchor1Id = NO_ID
    //</editor-fold>

    //<editor-fold desc="Second Anchor Attributes">
    private var anchor2Id = NO_ID
    //</editor-fold>

    //<editor-fold desc="Space Between Circles">
    private var circleSpace = 0f
    //</editor-fold>

    //<editor-fold desc="Dash Attributes">
    private var dashColor = 0
    private var dashSize = 0f
    //</editor-fold>

    //<editor-fold desc="Anchors Bottom">
    private var anchor1Bottom = 0f
    /**
     * Y positions of the anchors' bottom edges, in this view's coordinates; they stay 0 until
     * setAnchor runs, so the side notches and dashed line sit on the top edge until then.
     */
    private var anchor2Bottom = 0f
    //</editor-fold>

    companion object {
        /**
         * In dp, converted with dpToPx; at density 2 this gives a radius of 18px.
         */
        private const val DEFAULT_RADIUS = 9.0f
        private const val NO_ID = -1
    }

    init {
        // The CLEAR paint needs an offscreen layer, so it erases pixels of this view rather than
        // painting black over the window behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        context.obtainStyledAttributes(attrs, R.styleable.TicketView).apply {
            try {
                radius = getDimension(R.styleable.TicketView_tv_circleRadius, dpToPx(DEFAULT_RADIUS).toFloat())
                anchor1Id = getResourceId(R.styleable.TicketView_tv_anchor1, NO_ID)
                anchor2Id = getResourceId(R.styleable.TicketView_tv_anchor2, NO_ID)
                // Defaults are 15dp between circles and a 1.5dp dash stroke, both rounded up to
                // whole pixels by dpToPx.
                circleSpace = getDimension(R.styleable.TicketView_tv_circleSpace, dpToPx(15f).toFloat())
                dashColor = getColor(R.styleable.TicketView_tv_dashColor, resources.getColor(R.color.white))
                dashSize = getDimension(R.styleable.TicketView_tv_dashSize, dpToPx(1.5f).toFloat())
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                recycle()
            }

        }

        // Set all the paints.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        borderPaint.color = dashColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = dashSize
        // Dash pattern of 3dp drawn, then 3dp gap, starting at phase 0.
        borderPaint.pathEffect = DashPathEffect(floatArrayOf(dpToPx(3f).toFloat(), dpToPx(3f).toFloat()), 0f)
    }

    //<editor-fold desc="Public Methods">

    fun setRadius(radius: Float) {
        this.radius = radius
        postInvalidate()
    }

    /**
     * Both anchors share one Rect, so a null view1 leaves it empty and sets anchor1Bottom to 0,
     * while a null view2 keeps the previous anchor2Bottom; a non-null view must be a descendant of
     * this layout, or offsetDescendantRectToMyCoords throws.
     */
    fun setAnchor(view1: View?, view2: View?) {
        val rect = Rect()
        if (view1 != null) {
            view1.getDrawingRect(rect)
            offsetDescendantRectToMyCoords(view1, rect)
        }
        anchor1Bottom = rect.bottom.toFloat()

        if (view2 != null) {
            view2.getDrawingRect(rect)
            offsetDescendantRectToMyCoords(view2, rect)
            anchor2Bottom = rect.bottom.toFloat()
        }
        postInvalidate()
    }

    //</editor-fold>

    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long): Boolean {
        // The ticket is redrawn after every child, so the notches and dashes stay on top of the
        // children's content.
        val ret = super.drawChild(canvas, child, drawingTime)

        if (canvas != null) {
            drawTicket(canvas)
            return ret
        }else {
            throw NullPointerException()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas != null) {
            // Save and restore keep any canvas changes made while drawing the children from
            // leaking into later drawing.
            canvas.save()
        }

        super.dispatchDraw(canvas)

        if (canvas != null) {
            canvas.restore()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (anchor1Id != NO_ID || anchor2Id != NO_ID) {
            val anchor1View = findViewById<View>(anchor1Id)
            val anchor2View = findViewById<View>(anchor2Id)
            // Anchors are measured only once; the listener removes itself on the first layout, so
            // later size changes do not move the notches.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressLint("NewApi")
                override fun onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else{
                        @Suppress("DEPRECATION")
                        viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }

                    setAnchor(anchor1View, anchor2View)
                }

            })

        }
    }

    override fun onDraw(canvas: Canvas) {
        drawTicket(canvas)

        super.onDraw(canvas)
    }

    private fun drawTicket(canvas: Canvas) {
        ticketPath = Path()
        borderPath.reset()

        val width = width

        // sum of circle width
        val sumOfCircleWidth = radius * 2 + circleSpace

        // margins
        var leftMargin = 0
        val layoutParams = layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = layoutParams
            leftMargin = marginLayoutParams.leftMargin
        }

        // drawing ticket circles
        val cirCnt = (width / sumOfCircleWidth).toInt()
        val spaceLeft = (width - cirCnt * sumOfCircleWidth) / 2

        for (i in 0 until cirCnt) {
            // Circle center x = spaceLeft + i*slot + 30 - radius + slot/2; for i = 1 this is 1.5 +
            // 33 + 30 - 9 + 16.5 = 72.
            var circleLeft = spaceLeft + i * sumOfCircleWidth + 30 - radius

            if (i == 0) {
                circleLeft = spaceLeft + 30 - radius
            }

            // Centered radius/4 above the top edge, so each circle cuts a notch 0.75*radius deep.
            ticketPath.addCircle(circleLeft + sumOfCircleWidth / 2, -radius / 4, radius, Path.Direction.CW)
        }


        // The first pair is always added, and the second only when tv_anchor2 was set, even if
        // setAnchor was given a second view.
        ticketPath.addCircle(-radius / 4, anchor1Bottom, radius, Path.Direction.CW)
        ticketPath.addCircle(width + radius / 4, anchor1Bottom, radius, Path.Direction.CW)
        if (anchor2Id != NO_ID) {
            ticketPath.addCircle(-radius / 4, anchor2Bottom, radius, Path.Direction.CW)
            ticketPath.addCircle(width + radius / 4, anchor2Bottom, radius, Path.Direction.CW)
        }

        borderPath.moveTo(radius, anchor1Bottom)
        // With the control point equal to the end point, the quad is a straight line from x =
        // radius to width - radius.
        borderPath.quadTo(width - radius, anchor1Bottom, width - radius, anchor1Bottom)

        if (anchor2Id != NO_ID) {
            borderPath.moveTo(radius, anchor2Bottom)
            borderPath.quadTo(width - radius, anchor2Bottom, width - radius, anchor2Bottom)
        }

        canvas.drawPath(borderPath, borderPaint)
        canvas.drawPath(ticketPath, clearPaint)
    }

    private fun dpToPx(dp: Float): Int {
        if (dp == 0f) {
            return 0
        }
        val scale = resources.displayMetrics.density
        // Rounds up, so 1.5dp at density 1.5 (2.25px) becomes 3px.
        return Math.ceil((dp * scale).toDouble()).toInt()
    }
}
