package com.evrilia.reportinfo.report.utils

import android.app.Activity

/**
 * Storage access for the report export, asked for when a report screen opens.
 */
object PermissionUtils {

    fun getStorePermission(activity: Activity) {
        com.evrilia.component.utils.PermissionUtils.getStorePermission(activity) {}
    }
}
