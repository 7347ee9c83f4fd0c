package com.evrilia.reportinfo.report.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.evrilia.reportinfo.R

/**
 * The export's progress notification: each call replaces the last one, so "下载中" gives way to the
 * result; a tap runs the given intent.
 */
object Notification {
    private const val CHANNEL_ID = "report_download"
    private const val NOTIFICATION_ID = 0x7e90

    fun showNotification(title: String, text: String, intent: PendingIntent? = null) {
        val context = ReportApplication.application
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.file)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
        intent?.let { builder.setContentIntent(it) }
        manager.notify(NOTIFICATION_ID, builder.build())
    }
}
