/*
 * Persists one server address and port as a JSON IpBean under a single key in private
 * SharedPreferences, and reads it back. The map-based writer fills the slot only while it is
 * empty, so the first valid address wins.
 */
package com.evrilia.cetuiplugin.utils

import android.content.Context
import android.util.Patterns
import android.webkit.URLUtil
import com.google.gson.Gson
import java.io.Serializable
import java.net.MalformedURLException
import java.util.Locale

object IpAddressViewSpEngine {
    private const val IP_ADDRESS_NAME = "ip_address_name"
    private const val IP_ADDRESS_KEY = "ip_address_key"

    /**
     * 将 ip 以及 port 信息存入 sp
     */
    fun putIpAndPortIntoSp(context: Context, ip: String, port: String) {
        val sp = context.getSharedPreferences(IP_ADDRESS_NAME, Context.MODE_PRIVATE)
        val msg = Gson().toJson(IpBean(ip, port))
        msg?.let {
            // commit writes synchronously before returning.
            sp.edit().putString(IP_ADDRESS_KEY, it).commit()
        }
    }

    fun putIpAndPortMapInfoIntoSp(context: Context, map: Map<String, String>) {
        var ip = map["ip"]
        val port = map["port"]
        if (ip != null && port != null && getIpAndPort(context) == null) {
            // Trimmed before the prefix check, so leading spaces cannot hide "http".
            ip = ip.trim()
            if (!ip.lowercase(Locale.ROOT).startsWith("http")) {
                ip = "http://$ip"
            }
            if (isUrlValid(ip)) {
                putIpAndPortIntoSp(context, ip, port)
            }
        }
    }

    /**
     * 获取 ip以及 port 信息
     */
    fun getIpAndPort(context: Context): IpBean? {
        val sp = context.getSharedPreferences(IP_ADDRESS_NAME, Context.MODE_PRIVATE)
        val ipMsg = sp.getString(IP_ADDRESS_KEY, "")
        // A missing key yields the empty default and therefore null.
        return if (ipMsg.isNullOrEmpty()) {
            null
        } else {
            Gson().fromJson(ipMsg, IpBean::class.java)
        }
    }

    fun isUrlValid(urlString: String): Boolean {
        return try {
            // Both the platform URL check and a full-string WEB_URL match must pass. The port is
            // never checked.
            URLUtil.isValidUrl(urlString) && Patterns.WEB_URL.matcher(urlString).matches()
        } catch (e: MalformedURLException) {
            false
        }
    }

    class IpBean(var ip: String? = null, var port: String? = null) : Serializable
}
