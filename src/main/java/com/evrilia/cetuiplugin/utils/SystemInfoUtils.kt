package com.evrilia.cetuiplugin.utils

import android.content.Context
import android.view.View

object SystemInfoUtils {

    /**
     * Pads the view's top by the status bar height, so its content sits below a status bar that the
     * screen draws under; a fixed height grows by the same amount.
     */
    fun initHeightStatusBarForView(view: View?) {
        // Each call adds to the current padding and height, so calling it twice pads twice.
        view ?: return
        val statusBarHeight = getStatusBarHeight(view.context)
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
        view.layoutParams?.let {
            // Only a fixed height grows. match_parent (-1) and wrap_content (-2) are negative, and
            // a wrap_content height already grows with the padding.
            if (it.height > 0) {
                it.height += statusBarHeight
                view.layoutParams = it
            }
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        // The height is looked up by name in the framework resources; it is 0 when the id is not
        // found.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels
}
