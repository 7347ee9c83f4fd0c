package com.evrilia.cetupdate.i

import java.io.File

interface CETDownloadFileListener {
    /**
     * 下载失败
     */
    fun downloadFailed()

    /**
     * 进度
     * @param args 进度
     */
    fun onProgressUpdate(vararg args: Int?)

    /**
     * 下载成功
     * @param file APP的文件
     */
    fun downloadSuccessful(file: File)
}
