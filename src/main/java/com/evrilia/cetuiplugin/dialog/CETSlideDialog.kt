/*
 * Base bottom-sheet dialog that, during construction, inflates the subclass layout and then
 * reconfigures the sheet container. It sizes the container, sets its gravity and window animation,
 * and pins it fully expanded. Subclasses supply the layout, animation and gravity through the
 * abstract methods, and can change the sizing by overriding setWindowHeight, setWindowWidth or
 * handleRootView.
 */
package com.evrilia.cetuiplugin.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.SystemInfoUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open abstract class CETSlideDialog(val activity: Activity) : BottomSheetDialog(activity) {

    /**
     * Defaults to nine tenths of the screen width using integer math, e.g. a 1080-pixel screen
     * gives 972.
     */
    private var windowWidth = SystemInfoUtils.getScreenWidth(context)*9/10

    private var root: FrameLayout? = null

    /**
     * initView must run first, because the design_bottom_sheet container that initPicker looks up
     * exists only after setContentView has been called.
     */
    init {
        initView()
        initPicker()
    }

    /**
     * 设置高度-子类可复写
     */
    open fun setWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    open fun setWindowWidth() = windowWidth

    private fun initView() {
        setContentView(setLayoutId())
    }

    private fun initPicker() {
        root = findViewById(R.id.design_bottom_sheet)
        window?.setWindowAnimations(
            setAnimation()
        )
        root?.let {
            handleRootView(it)
            // 底部和顶部都统一按顶部处理，其余使用子类指定的位置
            var gravity:Int = if (setGravity() != Gravity.BOTTOM && setGravity() != Gravity.TOP) setGravity() else Gravity.TOP
            (it.layoutParams as CoordinatorLayout.LayoutParams).gravity =
                gravity
            // A peek height equal to the full screen height, combined with STATE_EXPANDED and
            // isHideable false, keeps the sheet open at full size instead of collapsing or being
            // swiped away.
            val behavior = BottomSheetBehavior.from(it)
            behavior.peekHeight = SystemInfoUtils.getScreenHeight(context)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
        }

    }

    open fun handleRootView(view: FrameLayout) {
        view.layoutParams?.height = setWindowHeight()
        view.layoutParams?.width = setWindowWidth()

    }

    /**
     * 去掉背景遮罩
     */
    public fun hideMask() {
        window?.setDimAmount(0f)
    }

    abstract fun setLayoutId(): Int
    abstract fun setAnimation(): Int
    abstract fun setGravity(): Int
}
