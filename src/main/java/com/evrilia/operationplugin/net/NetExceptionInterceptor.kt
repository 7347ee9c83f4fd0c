/*
 * Reports each exception thrown while an OkHttp request proceeds as an HTTP-type event through
 * NetUtils.pushEvent, then rethrows it.
 */
package com.evrilia.operationplugin.net

import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.handler.CrashHandler
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 网络拦截器，捕获网络异常
 */
class NetExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: Exception) {
            pushNetError(request, e)
            // Rethrowing leaves the caller's own error handling unchanged; the interceptor only
            // adds the report.
            throw e
        }
    }

    /**
     * 发送网络错误事件
     */
    private fun pushNetError(request: Request, e: Exception) {
        val eventBean = EventBean()
        // The message pairs the failing request's encoded path with the text CrashHandler builds
        // from the exception.
        eventBean.message = "错误接口:${request.url.encodedPath}\n" +
                CrashHandler.commonHandleException(e)
        eventBean.eventType = OperationConst.OPERATION_HTTP_TYPE
        NetUtils.pushEvent(eventBean)
    }

}
