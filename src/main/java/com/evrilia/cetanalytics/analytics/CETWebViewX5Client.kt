/*
 * Does the same page-visit reporting as CETWebViewClient, but for the X5 WebView, and adds a
 * slow-load check. onPageStarted records the time of the latest match in a companion field shared
 * by all instances. onPageFinished sends an H5 overtime event for each matching key when more than
 * 3000 ms have passed, then clears the stored time.
 */
package com.evrilia.cetanalytics.analytics

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.evrilia.cetanalytics.constant.Constants
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.util.HashMap

open class CETWebViewX5Client(private val application: Context) : WebViewClient() {

    companion object {

        private const val WEB: String = "web"

        /**
         * Zero means no matched start is pending; a later match from any instance replaces the
         * stored time.
         */
        private var startTime: Long = 0L

        private val mappingList = HashMap<String, String>()

        fun updateMappingList(list: HashMap<String, String>) {
            mappingList.putAll(list)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Log.d("onPageStarted", url ?: "")
        for ((key, value) in mappingList) {
            if (url?.contains(key) == true) {
                CETAnalyticsCore.updateUserHandle(value)
                uploadTime(value)
                uploadPartAndTime(value)
                Log.d("CET_Analytics_page ", "hit page start $value")
                // Set only on a match, so a page whose URL matches no key leaves the previous
                // value in place.
                startTime = System.currentTimeMillis()
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Skips finishes with no recorded start, e.g. when the start URL matched no key.
        if (startTime == 0L) return
        for ((key, value) in mappingList) {
            if (url?.contains(key) == true) {
                // Elapsed time is measured from the last match: a page started at t and finished
                // at t+3500 ms is reported, while one finished at t+3000 ms is not.
                if (System.currentTimeMillis() - startTime > 3000L) {
                    val event = CalculateEvent(Constants.H5_EVENT, 1.0).apply {
                        addKeyValue(Constants.H5_OVER_TIME, value)
                    }
                    JAnalyticsInterface.onEvent(application, event)
                    Log.d("CET_Analyticsh5", "$event")
                }
            }
        }
        // Cleared after every finish, so a second onPageFinished for the same load reports
        // nothing.
        startTime = 0L
    }

    private fun uploadTime(className: String) {
        val event = BrowseEvent()
        event.browseName = WEB
        event.browseId = WEB
        event.browseDuration = 1f
        event.browseType = WEB

        event.addKeyValue(WEB, className)
        JAnalyticsInterface.onEvent(application, event)
        Log.d("CET_Analytics_page $className", "uploadTime $event")
    }

    private fun uploadPartAndTime(className: String) {
        val ipAddress = CETAnalytics.ipAddress
        val userName = CETAnalytics.userName
        if (ipAddress.isNullOrEmpty()) return
        if (userName.isNullOrEmpty()) return
        val event = CalculateEvent(ipAddress, 1.0)
        event.addKeyValue("$userName-模块", className)
        JAnalyticsInterface.onEvent(application, event)
        Log.d("CET_Analytics_part", "$event")
    }
}
