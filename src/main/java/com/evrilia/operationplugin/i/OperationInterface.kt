package com.evrilia.operationplugin.i

import android.util.Log
import android.webkit.JavascriptInterface
import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.net.NetUtils
import com.google.gson.Gson

class OperationInterface {

    @JavascriptInterface
    fun errorCallback(error: String) {
        val gson = Gson()
        val eventBean = gson.fromJson(error, EventBean::class.java)
        Log.d(OperationConst.TAG, eventBean.toString())
        NetUtils.pushEvent(eventBean)
    }

}
