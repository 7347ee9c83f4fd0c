/*
 * Reports a page visit to JAnalytics whenever a WebView page starts loading at a URL containing
 * one of the registered mapping keys, using the mapped value as the page name. The mapping lives
 * in the companion, so every instance shares it. Each match updates the user handle and sends a
 * browse event, plus a per-user module event when both an IP address and a user name are known.
 */
package com.evrilia.cetanalytics.analytics

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import java.util.HashMap

open class CETWebViewClient(private val application: Context) : WebViewClient() {

    companion object {

        private const val WEB: String = "web"

        private val mappingList = HashMap<String, String>()

        fun updateMappingList(list: HashMap<String, String>) {
            // Merges rather than replaces: existing keys take the new value, and keys absent from
            // list are kept.
            mappingList.putAll(list)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Every key contained in the URL fires, so overlapping keys report one page several times.
        for ((key, value) in mappingList) {
            if (url?.contains(key) == true) {
                CETAnalyticsCore.updateUserHandle(value)
                uploadTime(value)
                uploadPartAndTime(value)
                Log.d("CET_Analytics_page ", "hit page start $value")
            }
        }
        super.onPageStarted(view, url, favicon)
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
