/*
 * Formats epoch-millisecond strings as date-time text in either of two patterns, and maps null or
 * empty strings to EMPTY_STRING.
 */
package com.evrilia.component.utils

import com.evrilia.component.constants.Constants.EMPTY_STRING
import java.text.SimpleDateFormat
import java.util.Locale

object StringUtils {

    //精确到毫秒
    const val MILL_SECOND_TYPE = "yyyy-MM-dd HH:mm:ss.SSS"

    //遵循常用格式
    const val COMMON_TYPE = "yyyy-MM-dd HH:mm:ss"

    fun timeToString(str:String?) =timeToStringCommon(str, MILL_SECOND_TYPE)
    fun timeToStringCommon(str:String?, type:String = COMMON_TYPE):String {
        if (str.isNullOrEmpty()) {
            return EMPTY_STRING
        }
        val formatter = SimpleDateFormat(type, Locale.CHINA)
        // Every ".0" is removed, so "1500.0" parses as 1500 ms. Text that still isn't a Long
        // yields EMPTY_STRING.
        val long = str.replace(".0", "").toLongOrNull() ?: return EMPTY_STRING
        return formatter.format(long) ?: EMPTY_STRING
    }

    fun getStringOrNull(str:String?):String? {
        if (str.isNullOrEmpty()) {
            return EMPTY_STRING
        }
        return str
    }
}
