/*
 * Downloads a URL on an AsyncTask worker into a new, uniquely named file under a given folder,
 * reporting percent progress and ending with success or failure on the listener. doInBackground
 * opens the connection through createConnection, which chases protocol-changing redirects itself.
 * createApkFile then picks the target file and records its folder and name in filePath and
 * filename. The byte total that doInBackground returns decides, in onPostExecute, whether the
 * listener receives that file or downloadFailed.
 */
package com.evrilia.cetminiprogram.download

import android.os.AsyncTask
import android.os.Build
import com.evrilia.cetminiprogram.i.MiniProgramDownloadFileListener
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.roundToInt

class DownloadFileTask(
    private val urlString: String,
    private val downloadFileListener: MiniProgramDownloadFileListener,
    private val fileType: String,
    private val fileSavePath: String
) : AsyncTask<Void, Int, Long>() {
    /**
     * Set on the worker thread by createApkFile and read in onPostExecute after the task finishes;
     * they stay null if no file was created.
     */
    private var filePath: String? = null
    private var filename: String? = null

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Long {
        var urlConnection: HttpURLConnection? = null
        var outputStream: OutputStream? = null
        try {
            val url = URL(urlString)
            // Reading responseCode inside createConnection already sends the request, so this
            // connect() call does not open a second connection.
            urlConnection = createConnection(url, MAX_REDIRECTS)
            urlConnection.connect()

            // This is -1 when the server sends no length, and in that case the loop publishes no
            // progress.
            val lengthOfFile = urlConnection.contentLength
            val apkFile: File? = createApkFile()

            // download the file
            val input: InputStream = BufferedInputStream(urlConnection.inputStream)

            outputStream = FileOutputStream(apkFile)
            val data = ByteArray(1024)
            var total: Long = 0
            var count = 0

            while (input.read(data).also { count = it } != -1) {
                total += count.toLong()
                // publishing the progress....
                if (lengthOfFile > 0) publishProgress((total * 100.0f / lengthOfFile).roundToInt())
                outputStream.write(data, 0, count)
            }

            input.close()
            // Only this path returns the byte count; any exception falls through to return 0,
            // which onPostExecute treats as failure.
            return total
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect()
            }
            if (outputStream != null) {
                try {
                    outputStream.close()
                    outputStream.flush()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return 0
    }

    /**
     * 创建链接并连接服务器，自动处理链接重定向
     * @param url URL
     * @param redirect int 重定向次数
     * @return HttpURLConnection
     * @throws IOException java.io.IOException
     */
    @Throws(IOException::class)
    private fun createConnection(url: URL, redirect: Int): HttpURLConnection {
        var redirect = redirect
        val urlConnection = url.openConnection() as HttpURLConnection
        setConnectionProperties(urlConnection)
        val status = urlConnection.responseCode
        when (status) {
            HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_SEE_OTHER -> {
                // Once the redirect allowance is used up, the 3xx response itself is returned to
                // the caller.
                if (redirect == 0) {
                    return urlConnection
                }
                val location = urlConnection.getHeaderField("Location")
                val newUrl = URL(location)
                // 如果协议发生变化（如HTTP跳转HTTPS）
                return if (url.protocol != newUrl.protocol) {
                    urlConnection.disconnect()
                    //重新创建链接
                    redirect -= 1
                    createConnection(newUrl, redirect)
                } else urlConnection
            }

            else -> return urlConnection
        }
    }

    private fun setConnectionProperties(urlConnection: HttpURLConnection) {
        urlConnection.instanceFollowRedirects = true // 设置自动跳转
        if (Build.VERSION.SDK_INT <= 9) {
            // 低版本系统上不复用连接
            urlConnection.setRequestProperty("connection", "close")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onProgressUpdate(vararg values: Int?) {
        downloadFileListener.onProgressUpdate(*values)
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: Long) {
        // A download that wrote zero bytes is also reported as a failure.
        if (result > 0) {
            downloadFileListener.downloadSuccessful(File(filePath, filename))
        } else {
            downloadFileListener.downloadFailed()
        }
    }

    private fun createApkFile(): File? {
        //创建文件夹保存下载的文件
        val saveFilePath =
            File(fileSavePath)
        if (!saveFilePath.exists()) {
            //创建文件夹
            saveFilePath.mkdirs()
        }
        filePath = saveFilePath.absolutePath
        var newFile: File? = null
        try {
            // createTempFile adds a random part between the prefix and suffix, so repeated
            // downloads of the same type do not overwrite each other. A one-character fileType
            // gives a two-character prefix, which createTempFile rejects with an
            // IllegalArgumentException that this catch does not handle.
            newFile = File.createTempFile("$fileType-", ".$fileType",saveFilePath)
            filename = newFile.name
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return newFile
    }

    companion object {
        /**
         * 最大重定向次数
         */
        private const val MAX_REDIRECTS = 6
    }
}
