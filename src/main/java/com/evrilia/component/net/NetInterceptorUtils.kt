/*
 * Supplies the two OkHttp interceptors that NetConfigUtils adds. The header one attaches the saved
 * token to each request. The other reads a copy of every response body, parses it as
 * BaseResponseBean and, on the main thread, shows a toast, sending the user to login when code is
 * "1". Both pass the response on unchanged.
 */
package com.evrilia.component.net

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.evrilia.component.ComponentApplication
import com.evrilia.component.R
import com.evrilia.component.bean.BaseResponseBean
import com.evrilia.component.constants.Constants.SP_KEY_TOKEN
import com.evrilia.component.utils.SpUtils
import com.google.gson.Gson

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer
import okio.BufferedSource

/**
 * 对于网络请求加拦截器，处理请求参数、请求头等
 */
object NetInterceptorUtils {

    fun provideHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            //相关返回体
            var response: Response? = null
            // Read on each request, so a new token applies without rebuilding the client, and an
            // empty token means no Token header is sent.
            var token: String = SpUtils.getSp(SP_KEY_TOKEN)
            if (token.isNotEmpty()) {
                val newRequest =
                    request.newBuilder().addHeader("Token", token).build()
                //继续请求
                response = chain.proceed(newRequest)
            } else {
                response = chain.proceed(request)
            }
            //拦截过滤请求的返回值，正常情况下若不需要，则无需处理
            response
        }
    }

    /**
     * 对于所有的返回错误或空的地方进行统一的处理。
     */
    fun provideNetPreInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            var response = chain.proceed(request)
            val responseBody = response.body()
            var source: BufferedSource? = responseBody?.source()
            // Pulls the whole body into the source's buffer so it can be read here.
            source?.request(Long.MAX_VALUE)
            var buffer: Buffer? = source?.buffer()
            // Reading a clone leaves the original buffer intact for whoever consumes the body
            // later.
            var clone: Buffer? = buffer?.clone()
            val responseStr = Charset.forName("UTF-8")?.let { clone?.readString(it) }

            // A non-JSON or empty body makes parsing throw or yield null, and the catch absorbs
            // the failure, so the response is still returned.
            try {
                val gson = Gson()
                var responseBean = gson.fromJson(responseStr, BaseResponseBean::class.java)
                // Code "1" on any path other than login triggers the login redirect, and login
                // requests are excluded from it.
                if (responseBean.code == "1" && !request.url().encodedPath()
                        .contains("auth/v1/login")
                ) {
                    // Toasts and navigation need the main thread, and interceptors may run off it.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            ComponentApplication.application,
                            R.string.load_fail_token_error,
                            Toast.LENGTH_SHORT
                        ).show()
                        ComponentApplication.jumpToLoginActivity()
                    }
                } else if (responseBean.code != "0" && !request.url()
                        .encodedPath().contains("api/mobile/jregist")
                    && !request.url()
                        .encodedPath().contains("api/mobile/junregist")
                ) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            ComponentApplication.application,
                            responseBean.msg ?: "error",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CETSmartWater", Unit.toString())
            }
            response
        }
    }
}
