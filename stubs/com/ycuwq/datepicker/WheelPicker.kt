// Stand-in for the ycuwq DatePicker library's WheelPicker, which no registry here serves: a
// vertical scrolling picker that shows halfVisibleItemCount items above and below the selected one,
// scrolls and flings by touch, comes to rest on an item and reports each new selection.
package com.ycuwq.datepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.Scroller
import kotlin.math.abs
import kotlin.math.roundToInt

open class WheelPicker<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnWheelChangeListener<T> {
        fun onWheelSelected(item: T, position: Int)
    }

    private var dataList: List<T> = emptyList()
    private var listener: OnWheelChangeListener<T>? = null
    /**
     * Text size is fixed at 16sp. halfVisibleItemCount and the colours can only be changed in
     * code, because attrs goes no further than View. The library's WheelPicker reads such settings
     * from layout attributes.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    }
    private val itemHeight get() = (paint.textSize * 2.5f).toInt()
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f
    private var offsetY = 0 // scroll distance from the first item, in pixels

    var currentPosition = 0
        private set
    var halfVisibleItemCount = 2
        set(value) { field = value; requestLayout() }
    var curtainColor = Color.parseColor("#1F000000")
        set(value) { field = value; invalidate() }
    var textColor = Color.GRAY
        set(value) { field = value; invalidate() }
    var selectedItemTextColor = Color.BLACK
        set(value) { field = value; invalidate() }

    fun setDataList(list: List<T>) {
        val before = dataList.getOrNull(currentPosition)
        dataList = list.toList()
        currentPosition = currentPosition.coerceIn(0, (list.size - 1).coerceAtLeast(0))
        offsetY = currentPosition * itemHeight
        invalidate()
        if (list.isNotEmpty() && list[currentPosition] != before) notifySelected()
    }

    fun setOnWheelChangeListener(listener: OnWheelChangeListener<T>) {
        this.listener = listener
    }

    fun setCurrentPosition(position: Int, smoothScroll: Boolean) {
        if (position !in dataList.indices) return
        scroller.forceFinished(true)
        if (smoothScroll) {
            scroller.startScroll(0, offsetY, 0, position * itemHeight - offsetY, 250)
        } else {
            offsetY = position * itemHeight
        }
        settle(position)
        invalidate()
    }

    private fun settle(position: Int) {
        if (position != currentPosition) {
            currentPosition = position
            notifySelected()
        }
    }

    private fun notifySelected() {
        dataList.getOrNull(currentPosition)?.let { listener?.onWheelSelected(it, currentPosition) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (dataList.maxOfOrNull { paint.measureText(it.toString()) } ?: 0f).toInt() + paddingLeft + paddingRight
        val height = itemHeight * (halfVisibleItemCount * 2 + 1) + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        paint.color = curtainColor
        canvas.drawRect(0f, centerY - itemHeight / 2f, width.toFloat(), centerY + itemHeight / 2f, paint)
        val first = offsetY / itemHeight - halfVisibleItemCount - 1
        for (i in first..first + halfVisibleItemCount * 2 + 2) {
            val item = dataList.getOrNull(i) ?: continue
            val y = centerY + i * itemHeight - offsetY
            val selected = abs(y - centerY) < itemHeight / 2f
            paint.color = if (selected) selectedItemTextColor else textColor
            canvas.drawText(item.toString(), width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dataList.isEmpty()) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                offsetY = (offsetY + (lastY - event.y).toInt()).coerceIn(0, maxOffset())
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                scroller.fling(0, offsetY, 0, -tracker.yVelocity.toInt(), 0, 0, 0, maxOffset())
                // the fling ends on an item boundary, so the wheel always settles on one item
                val target = (scroller.finalY.toFloat() / itemHeight).roundToInt().coerceIn(0, dataList.size - 1)
                scroller.finalY = target * itemHeight
                settle(target) // the item the wheel comes to rest on is the choice; the scroll animates to it
                tracker.recycle()
                velocityTracker = null
                invalidate()
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.currY
            invalidate()
        }
    }

    private fun maxOffset() = (dataList.size - 1).coerceAtLeast(0) * itemHeight
}
