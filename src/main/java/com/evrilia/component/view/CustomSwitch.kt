/*
 * Limits a SwitchCompat to debounced taps and can hand each accepted tap to a click action instead
 * of flipping the checked state.
 */
package com.evrilia.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import kotlin.math.abs

class CustomSwitch : SwitchCompat {

    private var lastClickTime = 0L
    /**
     * When set, toggle calls it and leaves the checked state alone. It is cleared on detach, so
     * the switch then toggles normally.
     */
    private var action:(() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setClickAction(clickAction:() -> Unit) {
        action = clickAction
    }

    // 300ms 内的重复切换被忽略；设置了 action 时交由其处理
    override fun toggle() {
        val nowTime = System.currentTimeMillis()
        if (abs(nowTime - lastClickTime) > 300) {
            lastClickTime = nowTime
            val action = action
            if (action == null) {
                super.toggle()
            }else {
                action()
            }
        }else {
            // Every ignored tap also restarts the window, so taps at 0, 200 and 400 ms accept only
            // the first; the user must pause for more than 300 ms.
            lastClickTime = nowTime
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        action = null
    }

    /**
     * Move events return false, so dragging the thumb is not handled, while taps still reach
     * SwitchCompat and its toggle.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_MOVE) {
            return false
        }
        return super.onTouchEvent(event)
    }
}
