/*
 * Extension helpers that attach click tracking to an Activity's content container or a Fragment's
 * root view, and that format millisecond timestamps as date text using the pattern strings held
 * here.
 */
package com.evrilia.cetanalytics.ext

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.evrilia.cetanalytics.analytics.CETAnalyticsCore
import java.text.SimpleDateFormat
import java.util.Locale

object Ext {

    /**
     * The patterns are mutable vars, so reassigning one changes the output of every later call
     * that passes it.
     */
    var MONTH_DATE_STRING = "yyyy-MM"
    var DAY_DATE_STRING = "yyyy-MM-dd"
    var HOUR_DATE_STRING = "yyyy-MM-dd HH"
    var SECOND_DATE_STRING = "yyyy-MM-dd HH:mm:ss"

    fun Activity.handleAnalytics() {
        // The activity's simple class name is passed as the page name for the click events found
        // under this container.
        val layout = findViewById<FrameLayout>(android.R.id.content)
        CETAnalyticsCore.handleClickEvent(layout, this::class.java.simpleName)
    }
    fun Fragment.handleAnalytics(root:ViewGroup){
        CETAnalyticsCore.handleClickEvent(root,this::class.java.simpleName)
    }
    @JvmName("formatTime") fun timeToString(time: String?, simpleDateFormat: String) = time.timeToString(simpleDateFormat)
    /**
     * The string must hold epoch milliseconds. Null, empty or non-numeric input returns "--". For
     * example, "86400000" with the day pattern gives 1970-01-02 when the default time zone is UTC.
     */
    fun String?.timeToString(simpleDateFormat: String):String{
        if (this.isNullOrEmpty()) return "--"
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads.
        val format=SimpleDateFormat(simpleDateFormat, Locale.CHINA)
        return format.format(this.toLongOrNull()?: return "--")
    }


}
