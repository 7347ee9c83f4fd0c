/*
 * Brings the app forward when a JPush notification is opened, using the activity state read from
 * AnalyticsActivityLifecycleCallbacks. If a counted activity is live, nothing happens. If the
 * process is alive with none live, the last recorded activity is reopened. Otherwise the package's
 * launch activity is started.
 */
package com.evrilia.cetanalytics.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.evrilia.cetanalytics.lifecycle.AnalyticsActivityLifecycleCallbacks

open class CETBaseReceiver() : JPushMessageReceiver() {
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        context ?: return

        if (AnalyticsActivityLifecycleCallbacks.liveActivityCount != 0) {
            // APP interface still on front end
            return
        }

        if (AnalyticsActivityLifecycleCallbacks.liveActivityCount == 0) {
            if (AnalyticsActivityLifecycleCallbacks.appAlive) {
                // APP is alive but on back end
                val lastActivityIntent = Intent()
                // lastActivity is used as a class name inside this package, and SINGLE_TOP reuses
                // that activity if it already tops its task.
                lastActivityIntent.setComponent(ComponentName(context.packageName, AnalyticsActivityLifecycleCallbacks.lastActivity))
                lastActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // activity start in application
                if (context !is Activity) {
                    // Android requires NEW_TASK to start an activity from a non-Activity context
                    // such as a receiver's.
                    lastActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                context.startActivity(lastActivityIntent)
            } else {
                // APP killed completely
                context.startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName))
            }
        }
    }
}
