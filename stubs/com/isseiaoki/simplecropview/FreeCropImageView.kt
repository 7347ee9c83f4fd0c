// Stand-in for SimpleCropView's FreeCropImageView (not served): an image with a crop frame; in FREE
// mode a drag draws the frame, in SQUARE mode a drag moves a square one. getCroppedBitmap() cuts the
// framed part out of the shown bitmap.
package com.isseiaoki.simplecropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.min

class FreeCropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    enum class CropMode { FREE, SQUARE }

    var cropMode = CropMode.FREE
    private val frame = RectF()
    private var downX = 0f
    private var downY = 0f
    private val line = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 4f }
    private val shade = Paint().apply { color = 0x88000000.toInt() }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    private fun imageBounds(): RectF {
        val d = drawable ?: return RectF()
        val bounds = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix.mapRect(bounds)
        bounds.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        return bounds
    }

    private fun resetFrame() {
        val b = imageBounds()
        val side = min(b.width(), b.height()) * 0.8f
        if (cropMode == CropMode.SQUARE) frame.set(b.centerX() - side / 2, b.centerY() - side / 2, b.centerX() + side / 2, b.centerY() + side / 2)
        else frame.set(b.left + b.width() * 0.1f, b.top + b.height() * 0.1f, b.right - b.width() * 0.1f, b.bottom - b.height() * 0.1f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val b = imageBounds()
        val x = event.x.coerceIn(b.left, b.right)
        val y = event.y.coerceIn(b.top, b.bottom)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
            }
            MotionEvent.ACTION_MOVE -> if (cropMode == CropMode.FREE) {
                frame.set(min(downX, x), min(downY, y), max(downX, x), max(downY, y))
            } else {
                val dx = (x - downX).coerceIn(b.left - frame.left, b.right - frame.right)
                val dy = (y - downY).coerceIn(b.top - frame.top, b.bottom - frame.bottom)
                frame.offset(dx, dy)
                downX = x
                downY = y
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (frame.isEmpty) resetFrame()
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, frame.top, shade)
        canvas.drawRect(0f, frame.bottom, w, h, shade)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, shade)
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shade)
        canvas.drawRect(frame, line)
    }

    fun getCroppedBitmap(): Bitmap? {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
        if (frame.isEmpty) resetFrame()
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val r = RectF(frame)
        r.offset(-paddingLeft.toFloat(), -paddingTop.toFloat())
        inverse.mapRect(r)
        val left = r.left.toInt().coerceIn(0, bitmap.width - 1)
        val top = r.top.toInt().coerceIn(0, bitmap.height - 1)
        val right = r.right.toInt().coerceIn(left + 1, bitmap.width)
        val bottom = r.bottom.toInt().coerceIn(top + 1, bitmap.height)
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }
}
