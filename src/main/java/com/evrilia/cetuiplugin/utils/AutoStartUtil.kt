/*
 * Opens a screen where the user can let the app start in the background: the device maker's own
 * screen when it is mapped and present, otherwise this app's details page in the system settings.
 */
package com.evrilia.cetuiplugin.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.util.Locale

object AutoStartUtil {

    /**
     * Vendors' auto-start (background launch) management screens, by Build.MANUFACTURER.
     */
    private val vendorScreens = mapOf(
        "xiaomi" to ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
        "huawei" to ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        "honor" to ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        "oppo" to ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
        "vivo" to ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
        "meizu" to ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"),
        "samsung" to ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity")
    )

    /**
     * Opens the vendor's auto-start screen when the device has it, else this app's details screen in
     * the system settings.
     */
    fun startToAutoStartSetting(activity: Activity) {
        // Lowercasing with Locale.ROOT keeps the key independent of the device language (a Turkish
        // locale would lower "I" to a dotless i); a maker missing from the map gives null.
        val vendor = vendorScreens[Build.MANUFACTURER.lowercase(Locale.ROOT)]
        val intent = Intent().setComponent(vendor)
        // A mapped maker whose screen is not installed on this device still takes the fallback.
        if (vendor != null && intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            // The package: URI picks this app's own details page.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
