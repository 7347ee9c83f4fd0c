/*
 * Bridge object that a WebView exposes to page scripts; errorCallback turns the page's JSON error
 * string into an EventBean, logs it and sends it through NetUtils.pushEvent.
 */
package com.evrilia.operationplugin.i

import android.util.Log
import android.webkit.JavascriptInterface
import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.net.NetUtils
import com.google.gson.Gson

class OperationInterface {

    /**
     * Without this annotation, page scripts cannot call the method.
     */
    @JavascriptInterface
    fun errorCallback(error: String) {
        val gson = Gson()
        // A message that is not JSON for an EventBean is dropped.
        val eventBean = runCatching { gson.fromJson(error, EventBean::class.java) }.getOrNull() ?: return
        Log.d(OperationConst.TAG, eventBean.toString())
        NetUtils.pushEvent(eventBean)
    }

}
