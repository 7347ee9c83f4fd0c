/*
 * Global mutable holder of two theme color resource IDs; a reassignment is seen by every later
 * reader.
 */
package com.evrilia.cetuiplugin.utils

import com.evrilia.cetuiplugin.R

object UIPluginOptions {
    var themeColor = R.color.blue_trip
    var themeColorTwo = R.color.blue_alpha
}
