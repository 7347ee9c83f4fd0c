/*
 * Receives a download's progress values, its failure, or the finished file.
 */
package com.evrilia.cetminiprogram.i

import java.io.File

interface MiniProgramDownloadFileListener {
    fun onProgressUpdate(vararg args: Int?)
    fun downloadFailed()
    fun downloadSuccessful(file: File)
}
