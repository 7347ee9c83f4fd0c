/*
 * Asks a remote endpoint on a background thread whether a newer build exists, and hands the parsed
 * result back on the main thread. Both checkUpdate and startUpdate go through getAppUpdateInfo.
 * That method POSTs the API key, app key and current version name taken from CETUpdateApplication,
 * then parses the JSON reply into PgyResponseBean. startUpdate also shows a dialog through
 * BaseUpdateConfig and, once the user confirms, starts a download that reports to a
 * CommonDownloadListener.
 */
package com.evrilia.cetupdate.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.bean.PgyResponseBean
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object UpdateUtils {
    /**
     * 检测更新
     * @param block 异步返回Bean,需要更新的话为Bean，不需要或请求失败的话为null
     */
    fun checkUpdate(block : (CETUpdateBean?) -> Unit){
        // Only an explicit true counts as an update, so a failed request, a null flag and false
        // all reach block as null.
        getAppUpdateInfo{
            if(it?.buildHaveNewVersion == true){
                block(it)
            }else {
                block(null)
            }
        }
    }

    /**
     * 开始更新
     * @param block 异步返回，请求失败时为(false, true)，已经是最新版本时为(true, false)
     */
    fun startUpdate(activity: Activity, block : ((Boolean,Boolean) -> Unit)? = null){
        getAppUpdateInfo{
            if(it == null){
                block?.invoke(false,true)//请求失败
                return@getAppUpdateInfo
            }
            // Only an explicit false means up to date; a null flag falls through to the dialog as
            // if an update existed.
            if(it.buildHaveNewVersion == false){
                block?.invoke(true,false)//已经是最新版本
                return@getAppUpdateInfo
            }

            // If the user declines, nothing further happens and block is not called; on confirm,
            // block is handed to the listener along with the bean and activity.
            BaseUpdateConfig.showUpdateDialog(it,activity){isUserConfirm,downloadUri ->
                if(isUserConfirm){
                    BaseUpdateConfig.downLoadApk(downloadUri,CommonDownloadListener(it,activity,block))
                }
            }

        }
    }


    private fun getAppUpdateInfo(block : (CETUpdateBean?) -> Unit){


        // Each call starts its own thread, because the connect and read below block until the
        // server answers or times out.
        Thread(Runnable {
            val apiUrl = "https://www.pgyer.com/apiv2/app/check"
            val url = URL(apiUrl)
            val conn = url.openConnection() as HttpURLConnection
            try {
                // Construct data
                val _api_key = CETUpdateApplication.apiKey
                val appKey = CETUpdateApplication.appKey
                val buildVersion = CETUpdateApplication.getVersionName()
                // The form body is plain concatenation; for example, version 1.2.0 ends the body
                // with "&buildVersion=1.2.0".
                val data =
                    "_api_key=" + _api_key + "&appKey=" + appKey + "&buildVersion=" + buildVersion

                // Send data
                //设置请求超时时间
                conn.requestMethod = "POST"
                // Each timeout is 10 seconds. When one expires, the exception lands in the catch
                // below, which posts null.
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.setRequestProperty(
                    "Content-Type",
                    "application/x-www-form-urlencoded"
                )
                val wr =
                    OutputStreamWriter(conn.outputStream, "UTF-8")
                wr.write(data)
                wr.flush()
                // Get the response
                val inStream = conn.inputStream
                val bufferedReader =
                    BufferedReader(InputStreamReader(inStream, "UTF-8"))

                var line: String?
                val strbuilder = StringBuffer()
                // Every line is kept and followed by \r\n, and the JSON parser treats these breaks
                // as whitespace.
                while (bufferedReader.readLine().also {
                        line = it
                    } != null) {
                    strbuilder.append(line).append("\r\n")
                }
                bufferedReader.close()
                val gson = Gson()
                // Malformed JSON throws here. An empty body makes Gson return null, so
                // response.code throws next. Both cases end in the catch and post null.
                val response =
                    gson.fromJson(strbuilder.toString(), PgyResponseBean::class.java)
                // Success needs both code 0 and a non-null data; every result is posted to the main
                // looper, as callers show it.
                if(response.code == 0 && response.data != null){
                    Handler(Looper.getMainLooper()).post {
                        block(response.data)
                    }
                    // Returning skips the failure post below, while finally still disconnects.
                    return@Runnable
                }
                Handler(Looper.getMainLooper()).post { block(null) }
            } catch (e: Exception) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post { block(null) }
            } finally {
                conn.disconnect()
            }
        }).start()
    }
}
