/*
 * Shows a CETUpdateDialog for the whole download. Progress updates it, success switches it to an
 * install view and installs, and failure offers a retry that reuses this listener. Forced updates
 * make the dialog non-cancelable and finish the Activity when it is closed.
 */
package com.evrilia.cetupdate.utils

import android.app.Activity
import android.widget.Toast
import com.evrilia.cetupdate.R
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.i.CETDownloadFileListener
import com.evrilia.cetupdate.view.CETUpdateDialog
import java.io.File

class CommonDownloadListener(private val appBean: CETUpdateBean, private val activity: Activity, private val block: ((update: Boolean, show: Boolean) -> Unit)? = null) :
CETDownloadFileListener {

    private var progressDialog: CETUpdateDialog = CETUpdateDialog(activity)

    init {
        progressDialog.setInfo("下载中...")
        if (appBean.needForceUpdate) {
            progressDialog.setCancelable(false)
            progressDialog.setProgressView {
                progressDialog.dismiss()
                activity.finish()
            }
        } else {
            progressDialog.setCancelable(true)
            progressDialog.setProgressView {
                progressDialog.dismiss()
            }
        }
        progressDialog.show()
    }

    override fun downloadSuccessful(file: File) {
        // If the dialog was already dismissed, success does nothing, so no install starts.
        if (progressDialog.isShowing) {
            progressDialog.setSuccessView {
                BaseUpdateConfig.installApk(file)
            }
            // Installation starts at once; the success view's action only lets the user start it
            // again.
            BaseUpdateConfig.installApk(file)
        }
    }

    override fun downloadFailed() {
        // 下载失败
        block?.invoke(false, true)
        // A toast appears only when no block was given.
        if (block == null) {
            Toast.makeText(activity.applicationContext, R.string.download_failed, Toast.LENGTH_SHORT).show()
        }
        progressDialog.setRetryView {
            BaseUpdateConfig.downLoadApk(appBean.downloadURL, this)
        }
    }

    override fun onProgressUpdate(vararg args: Int?) {
        // Only args[0] is read, and a null value leaves the progress unchanged.
        args[0]?.apply {
            progressDialog.updateProgress(this)
        }
    }

}
