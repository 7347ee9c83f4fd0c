/*
 * Reads a saved server address from shared preferences, fetches an update JSON from that server on
 * a background thread and compares its version code with the installed app's. `checkUpdate` hands
 * the caller a `CETUpdateBean` or null. `startUpdate` goes on to show the update dialog and, if
 * the user accepts, starts the download through `BaseUpdateConfig`. The response text is kept in
 * `resultInfo` once it parses, so later checks in the same process reuse it without a network
 * request. Results from the request path are posted to the main looper; a missing address is
 * reported at once on the caller's thread.
 */
package com.evrilia.cetupdate.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.bean.UpdateBean
import com.google.gson.Gson
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL

object LocalUpdateUtils {
    private const val IP_ADDRESS_NAME = "ip_address_name"
    private const val IP_ADDRESS_KEY = "ip_address_key"



    /**
     * Holds the response text only after `Gson` parsed it without throwing; while it is non-empty,
     * `getHttpUrlConnection` skips the network entirely.
     */
    private var resultInfo: String = ""
    /**
     * 检查更新的方法
     * 思路:
     *      1. 读取本地IP地址
     *      2. 获得网络请求连接对象
     *      3. 将请求结果转为实体对象
     *      4. 将实体对象保存到CETUpdateBean
     *      5. 将结果通知给调用方
     */
    fun checkUpdate(block: (CETUpdateBean?) -> Unit) {
        // 从缓存读取IP和端口是否存在
        getIpAndPort() ?: let {
            // With no saved address no request is made, and the caller sees null, the same value
            // that means "no update".
            block.invoke(null)
            return
        }
        // 请求服务器获取更新信息
        getHttpUrlConnection(block = block)
    }


    fun startUpdate(activity: Activity, block: ((success: Boolean, hasNew: Boolean) -> Unit)? = null) {
        // 从缓存读取IP和端口是否存在
        getIpAndPort() ?: let {
            // A missing address is reported as `success=false`, `hasNew=true`.
            block?.invoke(false, true)
            return
        }
        // The `failed` lambda makes network or parse errors report `(false, true)`; without it
        // those errors would reach the null branch below and look like "no update".
        getHttpUrlConnection({ block?.invoke(false, true) }) {
            if (it != null) {
                // 获得更新对话框
                BaseUpdateConfig.showUpdateDialog(updateInfo = it, activity) { success, url ->
                    // 用户点击了更新, 进行下载
                    if (success) {
                        // The download starts only when the dialog reports success, using the URL
                        // that the dialog callback passes back.
                        BaseUpdateConfig.downLoadApk(url, CommonDownloadListener(it, activity, block))
                    }
                }
            } else {
                // Null here can only come from `handleResult` finding the installed version
                // current, so it is reported as success with nothing new.
                block?.invoke(true, false)
            }
        }
    }

    /**
     * 执行请求的方法
     * 参数:此方法的调用方必须重写block以获得网络请求的结果
     *      请求或解析失败时调用failed, 没有failed时block得到null
     */
    private fun  getHttpUrlConnection(failed: (() -> Unit)? = null, block: (CETUpdateBean?) -> Unit) {
        // On a cache hit the result is still delivered through a main-looper post in
        // `handleResult`.
        if (resultInfo.isNotEmpty()) {
            handleResult(resultInfo,block)
            return
        }
        // 网络请求必须开启一个子线程来实现
        Thread {
            // 获取网络连接的url对象
            val url = URL(buildJsonUrl())
            // 和服务器建立网络, 获取connection和服务器的返回的通道对象inputStream
            val connection = url.openConnection() as HttpURLConnection
            try {
                // 设置请求方式
                connection.requestMethod = "GET"
                // 设置连接和读取超时的时间
                connection.connectTimeout = 8000
                // Both limits are in milliseconds, so a dead server fails after about eight
                // seconds per phase.
                connection.readTimeout = 8000
                // 返回的结果
                val inputStream = connection.inputStream
                // 将返回的结果缓存起来
                val stringBuilder = StringBuilder()
                // `forEachLine` drops line breaks, so the lines are joined with no separator; JSON
                // parsing is unaffected.
                inputStream.bufferedReader().forEachLine {
                    stringBuilder.append(it)
                }
                // 将结果转化为实体类, 能解析的结果才缓存起来
                val result = stringBuilder.toString()
                // Parsing happens synchronously inside `handleResult`, so malformed JSON throws
                // into the catch before the next line runs; unparseable text is never cached.
                handleResult(result, block)
                resultInfo = result
            } catch (e: Exception) {
                e.printStackTrace()
                // The error callback is moved to the main thread. `failed` wins when given;
                // `checkUpdate` passes none, so its block receives null.
                Handler(Looper.getMainLooper()).post {
                    if (failed != null) failed() else block(null)
                }
            } finally {
                connection.disconnect()
            }
        }.start()
    }

    /**
     * 处理返回结果的方法
     * 参数:
     *      [result] json字符串
     */
    private fun handleResult(result: String, block: (CETUpdateBean?) -> Unit) {
        // 先把返回的结果转为实体类对象
        val updateBean = Gson().fromJson(result, UpdateBean::class.java)
        // 获取APP的版本号
        val packageInfo = CETUpdateApplication.application.applicationContext.packageManager
            .getPackageInfo(CETUpdateApplication.application.packageName, 0)
        // From API 28 the long version code is read; older releases only have the int field.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
        // 输出到主线程中处理
        Handler(Looper.getMainLooper()).post {
            // 如果当前的版本号是最新的则返回为null表示没有更新
            if (versionCode >= updateBean.versionCode) {
                block.invoke(null)
            } else {
                // 返回更新的版本对象
                block.invoke(updateBeanToAppBean(updateBean))
            }
        }


    }

    /**
     * 从缓存中读取IP和端口号的方法
     */
    private fun getIpAndPort() : IpBean? {
        // 从缓存获取数据
        val sp = CETUpdateApplication.application.getSharedPreferences(IP_ADDRESS_NAME,Context.MODE_PRIVATE)
        // The default `""` makes an absent key take the same path as an empty stored value.
        return sp.getString(IP_ADDRESS_KEY, "")?.let { ipAddress ->
            // 如果IP和端口的数据为空直接返回
            if (ipAddress.isEmpty()) {
                null
            } else {
                // 将数据转为JavaBean对象
                val gson = Gson()
                gson.fromJson(ipAddress, IpBean::class.java)
            }
        }
    }

    /**
     * 下载apk文件的时候返回的url
     * 参数:
     *      [bean] 更新服务器要求返回的json的javaBean对象
     */
    private fun buildDownloadUrl(bean: UpdateBean): String {
        // Example: ip `host`, port `8080`, apkName `app.apk` gives `host:8080/downloads/app.apk`;
        // a null ip makes the prefix the text `null`.
        val ipBean = getIpAndPort() ?: let { return "" }
        return (ipBean.ip?.plus(":"))
            .plus(ipBean.port)
            .plus("/downloads/")
            .plus(bean.apkName)
    }
    /**
     * 组建URL的方法
     */
    private fun buildJsonUrl(): String {
        // 从缓存获取IP和端口
        val ipBean = getIpAndPort() ?: let {
            // 如果IP和端口的数据为空直接返回
            return ""
        }
        // 组建URL
        return (ipBean.ip?.plus(":")).plus(ipBean.port).plus("/downloads/AppUpdate.json")
    }

    /**
     * 将UpdateBean转为本项目可以通用的实体类的方法
     */
    internal fun updateBeanToAppBean(bean: UpdateBean): CETUpdateBean {
        val appBean = CETUpdateBean()
        // 判断是否强制更新
        appBean.needForceUpdate = bean.forceUpdate
        // `getVersionCode` reads the int field, which is 0 if the package lookup failed, so then
        // any positive server code counts as new.
        appBean.buildHaveNewVersion = getVersionCode() < bean.versionCode
        appBean.buildVersion = bean.versionName
        appBean.downloadURL = buildDownloadUrl(bean)
        val description = StringBuilder()
        // Every note, including the last, is followed by a newline.
        bean.releaseNote.forEach { description.append(it).append("\n") }
        appBean.buildUpdateDescription = description.toString()
        return appBean
    }

    /**
     * 获取版本号的方法
     */
    private fun getVersionCode(): Int {
        var result = 0
        try {
            val packageInfo = CETUpdateApplication.application
                .packageManager.getPackageInfo(CETUpdateApplication.application.packageName, 0)
            result =  packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return result
    }



    /**
     * 缓存中IP和端口json对应的JavaBean对象
     */
    private class IpBean(
        var ip: String? = null,
        var port: String? = null
    ):Serializable

}
