/*
 * Starts file downloads into one app-specific external folder when the network is available.
 * Otherwise it reports failure to the listener right away on the caller's thread, without starting
 * a task.
 */
package com.evrilia.cetminiprogram.download

import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.evrilia.cetminiprogram.i.MiniProgramDownloadFileListener
import com.evrilia.cetminiprogram.log.MiniProgramLogUtils
import io.dcloud.common.util.NetTool

object FileDownloadManagerUtils {
    //文件保存路径
    val FILE_SAVE_PATH: String =
        MiniProgramDelegate.application.getExternalFilesDir("miniProgramDir")!!.absolutePath


    /**
     * 下载文件
     * @param downloadURL String
     * @param fileType String
     * @param downloadListener MiniProgramDownloadFileListener
     */
    fun downloadFile(
        downloadURL: String,
        fileType: String,
        downloadListener: MiniProgramDownloadFileListener
    ) {
        MiniProgramLogUtils.d("downloadFile $downloadURL $fileType")
        if (NetTool.isNetworkAvailable(MiniProgramDelegate.application)) {
            AsyncTaskUtils.execute(
                DownloadFileTask(
                    downloadURL,
                    downloadListener,
                    fileType,
                    FILE_SAVE_PATH
                )
            )
        } else {
            downloadListener.downloadFailed()
        }
    }
}
