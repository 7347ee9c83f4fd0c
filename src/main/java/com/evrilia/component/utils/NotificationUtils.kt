/*
 * Tells whether this app may post notifications, and opens the system notification settings screen
 * for this app's package so the user can change that.
 */
package com.evrilia.component.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * 通知权限
 */
object NotificationUtils {

    /**
     * 是否允许本应用发送通知
     */
    fun checkNotifySetting(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * 打开本应用的系统通知设置
     */
    fun openNotification(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }
}
