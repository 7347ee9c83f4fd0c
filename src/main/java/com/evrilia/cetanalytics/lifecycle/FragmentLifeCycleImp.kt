/*
 * Helper to which a host fragment forwards its onResume, onPause, onHiddenChanged and
 * setUserVisibleHint calls, because a fragment can become visible through any of them. Each entry
 * into a truly visible state stamps a start time, opens a JAnalytics page and sends a visit count,
 * followed by the per-user module event. Each exit sends a browse event with the elapsed seconds
 * and closes the page. The mapping name and blacklist flag are read once, when the helper is
 * constructed.
 */
package com.evrilia.cetanalytics.lifecycle

import android.util.Log
import androidx.fragment.app.Fragment
import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetanalytics.analytics.CETAnalyticsCore
import com.evrilia.cetanalytics.constant.Constants
import com.evrilia.cetanalytics.constant.Constants.Companion.CET_ANALYTICS
import com.evrilia.cetanalytics.constant.Constants.Companion.TIMES_EVENT

class FragmentLifeCycleImp(private val fragment: Fragment) {

    /**
     * A value of 0 means no stay is open. uploadTime resets it to 0 after sending or dropping, so
     * a second exit in a row reports nothing.
     */
    private var time:Long = 0

    private var mappingName=CETAnalyticsCore.getMappingName(fragment::class.java)
    private var isInBlack=CETAnalyticsCore.isInBlack(fragment::class.java)

    companion object{
        const val FRAGMENT = "fragment"
    }
    fun onResume(){
        // The handle is updated before the blacklist check, so blacklisted fragments still set it.
        if (isRealVisible())CETAnalyticsCore.updateUserHandle(mappingName)
        if (isInBlack)return
        if (isRealVisible()){
            uploadTimes()
            time = System.currentTimeMillis()
            JAnalyticsInterface.onPageStart(CETAnalyticsCore.context,mappingName)
        }
    }
    private fun isRealVisible():Boolean{
        // isVisible already requires the fragment to be added with an attached, shown view. The
        // hint and isHidden checks add the user-visible and hidden states.
        return fragment.isVisible&&fragment.userVisibleHint&&!fragment.isHidden
    }

    fun onPause(){
        // The exit is sent unconditionally here; uploadTime drops it when no start time was
        // stamped.
        if (isInBlack)return
        uploadTime()
        JAnalyticsInterface.onPageEnd(CETAnalyticsCore.context,mappingName)
    }

    fun onHiddenChanged(hidden:Boolean){
        if (isRealVisible())CETAnalyticsCore.updateUserHandle(mappingName)
        if (isInBlack)return
        // When the fragment is shown, it may still fail the visibility test (for example, with the
        // hint false), and in that case no stay is started.
        if (hidden){
            uploadTime()
            JAnalyticsInterface.onPageEnd(CETAnalyticsCore.context, mappingName)
        }else{
            if (isRealVisible()){
                time = System.currentTimeMillis()
                JAnalyticsInterface.onPageStart(CETAnalyticsCore.context, mappingName)
                uploadTimes()
            }
        }
    }
    fun setUserVisibleHint(isVisibleToUser:Boolean){
        if (isRealVisible())CETAnalyticsCore.updateUserHandle(mappingName)
        if (isInBlack)return
        // A hint of true that arrives before the view exists fails isRealVisible, so no stay
        // starts until a later call succeeds.
        if (isVisibleToUser){
            if (isRealVisible()){
                time = System.currentTimeMillis()
                JAnalyticsInterface.onPageStart(CETAnalyticsCore.context, mappingName)
                uploadTimes()
            }
        }else {
            uploadTime()
            JAnalyticsInterface.onPageEnd(CETAnalyticsCore.context, mappingName)
        }
    }

    private fun uploadTime(){
        // Stays with no start stamp, or shorter than 100 ms, are dropped and the stamp is reset.
        // For example, a pause 80 ms after resume sends nothing.
        if (time==0L|| System.currentTimeMillis()-time<100L ){
            time = 0L
            return
        }
        val duration:Float=(System.currentTimeMillis() - time)/1000f
        BrowseEvent().apply {
            setBrowseName(FRAGMENT)
            // Unlike the activity version, the browse type holds the mapping name and the browse
            // id is the fixed fragment key.
            setBrowseType(mappingName)
            setBrowseDuration(duration)
            setBrowseId(FRAGMENT)
            addKeyValue(FRAGMENT,mappingName)
            JAnalyticsInterface.onEvent(CETAnalyticsCore.context, this)
            time = 0L
            Log.d("${CET_ANALYTICS}_page $mappingName",this.toString())
        }
    }
    private fun uploadTimes(){
        CalculateEvent().apply {
            setEventId( TIMES_EVENT)
            setEventValue(1.0)
            addKeyValue(FRAGMENT,mappingName)
            JAnalyticsInterface.onEvent(CETAnalyticsCore.context, this)
            Log.d("${CET_ANALYTICS}_page $mappingName",this.toString())
        }
        // The module event is sent with every visit count, so it passes the same visibility and
        // blacklist checks.
        uploadPartAndTime()
    }

    private fun uploadPartAndTime(){
        val ipAddress=CETAnalytics.ipAddress
        val userName=CETAnalytics.userName
        if (ipAddress.isNullOrEmpty()||userName.isNullOrEmpty()) return
        // This is the same module event as in the activity tracker, with the id and value set
        // through setters instead of the constructor.
        CalculateEvent().apply {
            setEventId(ipAddress)
            setEventValue(1.0)
            addKeyValue("$userName-模块",mappingName)
            JAnalyticsInterface.onEvent(CETAnalyticsCore.context, this)
            Log.d("${Constants.CET_ANALYTICS}_part",this.toString())
        }
    }
}
