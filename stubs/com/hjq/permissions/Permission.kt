// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the permission
// names the app asks for.
package com.hjq.permissions

object Permission {
    const val MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE"
}
