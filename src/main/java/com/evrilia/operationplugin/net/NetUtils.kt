/*
 * Sends operation events to a fixed endpoint. pushEvent first drops calls that come too soon after
 * the last accepted one, then skips sending in debuggable builds. Otherwise handleNetRequest posts
 * the event on a new thread and hands the response body, or null on failure, to a callback that
 * only logs it. lastPushTime is the state shared between calls.
 */
package com.evrilia.operationplugin.net

import android.content.pm.ApplicationInfo
import android.util.Log
import com.evrilia.operationplugin.aes.AESUtil
import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.manager.OperationManager
import com.google.gson.Gson
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object NetUtils {
    /**
     * 请求地址
     */
    private const val URL = "http://events.example/publish/operation/api/sendEvent"
    /**
     * Epoch milliseconds of the last accepted event; starting at 0 lets the first call pass the
     * throttle.
     */
    private var lastPushTime: Long = 0

    /**
     * 发送事件
     */
    fun pushEvent(eventBean: EventBean) {
        val cur = System.currentTimeMillis()
        // Throttle: a call 1000 ms or less after the last accepted one is dropped, e.g. last at
        // 5000 and now 5800 returns here. The timestamp updates even when the debug check then
        // skips sending.
        if (cur - lastPushTime > 1000) {
            lastPushTime = cur
        } else return
        if (isApkInDebug())
            return
        handleNetRequest(eventBean) {
            Log.d(OperationConst.TAG, it ?: "")
        }
    }

    /**
     * 处理网络请求
     */
    private fun handleNetRequest(
        eventBean: EventBean, block: (String?) -> Unit
    ) {
        // A separate thread lets pushEvent return at once; the callback also runs on this thread.
        Thread {
            val url = URL(URL)
            val connection = url.openConnection() as HttpURLConnection
            try {
                //POST请求
                connection.requestMethod = "POST"
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ")
                connection.setRequestProperty("Accept", "*/*")
                // 写入加密后的请求体
                val os = OutputStreamWriter(connection.outputStream, "UTF-8")
                val jObject = JSONObject()
                // The body is a JSON object whose info field holds the AES-encrypted Gson JSON of
                // the event.
                jObject.put("info", AESUtil.encrypt(Gson().toJson(eventBean)))
                os.write(jObject.toString())
                os.flush()
                // 获取返回数据
                val inputStream = connection.inputStream
                val resultBuffer = StringBuffer()
                var tempLine: String?
                val bufferedReader = BufferedReader(
                    InputStreamReader(
                        inputStream, "UTF-8"
                    )
                )
                // Reads until readLine returns null at end of stream, adding CRLF after each line.
                do {
                    tempLine = bufferedReader.readLine()
                    if (tempLine != null) {
                        resultBuffer.append(tempLine)
                        resultBuffer.append("\r\n")
                    }
                } while (tempLine != null)
                bufferedReader.close()
                block.invoke(resultBuffer.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including an error status that makes inputStream throw, reaches the
                // callback as null.
                block.invoke(null)
            } finally {
                connection.disconnect()
            }
        }.start()
    }

    /**
     * True when the application's flags include FLAG_DEBUGGABLE; if reading them throws it also
     * returns true, so no event is sent.
     */
    fun isApkInDebug(): Boolean {
        try {
            val info = OperationManager.application.applicationInfo
            return (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
        }
        return true
    }
}
