/*
 * Draws a countdown-style loading overlay: a semi-transparent dark square with a circle cut out of
 * it. A pie-shaped wedge in the same dark colour covers the part still to load. updateProgress
 * stores the remaining amount rather than the loaded amount and redraws. Once nothing remains,
 * onDraw draws nothing at all, leaving the view fully transparent.
 */
package com.evrilia.cetminiprogram.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class CircularProgressBar : View {
    private lateinit var paint: Paint

    /**
     * Holds max minus the reported progress, so 0 means loading is complete.
     */
    private var progress = 0

    private var max = 100
    private lateinit var mSquarePaint: Paint
    private lateinit var mCirclePaint: Paint
    private var commonBgColor= Color.parseColor("#80000000")

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE

        mSquarePaint = Paint().apply {
            color = commonBgColor
            style = Paint.Style.FILL
        }

        // clears a transparent circle out of the dimmed square
        mCirclePaint = Paint()
            .apply {
                color = Color.TRANSPARENT
                style = Paint.Style.FILL
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When the remaining amount is zero the view draws nothing, which hides the overlay.
        if(progress==0){
            return
        }

        val x = width / 2
        val y = height / 2
        // For a 200x200 view, x is 100 and radius is 100 - 50 = 50. A stroke of width 100 centred
        // on radius 50 fills from the centre to the edge, so the arc paints a solid wedge.
        val radius = min(width / 2, height / 2) - x / 2

        var size = min(width, height)

        canvas.drawRect(0f, 0f, (size + 0).toFloat(), (size + 0).toFloat(), mSquarePaint)

        // The hardware layer keeps the CLEAR circle's erasing inside this view instead of punching
        // through to whatever is behind it.
        setLayerType(LAYER_TYPE_HARDWARE, mSquarePaint)
        canvas.drawCircle(x.toFloat(), y.toFloat(), size / 2f, mCirclePaint)
        paint.color = commonBgColor////progress颜色
        paint.strokeWidth = x.toFloat()
        // With max 100 and updateProgress(30), the stored value is 70 and the sweep is -252
        // degrees. The wedge runs counter-clockwise from 12 o'clock over 70% of the circle.
        val sweepAngle = -360f * progress / max
        canvas.drawArc(
            (x - radius).toFloat(),
            (y - radius).toFloat(),
            (x + radius).toFloat(),
            (y + radius).toFloat(),
            -90f,
            sweepAngle,
            false,
            paint
        )
    }

    fun updateProgress(progress: Int) {
        // Uses the max in effect at this moment, so setMax should be called before the first
        // update.
        this.progress = max - progress
        invalidate()
    }

    fun setMax(max: Int){
        this.max = max
    }
}
