/*
 * Keeps the SDK's process-wide settings in a singleton and reads the installed app's version name
 * through the stored Application.
 */
package com.evrilia.cetupdate

import android.app.Application
import android.util.Log

object CETUpdateApplication {
    internal lateinit var appKey: String
    internal lateinit var apiKey: String

    internal lateinit var application: Application

    /**
     * 初始化SDK
     *
     * @param application 应用的Application
     * @param apiKey apiKey
     * @param appKey appKey
     */
    fun init(application: Application, apiKey: String, appKey: String) {
        // init must run before getVersionName or any field read, because the lateinit fields throw
        // until they are assigned.
        this.application = application
        this.apiKey = apiKey
        this.appKey = appKey
    }

    /**
     * 获取当前版本号
     *
     * @return 版本号
     */
    internal fun getVersionName(): String {
        val packMan = application.packageManager
        try {
            val pkg = packMan.getPackageInfo(application.packageName, 0)
            return pkg.versionName
        } catch (e: Exception) {
            Log.e("CETUpdateApplication",e.message?:"")
        }
        // A failed package lookup is logged and yields an empty string instead of a version name.
        return ""
    }
}
