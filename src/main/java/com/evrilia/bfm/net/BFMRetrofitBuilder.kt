/*
 * Creates Retrofit and OkHttp builders set up from a BaseNetWorkConfig and returns the builders,
 * so callers can add more before build(). The OkHttp builder gets the config's timeouts in seconds
 * and a body-level logging interceptor. The Retrofit builder takes the given client, the base URL
 * and a Gson converter.
 */
package com.evrilia.bfm.net

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class BFMRetrofitBuilder {

    companion object {
        fun getRetrofitBuilder(client: OkHttpClient, baseNetWorkInfo: BaseNetWorkConfig): Retrofit.Builder {
            return Retrofit.Builder().run {
                client(client)
                // baseUrl is lateinit, so reading it before assignment throws; an empty URL is
                // skipped and must then be set by the caller before build().
                if (baseNetWorkInfo.baseUrl.isNotEmpty()) {
                    baseUrl(baseNetWorkInfo.baseUrl)
                }
                addConverterFactory(provideDefaultConvert())
            }
        }

        fun getOkhttpClientBuilder(baseNetWorkInfo: BaseNetWorkConfig): OkHttpClient.Builder {
            return OkHttpClient.Builder().apply {
                connectTimeout(baseNetWorkInfo.connectTimeOut, TimeUnit.SECONDS)
                    .readTimeout(baseNetWorkInfo.readTimeOut, TimeUnit.SECONDS)
                    .writeTimeout(baseNetWorkInfo.writeTimeOut, TimeUnit.SECONDS)
                    .followSslRedirects(true)
                addNetworkInterceptor(provideDefaultInterceptor())
            }
        }

        private fun provideDefaultConvert(): Converter.Factory = GsonConverterFactory.create()

        private fun provideDefaultInterceptor(): Interceptor = HttpLoggingInterceptor().apply {
            setLevel(HttpLoggingInterceptor.Level.BODY)
        }
    }
}
