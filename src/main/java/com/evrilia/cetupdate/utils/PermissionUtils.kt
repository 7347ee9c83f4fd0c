/*
 * Requests and checks storage access through `XXPermissions` and platform permission APIs.
 * `getStorePermission` asks for all-files access and runs the caller's block only when every
 * requested permission is granted; otherwise it shows a toast, and on a permanent denial it also
 * opens the system settings page. `hasStorePermission` is an independent check that picks its test
 * by API level.
 */
package com.evrilia.cetupdate.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.evrilia.cetupdate.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

class PermissionUtils {
    companion object {
        /**
         * 获取文件读写权限
         * @param activity
         * @param successBlock
         */
        fun getStorePermission(activity: Activity, successBlock: () -> Unit) {
            XXPermissions.with(activity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback {
                    // 申请权限的回调, allGranted表示是否是全部权限都已经获取了
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // 判断是否全部获取了全部权限
                        if (allGranted) {
                            // 执行回调方法
                            successBlock.invoke()
                        } else {
                            // A partial grant only shows a toast; `successBlock` is not run, so
                            // the caller gets no signal and may ask again.
                            Toast.makeText(activity,R.string.permission_open,Toast.LENGTH_SHORT).show()
                        }
                    }

                    // `doNotAskAgain` means the system will not show the dialog again, so the
                    // settings page is the only route left.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        // 不在提示
                        if (doNotAskAgain) {
                            // 提示去打开存储权限功能
                            Toast.makeText(activity,R.string.permission_open,Toast.LENGTH_SHORT).show()
                            // 引导用户跳转到系统设置(手动设置)
                            XXPermissions.startPermissionActivity(activity,permissions)
                        } else {
                            // An ordinary denial only shows a toast; asking again can still bring
                            // up the system dialog.
                            Toast.makeText(activity,R.string.permission_fail,Toast.LENGTH_SHORT).show()
                        }
                    }

                })

        }

        /**
         * 判断是否已经全部获取了文件存取权限的方法
         */
        fun hasStorePermission(context: Context) : Boolean {
            // From API 30 the all-files manager flag is the test. From API 23 to 29 both read and
            // write runtime permissions must be granted.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
                // android 11以上使用吧environment.isExternalStorageManager()返回
                // 为true就表示有全部文件的操作权限
                Environment.isExternalStorageManager()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)
            } else {
               // Below API 23 permissions are granted at install time, so the check always passes.
               true
            }
        }
    }

}
