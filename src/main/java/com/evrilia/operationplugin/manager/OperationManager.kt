/*
 * Acts as the entry point of the operation plugin: init stores the Application that EventBean
 * reads, installs CrashHandler as the default handler and starts the mini-program listener, and
 * the bind methods let a WebView's pages report errors.
 */
package com.evrilia.operationplugin.manager

import android.app.Application
import android.webkit.WebView
import com.evrilia.operationplugin.handler.CrashHandler
import com.evrilia.operationplugin.i.OperationInterface
import com.evrilia.operationplugin.mini.MiniProgramEventHandler

object OperationManager {

    lateinit var application:Application

    fun init(application: Application) {
        this.application = application
        // CrashHandler keeps the handler set before this call and passes each crash on to it after
        // reporting.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        //小程序监听
        MiniProgramEventHandler.listenMiniProgram()
    }

    /**
     * 绑定WebView，注入H5错误回调接口
     * @param webView webview
     */
    fun bindWebView(webView: WebView) {
        //对应H5 方法
        webView.addJavascriptInterface(OperationInterface(), "android")
    }

    /**
     * 绑定X5WebView
     * @param webView x5 webview
     */
    fun bindX5WebView(webView: com.tencent.smtt.sdk.WebView){
        //对应H5 方法
        webView.addJavascriptInterface(OperationInterface(), "android")
    }

}
