/*
 * Runs an app update in three steps. showUpdateDialog asks the user and hands back the download
 * address, downLoadApk fetches the APK on a worker thread and reports on the main thread, and
 * installApk gives the file to the system installer. The file name in downLoadApk is fixed per
 * package, so each download overwrites the previous one.
 */
package com.evrilia.cetupdate.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.R
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.i.CETDownloadFileListener
import com.evrilia.cetupdate.view.CETUpdateDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * 更新对话框、下载与安装
 */
object BaseUpdateConfig {

    /**
     * 显示更新对话框
     * @param block 用户点击更新并获得存储权限后为(true, 下载地址)，取消时为(false, null)
     */
    fun showUpdateDialog(updateInfo: CETUpdateBean, activity: Activity, block: (Boolean, String?) -> Unit) {
        val dialog = CETUpdateDialog(activity)
        // A null build version is shown as an empty string in the title.
        dialog.setInfo(activity.getString(R.string.update_new_version, updateInfo.buildVersion ?: ""), updateInfo.buildUpdateDescription)
        // 强制更新时不能关闭，取消即退出当前页面
        dialog.setCancelable(!updateInfo.needForceUpdate)
        dialog.setClickListener { confirm ->
            if (!confirm) {
                dialog.dismiss()
                block(false, null)
                if (updateInfo.needForceUpdate) activity.finish()
            } else if (PermissionUtils.hasStorePermission(activity)) {
                block(true, updateInfo.downloadURL)
            } else {
                // Without storage permission, the address is handed on only from the callback of
                // the permission request.
                PermissionUtils.getStorePermission(activity) { block(true, updateInfo.downloadURL) }
            }
        }
        dialog.show()
    }

    /**
     * 下载APK到下载目录，在子线程中下载，进度(0-100)和结果回到主线程
     */
    fun downLoadApk(url: String?, listener: CETDownloadFileListener) {
        // Posting through a main-looper handler puts every listener call on the main thread.
        val handler = Handler(Looper.getMainLooper())
        Thread {
            try {
                // A null or malformed url throws here and, like any later error, ends in
                // downloadFailed.
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                try {
                    if (conn.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("HTTP ${conn.responseCode}")
                    // contentLength is -1 when the server sends no length, and progress then stays
                    // 0 until the final 100.
                    val total = conn.contentLength
                    val dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
                    dir.mkdirs()
                    val file = File(dir, CETUpdateApplication.application.packageName + ".apk")
                    var done = 0L
                    var lastProgress = -1
                    conn.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var read = input.read(buffer)
                            while (read >= 0) {
                                output.write(buffer, 0, read)
                                done += read
                                // Progress is posted only when the whole percent changes: a 10 MB
                                // file read in 8 KB buffers takes about 1280 reads but posts about
                                // 100 times.
                                val progress = if (total > 0) (done * 100 / total).toInt() else 0
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    handler.post { listener.onProgressUpdate(progress) }
                                }
                                read = input.read(buffer)
                            }
                        }
                    }
                    // 100 is sent again before success, so listeners end at full progress even
                    // when the length was unknown.
                    handler.post {
                        listener.onProgressUpdate(100)
                        listener.downloadSuccessful(file)
                    }
                } finally {
                    // The connection is released whether the copy succeeds or throws.
                    conn.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                handler.post { listener.downloadFailed() }
            }
        }.start()
    }

    /**
     * 交给系统安装器安装，Android 7.0起通过清单中声明的FileProvider授权读取
     */
    fun installApk(file: File) {
        val context = CETUpdateApplication.application
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
