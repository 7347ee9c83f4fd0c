/*
 * Reports activity page stays and visits to JAnalytics from the application lifecycle callbacks.
 * On resume it sets the user handle to the activity's mapping name. Unless the class is
 * blacklisted, it then stamps a start time, sends a visit-count event and, when both an IP address
 * and a user name are set, a per-user module event. On pause it sends a browse event with the
 * seconds elapsed since that stamp. A started-activity counter in the companion triggers
 * CETAnalytics.postSeriesAct when it drops to zero on stop, and appAlive is cleared on a destroy
 * that happens while the counter is zero.
 */
package com.evrilia.cetanalytics.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetanalytics.analytics.CETAnalyticsCore
import com.evrilia.cetanalytics.constant.Constants.Companion.CET_ANALYTICS
import com.evrilia.cetanalytics.constant.Constants.Companion.TIMES_EVENT

class AnalyticsActivityLifecycleCallbacks(private val context: Context):Application.ActivityLifecycleCallbacks{

    private var lastResumeActivity = ""
    /**
     * Resume time in ms, read by uploadTime on pause. It is stamped only for activities that are
     * not blacklisted, which matches the blacklist check in onActivityPaused.
     */
    private var time:Long = 0L
    private var lastAddTime:Long=0
    companion object{
        const val ACTIVITY = "activity"
        /**
         * Companion fields are shared by every instance. The counter rises in onActivityStarted
         * and falls in onActivityStopped.
         */
        var liveActivityCount = 0
        var appAlive = false
        var lastActivity: String = ""
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        liveActivityCount++
        appAlive = true
    }

    override fun onActivityResumed(activity: Activity) {
        lastActivity = activity.componentName.className
        CETAnalyticsCore.updateUserHandle(CETAnalyticsCore.getMappingName(activity::class.java))
        lastResumeActivity = activity::class.java.simpleName
        lastAddTime = System.currentTimeMillis()
        // The user handle above is updated even for blacklisted activities; only the uploads below
        // are skipped.
        if (CETAnalyticsCore.isInBlack(activity::class.java)) return
        time = System.currentTimeMillis()
        uploadTimes(CETAnalyticsCore.getMappingName(activity::class.java))
        uploadPartAndTime(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (CETAnalyticsCore.isInBlack(activity::class.java)) return
            uploadTime(CETAnalyticsCore.getMappingName(activity::class.java))
    }

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement: the series is posted only when the count moves from 1 to 0, that is, when
        // no started activity remains.
        if (--liveActivityCount == 0) {
            CETAnalytics.postSeriesAct()
        }
        // The handle is cleared on every stop and set again by the next resume.
        CETAnalyticsCore.clearUserHandle()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // appAlive turns false only if no activity is currently started when this one is
        // destroyed.
        if (liveActivityCount==0){
            appAlive=false
        }
    }

    private fun uploadTime(activityName:String) {
        // Duration in seconds as a float; for example, a stay of 2500 ms gives 2.5f.
        val duration:Float=(System.currentTimeMillis() - time)/1000f
        BrowseEvent().apply {
            setBrowseName(ACTIVITY)
            setBrowseId(activityName)
            setBrowseDuration(duration)
            setBrowseType(ACTIVITY)
            addKeyValue(ACTIVITY,activityName)
            JAnalyticsInterface.onEvent(context, this)
            Log.d("${CET_ANALYTICS}_page $activityName","uploadTime $this")
        }
    }

    private fun uploadTimes(activityName:String){
        CalculateEvent().apply {
            setEventId( TIMES_EVENT)
            setEventValue(1.0)
            addKeyValue(ACTIVITY,activityName)
            JAnalyticsInterface.onEvent(context, this)
            Log.d("${CET_ANALYTICS}_page $activityName","uploadTimes $this")
        }
    }


    private fun uploadPartAndTime(activity: Activity){
        val ipAddress= CETAnalytics.ipAddress
        val userName= CETAnalytics.userName
        val mappingName = CETAnalyticsCore.getMappingName(activity::class.java)
        if (ipAddress.isNullOrEmpty()||userName.isNullOrEmpty()) return
        // The IP address is used as the event id, so each address becomes its own event, counted
        // by 1 per visit.
        CalculateEvent(ipAddress,1.0).apply {
            // The key joins the user name with a fixed suffix, and the value is the page's mapping
            // name.
            addKeyValue("$userName-模块",mappingName)
            JAnalyticsInterface.onEvent(context, this)
            Log.d("${CET_ANALYTICS}_part",this.toString())
        }
    }

}
