/*
 * Wraps XXPermissions to check and request runtime permissions, running the caller's block only
 * when every requested permission is granted. A partial grant, a denial and a permanent denial all
 * show the same permission_open toast, and a permanent denial also opens the app's permission
 * settings page. Both methods throw a RuntimeException for an empty permission list.
 */
package com.evrilia.cetuiplugin.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.evrilia.cetuiplugin.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object PermissionUtils {

    fun getPermission(activity: Activity, permission: Array<String>, block: () -> Unit) {
        if (permission.isEmpty()) {
            throw RuntimeException("permission can not be null")
        }
        XXPermissions.with(activity)
            .permission(permission)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant arrives with all false; the block is skipped, so the caller
                    // gets no callback at all.
                    if (!all) {
                        Toast.makeText(activity, R.string.permission_open, Toast.LENGTH_SHORT).show()
                        return
                    }
                    block()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                   if (never) {
                       Toast.makeText(activity, R.string.permission_open, Toast.LENGTH_SHORT).show()
                       // 如果是被永久拒绝就跳转到应用权限系统设置页面
                       XXPermissions.startPermissionActivity(activity, permissions)
                   } else {
                       Toast.makeText(activity, R.string.permission_open, Toast.LENGTH_SHORT).show()
                   }
                }
            })
    }

    fun hasPermission(context: Context, vararg permission: String): Boolean {
        if (permission.isEmpty()) {
            throw RuntimeException("permission can not be null")
        }
        return XXPermissions.isGranted(context, permission)
    }
}
