/*
 * Fetches a JSON text by POSTing the app's name to a query endpoint under a base URL, with a queue
 * of jobs tried one after another until one succeeds. queueJobStart takes the head job and starts
 * it; on failure it recurses on the rest of the queue, and reports (false, "") once the queue is
 * empty. Each request runs on a new thread and posts its result to the main looper. The
 * companion's resultInfo is shared by all instances: when it is non-empty, start answers from it
 * with no network call.
 */
package com.evrilia.cetuiplugin.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Queue

/**
 * 难免有时候文件服务器下线了，需要用备胎接口
 * 此类采用链表逻辑拿到一个数据返回
 */
@SuppressLint("StaticFieldLeak")
class NetJsonJob(val context: Context, val urlPath: String) {

    companion object {
        const val MAX_CONNECT_TIME_OUT = 10000
        const val MAX_READ_TIME_OUT = 10000

        var resultInfo = ""

        /**
         * The queue is consumed as it goes, because poll removes each job. Example: with three
         * jobs where the first fails and the second succeeds, block runs once with the second body
         * and the third job stays queued.
         */
        fun queueJobStart(queue: Queue<NetJsonJob>,block: (Boolean,String) -> Unit) {
            if (!queue.isEmpty()) {
                queue.poll()?.start { result, info ->
                    if (result) {
                        block(result, info)
                    } else {
                        queueJobStart(queue, block)
                    }
                }
            } else {
                block(false, "")
            }
        }

    }

    fun start(block: (Boolean,String) ->
    Unit) {
        tryGetJsonFromConnection(context, urlPath, block)
    }

    /**
     * With a cached resultInfo the callback runs at once on the caller's thread; otherwise it runs
     * later on the main thread.
     */
    private fun tryGetJsonFromConnection(context: Context, urlPath: String, block: (Boolean,String) -> Unit) {
        if (resultInfo.isNotEmpty()) {
            block(true, resultInfo)
            return
        }
        Thread {
            val conn = URL(buildDownloadUrl(context, urlPath)).openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.connectTimeout = MAX_CONNECT_TIME_OUT
                conn.readTimeout = MAX_READ_TIME_OUT
                conn.setRequestProperty("Content-Type", "application/json")
                val outStreamWriter = OutputStreamWriter(conn.outputStream, "UTF-8")
                outStreamWriter.write("{\"appName\": \"" + FileUtils.getAppName(context) + "\"}")
                outStreamWriter.flush()

                // HttpURLConnection throws here for error statuses, so a 4xx or 5xx reply lands in
                // the catch and the next queued job is tried.
                val inputStream = conn.inputStream
                val bufferReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val sbuffer = StringBuffer()
                var line: String?
                while (bufferReader.readLine().also { line = it } != null) {
                    sbuffer.append(line)
                    // Each line gets CRLF appended, so a body "a\nb" is returned as "a\r\nb\r\n".
                    sbuffer.append("\r\n")
                }
                bufferReader.close()
                Handler(Looper.getMainLooper()).post {
                    block(true, sbuffer.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failure is posted to the main looper too, like success.
                Handler(Looper.getMainLooper()).post {
                    block(false, "")
                }
            } finally {
                conn.disconnect()
            }
        }.start()
    }

    private fun buildDownloadUrl(context: Context, urlPath: String): String {
        // urlPath is used exactly as given, so a base ending in "/" yields a double slash before
        // "publish".
        return "$urlPath/publish/app/api/client/query"
    }
}
