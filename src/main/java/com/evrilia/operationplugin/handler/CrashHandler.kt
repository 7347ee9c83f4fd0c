package com.evrilia.operationplugin.handler

import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.net.NetUtils

/**
 * Java异常捕捉
 */
class CrashHandler : Thread.UncaughtExceptionHandler {
    // The default handler this one replaces, taken when it is created
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Reports the crash, then hands it to the previous default handler, so the usual crash
     * handling follows.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        val errorInfo = commonHandleException(e)
        val eventBean = EventBean()
        eventBean.message = errorInfo
        NetUtils.pushEvent(eventBean)
        previousHandler?.uncaughtException(t, e)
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
