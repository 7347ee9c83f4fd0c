// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves. It checks each
// permission (all-files access through Environment.isExternalStorageManager(), the others through
// ContextCompat.checkSelfPermission), reports them granted at once, and otherwise asks for them
// (ActivityCompat.requestPermissions, or the all-files settings screen) from a headless fragment
// that receives the answer and reports it.
package com.hjq.permissions

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat

@Suppress("DEPRECATION")
class XXPermissions private constructor(private val activity: Activity) {

    private val permissions = mutableListOf<String>()

    fun permission(permission: String) = apply { permissions.add(permission) }

    fun permission(permission: Array<String>) = apply { permissions.addAll(permission) }

    fun request(callback: OnPermissionCallback) {
        val denied = permissions.filter { !isGranted(activity, it) }
        if (denied.isEmpty()) {
            callback.onGranted(permissions.toMutableList(), true)
            return
        }
        val fragment = RequestFragment()
        fragment.asked = permissions.toList()
        fragment.callback = callback
        activity.fragmentManager.beginTransaction().add(fragment, "xx_permissions").commitAllowingStateLoss()
    }

    companion object {
        private const val REQUEST_CODE = 1025

        /**
         * This takes an Activity only, while the library's with also accepts a Context or a
         * Fragment.
         */
        @JvmStatic
        fun with(activity: Activity) = XXPermissions(activity)

        @JvmStatic
        fun isGranted(context: Context, permissions: Array<out String>) = permissions.all { isGranted(context, it) }

        @JvmStatic
        fun startPermissionActivity(activity: Activity, permissions: List<String>) {
            val action = if (Permission.MANAGE_EXTERNAL_STORAGE in permissions && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION else Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            activity.startActivity(Intent(action, Uri.parse("package:" + activity.packageName)))
        }

        private fun isGranted(context: Context, permission: String): Boolean {
            if (permission == Permission.MANAGE_EXTERNAL_STORAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager()
                // Below Android 11 this stub checks only WRITE_EXTERNAL_STORAGE, while the library
                // also checks READ_EXTERNAL_STORAGE.
                return isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    class RequestFragment : Fragment() {
        var asked: List<String> = emptyList()
        var callback: OnPermissionCallback? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val needsSettings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    Permission.MANAGE_EXTERNAL_STORAGE in asked && !isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)
            if (needsSettings) {
                startActivityForResult(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.packageName)), REQUEST_CODE)
            } else {
                requestPermissions(asked.filter { !isGranted(activity, it) }.toTypedArray(), REQUEST_CODE)
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val rest = asked.filter { !isGranted(activity, it) && it != Permission.MANAGE_EXTERNAL_STORAGE }
            if (rest.isEmpty()) report() else requestPermissions(rest.toTypedArray(), REQUEST_CODE)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            report()
        }

        private fun report() {
            val host = activity
            val granted = asked.filter { isGranted(host, it) }.toMutableList()
            val denied = asked.filter { it !in granted }.toMutableList()
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (granted.isNotEmpty()) callback?.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                // Never asking again: the system no longer shows a rationale for a refused permission.
                val never = denied.none { it != Permission.MANAGE_EXTERNAL_STORAGE && host.shouldShowRequestPermissionRationale(it) }
                callback?.onDenied(denied, never)
            }
        }
    }
}
