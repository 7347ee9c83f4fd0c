/*
 * Resolves an Int resource id against a Context into a string, a color or a drawable.
 */
package com.evrilia.bfm.ext

import android.content.Context
import android.graphics.drawable.Drawable

object IntExt {

    fun Int.toString(context: Context) = context.getString(this)

    fun Int.toColor(context: Context) = context.resources.getColor(this)

    fun Int.toDrawable(context: Context): Drawable = context.resources.getDrawable(this)

}
