package com.evrilia.operationplugin.mini

import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.net.NetUtils
import com.google.gson.Gson
import io.dcloud.feature.sdk.DCUniMPSDK
import org.json.JSONObject

object MiniProgramEventHandler {

    fun listenMiniProgram() {
        // Replaces any earlier mini program event callback; only events named errorCallback from a
        // non-empty mini program id are handled.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack { uniMPID, event, data, callBack ->
            if (uniMPID.isNullOrEmpty() || event != OperationConst.WEB_CALLBACK_FUNCTION) return@setOnUniMPEventCallBack
            val jsonObject = JSONObject(data.toString())
            // Throws if the data has no "message" key; that value is itself JSON for an EventBean.
            val message = jsonObject.getString("message")
            val bean = Gson().fromJson(message, EventBean::class.java)
            NetUtils.pushEvent(bean)
        }
    }

}
