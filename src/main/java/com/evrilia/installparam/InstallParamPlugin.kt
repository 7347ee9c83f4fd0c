/*
 * Fetches install-attribution parameters through the Umeng link SDK and reports them to an
 * optional callback as (success, params, message). init pre-initializes the SDK with an app key
 * and channel. When a network is active, getInstallInfo asks MobclickLink at once. Otherwise it
 * registers a network callback that sends the request when a network appears. A main-thread timer
 * bounds that wait and reports failure with a null map if no network showed up in time.
 */
package com.evrilia.installparam

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.umeng.commonsdk.UMConfigure
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener

/**
 * Holds the last timeout passed to getInstallInfo, in milliseconds; it is shared
 * by every later call that omits the argument.
 */
object InstallParamPlugin {
    private var TIMEOUT_MILLIS = 5000L


    fun init(context: Context, appKey: String, channel: String = "default") {
        UMConfigure.preInit(context, appKey, channel)
    }

    fun getInstallInfo(
        context: Context,
        timeoutMillis: Long = TIMEOUT_MILLIS,
        block: ((Boolean, HashMap<String, String>?, String) -> Unit)? = null
    ) {
        // Storing the argument makes it the default for the next call that omits timeoutMillis.
        // The postDelayed below reads this field rather than the parameter.
        TIMEOUT_MILLIS = timeoutMillis
        val linkListener = object : UMLinkListener {
            override fun onLink(path: String?, map: HashMap<String, String>?) {
                Log.d("UMengSharePlugin", "onLink $path  $map")
            }

            override fun onInstall(params: HashMap<String, String>?, uri: Uri?) {
                // Reuses the SDK's map when it has entries, otherwise a fresh one. URI query
                // values are then written into it, so a key present in both keeps the URI value.
                // For a repeated query key, getQueryParameter gives its first value.
                val paramsData = params?.takeIf { it.isNotEmpty() } ?: hashMapOf()

                uri?.queryParameterNames?.forEach { key ->
                    paramsData[key] = uri.getQueryParameter(key)!!
                }

                if (params.isNullOrEmpty() && uri?.toString()?.isNotEmpty() != true) {
                    block?.invoke(false, paramsData, "获取数据失败")
                } else {
                    block?.invoke(true, paramsData, "获取数据成功")
                }
            }

            override fun onError(error: String?) {
                Log.d("UMengSharePlugin", "onError $error")
                // A null error becomes an empty message, and no map is passed.
                block?.invoke(false, null, error ?: "")
            }
        }
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = connectivityManager.activeNetwork
        // With an active network the request goes out immediately and no timer is set, so the
        // timeout applies only to the waiting path.
        if (network != null) {
            MobclickLink.getInstallParams(context, linkListener)
        } else {
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                var isAvailable = false
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // The flag tells the timer a network arrived. The callback unregisters itself
                    // after one request so that later network changes don't repeat it.
                    isAvailable = true
                    MobclickLink.getInstallParams(context, linkListener)
                    connectivityManager.unregisterNetworkCallback(this)
                }
            }
            // registerDefaultNetworkCallback exists from API 24. Older devices listen through an
            // empty NetworkRequest instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else {
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    networkCallback
                )
            }

            Handler(Looper.getMainLooper()).postDelayed({
                // The timer only reports failure. Once onAvailable has run, the SDK listener
                // delivers the result instead.
                if (!networkCallback.isAvailable) {
                    block?.invoke(false, null, "当前网络不可用")
                }
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }, TIMEOUT_MILLIS)
        }
    }
}
