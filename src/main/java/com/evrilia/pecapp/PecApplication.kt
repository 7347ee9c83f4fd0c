/*
 * Starts the app's shared libraries, but only in the process whose name equals the package name;
 * any other process of the app skips all setup. In that process, onCreate sets up the component
 * layer with LoginActivity as its login screen, refresh handling, push, a fixed light theme,
 * install parameters and update checks. Push, analytics and the notification channel start only
 * once the privacy consent flag is stored as true, and at most once per process because of
 * isSDKInit. LoginActivity calls initJPush again when the user ticks consent, so startup and a
 * later tick go through the same path.
 */
package com.evrilia.pecapp

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

import cn.jiguang.analytics.android.api.JAnalyticsInterface
import cn.jpush.android.api.JPushInterface

import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.component.ComponentApplication
import com.evrilia.component.constants.Constants
import com.evrilia.component.utils.RefreshManager
import com.evrilia.component.utils.SpUtils
import com.evrilia.installparam.InstallParamPlugin
import com.evrilia.pecapp.activity.LoginActivity

class PecApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Android runs Application.onCreate in every process of the app, so without this check
        // every library would also be set up in secondary processes.
        if (isMainProcess()) {
            ComponentApplication.init(this, LoginActivity::class.java)
            RefreshManager.init()
            initJPush(this)
            // Forces light mode whatever the system setting is.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            InstallParamPlugin.init(this, "YOUR_INSTALL_PARAM_APP_KEY")
            CETUpdateApplication.init(
                this,
                "YOUR_UPDATE_APP_KEY",
                "YOUR_UPDATE_APP_SECRET"
            )
        }
    }


    private fun isMainProcess() = applicationContext.packageName == getCurrentProcessName()

    /**
     * Scans the running processes for this pid and returns an empty string when none matches,
     * which makes isMainProcess false and skips all setup.
     */
    private fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        var processName = ""
        val manager =
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    companion object {

        /**
         * Process-wide flag, set before the SDK calls, so later initJPush calls (startup, then a
         * consent tick) do nothing after the first.
         */
        private var isSDKInit = false

        fun initJPush(application: Application) {
            val isAccept = SpUtils.getSpBoolean(Constants.IS_ACCEPT_PRIVACY)
            // Without stored consent nothing starts here; the call from LoginActivity after the
            // user ticks consent starts it instead.
            if (isAccept) {
                if (!isSDKInit) {
                    isSDKInit = true
                    JPushInterface.setDebugMode(true)
                    JPushInterface.init(application)
                    initCETAnalytics(application)
                    initPushChannel(application)
                }
            }
        }

        private fun initPushChannel(application: Application) {
            // Notification channels exist only from API 26 (Android 8.0); older versions get no
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager =
                    application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (manager != null) {
                    val thirdChannel = NotificationChannel(
                        "pec_app_third",
                        "e电管家通知",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    thirdChannel.enableLights(true)
                    thirdChannel.enableVibration(true)
                    manager.createNotificationChannel(thirdChannel)
                }
            }
        }

        private fun initCETAnalytics(application: Application) {
            CETAnalytics.init(application)
            CETAnalytics.setAnalyticsNetSwitch(true)
            JAnalyticsInterface.setDebugMode(true)
            val sp = SpUtils.getSp(Constants.APP_USER_NAME)
            val ipAndPort = IpAddressViewSpEngine.getIpAndPort(application)
            val ip = ipAndPort?.ip
            // User name and server ip are reported only when both are present; otherwise analytics
            // is started but sends no user info.
            if (sp.isNotEmpty() && ip != null) {
                CETAnalytics.updateUserAndIp(sp, ip)
                CETAnalytics.analyticsInfo()
            }
        }
    }
}
