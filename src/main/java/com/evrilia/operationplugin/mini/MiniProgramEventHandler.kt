/*
 * Listens to events from uni-app mini programs and forwards their error reports as EventBeans to
 * NetUtils.pushEvent.
 */
package com.evrilia.operationplugin.mini

import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.net.NetUtils
import com.google.gson.Gson
import io.dcloud.feature.sdk.DCUniMPSDK
import org.json.JSONObject

object MiniProgramEventHandler {

    fun listenMiniProgram() {
        // Only errorCallback events from a non-empty mini-program id are handled.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack { uniMPID, event, data, callBack ->
            if (uniMPID.isNullOrEmpty() || event != OperationConst.WEB_CALLBACK_FUNCTION) return@setOnUniMPEventCallBack
            // Data that is not JSON, or has no "message" key holding JSON for an EventBean, is dropped.
            val jsonObject = runCatching { JSONObject(data.toString()) }.getOrNull() ?: return@setOnUniMPEventCallBack
            // optString gives an empty string when the key is missing, which ends handling here;
            // e.g. {"message":"{\"message\":\"boom\"}"} yields an EventBean whose message is boom.
            val message = jsonObject.optString("message").ifEmpty { return@setOnUniMPEventCallBack }
            val bean = runCatching { Gson().fromJson(message, EventBean::class.java) }.getOrNull()
                ?: return@setOnUniMPEventCallBack
            NetUtils.pushEvent(bean)
        }
    }

}
