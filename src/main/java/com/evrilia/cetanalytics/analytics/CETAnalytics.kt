/*
 * Holds the process-wide switches and the current user name and IP in a companion, and forwards
 * work to CETAnalyticsCore. init must run first: it turns the click switch on, gives the core its
 * context, registers the lifecycle callbacks and starts JPush. analyticsInfo and postSeriesAct do
 * nothing until updateUserAndIp has stored both values.
 */
package com.evrilia.cetanalytics.analytics

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.evrilia.cetanalytics.lifecycle.AnalyticsActivityLifecycleCallbacks

class CETAnalytics {
    companion object {
        /**
         * Read by CETAnalyticsCore.handleClickEvent, so click tracking only starts while this is
         * true.
         */
        private var analyticsSwitch = false
        private var analyticsNetSwitch = false

        fun setAnalyticsSwitch(analyticsSwitch: Boolean) {
            this.analyticsSwitch = analyticsSwitch
        }

        fun getAnalyticsSwitchType() = analyticsSwitch


        fun setAnalyticsNetSwitch(analyticsNetSwitch: Boolean) {
            this.analyticsNetSwitch = analyticsNetSwitch
        }

        fun getAnalyticsNetSwitch() = analyticsNetSwitch


        fun init(application: Application) {
            analyticsSwitch = true
            // Runs before the callbacks are registered, so the core's context is set before any
            // activity event can use it.
            CETAnalyticsCore.init(application.applicationContext)
            application.registerActivityLifecycleCallbacks(
                AnalyticsActivityLifecycleCallbacks(
                    application.applicationContext
                )
            )
            JPushInterface.setDebugMode(true)
            JPushInterface.init(application)
        }

        fun report(connect: String, reportStr: String) {
            CETAnalyticsCore.report(connect, reportStr)
        }

        var ipAddress: String? = null
        var userName: String? = null

        fun analyticsInfo() {
            // Copied into locals so the null checks smart-cast the mutable properties; if either
            // one is null, nothing is sent.
            val userName = this.userName
            val ipAddress = this.ipAddress
            if (userName != null && ipAddress != null) {
                CETAnalyticsCore.analyticsInfo(userName, ipAddress)
            }
        }

        fun updateUserAndIp(userName: String, ipAddress: String) {
            this.userName = userName
            this.ipAddress = ipAddress
        }

        fun postSeriesAct() {
            val userName = this.userName
            val ipAddress = this.ipAddress
            if (userName != null && ipAddress != null) {
                // Arguments go in the core's order, with the IP first.
                CETAnalyticsCore.postSeriesAct(ipAddress, userName)
            }
        }

    }
}
