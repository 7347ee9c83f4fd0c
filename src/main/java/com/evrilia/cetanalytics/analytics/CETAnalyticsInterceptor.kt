/*
 * Times each OkHttp call from just before chain.proceed until it returns. When both CETAnalytics
 * switches are on, it reports the call to JAnalytics as counted events keyed by the first path
 * segment. intercept buckets the elapsed time with getTimeInterval and sends a per-request event,
 * then a call-count event through updateNetTimes, and a third event through uploadSevereTimeout
 * when the call took over 15 seconds. Failures while reporting are only logged, so the response is
 * returned unchanged; exceptions thrown by proceed itself sit outside the try and propagate.
 */
package com.evrilia.cetanalytics.analytics

import android.util.Log

import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.evrilia.cetanalytics.constant.Constants

import okhttp3.Interceptor
import okhttp3.Response

class CETAnalyticsInterceptor : Interceptor {

    /**
     * Longest path kept in an event key; longer paths keep only their last 70 characters, e.g. a
     * 100-character path becomes substring(30, 100).
     */
    private val MAX_LENGTH = 70

    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime = System.currentTimeMillis()
        val request = chain.request()
        val response = chain.proceed(request)
        try {
            if (CETAnalytics.getAnalyticsSwitchType() && CETAnalytics.getAnalyticsNetSwitch()) {
                val method = request.method()
                val urlArr = request.url().pathSegments()
                var pathName = request.url().encodedPath()
                val endTime = System.currentTimeMillis()

                // Segment 0 becomes the event id for the per-request event and the severe-timeout
                // event, and the id prefix for the count event.
                if (urlArr.isNotEmpty()) {

                    val event = CalculateEvent()
                    event.eventId = urlArr[0]
                    event.eventValue = 1.0

                    val time = endTime - startTime
                    val span = getTimeInterval(time)

                    // keep only the tail of an overly long path
                    if (pathName.length > MAX_LENGTH) {
                        pathName = pathName.substring(
                            pathName.length - MAX_LENGTH,
                            pathName.length
                        )
                    }

                    // The key combines path and HTTP method, e.g. "/api/user(GET)", so the same
                    // path under different methods is counted separately.
                    val key = "${pathName}($method)"
                    event.addKeyValue(key, span)
                    Log.d("CET_Analytics_net ", event.toString())
                    JAnalyticsInterface.onEvent(
                        CETAnalyticsCore.context,
                        event
                    )

                    updateNetTimes(urlArr[0], key)

                    val isOverTime = isSevereTimeout(time)
                    if (isOverTime) {
                        uploadSevereTimeout(urlArr[0], key)
                    }

                }
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, e.message ?: "")
        }
        return response
    }

    private fun uploadSevereTimeout(path: String, value: String) {
        val event = CalculateEvent()
        event.eventId = path
        event.eventValue = 1.0
        event.addKeyValue("SevereTimeout[15s以上]", value)
        Log.d("CET_Analytics_net ", event.toString())
        JAnalyticsInterface.onEvent(
            CETAnalyticsCore.context,
            event
        )
    }

    private fun updateNetTimes(path: String, value: String) {
        val type = Constants.TIMES
        val event = CalculateEvent()
        event.eventId = "${path}_${type}"
        event.eventValue = 1.0
        event.addKeyValue(type, value)
        Log.d("CET_Analytics_net ", "updateNetTimes $event")
        JAnalyticsInterface.onEvent(
            CETAnalyticsCore.context,
            event
        )
    }

    /**
     * Converts to whole seconds by integer division, and the first matching range wins where
     * bounds are shared: 2500 ms gives 2, which falls in 0..2, so TIME_GOOD; 5999 ms gives 5, so
     * TIME_OK.
     */
    private fun getTimeInterval(time: Long) = if (time / 1000 in 0..2)
        Constants.TIME_GOOD
    else if (time / 1000 in 2..5)
        Constants.TIME_OK
    else if (time / 1000 in 5..10)
        Constants.TIME_COMMON
    else if (time / 1000 in 10..30)
        Constants.TIME_BAD
    else
        Constants.TIME_TERRIBLE

    /**
     * The comparison is strict, so exactly 15000 ms is not severe.
     */
    private fun isSevereTimeout(time: Long) = time > 15000L
}
