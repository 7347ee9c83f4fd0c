/*
 * Requests and checks storage access through the XXPermissions library and Android APIs.
 * getStorePermission asks for MANAGE_EXTERNAL_STORAGE and runs successBlock only when every
 * requested permission is granted. Otherwise it shows a toast, and on a permanent denial it also
 * opens the app's permission settings. hasStorePermission only checks and never asks, choosing its
 * test by SDK level.
 */
package com.evrilia.component.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.evrilia.component.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

class PermissionUtils {

    companion object {

        /**
         * 获取存储权限
         */
        fun getStorePermission(activity: Activity, successBlock: () -> Unit) {
            // The request is asynchronous: successBlock runs later from the callback, not before
            // this method returns.
            XXPermissions.with(activity).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback {

                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // all is false when only part of the requested set was granted, and in
                        // that case a toast is shown instead.
                        if (all) successBlock()
                        else Toast.makeText(
                            activity,
                            R.string.permission_open, Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // never marks a permanent denial, where the system dialog will not appear
                        // again, so the settings page is the only route left.
                        if (never) {
                            Toast.makeText(
                                activity,
                                R.string.permission_open,
                                Toast.LENGTH_SHORT
                            ).show()
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(activity, permissions)
                        } else Toast.makeText(
                            activity, R.string.permission_fail, Toast.LENGTH_SHORT
                        ).show()
                    }

                })
        }

        /**
         * 判断是否拥有某些存储权限
         */
        fun hasStorePermission(context: Context): Boolean {
            // From Android 11 (API 30), all-files access is read through isExternalStorageManager.
            // Before API 23, permissions are granted at install, so the result is true.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    true
                } else {
                    // 没有权限，需要申请权限
                    false
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 检查读写权限
                val readPermission =
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                // On API 23 to 29, both the read and the write runtime permissions must be
                // granted; if either is missing the result is false.
                val writePermission =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    // 读写权限都已授予
                    true
                } else {
                    // 都没有权限，需要申请权限
                    false
                }
            } else {
                // 在Android 6.0以下的设备，权限检查不是必须的
                true
            }
        }

    }

}
