/*
 * Sends analytics events through JAnalyticsInterface: auto-tracked clicks, feedback reports,
 * per-user info and a trail of user actions. init stores the application context that every event
 * send uses, so it must run before any other sending method. Clicks are tracked by walking a view
 * tree once per root and wrapping each existing click listener, so that a named event fires with
 * the view's resource name. Steps recorded with updateUserHandle build up in one string until
 * postSeriesAct sends it in chunks of roughly MAX_SIZE characters, and clearUserHandle resets it.
 */
package com.evrilia.cetanalytics.analytics

import android.content.Context
import android.content.pm.PackageInfo
import android.util.Log
import android.view.View
import android.view.ViewGroup
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetanalytics.constant.Constants
import com.evrilia.cetanalytics.ext.Ext
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

class CETAnalyticsCore {
    companion object {

        /**
         * Action trail with each step followed by "-", e.g. "login-list-" after two
         * updateUserHandle calls.
         */
        private var userHandleStr: String = ""

        fun updateUserHandle(str: String) {
            userHandleStr += "$str-"
        }

        // Splits the recorded handle trail into chunks of about 80 chars, each prefixed with "<random>$<index>-"
        private fun getUserHandle(): MutableList<String> {
            // Short trails go out whole without a chunk prefix, e.g. "login-list-" yields one
            // item.
            if (userHandleStr.length < MAX_SIZE) {
                return mutableListOf(userHandleStr)
            } else {
                val random = Random.nextInt(0, 100000)

                // In this branch the trail ends in "-", so the split's last element is an empty
                // string, and reaching it adds the final open chunk.
                val handlerList = userHandleStr.split("-")
                val resultList = arrayListOf<String>()
                // All chunks of one call share the same random number and differ only in the index
                // after $, e.g. "4217$0-…", "4217$1-…".
                val headStr = "$random\$0-"
                val itemStr = StringBuilder(headStr)
                var itemIndex = 0;
                handlerList.forEach {
                    if (it.isNotEmpty()) {
                        itemStr.append("$it-")
                    }
                    if (itemStr.length > MAX_SIZE) {
                        // The item that overflowed is taken off the end of this chunk; it starts
                        // the next one.
                        if (it.isNotEmpty()) itemStr.setLength(itemStr.length - it.length - 1)
                        resultList.add(itemStr.toString())
                        itemIndex++
                        itemStr.clear()
                        // The next chunk starts with the same number and the incremented index,
                        // followed by the item that did not fit.
                        itemStr.append("$random\$$itemIndex-")
                        itemStr.append("$it-")
                    }
                    if (handlerList.last() == it) {
                        resultList.add(itemStr.toString())
                    }
                }
                return resultList
            }
        }

        fun clearUserHandle() {
            userHandleStr = ""
        }

        private fun getClickListener(view: View): View.OnClickListener? {
            // Reads the listener set through setOnClickListener by reflection on View's hidden
            // getListenerInfo and the ListenerInfo.mOnClickListener field; any failure is logged
            // and yields null.
            try {
                val method = Class.forName("android.view.View")
                    .getDeclaredMethod("getListenerInfo")
                method.isAccessible = true
                val listenerInfo = method.invoke(view)
                val clickListener = Class.forName("android.view.View\$ListenerInfo")
                    .getDeclaredField("mOnClickListener")
                clickListener.isAccessible = true
                return clickListener.get(listenerInfo) as View.OnClickListener?
            } catch (e: Exception) {
                Log.e("CET_event_error", e.message.toString())
            }
            return null
        }

        //动态代理
        private fun proxyClick(view: View, listener: () -> Unit) {
            val clickListener = getClickListener(view)
            // Views without a click listener are left alone, and an already wrapped one is
            // skipped, so traversing the same tree again does not nest wrappers.
            if (clickListener != null && clickListener !is CETClickListener) {
                view.setOnClickListener(
                    CETClickListener(
                        listener,
                        clickListener
                    )
                )
            }
        }

        fun getViewTag(context: Context?, view: View): String {
            val builder = StringBuilder()
            var id = ""
            try {
                // A null context gives an empty tag; an id with no resource entry, such as a view
                // without an id, throws and gives "nullId".
                id = context?.resources?.getResourceEntryName(view.id) ?: ""
            } catch (e: Exception) {
                id = "nullId"
                Log.e("CET_event_getViewId", e.message.toString())
            }
            builder.append(id)
            return builder.toString()
        }

        /**
         * Set by init; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        fun init(applicationContext: Context) {
            JAnalyticsInterface.init(applicationContext)
            this.context = applicationContext
        }

        fun handleClickEvent(root: ViewGroup, className: String) {
            // The root's tag marks a tree as already handled: only a null or false tag lets the
            // walk run, and it is set to true first, so a root whose tag holds any other value is
            // never tracked.
            if (CETAnalytics.getAnalyticsSwitchType() && (root.tag == null
                        || (root.tag is Boolean && root.tag == false))
            ) {
                root.tag = true;
                traverseViewClick(root, className)
            }
        }

        private fun traverseViewClick(target: ViewGroup, name: String) {
            for (index in 0 until target.childCount) {
                val targetChild = target.getChildAt(index)
                // Each child, including nested groups, gets wrapped; the event is named
                // "<name>_event" and carries the view's tag under Constants.CLICK_KEY.
                proxyClick(targetChild) {
                    val event = CalculateEvent("${name}_event", 1.0)
                    event.addKeyValue(Constants.CLICK_KEY, getViewTag(context, targetChild))
                    Log.d("CET_Analytics_click ", event.toString())
                    JAnalyticsInterface.onEvent(context, event)
                }
                if (targetChild is ViewGroup) {
                    this.traverseViewClick(targetChild, name)
                }
            }
        }

        fun report(connect: String, reportStr: String) {
            val event = CalculateEvent(Constants.ANALYTICS_REPORT, 1.0)
            // The contact string is the key and the feedback text is the value, inside one
            // Constants.ANALYTICS_REPORT event.
            event.addKeyValue(connect, reportStr)
            Log.d("CET_Analytics_click ", event.toString())
            JAnalyticsInterface.onEvent(context, event)
        }

        fun getMappingName(clazz: Class<*>): String {
            val analyticsOption = clazz.getAnnotation(AnalyticsOption::class.java)
            val name = analyticsOption?.name
            // An annotation with an empty name falls back to the class's simple name, just like a
            // missing annotation.
            if (name.isNullOrEmpty()) {
                return clazz.simpleName;
            }
            Log.d("CET_Analytics","mappingHit:${clazz.simpleName}-->"+analyticsOption.name)
            return name
        }


        fun isInBlack(clazz: Class<*>): Boolean {
            val analyticsOption = clazz.getAnnotation(AnalyticsOption::class.java)
            // Classes without the annotation are never excluded.
            val isInBlack =  analyticsOption?.isInBlack?:false
            if (isInBlack){
                Log.d("CET_Analytics","notUpload:${clazz.simpleName}")
            }
            return isInBlack
        }



        fun analyticsInfo(userName: String, ipAddress: String) {
            // Sends four separate events, in this order: IP, count, user time, version.
            analyticsIp(ipAddress)
            analyticsCount(userName, ipAddress)
            analyticsUser(userName, ipAddress)
            analyticsVersionCode(userName, ipAddress)
        }

        private fun analyticsCount(userName: String, ipAddress: String) {
            val event = CalculateEvent()
            // The IP address itself is the event id here and in the user, version and trail
            // events.
            event.setEventId(ipAddress)
            event.setEventValue(1.0)
            event.addKeyValue(Constants.USER_COUNT, userName)
            JAnalyticsInterface.onEvent(context, event)
            Log.d("CET_Analytics_count", event.toString())
        }

        private fun analyticsIp(ipAddress: String) {
            val event = CalculateEvent()
            event.setEventId(Constants.SCENE_EVENT)
            event.setEventValue(1.0)
            event.addKeyValue(Constants.IP_EVENT, ipAddress)
            Log.d("CET_Analytics_ip", event.toString())
            JAnalyticsInterface.onEvent(context, event)
        }

        private fun analyticsUser(userName: String, ipAddress: String) {
            // One timestamp in milliseconds is formatted three ways by Ext.timeToString, giving
            // keys made from the user name plus a suffix for each format.
            val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
            val event = CalculateEvent()
            event.setEventId(ipAddress)
            event.setEventValue(1.0)
            event.addKeyValue(
                "$userName-月",
                Ext.timeToString(calendar.time.time.toString(), Ext.MONTH_DATE_STRING)
            )
            event.addKeyValue(
                "$userName-日",
                Ext.timeToString(calendar.time.time.toString(), Ext.DAY_DATE_STRING)
            )
            event.addKeyValue(
                "$userName-时",
                Ext.timeToString(calendar.time.time.toString(), Ext.HOUR_DATE_STRING)
            )
            JAnalyticsInterface.onEvent(context, event)
            Log.d("CET_Analytics_user", event.toString())

        }

        private fun analyticsVersionCode(userName: String, ipAddress: String) {
            val info: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            val event = CalculateEvent()
            event.setEventId(ipAddress)
            event.setEventValue(1.0)
            event.addKeyValue(info.versionName, userName)
            JAnalyticsInterface.onEvent(context, event)
            Log.d("CET_Analytics_code", event.toString())
        }

        /**
         * Threshold for getUserHandle: a trail shorter than this is sent as one item, and a longer
         * one is split.
         */
        private const val MAX_SIZE = 80
        fun postSeriesAct(ipAddress: String, userName: String) {
            // Both values must be non-empty; sending does not clear the trail, which keeps growing
            // until clearUserHandle is called.
            if (ipAddress.isNotEmpty() && userName.isNotEmpty()) {
                getUserHandle().forEach {
                    val event = CalculateEvent()
                    event.setEventId(ipAddress)
                    event.setEventValue(1.0)
                    event.addKeyValue(
                        "$userName-流程",
                        it
                    )
                    JAnalyticsInterface.onEvent(context, event)
                    Log.d("CETAnalyticsCore_post", event.toString())
                }
            }
        }


    }
}
