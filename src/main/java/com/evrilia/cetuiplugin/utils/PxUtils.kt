/*
 * Converts dp to pixels by the screen density.
 */
package com.evrilia.cetuiplugin.utils

import android.content.Context

object PxUtils {

    fun dip2px(context: Context, dpValue: Float): Float {
        val scale: Float = context.resources.displayMetrics.density
        // The 0.5 is added but the result is not truncated, so 10dp at density 2.0 gives 20.5f.
        return dpValue * scale + 0.5f
    }

}
