package com.evrilia.operationplugin.handler

import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.net.NetUtils

/**
 * Java异常捕捉
 */
class CrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * Only reports the crash; the previous default handler is not chained, so the usual crash
     * handling does not follow.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        val errorInfo = commonHandleException(e)
        val eventBean = EventBean()
        eventBean.message = errorInfo
        NetUtils.pushEvent(eventBean)
    }


    companion object {

        /**
         * Builds the exception's toString followed by one stack frame per line; causes are not
         * included.
         */
        fun commonHandleException(e: Throwable): String {
            val throwableInfo = StringBuilder()
            throwableInfo.append(e.toString())
            throwableInfo.append("\n")
            for (stackTraceElement in e.stackTrace) {
                throwableInfo.append(stackTraceElement.toString())
                throwableInfo.append("\n")
            }
            return throwableInfo.toString()
        }
    }

}
