/*
 * Builds the app's Retrofit instance from a base URL and OkHttp settings. The base URL is read
 * once at build time from the saved IP and port, so a changed address applies only to a Retrofit
 * built afterwards. Interceptors run in the order added: analytics, then the Token header, then
 * response checking, which sees the server reply first.
 */
package com.evrilia.component.net

import com.evrilia.bfm.net.BFMRetrofitBuilder
import com.evrilia.bfm.net.BaseNetWorkConfig
import com.evrilia.cetanalytics.analytics.CETAnalyticsInterceptor
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication

import retrofit2.Retrofit

object NetConfigUtils {
    private var BASE_URL = ""

    fun getBaseUrl(): String {
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)
        // With ip "host" and port 8080 the result is "host:8080/".
        return if (ipAndPort == null) BASE_URL else "${ipAndPort.ip?.plus(":")}${ipAndPort.port}/"
    }

    // 设置读超时
    private const val READ_TIME_OUT = 30L

    // 设置连接超时
    private const val CONNECT_TIME_OUT = 30L

    // 设置写超时
    private const val WRITE_TIME_OUT = 30L

    internal fun initRetrofit(): Retrofit {
        val baseNetWorkConfig =
            BaseNetWorkConfig()
        baseNetWorkConfig.baseUrl = getBaseUrl()
        baseNetWorkConfig.connectTimeOut = CONNECT_TIME_OUT
        baseNetWorkConfig.readTimeOut = READ_TIME_OUT
        baseNetWorkConfig.writeTimeOut = WRITE_TIME_OUT
        val okHttpBuilder = BFMRetrofitBuilder.getOkhttpClientBuilder(baseNetWorkConfig)
        okHttpBuilder.addInterceptor(CETAnalyticsInterceptor())
        okHttpBuilder.addInterceptor(NetInterceptorUtils.provideHeaderInterceptor())
        okHttpBuilder.addInterceptor(NetInterceptorUtils.provideNetPreInterceptor())
        return BFMRetrofitBuilder.getRetrofitBuilder(okHttpBuilder.build(), baseNetWorkConfig)
            .build()
    }


}
